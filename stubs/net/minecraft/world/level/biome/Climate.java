// Stand-in for Minecraft 1.20.1's Climate: its sampler is handed on to biome resolvers; noise is not rebuilt.
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {
    }

    public static final class Sampler {
    }
}
