/*
 * Declares the loot tables for the mod's blocks by extending the game's block loot sub-provider.
 * The overridden generation method registers one table builder per block. Each builder is a lambda
 * that receives the block and returns a table built from a TreasureItems item, from the block
 * itself, or from an explicit pool. getKnownBlocks lists exactly the same blocks, so the
 * registrations and that list have to be changed together. Only the bracket fungus table is
 * assembled by hand, and its drop count follows the block's COUNT state property.
 */
package mod.gottsch.forge.treasure2.datagen.loot;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.IntStream;

import mod.gottsch.forge.treasure2.core.block.BracketFungusBlock;
import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.forge.treasure2.core.item.TreasureItems;

import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class TreasureBlockLootTables extends BlockLootSubProvider {
    
    /**
     * Passes an empty set as the first superclass argument and a value taken from FeatureFlags as
     * the second; the class sets up no fields of its own.
     */
    public TreasureBlockLootTables() {
        super(Set.of(), FeatureFlags.f_244280_.m_247355_());
    }

    /**
     * Each registration below pairs a block from TreasureBlocks, resolved with get(), with the
     * builder for its table. Each of the 34 blocks is registered once here and listed once in
     * getKnownBlocks.
     */
    @Override
    protected void m_245660_() {
        this.m_246481_(TreasureBlocks.CLOVER.get(), (block) -> {
           return this.m_247033_(TreasureItems.CLOVER.get());
        });


        // The WITHER_ blocks have no items of their own: the log, broken log, planks, branch and
        // root drop the same WITHERWOOD items that their WITHERWOOD_ counterparts further down
        // drop.
        this.m_246481_(TreasureBlocks.WITHER_LOG.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_LOG.get());
        });
        this.m_246481_(TreasureBlocks.WITHER_BROKEN_LOG.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_BROKEN_LOG.get());
        });
        this.m_246481_(TreasureBlocks.WITHER_PLANKS.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_PLANKS.get());
        });
        // Branches drop the stick item rather than an item named after the branch, and
        // WITHERWOOD_BRANCH below does the same.
        this.m_246481_(TreasureBlocks.WITHER_BRANCH.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_STICK.get());
        });
        this.m_246481_(TreasureBlocks.WITHER_ROOT.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_ROOT.get());
        });
       
        this.m_246481_(TreasureBlocks.WITHERWOOD_LOG.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_LOG.get());
        });
        this.m_246481_(TreasureBlocks.STRIPPED_WITHERWOOD_LOG.get(), (block) -> {
            return this.m_247033_(TreasureItems.STRIPPED_WITHERWOOD_LOG.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_BROKEN_LOG.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_BROKEN_LOG.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_WOOD.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_WOOD.get());
        });
        this.m_246481_(TreasureBlocks.STRIPPED_WITHERWOOD_WOOD.get(), (block) -> {
            return this.m_247033_(TreasureItems.STRIPPED_WITHERWOOD_WOOD.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_BRANCH.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_STICK.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_ROOT.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_ROOT.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_PLANKS.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_PLANKS.get());
        });
        // Unlike most entries, the slab's builder is handed the block itself instead of a
        // TreasureItems item; the door, the leaf litter and the grave thorns are handled the same
        // way.
        this.m_246481_(TreasureBlocks.WITHERWOOD_SLAB.get(), (block) -> {
            return this.m_247233_(block);
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_STAIRS.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_STAIRS.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_FENCE.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_FENCE.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_FENCE_GATE.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_FENCE_GATE.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_BUTTON.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_BUTTON.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_PRESSURE_PLATE.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_PRESSURE_PLATE.get());
        });

        this.m_246481_(TreasureBlocks.WITHERWOOD_DOOR.get(), (block) -> {
            return this.m_247398_(block);
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_TRAPDOOR.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_TRAPDOOR.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_SIGN.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_SIGN.get());
        });
        // The wall sign has no item of its own and reuses WITHERWOOD_SIGN, just as the wall
        // hanging sign below reuses WITHERWOOD_HANGING_SIGN.
        this.m_246481_(TreasureBlocks.WITHERWOOD_WALL_SIGN.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_SIGN.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_HANGING_SIGN.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_HANGING_SIGN.get());
        });
        this.m_246481_(TreasureBlocks.WITHERWOOD_WALL_HANGING_SIGN.get(), (block) -> {
            return this.m_247033_(TreasureItems.WITHERWOOD_HANGING_SIGN.get());
        });

        this.m_246481_(TreasureBlocks.STRANGLE_VINES_PLANT.get(), (block) -> {
            return this.m_247033_(TreasureItems.STRANGLE_VINES.get());
        });
        this.m_246481_(TreasureBlocks.WITHERED_LEAF_LITTER.get(), (block) -> {
            return this.m_271693_(block);
        });
        
        // Two-argument form that takes the block plus a vanilla item from Items; the strangled log
        // below uses the same form with WITHERWOOD_LOG as its second argument.
        this.m_246481_(TreasureBlocks.WITHERED_GRASS_BLOCK.get(), (block) -> {
            return this.m_245514_(block, Items.f_42329_);
        });
        // This is the only registration made with a one-argument call and no lambda, and it takes
        // just the block.
        this.m_245724_(TreasureBlocks.HOLLOW_WITHERWOOD_LOG.get());
        this.m_246481_(TreasureBlocks.CLINGING_STRANGLE_VINES.get(), (block) -> {
            // Passes the inherited field f_243905_ alongside the block instead of an item.
            return this.m_246235_(block, f_243905_);
        });
        this.m_246481_(TreasureBlocks.STRANGLED_WITHERWOOD_LOG.get(), (block) -> {
            return this.m_245514_(block, TreasureItems.WITHERWOOD_LOG.get());
        });
        this.m_246481_(TreasureBlocks.GRAVE_THORNS.get(), (block) -> {
            // This table is built by a static method of BlockLootSubProvider rather than an
            // instance method.
            return BlockLootSubProvider.m_245929_(block);
        });
        
        this.m_246481_(TreasureBlocks.BRACKET_FUNGUS.get(), (block) -> {
            // Hand-built table with one pool whose roll count is the constant 1, holding a single
            // LootItem entry for the block itself. The entry gets one conditional function for
            // each value from IntStream.rangeClosed(1, 3), which means counts 1, 2 and 3, added
            // through the wrapper call around the entry.
            return LootTable.m_79147_().m_79161_(LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1)).m_79076_(this.m_246108_(block, 
                    LootItem.m_79579_(block).m_230984_(IntStream.rangeClosed(1, 3).boxed().toList(), 
                            (count) -> {
                // Each function sets the stack size to its own count, and it applies only when the
                // broken block's BracketFungusBlock.COUNT equals that same count. For example, a
                // fungus in state COUNT=3 matches only the third function, so the entry yields
                // three items. A COUNT outside 1 to 3 matches none of the functions, and the entry
                // keeps its default size.
                return SetItemCountFunction.m_165412_(ConstantValue.m_165692_(count)).m_79080_(LootItemBlockStatePropertyCondition.m_81769_(block)
                        .m_81784_(StatePropertiesPredicate.Builder.m_67693_().m_67694_(BracketFungusBlock.COUNT, count)));
            }))));
        });
   }

    /**
     * Returns a fixed list of the 34 blocks registered in the generation method above. The order
     * differs but the blocks are the same, so a block added there must be added here too.
     * Arrays.asList builds a new fixed-size list on every call, so callers cannot add or remove
     * entries.
     */
    protected Iterable<Block> getKnownBlocks() {
        return Arrays.asList(
            TreasureBlocks.CLOVER.get(),
            TreasureBlocks.WITHERWOOD_BROKEN_LOG.get(),
            TreasureBlocks.WITHERWOOD_BRANCH.get(),
            TreasureBlocks.WITHERWOOD_BUTTON.get(),
            TreasureBlocks.WITHERWOOD_FENCE.get(),
            TreasureBlocks.WITHERWOOD_FENCE_GATE.get(),
            TreasureBlocks.WITHERWOOD_DOOR.get(),
            TreasureBlocks.WITHERWOOD_HANGING_SIGN.get(),
            TreasureBlocks.WITHERWOOD_LOG.get(),
            TreasureBlocks.WITHERWOOD_PLANKS.get(),
            TreasureBlocks.WITHERWOOD_ROOT.get(),
            TreasureBlocks.WITHERWOOD_PRESSURE_PLATE.get(),
            TreasureBlocks.WITHERWOOD_SIGN.get(),
            TreasureBlocks.WITHERWOOD_SLAB.get(),
            TreasureBlocks.WITHERWOOD_STAIRS.get(),           
            TreasureBlocks.WITHERWOOD_TRAPDOOR.get(),           
            TreasureBlocks.WITHERWOOD_WALL_SIGN.get(),
            TreasureBlocks.WITHERWOOD_WALL_HANGING_SIGN.get(),
            TreasureBlocks.WITHERWOOD_WOOD.get(),
            TreasureBlocks.STRIPPED_WITHERWOOD_LOG.get(),
            TreasureBlocks.STRIPPED_WITHERWOOD_WOOD.get(),
            TreasureBlocks.STRANGLE_VINES_PLANT.get(),
            TreasureBlocks.WITHERED_LEAF_LITTER.get(),
            TreasureBlocks.WITHERED_GRASS_BLOCK.get(),
            TreasureBlocks.GRAVE_THORNS.get(),
            TreasureBlocks.BRACKET_FUNGUS.get(),            
            TreasureBlocks.HOLLOW_WITHERWOOD_LOG.get(),            
            TreasureBlocks.STRANGLED_WITHERWOOD_LOG.get(),            
            TreasureBlocks.CLINGING_STRANGLE_VINES.get(),   
            TreasureBlocks.WITHER_LOG.get(),
            TreasureBlocks.WITHER_BROKEN_LOG.get(),
            TreasureBlocks.WITHER_PLANKS.get(),
            TreasureBlocks.WITHER_ROOT.get(),
            TreasureBlocks.WITHER_BRANCH.get()
            );
    }
}
