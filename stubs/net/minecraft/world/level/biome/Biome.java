// Stand-in for Minecraft 1.20.1's Biome: identified by its registry key; its climate and effects are the host's.
package net.minecraft.world.level.biome;

public final class Biome {
}
