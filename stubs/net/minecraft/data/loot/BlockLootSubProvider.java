// Stand-in for Minecraft 1.20.1's BlockLootSubProvider (with Forge's getKnownBlocks): the host's table shapes,
// and the check that every known block has a table and every table a known block.
package net.minecraft.data.loot;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.IntStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    /**
     * Conditions here are raw JSON objects, where the real ones are typed match-tool conditions
     * that serialize to this same shape.
     */
    protected static final LootItemCondition.Builder f_243905_ = () -> matchTool("items", array("minecraft:shears"));
    protected static final LootItemCondition.Builder f_243678_ = () -> {
        JsonObject enchantment = new JsonObject();
        enchantment.addProperty("enchantment", "minecraft:silk_touch");
        JsonObject levels = new JsonObject();
        levels.addProperty("min", 1);
        enchantment.add("levels", levels);
        JsonArray enchantments = new JsonArray();
        enchantments.add(enchantment);
        return matchTool("enchantments", enchantments);
    };

    protected final Set<Item> explosionResistant;
    protected final FeatureFlagSet enabledFeatures;
    protected final Map<ResourceLocation, LootTable.Builder> map = new HashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
    }

    private static JsonArray array(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private static JsonObject matchTool(String key, JsonArray values) {
        JsonObject predicate = new JsonObject();
        predicate.add(key, values);
        JsonObject json = new JsonObject();
        json.addProperty("condition", "minecraft:match_tool");
        json.add("predicate", predicate);
        return json;
    }

    private static JsonObject named(String key, String value) {
        JsonObject json = new JsonObject();
        json.addProperty(key, value);
        return json;
    }

    protected abstract void m_245660_();

    protected Iterable<Block> getKnownBlocks() {
        return ForgeRegistries.BLOCKS.getKeys().stream().map(ForgeRegistries.BLOCKS::getValue).toList();
    }

    @Override
    public void m_245126_(BiConsumer<ResourceLocation, LootTable.Builder> output) {
        m_245660_();
        Set<ResourceLocation> seen = new HashSet<>();
        // Every known block is checked here; the real generator skips blocks whose feature flags
        // are not enabled, so enabledFeatures is never read in this stub.
        for (Block block : getKnownBlocks()) {
            ResourceLocation table = block.m_60589_();
            // Blocks that drop nothing still need a table here, whereas the real generator skips
            // blocks whose loot table is the built-in empty one.
            if (seen.add(table)) {
                LootTable.Builder builder = map.remove(table);
                if (builder == null) {
                    throw new IllegalStateException("Missing loottable '" + table + "' for '" + ForgeRegistries.BLOCKS.getKey(block) + "'");
                }
                output.accept(table, builder);
            }
        }
        if (!map.isEmpty()) {
            throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
        }
    }

    protected void m_247577_(Block block, LootTable.Builder builder) {
        map.put(block.m_60589_(), builder);
    }

    protected void m_246481_(Block block, Function<Block, LootTable.Builder> factory) {
        m_247577_(block, factory.apply(block));
    }

    protected void m_245724_(Block block) {
        m_246481_(block, this::m_247033_);
    }

    protected <T extends FunctionUserBuilder<T>> T m_246108_(ItemLike item, FunctionUserBuilder<T> builder) {
        return explosionResistant.contains(item.m_5456_()) ? builder.m_79073_()
                : builder.m_79078_(() -> named("function", "minecraft:explosion_decay"));
    }

    private LootPool.Builder survivesExplosion(ItemLike item, LootPool.Builder pool) {
        return explosionResistant.contains(item.m_5456_()) ? pool : pool.m_79080_(() -> named("condition", "minecraft:survives_explosion"));
    }

    private LootItem.Builder survivesExplosion(ItemLike item, LootItem.Builder entry) {
        return explosionResistant.contains(item.m_5456_()) ? entry
                : (LootItem.Builder) entry.m_79080_(() -> named("condition", "minecraft:survives_explosion"));
    }

    public LootTable.Builder m_247033_(ItemLike item) {
        return LootTable.m_79147_().m_79161_(survivesExplosion(item,
                LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F)).m_79076_(LootItem.m_79579_(item))));
    }

    protected LootTable.Builder m_245514_(Block block, ItemLike item) {
        LootPoolEntryContainer.Builder self = LootItem.m_79579_(block).m_79080_(f_243678_);
        return LootTable.m_79147_().m_79161_(LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(self.m_7170_(survivesExplosion(block, LootItem.m_79579_(item)))));
    }

    protected LootTable.Builder m_246235_(Block block, LootItemCondition.Builder condition) {
        LootItem.Builder entry = (LootItem.Builder) LootItem.m_79579_(block).m_79080_(condition);
        entry = entry.m_230984_(Arrays.asList(Direction.values()), direction -> SetItemCountFunction.m_165414_(ConstantValue.m_165692_(1.0F), true)
                .m_79080_(LootItemBlockStatePropertyCondition.m_81769_(block).m_81784_(StatePropertiesPredicate.Builder.m_67693_()
                        .m_67700_(MultifaceBlock.m_153933_(direction), true))));
        entry = entry.m_79078_(SetItemCountFunction.m_165414_(ConstantValue.m_165692_(-1.0F), true));
        return LootTable.m_79147_().m_79161_(LootPool.m_79043_().m_79076_(m_246108_(block, entry)));
    }

    protected LootTable.Builder m_271693_(Block block) {
        return LootTable.m_79147_().m_79161_(LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(m_246108_(block, LootItem.m_79579_(block).m_230984_(IntStream.rangeClosed(1, 4).boxed().toList(),
                        amount -> SetItemCountFunction.m_165412_(ConstantValue.m_165692_(amount))
                                .m_79080_(LootItemBlockStatePropertyCondition.m_81769_(block).m_81784_(StatePropertiesPredicate.Builder.m_67693_()
                                        .m_67694_(PinkPetalsBlock.f_271373_, amount)))))));
    }

    protected LootTable.Builder m_247233_(Block block) {
        return LootTable.m_79147_().m_79161_(LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(m_246108_(block, LootItem.m_79579_(block).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(2.0F))
                        .m_79080_(LootItemBlockStatePropertyCondition.m_81769_(block).m_81784_(StatePropertiesPredicate.Builder.m_67693_()
                                .m_67697_(SlabBlock.f_56353_, SlabType.DOUBLE)))))));
    }

    protected LootTable.Builder m_247398_(Block block) {
        return LootTable.m_79147_().m_79161_(survivesExplosion(block, LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(LootItem.m_79579_(block).m_79080_(LootItemBlockStatePropertyCondition.m_81769_(block)
                        .m_81784_(StatePropertiesPredicate.Builder.m_67693_().m_67697_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER))))));
    }

    public static LootTable.Builder m_245929_(ItemLike item) {
        return LootTable.m_79147_().m_79161_(LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79080_(f_243905_).m_79076_(LootItem.m_79579_(item)));
    }
}
