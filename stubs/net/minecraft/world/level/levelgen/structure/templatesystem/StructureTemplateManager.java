// Stand-in for Minecraft 1.20.1's StructureTemplateManager: templates are scenes and are not loaded here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplateManager {
}
