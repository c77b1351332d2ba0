package mod.gottsch.forge.treasure2.core.block;

import mod.gottsch.forge.gottschcore.block.FacingBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A witherwood branch or twig, facing along its length.
 */
public class BranchBlock extends FacingBlock implements ITreasureBlock {

    public BranchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
