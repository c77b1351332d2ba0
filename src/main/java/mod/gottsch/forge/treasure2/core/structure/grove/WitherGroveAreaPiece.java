/*
 * Defines a structure piece that places no blocks and writes no extra data; it carries a bounding
 * box under the wither grove area piece type and answers Forge's beardifier hook. It is built from
 * a box or restored from saved NBT, and it reports no terrain adjustment and a zero ground delta.
 */
package mod.gottsch.forge.treasure2.core.structure.grove;

import mod.gottsch.forge.treasure2.core.structure.TreasureStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraftforge.common.world.PieceBeardifierModifier;

public class WitherGroveAreaPiece extends StructurePiece implements PieceBeardifierModifier {

    /**
     * Builds a fresh piece; the 0 passed to the parent is its generation depth.
     */
    public WitherGroveAreaPiece(BoundingBox area) {
        super(TreasureStructures.WITHER_GROVE_AREA_PIECE.get(), 0, area);
    }

    /**
     * Restores a piece from a saved tag; the parent reads the shared fields.
     */
    public WitherGroveAreaPiece(CompoundTag tag) {
        super(TreasureStructures.WITHER_GROVE_AREA_PIECE.get(), tag);
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // no implementation
    }

    /**
     * Left empty, so this piece never changes blocks in any chunk.
     */
    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator, RandomSource random, BoundingBox chunkBounds, ChunkPos chunkPos, BlockPos structurePos) {
        // no implementation
    }

    /*
     * the beardifier uses this piece's own bounding box.
     */
    @Override
    public BoundingBox getBeardifierBox() {
        return f_73383_;
    }

    @Override
    public TerrainAdjustment getTerrainAdjustment() {
        // NONE asks the beardifier neither to raise nor to carve terrain around the box.
        return TerrainAdjustment.NONE;
    }

    @Override
    public int getGroundLevelDelta() {
        return 0;
    }
}
