// Stand-in for Minecraft 1.20.1's StructureProcessorType: the codec of a kind of processor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface StructureProcessorType<P extends StructureProcessor> {
    Codec<P> m_74495_();
}
