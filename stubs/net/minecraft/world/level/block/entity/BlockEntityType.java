// Stand-in for Minecraft 1.20.1's BlockEntityType.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<BrushableBlockEntity> f_271323_ = new BlockEntityType<>(BrushableBlockEntity::new);

    private final BlockEntitySupplier<T> factory;

    /**
     * Unlike Minecraft's, holds no set of valid blocks.
     */
    public BlockEntityType(BlockEntitySupplier<T> factory) {
        this.factory = factory;
    }

    public T m_155264_(BlockPos pos, BlockState state) {
        return factory.m_155267_(pos, state);
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }
}
