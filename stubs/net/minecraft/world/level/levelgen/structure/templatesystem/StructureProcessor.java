// Stand-in for Minecraft 1.20.1's StructureProcessor: by default the template's entries pass unchanged.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class StructureProcessor {
    public List<StructureTemplate.StructureBlockInfo> m_276976_(ServerLevelAccessor level, BlockPos offset, BlockPos pos,
            List<StructureTemplate.StructureBlockInfo> originalInfos, List<StructureTemplate.StructureBlockInfo> processedInfos,
            StructurePlaceSettings settings) {
        return processedInfos;
    }

    protected abstract StructureProcessorType<?> m_6953_();
}
