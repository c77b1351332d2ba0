// Stand-in for Minecraft 1.20.1's LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter, LevelHeightAccessor {
    int m_6924_(Heightmap.Types type, int x, int z);

    ChunkAccess m_6325_(int chunkX, int chunkZ);

    RegistryAccess m_9598_();
}
