// Stand-in for Minecraft 1.20.1's QuartPos: biome cells of four blocks.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {
    }

    public static int m_175400_(int block) {
        return block >> 2;
    }

    public static int m_175402_(int quart) {
        return quart << 2;
    }
}
