// Stand-in for Minecraft 1.20.1's JigsawPlacement. Jigsaw assembly is not rebuilt: one plain piece for the start
// pool at the start position, raised by the first free height when asked, as the host places its start piece.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class JigsawPlacement {
    private JigsawPlacement() {
    }

    public static Optional<Structure.GenerationStub> m_227238_(Structure.GenerationContext context, Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName, int maxDepth, BlockPos start, boolean useExpansionHack,
            Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter) {
        int y = start.m_123342_() + projectStartToHeightmap.map(type -> context.f_226622_().m_223235_(start.m_123341_(), start.m_123343_(),
                type, context.f_226629_(), context.f_226624_()) + 1).orElse(0);
        BlockPos position = new BlockPos(start.m_123341_(), y, start.m_123343_());
        ResourceLocation pool = ((Holder.Reference<StructureTemplatePool>) startPool).m_205785_().location();
        return Optional.of(new Structure.GenerationStub(position, builder -> builder.m_142679_(new PoolElementStructurePiece(pool, position))));
    }
}
