// Stand-in for Minecraft 1.20.1's StructureManager: handed to pieces, which don't use it here.
package net.minecraft.world.level;

public class StructureManager {
}
