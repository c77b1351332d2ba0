// Stand-in for Minecraft 1.20.1's ChunkGenerator: heights come from the stand-in level's blocks; it has a sea
// level and a biome source. Noise terrain is not rebuilt.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final Level terrain;
    private final int seaLevel;
    private final BiomeSource biomeSource;

    public ChunkGenerator(Level terrain, int seaLevel, BiomeSource biomeSource) {
        this.terrain = terrain;
        this.seaLevel = seaLevel;
        this.biomeSource = biomeSource;
    }

    public int m_6337_() {
        return seaLevel;
    }

    public BiomeSource m_62218_() {
        return biomeSource;
    }

    /** getFirstOccupiedHeight: the y of the column's top block, one below its first free y. */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        return terrain.m_6924_(type, x, z) - 1;
    }
}
