// Stand-in for Minecraft 1.20.1's StructurePlaceSettings: handed to processors, which don't use it here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
