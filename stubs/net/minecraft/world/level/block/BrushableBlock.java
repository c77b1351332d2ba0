// Stand-in for Minecraft 1.20.1's BrushableBlock (suspicious gravel): carries a brushable block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's, never falls and names no block to become once brushed.
 */
public class BrushableBlock extends Block implements EntityBlock {
    public BrushableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BrushableBlockEntity(pos, state);
    }
}
