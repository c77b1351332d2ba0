/*
 * Implements a wall-mounted fungus that faces away from its supporting block and stacks from one
 * to MAX_COUNT shelves in a single block. The static initializer rotates the three north-authored
 * shapes into a per-direction table, and the shape override picks from it by facing and by count
 * minus one. Placement either grows an existing fungus at the target position, keeping its facing,
 * or takes the first horizontal direction from the context whose support check passes. The support
 * check looks at the block opposite the facing, and a neighbour update from that side removes the
 * fungus when the check fails.
 */
package mod.gottsch.forge.treasure2.core.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Sits against the side of the block behind it. Grows up to 3 shelves —
 * placing onto an existing bracket fungus block grows it.
 */
public class BracketFungusBlock extends HorizontalDirectionalBlock implements ITreasureBlock {

    public static final int MAX_COUNT = 3;
    /**
     * COUNT runs from 1 to MAX_COUNT, and every shape lookup subtracts one, so index 0 is a single
     * shelf and index 2 the largest.
     */
    public static final IntegerProperty COUNT = IntegerProperty.m_61631_("count", 1, MAX_COUNT);

    /*
     * Collision shapes in NORTH orientation, by count. The supporting block is on
     * the south (z=16). All other facings rotate from these.
     */
    private static final VoxelShape[] NORTH_SHAPES = {
            Block.m_49796_(3, 5, 9, 13, 8, 16),     // small shelf
            Block.m_49796_(3, 5, 9, 13, 12, 16),   // mid shelf
            Block.m_49796_(2, 1, 9, 13, 12, 16)    // largest shelf
    };

    /**
     * Filled only for the four horizontal directions, each holding MAX_COUNT shapes in count
     * order; a facing outside the horizontal plane would find no entry.
     */
    private static final Map<Direction, VoxelShape[]> SHAPES = new EnumMap<>(Direction.class);

    static {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            VoxelShape[] shapes = new VoxelShape[MAX_COUNT];
            // NORTH_SHAPES must hold at least MAX_COUNT entries; raising MAX_COUNT without adding
            // shapes throws here while the class initializes.
            for (int i = 0; i < MAX_COUNT; i++) {
                shapes[i] = rotate(NORTH_SHAPES[i], d);
            }
            SHAPES.put(d, shapes);
        }
    }

    public BracketFungusBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces NORTH with a single shelf, so a fresh block needs its support on
        // the south side.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(COUNT, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, COUNT);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Example: facing EAST with count 2 picks SHAPES[EAST][1], the mid shelf rotated so it
        // backs onto the west edge of the block.
        return SHAPES.get(state.m_61143_(f_54117_))[state.m_61143_(COUNT) - 1];
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        /* sits against the block behind it */
        Direction facing = state.m_61143_(f_54117_);
        // The support sits opposite the facing: facing NORTH puts it one block south, matching the
        // z=16 side the shapes are authored against.
        BlockPos log = pos.m_121945_(facing.m_122424_());
        // The support block's m_60783_ test is asked about its side that faces the fungus, which
        // is the facing direction itself.
        return level.m_8055_(log).m_60783_(level, log, facing);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
            BlockPos pos, BlockPos neighbourPos) {
        // Only an update from the supporting side re-runs the survival check; changes on the other
        // five sides fall through to the parent behaviour. When the check fails, the block becomes
        // the default state of Blocks.f_50016_.
        return direction == state.m_61143_(f_54117_).m_122424_() && !m_7898_(state, level, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // Growing by replacement needs the context's m_7078_ flag to be false, the held stack to
        // be this block's item, and fewer than MAX_COUNT shelves; a full fungus falls back to the
        // parent rule alone.
        return (!context.m_7078_() && context.m_43722_().m_150930_(this.m_5456_())
                && state.m_61143_(COUNT) < MAX_COUNT)
                || super.m_6864_(state, context);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        /* growing an existing bracket fungus keeps its facing */
        BlockState existing = context.m_43725_().m_8055_(context.m_8083_());
        // Reached when the target position already holds this block, which is the growth case
        // allowed by the replacement rule above.
        if (existing.m_60713_(this)) {
            // Math.min caps the count: 2 becomes 3, and a count already at 3 stays 3 instead of
            // leaving the property's range.
            return existing.m_61124_(COUNT, Math.min(MAX_COUNT, existing.m_61143_(COUNT) + 1));
        }
        // Directions are tried in the order the context supplies them, and the first one that
        // passes wins.
        for (Direction direction : context.m_6232_()) {
            // Vertical directions are skipped because the block has only horizontal facings and
            // shapes.
            if (direction.m_122434_().m_122479_()) {
                // The facing is the opposite of the tried direction, so the support ends up on the
                // tried side.
                BlockState state = m_49966_().m_61124_(f_54117_, direction.m_122424_());
                if (state.m_60710_(context.m_43725_(), context.m_8083_())) {
                    return state;
                }
            }
        }
        // Null when no horizontal side offers support, so nothing is placed.
        return null;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    /**
     * Rotate a voxel shape that is authored facing north into the given
     * direction. NORTH is the identity; other directions rotate about the
     * block's vertical center axis.
     */
    private static VoxelShape rotate(VoxelShape north, Direction d) {
        // Bounds are scaled by 16 back to the voxel units NORTH_SHAPES is written in, since
        // Block.m_49796_ takes those units.
        double x1 = north.m_83288_(Direction.Axis.X) * 16, x2 = north.m_83297_(Direction.Axis.X) * 16;
        double y1 = north.m_83288_(Direction.Axis.Y) * 16, y2 = north.m_83297_(Direction.Axis.Y) * 16;
        double z1 = north.m_83288_(Direction.Axis.Z) * 16, z2 = north.m_83297_(Direction.Axis.Z) * 16;
        // Each case keeps y and reflects or swaps x and z. The small shelf at x 3..13, z 9..16
        // becomes z 0..7 for SOUTH, x 0..7, z 3..13 for EAST, and x 9..16, z 3..13 for WEST, so it
        // always backs onto the side opposite its facing.
        return switch (d) {
            // Only NORTH reaches the default here, since the static initializer passes horizontal
            // directions only; the input comes back unchanged.
            default -> north; // NORTH
            case SOUTH -> Block.m_49796_(16 - x2, y1, 16 - z2, 16 - x1, y2, 16 - z1);
            case EAST -> Block.m_49796_(16 - z2, y1, x1, 16 - z1, y2, x2);
            case WEST -> Block.m_49796_(z1, y1, 16 - x2, z2, y2, 16 - x1);
        };
    }
}
