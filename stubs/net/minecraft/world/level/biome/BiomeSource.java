// Stand-in for Minecraft 1.20.1's BiomeSource.
package net.minecraft.world.level.biome;

public abstract class BiomeSource implements BiomeResolver {
}
