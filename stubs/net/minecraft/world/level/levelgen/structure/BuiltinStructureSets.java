// Stand-in for Minecraft 1.20.1's BuiltinStructureSets.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class BuiltinStructureSets {
    /**
     * Only villages here; Minecraft lists every built-in set.
     */
    public static final ResourceKey<StructureSet> f_209820_ = ResourceKey.m_135785_(Registries.f_256998_, new ResourceLocation("villages"));

    private BuiltinStructureSets() {
    }
}
