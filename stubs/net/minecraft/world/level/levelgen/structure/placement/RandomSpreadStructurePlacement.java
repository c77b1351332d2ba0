// Stand-in for Minecraft 1.20.1's RandomSpreadStructurePlacement (linear spread): one start chunk per region of
// spacing x spacing chunks, placed from the seed, the region and the salt.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.LegacyRandomSource;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing;
    private final int separation;
    private final int salt;

    public RandomSpreadStructurePlacement(int spacing, int separation, int salt) {
        this.spacing = spacing;
        this.separation = separation;
        this.salt = salt;
    }

    public int m_205003_() {
        return spacing;
    }

    public ChunkPos m_227008_(long seed, int chunkX, int chunkZ) {
        int regionX = Math.floorDiv(chunkX, spacing);
        int regionZ = Math.floorDiv(chunkZ, spacing);
        LegacyRandomSource random = new LegacyRandomSource(0L);
        random.m_188584_((long) regionX * 341873128712L + (long) regionZ * 132897987541L + seed + salt);
        int x = random.m_188503_(spacing - separation);
        int z = random.m_188503_(spacing - separation);
        return new ChunkPos(regionX * spacing + x, regionZ * spacing + z);
    }
}
