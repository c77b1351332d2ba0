// Stand-in for Minecraft 1.20.1's StructureStart: places, for one chunk, every piece whose box reaches it, then
// lets the structure finish the chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;

public class StructureStart {
    private final Structure structure;
    private final PiecesContainer pieceContainer;

    /**
     * Unlike the real class, this stub drops the chunk position and reference count, so nothing
     * here can report them.
     */
    public StructureStart(Structure structure, ChunkPos chunkPos, int references, PiecesContainer pieceContainer) {
        this.structure = structure;
        this.pieceContainer = pieceContainer;
    }

    public void m_226850_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
            BoundingBox chunkBox, ChunkPos chunkPos) {
        List<StructurePiece> pieces = pieceContainer.f_192741_();
        if (pieces.isEmpty()) {
            return;
        }
        BoundingBox first = pieces.get(0).f_73383_;
        BlockPos centre = first.m_162394_();
        BlockPos pivot = new BlockPos(centre.m_123341_(), first.m_162396_(), centre.m_123343_());
        for (StructurePiece piece : pieces) {
            if (piece.m_73547_().m_71049_(chunkBox)) {
                piece.m_213694_(level, structureManager, generator, random, chunkBox, chunkPos, pivot);
            }
        }
        structure.m_214110_(level, structureManager, generator, random, chunkBox, chunkPos, pieceContainer);
    }
}
