// Stand-in for Minecraft 1.20.1's StructureSet: weighted structures and how their starts are spread.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public record StructureSet(List<StructureSelectionEntry> f_210003_, StructurePlacement f_210004_) {

    public record StructureSelectionEntry(Holder<Structure> f_210026_, int weight) {
    }
}
