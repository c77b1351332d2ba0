// Stand-in for Minecraft 1.20.1's UseOnContext: an item used on a face of a block, by a player who may be sneaking.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    private final ItemStack stack;
    private final BlockPos hitPos;
    private final Direction face;
    private final boolean sneaking;

    public UseOnContext(Level level, ItemStack stack, BlockPos hitPos, Direction face) {
        this(level, stack, hitPos, face, false);
    }

    public UseOnContext(Level level, ItemStack stack, BlockPos hitPos, Direction face, boolean sneaking) {
        this.level = level;
        this.stack = stack;
        this.hitPos = hitPos;
        this.face = face;
        this.sneaking = sneaking;
    }

    /** isSecondaryUseActive: the player is sneaking. */
    public boolean m_7078_() {
        return sneaking;
    }

    public ItemStack m_43722_() {
        return stack;
    }

    public Level m_43725_() {
        return level;
    }

    public BlockPos m_8083_() {
        return hitPos;
    }

    public Direction m_43719_() {
        return face;
    }
}
