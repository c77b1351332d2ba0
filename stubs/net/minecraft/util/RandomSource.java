// Stand-in for Minecraft 1.20.1's RandomSource; create(seed) gives the host's legacy linear congruential source.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource m_216335_(long seed) {
        return new LegacyRandomSource(seed);
    }

    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    long m_188505_();
}
