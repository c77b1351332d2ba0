/*
 * A FacingBlock with an extra boolean "activated" state property that the constructor pairs with
 * false. m_7926_ calls super before passing ACTIVATED, so whatever FacingBlock contributes to the
 * builder stays in the state definition.
 */
package mod.gottsch.forge.treasure2.core.block;

import mod.gottsch.forge.gottschcore.block.FacingBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A witherwood root at the foot of a trunk, facing away from it.
 */
public class WitherRootBlock extends FacingBlock implements ITreasureBlock {

    public static final BooleanProperty ACTIVATED = BooleanProperty.m_61465_("activated");

    public WitherRootBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(ACTIVATED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(ACTIVATED);
    }
}
