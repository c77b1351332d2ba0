// Stand-in for Minecraft 1.20.1's BlockPos: an immutable block position.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos m_121945_(Direction direction) {
        return m_5484_(direction, 1);
    }

    /**
     * Always builds a new position, even for zero steps, where the real one returns this; equality
     * is unaffected.
     */
    public BlockPos m_5484_(Direction direction, int n) {
        return new BlockPos(m_123341_() + direction.m_122429_() * n, m_123342_() + direction.m_122430_() * n,
                m_123343_() + direction.m_122431_() * n);
    }

    public BlockPos m_121955_(Vec3i offset) {
        return new BlockPos(m_123341_() + offset.m_123341_(), m_123342_() + offset.m_123342_(), m_123343_() + offset.m_123343_());
    }

    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    public BlockPos m_7495_() {
        return m_6630_(-1);
    }

    public BlockPos m_6630_(int n) {
        return new BlockPos(m_123341_(), m_123342_() + n, m_123343_());
    }

    public BlockPos m_6625_(int n) {
        return m_6630_(-n);
    }

    /** 26 bits of x, 26 of z and 12 of y, as the host packs them. */
    public long m_121878_() {
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | (long) m_123342_() & 0xFFFL;
    }
}
