/*
 * Declares every block of the withered grove on one deferred register, plus the witherwood
 * BlockSetType and WoodType that the door, trapdoor, signs, button, plate and gate take. Each
 * entry is a supplier, so blocks are built only when the register attached in the mod constructor
 * runs. The three property helpers run once per block inside those suppliers. Two log families
 * exist, WITHER_* and WITHERWOOD_*, and none of the WITHER_* blocks gets an item in TreasureItems.
 */
package mod.gottsch.forge.treasure2.core.block;

import mod.gottsch.forge.treasure2.Treasure;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's blocks: the withered grove and its witherwood set.
 */
public class TreasureBlocks {
    /**
     * Every block below is queued here and built only when this register runs on the mod bus;
     * before then, get() on any of these RegistryObjects has no value to return.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Treasure.MODID);

    /**
     * Both types are built when this class loads, not at registry time, and carry the namespaced
     * name "treasure2:witherwood". WITHERWOOD_SET goes to the button, pressure plate, door and
     * trapdoor; WITHERWOOD_TYPE, built on that set, goes to the fence gate and the four signs.
     */
    public static final BlockSetType WITHERWOOD_SET = BlockSetType.m_272115_(new BlockSetType(Treasure.MODID + ":witherwood"));
    public static final WoodType WITHERWOOD_TYPE = WoodType.m_61844_(new WoodType(Treasure.MODID + ":witherwood", WITHERWOOD_SET));

    public static final RegistryObject<Block> CLOVER = BLOCKS.register("clover", () -> new Block(plant()));

    /**
     * The WITHER_ log, broken log, planks, branch and root use the same classes and properties as
     * their WITHERWOOD_ counterparts and differ only in id.
     */
    public static final RegistryObject<Block> WITHER_LOG = BLOCKS.register("wither_log", () -> new WitherwoodRotatedPillarBlock(wood()));
    public static final RegistryObject<Block> WITHER_BROKEN_LOG = BLOCKS.register("wither_broken_log", () -> new WitherBrokenLogBlock(wood()));
    public static final RegistryObject<Block> WITHER_PLANKS = BLOCKS.register("wither_planks", () -> new Block(wood()));
    public static final RegistryObject<Block> WITHER_BRANCH = BLOCKS.register("wither_branch", () -> new BranchBlock(wood()));
    public static final RegistryObject<Block> WITHER_ROOT = BLOCKS.register("wither_root", () -> new WitherRootBlock(wood()));

