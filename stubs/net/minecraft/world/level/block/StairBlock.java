// Stand-in for Minecraft 1.20.1's StairBlock (Forge's constructor): FACING and HALF; the step rises toward FACING.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StairBlock extends Block {
    public static final DirectionProperty f_56841_ = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<Half> f_56842_ = EnumProperty.m_61587_("half", Half.class);

    /**
     * The base state supplier is never read, unlike Minecraft's, which passes several calls on to
     * the base block.
     */
    public StairBlock(Supplier<BlockState> base, BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_56841_, Direction.NORTH).m_61124_(f_56842_, Half.BOTTOM));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Minecraft's stairs also have SHAPE and WATERLOGGED, so only straight stairs exist here.
        builder.m_61104_(f_56841_, f_56842_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        boolean bottom = state.m_61143_(f_56842_) == Half.BOTTOM;
        Direction facing = state.m_61143_(f_56841_);
        return Shapes.m_83124_(m_49796_(0, bottom ? 0 : 8, 0, 16, bottom ? 8 : 16, 16),
                m_49796_(facing == Direction.EAST ? 8 : 0, bottom ? 8 : 0, facing == Direction.SOUTH ? 8 : 0,
                        facing == Direction.WEST ? 8 : 16, bottom ? 16 : 8, facing == Direction.NORTH ? 8 : 16));
    }
}
