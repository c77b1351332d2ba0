// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the mod and its tests name, registered under minecraft.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    /**
     * A plain block here, where Minecraft uses its own air block class.
     */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60978_(1.5F)));
    /**
     * Minecraft's water block is built around its fluid; this one takes none.
     */
    public static final Block f_49990_ = register("water", new LiquidBlock(Properties.m_284310_()));
    public static final Block f_50033_ = register("cobweb", new Block(Properties.m_284310_().m_60910_().m_60978_(4.0F)));
    public static final Block f_50652_ = register("cobblestone", new Block(Properties.m_284310_().m_60978_(2.0F)));
    public static final Block f_50079_ = register("mossy_cobblestone", new Block(Properties.m_284310_().m_60978_(2.0F)));
    /**
     * Built with fresh properties rather than a copy of the base block's, as Minecraft does for
     * its stairs and slabs.
     */
    public static final Block f_50633_ = register("mossy_cobblestone_stairs", new StairBlock(f_50079_::m_49966_, Properties.m_284310_()));
    public static final Block f_50647_ = register("mossy_cobblestone_slab", new SlabBlock(Properties.m_284310_()));
    public static final Block f_152551_ = register("cobbled_deepslate", new Block(Properties.m_284310_().m_60978_(3.5F)));
    public static final Block f_152496_ = register("tuff", new Block(Properties.m_284310_().m_60978_(1.5F)));
    public static final Block f_152552_ = register("cobbled_deepslate_stairs", new StairBlock(f_152551_::m_49966_, Properties.m_284310_()));
    public static final Block f_152553_ = register("cobbled_deepslate_slab", new SlabBlock(Properties.m_284310_()));
    public static final Block f_50184_ = register("chain", new Block(Properties.m_284310_().m_60978_(5.0F)));
    public static final Block f_50682_ = register("lantern", new LanternBlock(Properties.m_284310_().m_60978_(3.5F)));
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60978_(-1.0F)));
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50546_ = register("coarse_dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50599_ = register("podzol", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50195_ = register("mycelium", new Block(Properties.m_284310_().m_60978_(0.6F)));
    public static final Block f_220864_ = register("mud", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_220843_ = register("packed_mud", new Block(Properties.m_284310_().m_60978_(1.0F)));
    public static final Block f_152549_ = register("rooted_dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_152548_ = register("hanging_roots", new Block(Properties.m_284310_().m_60910_().m_280170_()));
    public static final Block f_276445_ = register("suspicious_gravel", new BrushableBlock(Properties.m_284310_().m_60978_(0.25F)));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
