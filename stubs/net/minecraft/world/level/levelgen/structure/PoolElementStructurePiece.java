// Stand-in for Minecraft 1.20.1's PoolElementStructurePiece: the jigsaw's plain start piece, one block at the start
// position, naming its pool. Template rendering is not rebuilt, so it places nothing.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public class PoolElementStructurePiece extends StructurePiece {
    private static final StructurePieceType JIGSAW = (StructurePieceType.ContextlessType) PoolElementStructurePiece::new;

    private final ResourceLocation pool;

    public PoolElementStructurePiece(ResourceLocation pool, BlockPos position) {
        super(JIGSAW, 0, new BoundingBox(position.m_123341_(), position.m_123342_(), position.m_123343_(),
                position.m_123341_(), position.m_123342_(), position.m_123343_()));
        this.pool = pool;
    }

    private PoolElementStructurePiece(CompoundTag tag) {
        super(JIGSAW, tag);
        this.pool = new ResourceLocation(tag.m_128461_("pool"));
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // Writes only the pool id; Minecraft also writes position, ground level delta, pool
        // element, rotation and junctions.
        tag.m_128359_("pool", pool.toString());
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
            BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
    }
}
