// Stand-in for Minecraft 1.20.1's ServerChunkCache: holds the level's random state.
package net.minecraft.server.level;

import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    private final RandomState randomState;

    public ServerChunkCache(RandomState randomState) {
        this.randomState = randomState;
    }

    public RandomState m_214994_() {
        return randomState;
    }
}
