/*
 * Registers the mod's items on their own deferred register: one BlockItem for each of 26 blocks
 * through the block helper, plus a plain witherwood stick. Blocks left out here, such as the wall
 * signs, wisp, spanish moss and every WITHER_ block, get no item. Each block item's id comes from
 * its block's id, so the two stay in step.
 */
package mod.gottsch.forge.treasure2.core.item;

import mod.gottsch.forge.treasure2.Treasure;
import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The items the block loot tables name, and the block items of the blocks that drop themselves.
 */
public class TreasureItems {
    /**
     * Attached to the mod bus in the mod constructor; the item suppliers below run only then.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Treasure.MODID);

    public static final RegistryObject<Item> CLOVER = block(TreasureBlocks.CLOVER);
    public static final RegistryObject<Item> WITHERWOOD_LOG = block(TreasureBlocks.WITHERWOOD_LOG);
    public static final RegistryObject<Item> STRIPPED_WITHERWOOD_LOG = block(TreasureBlocks.STRIPPED_WITHERWOOD_LOG);
    public static final RegistryObject<Item> WITHERWOOD_BROKEN_LOG = block(TreasureBlocks.WITHERWOOD_BROKEN_LOG);
    public static final RegistryObject<Item> WITHERWOOD_WOOD = block(TreasureBlocks.WITHERWOOD_WOOD);
    public static final RegistryObject<Item> STRIPPED_WITHERWOOD_WOOD = block(TreasureBlocks.STRIPPED_WITHERWOOD_WOOD);
    /**
     * The only item here that is not tied to a block, so it is registered directly with default
     * properties.
     */
    public static final RegistryObject<Item> WITHERWOOD_STICK = ITEMS.register("witherwood_stick", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> WITHERWOOD_ROOT = block(TreasureBlocks.WITHERWOOD_ROOT);
    public static final RegistryObject<Item> WITHERWOOD_PLANKS = block(TreasureBlocks.WITHERWOOD_PLANKS);
    public static final RegistryObject<Item> WITHERWOOD_SLAB = block(TreasureBlocks.WITHERWOOD_SLAB);
    public static final RegistryObject<Item> WITHERWOOD_STAIRS = block(TreasureBlocks.WITHERWOOD_STAIRS);
    public static final RegistryObject<Item> WITHERWOOD_FENCE = block(TreasureBlocks.WITHERWOOD_FENCE);
    public static final RegistryObject<Item> WITHERWOOD_FENCE_GATE = block(TreasureBlocks.WITHERWOOD_FENCE_GATE);
    public static final RegistryObject<Item> WITHERWOOD_BUTTON = block(TreasureBlocks.WITHERWOOD_BUTTON);
    public static final RegistryObject<Item> WITHERWOOD_PRESSURE_PLATE = block(TreasureBlocks.WITHERWOOD_PRESSURE_PLATE);
    public static final RegistryObject<Item> WITHERWOOD_DOOR = block(TreasureBlocks.WITHERWOOD_DOOR);
    public static final RegistryObject<Item> WITHERWOOD_TRAPDOOR = block(TreasureBlocks.WITHERWOOD_TRAPDOOR);
    /**
     * Only the standing and ceiling sign blocks get items here; the two wall sign blocks have
     * none.
     */
    public static final RegistryObject<Item> WITHERWOOD_SIGN = block(TreasureBlocks.WITHERWOOD_SIGN);
    public static final RegistryObject<Item> WITHERWOOD_HANGING_SIGN = block(TreasureBlocks.WITHERWOOD_HANGING_SIGN);
    public static final RegistryObject<Item> STRANGLE_VINES = block(TreasureBlocks.STRANGLE_VINES);

    public static final RegistryObject<Item> WITHERED_LEAF_LITTER = block(TreasureBlocks.WITHERED_LEAF_LITTER);
    public static final RegistryObject<Item> WITHERED_GRASS_BLOCK = block(TreasureBlocks.WITHERED_GRASS_BLOCK);
    public static final RegistryObject<Item> HOLLOW_WITHERWOOD_LOG = block(TreasureBlocks.HOLLOW_WITHERWOOD_LOG);
    public static final RegistryObject<Item> CLINGING_STRANGLE_VINES = block(TreasureBlocks.CLINGING_STRANGLE_VINES);
    public static final RegistryObject<Item> STRANGLED_WITHERWOOD_LOG = block(TreasureBlocks.STRANGLED_WITHERWOOD_LOG);
    public static final RegistryObject<Item> GRAVE_THORNS = block(TreasureBlocks.GRAVE_THORNS);
    public static final RegistryObject<Item> BRACKET_FUNGUS = block(TreasureBlocks.BRACKET_FUNGUS);

    /**
     * Registers a BlockItem named from block.getId() through m_135815_, so the item id is derived
     * from the block's id instead of being written twice. getId() is read at once, when this class
     * loads, while block.get() sits inside the supplier and is resolved only when the item
     * register runs; outside the supplier, get() would need the block to be registered already.
     */
    private static RegistryObject<Item> block(RegistryObject<? extends Block> block) {
        return ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
    }
}
