// Stand-in for Minecraft 1.20.1's BlockItem: becomes its block's item.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        Block.BY_BLOCK.put(block, this);
    }
}
