/*
 * Ordinary block with one extra boolean state property named "activated". The constructor pairs
 * ACTIVATED with false in the state it passes to m_49959_, and m_7926_ passes ACTIVATED to the
 * state builder.
 */
package mod.gottsch.forge.treasure2.core.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Spanish moss hanging under a branch.
 */
public class SpanishMossBlock extends Block implements ITreasureBlock {

    public static final BooleanProperty ACTIVATED = BooleanProperty.m_61465_("activated");

    public SpanishMossBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(ACTIVATED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ACTIVATED);
    }
}
