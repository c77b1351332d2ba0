/*
 * Keeps a Wither Tree as its origin, seed, archetype and scale, and builds the blueprint from them
 * both at construction and again for each chunk it places into. The tag constructor reads the same
 * four keys that m_183620_ writes, so these inputs survive saving. Placement first seats the tree
 * near the stored origin, then stamps the blueprint clipped to the chunk being generated.
 */
package mod.gottsch.forge.treasure2.core.structure.grove;

import mod.gottsch.forge.treasure2.core.structure.TreasureStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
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

/**
 * One Wither Tree: a flat {@link StructurePiece} that stamps its {@link WitherTreeBlueprint}
 * (rebuilt deterministically from the stored seed, archetype, and scale) into whichever chunk
 * is being generated, clipped to that chunk's bounds.
 */
public class WitherTreePiece extends StructurePiece implements PieceBeardifierModifier {
	private static final String ORIGIN = "Origin";
	private static final String SEED = "Seed";
	private static final String ARCHETYPE = "Archetype";
	private static final String SCALE = "Scale";

	private final BlockPos origin;
	private final long seed;
	private final WitherTreeArchetype archetype;
	private final float scale;

	public WitherTreePiece(final BlockPos origin, final long seed, final WitherTreeArchetype archetype, final float scale) {
		// The box comes from a full build at the unseated origin; the blueprint's bounds already
		// reach SEAT_RISE above and SEAT_DEPTH plus SINK_DEPTH below, so any seat the placement
		// finds stays inside it.
		super(TreasureStructures.WITHER_TREE_PIECE.get(), 0,
				WitherTreeBuilder.build(seed, archetype, scale).bounds(origin));
		this.origin = origin;
		this.seed = seed;
		this.archetype = archetype;
		this.scale = scale;
	}

	public WitherTreePiece(final CompoundTag tag) {
		super(TreasureStructures.WITHER_TREE_PIECE.get(), tag);
		this.origin = NbtUtils.m_129239_(tag.m_128469_(ORIGIN));
		this.seed = tag.m_128454_(SEED);
		this.archetype = WitherTreeArchetype.byName(tag.m_128461_(ARCHETYPE));
		this.scale = tag.m_128457_(SCALE);
	}

	@Override
	protected void m_183620_(final StructurePieceSerializationContext context, final CompoundTag tag) {
			tag.m_128365_(ORIGIN, NbtUtils.m_129224_(this.origin));
			tag.m_128356_(SEED, this.seed);
			// The enum constant's name is stored, which the tag constructor hands to byName.
			tag.m_128359_(ARCHETYPE, this.archetype.name());
			tag.m_128350_(SCALE, this.scale);
	}

	@Override
	public void m_213694_(final WorldGenLevel level, final StructureManager structureManager, final ChunkGenerator generator,
			final RandomSource random, final BoundingBox chunkBox, final ChunkPos chunkPos, final BlockPos pivot) {
		// The seat is searched in this chunk's level from SEAT_RISE above the origin down to
		// SEAT_DEPTH below; if none is found, nothing is placed in this chunk.
		BlockPos ground = WitherTreeBlueprint.seat(level, origin);
		if (ground == null) return;
		WitherTreeBuilder.build(seed, archetype, scale).place(level, ground, chunkBox);
	}

	@Override
	public BoundingBox getBeardifierBox() {
		return this.f_73383_;
	}

	@Override
	public TerrainAdjustment getTerrainAdjustment() {
		// No terrain adjustment: the blueprint lays its own clearing and fills the gaps under
		// fallen logs.
		return TerrainAdjustment.NONE;
	}

	@Override
	public int getGroundLevelDelta() {
		return 0;
	}
}
