// Stand-in for Minecraft 1.20.1's BlockPlaceContext: placing against the clicked face replaces the clicked block
// when it accepts the item, else places beside it; the looking directions are given nearest first.
package net.minecraft.world.item.context;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final Direction[] looking;
    protected boolean replaceClicked = true;

    public BlockPlaceContext(Level level, ItemStack stack, BlockPos hitPos, Direction face, Direction... looking) {
        this(level, stack, hitPos, face, false, looking);
    }

    public BlockPlaceContext(Level level, ItemStack stack, BlockPos hitPos, Direction face, boolean sneaking, Direction... looking) {
        super(level, stack, hitPos, face, sneaking);
        this.relativePos = hitPos.m_121945_(face);
        this.looking = looking;
        this.replaceClicked = level.m_8055_(hitPos).m_60629_(this);
    }

    @Override
    public BlockPos m_8083_() {
        return replaceClicked ? super.m_8083_() : relativePos;
    }

    /** When placing beside the clicked block, the direction toward it comes first. */
    public Direction[] m_6232_() {
        if (replaceClicked) {
            return looking.clone();
        }
        List<Direction> directions = new ArrayList<>(List.of(looking));
        Direction toward = m_43719_().m_122424_();
        directions.remove(toward);
        directions.add(0, toward);
        return directions.toArray(new Direction[0]);
    }
}
