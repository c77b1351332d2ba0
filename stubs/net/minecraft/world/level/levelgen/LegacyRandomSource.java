// Stand-in for Minecraft 1.20.1's LegacyRandomSource: the 48-bit linear congruential generator, through java.util.Random.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {
    private final Random random;

    public LegacyRandomSource(long seed) {
        this.random = new Random(seed);
    }

    public void m_188584_(long seed) {
        random.setSeed(seed);
    }

    @Override
    public boolean m_188499_() {
        return random.nextBoolean();
    }

    @Override
    public double m_188500_() {
        // Minecraft scales by the float 1.110223E-16F, not Random's exact 2^-53, so values differ
        // slightly.
        return random.nextDouble();
    }

    @Override
    public float m_188501_() {
        return random.nextFloat();
    }

    @Override
    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    @Override
    public long m_188505_() {
        return random.nextLong();
    }
}
