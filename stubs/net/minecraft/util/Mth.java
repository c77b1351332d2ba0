// Stand-in for Minecraft 1.20.1's Mth: clamps and the positional seed hash.
package net.minecraft.util;

import net.minecraft.core.Vec3i;

public final class Mth {
    private Mth() {
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static long m_14057_(Vec3i pos) {
        return m_14130_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public static long m_14130_(int x, int y, int z) {
        long seed = (long) (x * 3129871) ^ (long) z * 116129781L ^ (long) y;
        seed = seed * seed * 42317861L + seed * 11L;
        return seed >> 16;
    }
}
