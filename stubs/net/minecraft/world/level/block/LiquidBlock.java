// Stand-in for Minecraft 1.20.1's LiquidBlock: still water, passable and replaceable.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    public LiquidBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60910_().m_280170_());
    }

    /**
     * No LEVEL property, so always a source block, unlike Minecraft's.
     */
    @Override
    public FluidState m_5888_(BlockState state) {
        return FluidState.WATER;
    }
}
