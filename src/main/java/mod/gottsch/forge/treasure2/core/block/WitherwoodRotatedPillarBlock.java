/*
 * A RotatedPillarBlock with an extra boolean "mossy" state property that the constructor pairs
 * with false. m_7926_ calls super before passing MOSSY, so the parent's properties stay in the
 * builder. TreasureBlocks uses it for both the wither and the witherwood logs.
 */
package mod.gottsch.forge.treasure2.core.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A witherwood pillar that may be mossy.
 */
public class WitherwoodRotatedPillarBlock extends RotatedPillarBlock implements ITreasureBlock {

    public static final BooleanProperty MOSSY = BooleanProperty.m_61465_("mossy");

    public WitherwoodRotatedPillarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(MOSSY, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(MOSSY);
    }
}
