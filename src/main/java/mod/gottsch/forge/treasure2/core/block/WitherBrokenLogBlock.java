/*
 * Implements a log that carries a facing from FacingBlock plus the MOSSY property, with a
 * per-facing shape table the constructor fills. All four entries start as the same box, inset 0.01
 * voxels from every face. setShapes can swap in a different table afterwards.
 */
package mod.gottsch.forge.treasure2.core.block;

import mod.gottsch.forge.gottschcore.block.FacingBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WitherBrokenLogBlock extends FacingBlock implements ITreasureBlock {
	
	/**
	 * The shape override reads index 0 for NORTH, 1 for EAST, 2 for SOUTH and 3 for WEST, so any
	 * replacement array needs at least four entries.
	 */
	private VoxelShape[] shapes = new VoxelShape[4];
	
	public WitherBrokenLogBlock(BlockBehaviour.Properties properties) {
		// The passed properties are adjusted with 3.0F and SoundType.f_56736_ before they reach
		// the parent.
		super(properties.m_60978_(3.0F).m_60918_(SoundType.f_56736_));
		m_49959_(m_49966_().m_61124_(WitherwoodRotatedPillarBlock.MOSSY, false));
		// Slightly smaller than a full cube on every side, so the same box serves every facing.
		VoxelShape shape = Block.m_49796_(0.01, 0.01, 0.01, 15.99, 15.99, 15.99);
		setShapes(new VoxelShape[] {shape, shape, shape, shape});
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	   // The parent call keeps FACING registered, and MOSSY is added beside it.
	   super.m_7926_(builder);
	   builder.m_61104_(WitherwoodRotatedPillarBlock.MOSSY);
	}
	
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
		switch(state.m_61143_(FacingBlock.FACING)) {
		// Any facing not listed, such as UP or DOWN, shares the NORTH entry.
		default:
		case NORTH:
			return shapes[0];
		case EAST:
			return shapes[1];
		case SOUTH:
			return shapes[2];
		case WEST:
			return shapes[3];
		}
	}

	public VoxelShape[] getShapes() {
		// Returns the live array, so writing into it changes the shapes this block reports.
		return shapes;
	}
	
	public WitherBrokenLogBlock setShapes(VoxelShape[] shapes) {
		// Stores the given reference without copying it and returns this for chaining.
		this.shapes = shapes;
		return this;
	}
}
