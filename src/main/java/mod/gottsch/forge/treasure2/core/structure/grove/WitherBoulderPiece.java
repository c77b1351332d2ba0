/*
 * Places a small stone boulder for the wither grove as a structure piece, with its shape drawn
 * from a seed. The constructor records the origin and seed and sizes the bounding box. Each time
 * the piece is post-processed, shape rebuilds the same column map from that seed, so every chunk
 * the piece touches sees an identical boulder. Post-processing drops each column onto the ground
 * found by WitherTreeBlueprint.seat and stacks its blocks and cover. It then calls sideVines for
 * those columns and for the empty ring around them. Only the origin and seed are saved, and
 * loading from NBT recomputes everything else from them.
 */
package mod.gottsch.forge.treasure2.core.structure.grove;

import java.util.HashMap;
import java.util.Map;

import mod.gottsch.forge.treasure2.core.block.ClingingStrangleVinesBlock;
import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.forge.treasure2.core.structure.TreasureStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraftforge.common.world.PieceBeardifierModifier;

/**
 * A small stone boulder for the wither grove. Its shape is derived from the seed,
 * with stair and slab tops, withered leaf litter and clinging strangle vines.
 */
public class WitherBoulderPiece extends StructurePiece implements PieceBeardifierModifier {
	private static final String ORIGIN = "Origin";
	private static final String SEED = "Seed";

	/**
	 * Columns span offsets -REACH to REACH on each axis, which is a 7 by 7 square for REACH 3. The
	 * box and the vine ring add one more block on each side.
	 */
	private static final int REACH = 3;
	/**
	 * Upper limit for the peak, which is drawn as 1 plus nextInt(MAX_HEIGHT), so it ranges from 1
	 * to 3.
	 */
	private static final int MAX_HEIGHT = 3;
	private static final int RELIEF = 4;
	private static final float SLAB_PROBABILITY = 0.6F;
	private static final float LEAF_LITTER_PROBABILITY = 0.15F;
	private static final float STRANGLE_VINES_PROBABILITY = 0.25F;
	// Mixed into the seed for the vine rolls.
	private static final long STRANGLE_VINES_SALT = 0x3C6EF372FE94F82BL;
	private static final float SIDE_VINES_PROBABILITY = 0.35F;

	private final BlockPos origin;
	private final long seed;

	private static final int FLAGS = 18;

	/**
	 * height is the number of blocks above ground. cells holds the ground block at [0], the block
	 * below ground at [1] and level i at [i + 1], and is trimmed to just the ground block when
	 * height is 0. cover is the optional block set one above the top, or null.
	 */
	private record Column(int height, BlockState[] cells, BlockState cover) {}

	public WitherBoulderPiece(BlockPos origin, long seed) {
		super(TreasureStructures.WITHER_BOULDER_PIECE.get(), 0, bounds(origin));
		this.origin = origin;
		this.seed = seed;
	}

	/**
	 * Rebuilds a saved piece; origin and seed are enough because shape recomputes everything else.
	 */
	public WitherBoulderPiece(CompoundTag tag) {
		super(TreasureStructures.WITHER_BOULDER_PIECE.get(), tag);
		this.origin = NbtUtils.m_129239_(tag.m_128469_(ORIGIN));
		this.seed = tag.m_128454_(SEED);
	}

	/**
	 * Example: for an origin at (0, 64, 0), x and z run from -4 to 4, one block wider than REACH
	 * so the ring scanned in postProcess fits. Vertically the box allows the seat depth or rise
	 * plus RELIEF, and MAX_HEIGHT stone blocks on top.
	 */
	private static BoundingBox bounds(BlockPos origin) {
		// RELIEF is how far the ground may lie from the origin height.
		return new BoundingBox(origin.m_123341_() - REACH - 1, origin.m_123342_() - WitherTreeBlueprint.SEAT_DEPTH - RELIEF - 1, origin.m_123343_() - REACH - 1,
				origin.m_123341_() + REACH + 1, origin.m_123342_() + WitherTreeBlueprint.SEAT_RISE + RELIEF + MAX_HEIGHT + 1, origin.m_123343_() + REACH + 1);
	}

