// Stand-in for the maker's core library (gottschcore): a block that faces one horizontal way.
package mod.gottsch.forge.gottschcore.block;

import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public interface IFacingBlock {
    DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
}
