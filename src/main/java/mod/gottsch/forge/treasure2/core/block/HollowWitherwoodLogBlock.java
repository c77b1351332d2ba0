/*
 * Implements a log hollowed into a four-wall shell 2 voxels thick, whose open ends follow the axis
 * property inherited from the pillar block. The three shapes are built once in the static block,
 * and the shape override picks one by the state's axis. The block also registers MOSSY from
 * WitherwoodRotatedPillarBlock beside the inherited property, with false as the default.
 */
package mod.gottsch.forge.treasure2.core.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Hollow witherwood log: a bark shell 2 voxels thick, open at both ends of
 * its axis.
 */
public class HollowWitherwoodLogBlock extends RotatedPillarBlock implements ITreasureBlock {

    /**
     * All three axes are filled below, so every axis value finds a shape. For Y, the walls span z
     * 0..2 and z 14..16, with x 0..2 and x 14..16 between them, so corner columns are not doubled
     * and the top and bottom stay open.
     */
    private static final Map<Direction.Axis, VoxelShape> SHAPES = new EnumMap<>(Direction.Axis.class);

    static {
        /*
         * Bark shell, 2 voxels thick, one shape per axis.
         */
        SHAPES.put(Direction.Axis.Y, Shapes.m_83124_(
                Block.m_49796_(0, 0, 0, 16, 16, 2),
                Block.m_49796_(0, 0, 14, 16, 16, 16),
                Block.m_49796_(0, 0, 2, 2, 16, 14),
                Block.m_49796_(14, 0, 2, 16, 16, 14)));
        // Along X, a floor and ceiling 2 voxels thick are joined by walls at z 0..2 and 14..16
        // that run y 2..14, leaving the x ends open.
        SHAPES.put(Direction.Axis.X, Shapes.m_83124_(
                Block.m_49796_(0, 0, 0, 16, 2, 16),
                Block.m_49796_(0, 14, 0, 16, 16, 16),
                Block.m_49796_(0, 2, 0, 16, 14, 2),
                Block.m_49796_(0, 2, 14, 16, 14, 16)));
        // Along Z, the floor and ceiling are joined by walls at x 0..2 and 14..16, leaving the z
        // ends open.
        SHAPES.put(Direction.Axis.Z, Shapes.m_83124_(
                Block.m_49796_(0, 0, 0, 16, 2, 16),
                Block.m_49796_(0, 14, 0, 16, 16, 16),
                Block.m_49796_(0, 2, 0, 2, 14, 16),
                Block.m_49796_(14, 2, 0, 16, 14, 16)));
    }

    public HollowWitherwoodLogBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starts from the current default and changes only MOSSY, keeping the axis the parent set.
        m_49959_(m_49966_().m_61124_(WitherwoodRotatedPillarBlock.MOSSY, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent call registers the axis property; without it, the axis read in the shape
        // lookup would fail.
        super.m_7926_(builder);
        builder.m_61104_(WitherwoodRotatedPillarBlock.MOSSY);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Example: a log lying east–west has axis X and gets the shell that is open at its x ends.
        return SHAPES.get(state.m_61143_(f_55923_));
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return true;
    }
}
