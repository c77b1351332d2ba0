// Stand-in for Minecraft 1.20.1's ServerLevel: the in-memory level on the server side, with its seed.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerLevel extends Level implements WorldGenLevel {
    private final long seed;
    /**
     * Its random state ignores the seed, unlike Minecraft, which builds it from the seed.
     */
    private final ServerChunkCache chunkSource = new ServerChunkCache(new RandomState());

    public ServerLevel(RegistryAccess registryAccess, long seed) {
        super(false, registryAccess);
        this.seed = seed;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public long m_7328_() {
        return seed;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }
}
