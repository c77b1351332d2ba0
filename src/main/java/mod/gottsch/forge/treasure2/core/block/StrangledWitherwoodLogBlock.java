/*
 * Implements a log with vines on one side, or on all four sides when FULL is set, that shed spore
 * particles from a vine side whose neighbour passes m_60795_. FACE indexes CLIMB, and climbing()
 * turns FACE with height so a stacked column spirals. An axe turns the block into an upright
 * stripped witherwood log, dropping FACE, FULL and MOSSY.
 */
package mod.gottsch.forge.treasure2.core.block;

import mod.gottsch.forge.treasure2.core.particle.TreasureParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ToolAction;

import org.jetbrains.annotations.Nullable;

/**
 * Witherwood log wrapped in strangle vines, which shed spores from the vine
 * face, or from every side when full. An axe strips it to a stripped
 * witherwood log.
 */
public class StrangledWitherwoodLogBlock extends Block implements ITreasureBlock {

    /** The vine face (0=North, 1=West, 2=South, 3=East) when "full" is false. */
    public static final IntegerProperty FACE = IntegerProperty.m_61631_("face", 0, 3);
    /** Set when the strangle vines cover every side of the log. */
    public static final BooleanProperty FULL = BooleanProperty.m_61465_("full");

    /**
     * The order must match the FACE values documented above, turning one step per FACE increment.
     */
    private static final Direction[] CLIMB = {Direction.NORTH, Direction.WEST, Direction.SOUTH, Direction.EAST};

    public StrangledWitherwoodLogBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Defaults: vines on the north face, not full, not mossy.
        m_49959_(f_49792_.m_61090_().m_61124_(FACE, 0).m_61124_(FULL, false)
                .m_61124_(WitherwoodRotatedPillarBlock.MOSSY, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // No parent call is made, so this list is the whole set of properties.
        builder.m_61104_(FACE, FULL, WitherwoodRotatedPillarBlock.MOSSY);
    }

    /** helper — returns a state whose vine face turns with height, spiraling up a column */
    public BlockState climbing(int start, int y) {
        // floorMod keeps FACE in 0..3 even when start + y is negative: start 1 at y 5 gives 6 mod
        // 4 = 2 (SOUTH), and start 0 at y -1 gives 3 (EAST). FULL and MOSSY keep their defaults.
        return m_49966_().m_61124_(FACE, Math.floorMod(start + y, 4));
    }

    @Override
    @Nullable
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ToolAction toolAction, boolean simulate) {
        // Any axe qualifies, whatever the toolAction or simulate flag; other items fall back to
        // the parent.
        if (context.m_43722_().m_41720_() instanceof AxeItem) {
            // The result always stands on axis Y and takes none of this state's properties.
            return TreasureBlocks.STRIPPED_WITHERWOOD_LOG.get().m_49966_()
                    .m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y);
        }
        return super.getToolModifiedState(state, context, toolAction, simulate);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // A full log spawns about once in 12 calls, a single-face log about once in 30.
        if (random.m_188503_(state.m_61143_(FULL) ? 12 : 30) != 0) {
            return;
        }
        // A full log picks one of the four sides at random; otherwise FACE picks the side through
        // CLIMB.
        Direction face = state.m_61143_(FULL) ? CLIMB[random.m_188503_(4)] : CLIMB[state.m_61143_(FACE)];
        // No spore appears when the neighbour on that side fails m_60795_, so covered sides stay
        // quiet.
        if (!level.m_8055_(pos.m_121945_(face)).m_60795_()) {
            return;
        }
        // The particle sits 0.55 out along the face normal, just past the block edge, and is
        // spread randomly along the face's width. Example for EAST: x = pos.x + 1.05, and z =
        // pos.z + 0.5 plus a value in [-0.5, 0.5).
        double x = pos.m_123341_() + 0.5d + face.m_122429_() * 0.55d + (face.m_122429_() == 0 ? random.m_188500_() - 0.5d : 0d);
        double z = pos.m_123343_() + 0.5d + face.m_122431_() * 0.55d + (face.m_122431_() == 0 ? random.m_188500_() - 0.5d : 0d);
        level.m_7106_(TreasureParticles.BLACK_SPORE_PARTICLE.get(), x, pos.m_123342_() + random.m_188500_(), z, 0, 0, 0);
    }
}
