// Stand-in for Minecraft 1.20.1's ChunkAccess: a 16 x 16 column of the in-memory level, its heights and quart biomes.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkAccess {
    private final Level level;
    private final ChunkPos pos;

    public ChunkAccess(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    /** The y of the column's top block for the heightmap type (local x and z). */
    public int m_5885_(Heightmap.Types type, int localX, int localZ) {
        return level.m_6924_(type, pos.m_45604_() + (localX & 15), pos.m_45605_() + (localZ & 15)) - 1;
    }

    public Holder<Biome> m_203495_(int quartX, int quartY, int quartZ) {
        return level.getNoiseBiome(quartX, quartY, quartZ);
    }

    /** Asks the resolver for every quart cell of the chunk, bottom to top, and stores its answers. */
    public void m_183442_(BiomeResolver resolver, Climate.Sampler sampler) {
        int quartX = QuartPos.m_175400_(pos.m_45604_());
        int quartZ = QuartPos.m_175400_(pos.m_45605_());
        int minY = QuartPos.m_175400_(level.m_141937_());
        int maxY = QuartPos.m_175400_(level.m_141937_() + level.m_141928_());
        for (int y = minY; y < maxY; y++) {
            for (int x = quartX; x < quartX + 4; x++) {
                for (int z = quartZ; z < quartZ + 4; z++) {
                    level.setNoiseBiome(x, y, z, resolver.m_203407_(x, y, z, sampler));
                }
            }
        }
    }
}
