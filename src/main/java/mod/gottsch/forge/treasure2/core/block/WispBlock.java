/*
 * Implements an invisible block with an empty shape whose LIT property follows the level's night
 * state and which gives off drifting wisp particles at night. LIT is corrected in the method
 * taking a ServerLevel from level.m_46462_(). Particle spawning uses isNightTime instead, which
 * reads the day time directly against the NIGHT_START to NIGHT_END window.
 */
package mod.gottsch.forge.treasure2.core.block;

import mod.gottsch.forge.treasure2.core.particle.TreasureParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Invisible will-o'-the-wisp block. It is lit at night and gives off wisp
 * particles during the night.
 */
public class WispBlock extends Block implements ITreasureBlock {

    /**
     * False in the default state and changed only by the ServerLevel method below.
     */
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
    public static final int LIGHT = 6;

    /** night spans day-time 13000 → 23000 */
    private static final long NIGHT_START = 13_000L;
    /**
     * The end is exclusive: a day time of exactly 23000 is not night.
     */
    private static final long NIGHT_END = 23_000L;

    public WispBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT);
    }

    /* no block model is rendered */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Empty for every state and context.
        return Shapes.m_83040_(); // empty shape
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return true;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        boolean night = level.m_46462_();
        // The state is rewritten only when LIT disagrees with m_46462_(), using flag 2, so
        // repeated calls within the same period change nothing.
        if (state.m_61143_(LIT) != night) {
            level.m_7731_(pos, state.m_61124_(LIT, night), 2);
        }
    }

    /** night, purely from the level's day time */
    private static boolean isNightTime(Level level) {
        // Reduced to the position within the current day: 37000 becomes 13000, which is night, and
        // 47000 becomes 23000, which is not.
        long time = level.m_46468_() % 24_000L;
        return time >= NIGHT_START && time < NIGHT_END;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Outside the night window nothing spawns; inside it, about one call in three does.
        if (!isNightTime(level) || random.m_188503_(3) != 0) {
            return;
        }
        // The position spreads over [-0.5, 1.5) of the block horizontally and ±0.75 around its
        // centre vertically. Horizontal velocity falls in [-0.02, 0.02) and vertical in [-0.007,
        // 0.013), so particles lean upward.
        level.m_7106_(TreasureParticles.WISP_PARTICLE.get(),
                pos.m_123341_() + 0.5d + (random.m_188500_() - 0.5d) * 2.0d,
                pos.m_123342_() + 0.5d + (random.m_188500_() - 0.5d) * 1.5d,
                pos.m_123343_() + 0.5d + (random.m_188500_() - 0.5d) * 2.0d,
                (random.m_188500_() - 0.5d) * 0.04d,
                (random.m_188500_() - 0.35d) * 0.02d,
                (random.m_188500_() - 0.5d) * 0.04d);
    }
}