	/**
	 * Saves only the origin and seed, the two values the NBT constructor reads back.
	 */
	@Override
	protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
		tag.m_128365_(ORIGIN, NbtUtils.m_129224_(origin));
		tag.m_128356_(SEED, seed);
	}

	/**
	 * The boulder's columns keyed by packed offset, derived from the seed alone so they can be
	 * rebuilt on every call.
	 */
	static Map<Long, Column> shape(long seed) {
		// Draw order matters. The stone set, both radii, the peak, one jitter per offset and then
		// the per-column rolls all come from this one stream, so reordering any draw changes the
		// boulder a given seed produces.
		RandomSource random = new XoroshiroRandomSource(seed);
		Stone stone = random.m_188501_() < 0.55F ? Stone.MOSSY : Stone.DEEPSLATE;
		// Radii fall in [1.4, 2.8), so the ellipse stays within REACH on both axes.
		double rx = 1.4 + random.m_188500_() * 1.4;
		double rz = 1.4 + random.m_188500_() * 1.4;
		int peak = 1 + random.m_188503_(MAX_HEIGHT);
		Map<Long, Integer> heights = new HashMap<>();
		for (int dx = -REACH; dx <= REACH; dx++) {
			for (int dz = -REACH; dz <= REACH; dz++) {
				// Normalised elliptical distance plus a jitter in [-0.25, 0.25). A jitter is drawn
				// for every offset, even one that falls outside, which keeps the later draws
				// aligned.
				double d = Math.sqrt(dx / rx * (dx / rx) + dz / rz * (dz / rz)) + (random.m_188500_() - 0.5) * 0.5;
				// Example with peak 3: d = 0 gives round(2.8) = 3, d = 0.9 gives round(3 * 0.436 -
				// 0.2) = round(1.11) = 1, and d = 1.0 gives round(-0.2) = 0, a flush ground-only
				// column.
				if (d <= 1.0) {
					// The slight downward bias lets rim columns round to zero.
					heights.put(ChunkPos.m_45589_(dx, dz), (int) Math.round(peak * Math.sqrt(Math.max(0, 1.0 - d * d)) - 0.2));
				}
			}
		}
		Map<Long, Column> columns = new HashMap<>();
		for (int dx = -REACH; dx <= REACH; dx++) {
			for (int dz = -REACH; dz <= REACH; dz++) {
				Integer height = heights.get(ChunkPos.m_45589_(dx, dz));
				if (height == null) continue;
				BlockState[] cells = new BlockState[height + 2]; // [0] ground, [1] below ground, [i + 1] i above ground
				// Both extra cells are rolled even when height is 0, so every column consumes
				// height + 2 draws regardless of the later trimming.
				for (int i = 0; i < cells.length; i++) {
					cells[i] = (random.m_188501_() < stone.mixProbability ? stone.mix : stone.main).m_49966_();
				}
				BlockState cover = null;
				if (height > 0) {
					int top = height + 1;
					// A stair faces the tallest higher neighbour; otherwise one-high columns
					// may get a slab top, or the top may get leaf litter.
					Direction rise = null;
					// Starting from this column's height means only strictly taller neighbours
					// count, and on a tie the first direction in HORIZONTAL order wins.
					int highest = height;
					for (Direction d : Direction.Plane.HORIZONTAL) {
						// Offsets outside the shape default to -1, so they never count as higher.
						int neighbour = heights.getOrDefault(ChunkPos.m_45589_(dx + d.m_122429_(), dz + d.m_122431_()), -1);
						if (neighbour > highest) {
							highest = neighbour;
							rise = d;
						}
					}
					if (rise != null) {
						cells[top] = stone.stairs.m_49966_()
								.m_61124_(StairBlock.f_56841_, rise)
								.m_61124_(StairBlock.f_56842_, Half.BOTTOM);
					} else if (height == 1 && random.m_188501_() < SLAB_PROBABILITY) {
						cells[top] = stone.slab.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM);
					} else if (random.m_188501_() < LEAF_LITTER_PROBABILITY) {
						cover = TreasureBlocks.WITHERED_LEAF_LITTER.get().m_49966_()
								.m_61124_(PinkPetalsBlock.f_271347_, Direction.Plane.HORIZONTAL.m_235690_(random))
								.m_61124_(PinkPetalsBlock.f_271373_, 1 + random.m_188503_(3));
					}
					// Vines go only on a full-block top; a stair or slab top never gets them.
					boolean fullTop = !(cells[top].m_60734_() instanceof StairBlock) && !(cells[top].m_60734_() instanceof SlabBlock);
					// Clinging strangle vines on some full-block tops.
					if (cover == null && fullTop && new XoroshiroRandomSource(seed ^ STRANGLE_VINES_SALT ^ ChunkPos.m_45589_(dx, dz)).m_188501_() < STRANGLE_VINES_PROBABILITY) {
						cover = TreasureBlocks.CLINGING_STRANGLE_VINES.get().on(Direction.DOWN);
					}
				}
				// Height-0 columns keep only the ground block, since nothing is set below them.
				columns.put(ChunkPos.m_45589_(dx, dz), new Column(height, height > 0 ? cells : new BlockState[]{cells[0]}, cover));
			}
		}
		return columns;
	}

	@Override
	public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
		Map<Long, Column> columns = shape(seed);
		columns.forEach((key, column) -> {
			int x = origin.m_123341_() + ChunkPos.m_45592_(key);
			int z = origin.m_123343_() + ChunkPos.m_45602_(key);
			// Only columns whose x and z lie inside this chunk's box are placed here; the others
			// are placed when their own chunk runs this method.
			if (x < chunkBox.m_162395_() || x > chunkBox.m_162399_() || z < chunkBox.m_162398_() || z > chunkBox.m_162401_()) return;
			BlockPos ground = WitherTreeBlueprint.seat(level, new BlockPos(x, origin.m_123342_(), z));
			// Skips a column whose ground is missing or lies more than RELIEF blocks from the
			// origin height, which matches the vertical margin in bounds.
			if (ground == null || Math.abs(ground.m_123342_() - origin.m_123342_()) > RELIEF) return;
			if (!level.m_8055_(ground.m_7494_()).m_60819_().m_76178_()) return; // skip submerged columns
			BlockState[] cells = column.cells();
			// Raised columns get an extra stone set below the ground.
			if (column.height() > 0) level.m_7731_(ground.m_7495_(), cells[1], FLAGS);
			// The ground block itself is always replaced by cells[0], even in a flush column.
			level.m_7731_(ground, cells[0], FLAGS);
			for (int i = 1; i <= column.height(); i++) {
				BlockPos pos = ground.m_6630_(i);
				BlockState existing = level.m_8055_(pos);
				// Returning here leaves the lambda for this column only. An obstruction therefore
				// also skips this column's cover and side vines, while the other columns carry on.
				if (!(existing.m_60795_() || existing.m_247087_() || existing.m_60734_() instanceof BushBlock)) return;
				level.m_7731_(pos, cells[i + 1], FLAGS);
			}
			if (column.cover() != null) {
				BlockPos above = ground.m_6630_(column.height() + 1);
				if (level.m_8055_(above).m_60795_()) level.m_7731_(above, column.cover(), FLAGS);
			}
			// Side vines for this column are placed after its stones, with its own height as the
			// lowest level.
			sideVines(level, columns, ChunkPos.m_45592_(key), ChunkPos.m_45602_(key), column.height(), ground);
		});
		// Empty columns in and around the boulder still get vines on the faces of taller neighbours.
		for (int dx = -(REACH + 1); dx <= REACH + 1; dx++) {
			for (int dz = -(REACH + 1); dz <= REACH + 1; dz++) {
				int x = origin.m_123341_() + dx;
				int z = origin.m_123343_() + dz;
				// Offsets already in the shape were handled above. The ring reaches REACH + 1, so
				// spots just outside the rim also get vines against the outer faces.
				if (columns.containsKey(ChunkPos.m_45589_(dx, dz))
						|| x < chunkBox.m_162395_() || x > chunkBox.m_162399_() || z < chunkBox.m_162398_() || z > chunkBox.m_162401_()) continue;
				BlockPos ground = WitherTreeBlueprint.seat(level, new BlockPos(x, origin.m_123342_(), z));
				// These spots count as height 0, so vines can start from level 1 of a taller
				// neighbour.
				if (ground != null) sideVines(level, columns, dx, dz, 0, ground);
			}
		}
	}

	/**
	 * Places clinging vines against the faces of neighbour columns taller than this one,
	 * only where the ground sits at the origin height.
	 */
	private void sideVines(WorldGenLevel level, Map<Long, Column> columns, int dx, int dz, int height, BlockPos ground) {
		// Only this column's ground is checked. Placing at ground.above(i) assumes the neighbour's
		// level i is at that same height.
		if (ground.m_123342_() != origin.m_123342_()) return;
		ClingingStrangleVinesBlock vines = TreasureBlocks.CLINGING_STRANGLE_VINES.get();
		for (Direction d : Direction.Plane.HORIZONTAL) {
			Column neighbour = columns.get(ChunkPos.m_45589_(dx + d.m_122429_(), dz + d.m_122431_()));
			// A neighbour missing from the shape, or no taller than this column, offers no face to
			// cling to.
			if (neighbour == null || neighbour.height() <= height) continue;
			// Example: with this column at height 0 and a neighbour at height 3, levels 1 to 3 are
			// rolled, and cells()[i + 1] is the neighbour's block at level i.
			for (int i = height + 1; i <= neighbour.height(); i++) {
				// No vines against stair or slab blocks.
				if (neighbour.cells()[i + 1].m_60734_() instanceof StairBlock || neighbour.cells()[i + 1].m_60734_() instanceof SlabBlock) continue;
				// Each roll gets a fresh generator keyed by the seed, the salt, the offset, the
				// level shifted by 40 bits and the direction ordinal shifted by 48 bits. A face's
				// outcome is therefore the same whichever chunk places it, and about 35% of rolls
				// pass.
				if (new XoroshiroRandomSource(seed ^ STRANGLE_VINES_SALT ^ ChunkPos.m_45589_(dx, dz) ^ ((long) i << 40) ^ ((long) d.ordinal() << 48)).m_188501_() >= SIDE_VINES_PROBABILITY) continue;
				BlockPos pos = ground.m_6630_(i);
				BlockState existing = level.m_8055_(pos);
				// Existing vines are kept and gain another face, air gets fresh vines, and
				// anything else is left alone.
				BlockState state = existing.m_60713_(vines) ? existing : (existing.m_60795_() ? vines.m_49966_() : null);
				if (state != null) {
					// Sets the face for direction d, the side toward the taller neighbour, then
					// schedules a block tick one tick later.
					level.m_7731_(pos, state.m_61124_(ClingingStrangleVinesBlock.m_153933_(d), true), FLAGS);
					level.m_186460_(pos, vines, 1);
				}
			}
		}
	}

	/**
	 * Reports the piece's own box with a NONE adjustment and a zero ground delta.
	 */
	@Override
	public BoundingBox getBeardifierBox() {
		return f_73383_;
	}

	@Override
	public TerrainAdjustment getTerrainAdjustment() {
		return TerrainAdjustment.NONE;
	}

	@Override
	public int getGroundLevelDelta() {
		return 0;
	}

	/** The boulder's stone set. */
	private enum Stone {
		MOSSY(Blocks.f_50079_, Blocks.f_50652_, 0.25F, Blocks.f_50633_, Blocks.f_50647_),
		DEEPSLATE(Blocks.f_152551_, Blocks.f_152496_, 0.35F, Blocks.f_152552_, Blocks.f_152553_);

		/**
		 * mixProbability is the chance that each cell uses mix instead of main; stairs and slab
		 * supply the top shapes chosen in shape.
		 */
		final Block main;
		final Block mix;
		final float mixProbability;
		final Block stairs;
		final Block slab;

		Stone(Block main, Block mix, float mixProbability, Block stairs, Block slab) {
			this.main = main;
			this.mix = mix;
			this.mixProbability = mixProbability;
			this.stairs = stairs;
			this.slab = slab;
		}
	}
}
