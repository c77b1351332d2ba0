// Stand-in for Minecraft 1.20.1's StructureTemplatePool: its codec reads a pool id as a registry holder.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplatePool {
    public static final Codec<Holder<StructureTemplatePool>> f_210555_ = ResourceLocation.f_135803_.xmap(
            id -> new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256948_, id), null),
            holder -> ((Holder.Reference<StructureTemplatePool>) holder).m_205785_().location());
}
