// Stand-in for Minecraft 1.20.1's CeilingHangingSignBlock: a wood-set block, placed and dropped like any other here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CeilingHangingSignBlock extends Block {
    public CeilingHangingSignBlock(BlockBehaviour.Properties properties, WoodType type) {
        super(properties);
    }
}
