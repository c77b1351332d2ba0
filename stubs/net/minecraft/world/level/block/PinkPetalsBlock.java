// Stand-in for Minecraft 1.20.1's PinkPetalsBlock: FACING and a flower AMOUNT of 1 to 4.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Unlike Minecraft's, placing more petals never adds to AMOUNT, and rotating leaves FACING
 * unchanged.
 */
public class PinkPetalsBlock extends BushBlock {
    public static final DirectionProperty f_271347_ = HorizontalDirectionalBlock.f_54117_;
    public static final IntegerProperty f_271373_ = IntegerProperty.m_61631_("flower_amount", 1, 4);

    public PinkPetalsBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_271347_, Direction.NORTH).m_61124_(f_271373_, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_271347_, f_271373_);
    }
}