    public static final RegistryObject<Block> WITHERWOOD_LOG = BLOCKS.register("witherwood_log", () -> new WitherwoodRotatedPillarBlock(wood()));
    public static final RegistryObject<Block> STRIPPED_WITHERWOOD_LOG = BLOCKS.register("stripped_witherwood_log", () -> new RotatedPillarBlock(wood()));
    public static final RegistryObject<Block> WITHERWOOD_BROKEN_LOG = BLOCKS.register("witherwood_broken_log", () -> new WitherBrokenLogBlock(wood()));
    public static final RegistryObject<Block> WITHERWOOD_WOOD = BLOCKS.register("witherwood_wood", () -> new RotatedPillarBlock(wood()));
    public static final RegistryObject<Block> STRIPPED_WITHERWOOD_WOOD = BLOCKS.register("stripped_witherwood_wood", () -> new RotatedPillarBlock(wood()));
    public static final RegistryObject<Block> WITHERWOOD_BRANCH = BLOCKS.register("witherwood_branch", () -> new BranchBlock(wood()));
    public static final RegistryObject<Block> WITHERWOOD_TWIG = BLOCKS.register("witherwood_twig", () -> new BranchBlock(wood()));
    public static final RegistryObject<Block> WITHERWOOD_ROOT = BLOCKS.register("witherwood_root", () -> new WitherRootBlock(wood()));
    public static final RegistryObject<Block> WITHERWOOD_PLANKS = BLOCKS.register("witherwood_planks", () -> new Block(wood()));
    public static final RegistryObject<Block> WITHERWOOD_SLAB = BLOCKS.register("witherwood_slab", () -> new SlabBlock(wood()));
    /**
     * The planks' state is passed as a supplier rather than read here, so WITHERWOOD_PLANKS.get()
     * runs when StairBlock asks for it instead of when this lambda runs.
     */
    public static final RegistryObject<Block> WITHERWOOD_STAIRS = BLOCKS.register("witherwood_stairs",
            () -> new StairBlock(() -> WITHERWOOD_PLANKS.get().m_49966_(), wood()));
    public static final RegistryObject<Block> WITHERWOOD_FENCE = BLOCKS.register("witherwood_fence", () -> new FenceBlock(wood()));
    public static final RegistryObject<Block> WITHERWOOD_FENCE_GATE = BLOCKS.register("witherwood_fence_gate",
            () -> new FenceGateBlock(wood(), WITHERWOOD_TYPE));
    /**
     * The button and pressure plate do not use wood(): each builds its own chain with m_60910_ and
     * m_60978_(0.5F) and no sound type, and takes WITHERWOOD_SET rather than the wood type.
     */
    public static final RegistryObject<Block> WITHERWOOD_BUTTON = BLOCKS.register("witherwood_button",
            () -> new ButtonBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(0.5F), WITHERWOOD_SET, 30, true));
    public static final RegistryObject<Block> WITHERWOOD_PRESSURE_PLATE = BLOCKS.register("witherwood_pressure_plate",
            () -> new PressurePlateBlock(PressurePlateBlock.Sensitivity.EVERYTHING,
                    BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(0.5F), WITHERWOOD_SET));
    public static final RegistryObject<Block> WITHERWOOD_DOOR = BLOCKS.register("witherwood_door", () -> new DoorBlock(wood(), WITHERWOOD_SET));
    public static final RegistryObject<Block> WITHERWOOD_TRAPDOOR = BLOCKS.register("witherwood_trapdoor", () -> new TrapDoorBlock(wood(), WITHERWOOD_SET));
    /**
     * All four sign blocks take sign() and WITHERWOOD_TYPE; only the standing and ceiling ones get
     * items in TreasureItems.
     */
    public static final RegistryObject<Block> WITHERWOOD_SIGN = BLOCKS.register("witherwood_sign", () -> new StandingSignBlock(sign(), WITHERWOOD_TYPE));
    public static final RegistryObject<Block> WITHERWOOD_WALL_SIGN = BLOCKS.register("witherwood_wall_sign", () -> new WallSignBlock(sign(), WITHERWOOD_TYPE));
    public static final RegistryObject<Block> WITHERWOOD_HANGING_SIGN = BLOCKS.register("witherwood_hanging_sign",
            () -> new CeilingHangingSignBlock(sign(), WITHERWOOD_TYPE));
    public static final RegistryObject<Block> WITHERWOOD_WALL_HANGING_SIGN = BLOCKS.register("witherwood_wall_hanging_sign",
            () -> new WallHangingSignBlock(sign(), WITHERWOOD_TYPE));

    public static final RegistryObject<Block> STRANGLE_VINES = BLOCKS.register("strangle_vines", () -> new Block(plant()));
    public static final RegistryObject<Block> STRANGLE_VINES_PLANT = BLOCKS.register("strangle_vines_plant", () -> new Block(plant()));
    public static final RegistryObject<Block> WITHERED_LEAF_LITTER = BLOCKS.register("withered_leaf_litter", () -> new PinkPetalsBlock(plant()));
    public static final RegistryObject<Block> WITHERED_GRASS_BLOCK = BLOCKS.register("withered_grass_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)));
    public static final RegistryObject<Block> HOLLOW_WITHERWOOD_LOG = BLOCKS.register("hollow_witherwood_log", () -> new HollowWitherwoodLogBlock(wood()));
    /**
     * Typed as ClingingStrangleVinesBlock rather than Block, so get() yields the subclass without
     * a cast; the item helper still accepts it through its wildcard parameter.
     */
    public static final RegistryObject<ClingingStrangleVinesBlock> CLINGING_STRANGLE_VINES = BLOCKS.register("clinging_strangle_vines",
            () -> new ClingingStrangleVinesBlock(plant()));
    public static final RegistryObject<Block> STRANGLED_WITHERWOOD_LOG = BLOCKS.register("strangled_witherwood_log",
            () -> new StrangledWitherwoodLogBlock(wood()));
    public static final RegistryObject<Block> GRAVE_THORNS = BLOCKS.register("grave_thorns", () -> new GraveThornsBlock(plant()));
    public static final RegistryObject<Block> BRACKET_FUNGUS = BLOCKS.register("bracket_fungus",
            () -> new BracketFungusBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.2F)));
    public static final RegistryObject<Block> SPANISH_MOSS = BLOCKS.register("spanish_moss", () -> new SpanishMossBlock(plant()));
    /**
     * The lambda given to m_60953_ maps a state whose WispBlock.LIT value is true to
     * WispBlock.LIGHT and any other state to 0, so the same block can be dark or lit.
     */
    public static final RegistryObject<Block> WISP = BLOCKS.register("wisp", () -> new WispBlock(BlockBehaviour.Properties.m_284310_().m_60910_()
            .m_60953_(state -> state.m_61143_(WispBlock.LIT) ? WispBlock.LIGHT : 0)));

    /**
     * Shared by the logs, planks, branches, roots and wooden shapes: m_60978_(2.0F) plus m_60918_
     * with SoundType.f_56736_. It is called inside each supplier, so it runs once per block at
     * registration.
     */
    private static BlockBehaviour.Properties wood() {
        return BlockBehaviour.Properties.m_284310_().m_60978_(2.0F).m_60918_(SoundType.f_56736_);
    }

    /**
     * Like wood(), but adds m_60910_ and uses 1.0F instead of 2.0F; used only by the four sign
     * blocks.
     */
    private static BlockBehaviour.Properties sign() {
        return BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(1.0F).m_60918_(SoundType.f_56736_);
    }

    /**
     * The bare chain plus m_60910_, used by clover, both strangle vine blocks, the clinging vines,
     * leaf litter, grave thorns and spanish moss.
     */
    private static BlockBehaviour.Properties plant() {
        return BlockBehaviour.Properties.m_284310_().m_60910_();
    }
}
