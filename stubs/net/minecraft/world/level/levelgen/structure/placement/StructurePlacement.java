// Stand-in for Minecraft 1.20.1's StructurePlacement.
package net.minecraft.world.level.levelgen.structure.placement;

public abstract class StructurePlacement {
}
