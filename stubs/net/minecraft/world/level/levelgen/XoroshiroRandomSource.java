// Stand-in for Minecraft 1.20.1's XoroshiroRandomSource: xoroshiro128++ seeded from a 64-bit seed.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class XoroshiroRandomSource implements RandomSource {
    private long lo;
    private long hi;

    public XoroshiroRandomSource(long seed) {
        lo = mix(seed ^ 0x6A09E667F3BCC909L);
        // Minecraft derives hi from the unmixed seed ^ constant, not from lo, so sequences differ.
        hi = mix(lo + 0x9E3779B97F4A7C15L);
        if ((lo | hi) == 0L) {
            lo = 0x9E3779B97F4A7C15L;
        }
    }

    private static long mix(long z) {
        z = (z ^ z >>> 30) * 0xBF58476D1CE4E5B9L;
        z = (z ^ z >>> 27) * 0x94D049BB133111EBL;
        return z ^ z >>> 31;
    }

    @Override
    public long m_188505_() {
        long s0 = lo;
        long s1 = hi;
        long result = Long.rotateLeft(s0 + s1, 17) + s0;
        s1 ^= s0;
        lo = Long.rotateLeft(s0, 49) ^ s1 ^ s1 << 21;
        hi = Long.rotateLeft(s1, 28);
        return result;
    }

    @Override
    public boolean m_188499_() {
        return (m_188505_() & 1L) != 0L;
    }

    @Override
    public double m_188500_() {
        return (m_188505_() >>> 11) * 0x1.0p-53;
    }

    @Override
    public float m_188501_() {
        return (m_188505_() >>> 40) * 0x1.0p-24F;
    }

    @Override
    public int m_188503_(int bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException("Bound must be positive");
        }
        // Minecraft uses the low 32 bits, with rejection.
        return (int) (((m_188505_() >>> 32) * bound) >>> 32);
    }
}
