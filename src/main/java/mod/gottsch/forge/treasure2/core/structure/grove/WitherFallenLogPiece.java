/*
 * Places a seeded fallen witherwood log for the wither grove, lying along a given direction. cells
 * rebuilds the same list of log blocks, covers and optional stump from the seed on every call.
 * postProcess places each cell whose column lies in the current chunk onto ground found by
 * WitherTreeBlueprint.seat. Log cells are levelled to rest one above the origin height, and low
 * ground is raised by one block where needed, while the stump keeps its own ground. Origin,
 * direction, length and seed are saved, which is all cells needs to rebuild the log.
 */
package mod.gottsch.forge.treasure2.core.structure.grove;

import java.util.ArrayList;
import java.util.List;

import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.forge.treasure2.core.block.WitherwoodRotatedPillarBlock;
import mod.gottsch.forge.treasure2.core.structure.TreasureStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraftforge.common.world.PieceBeardifierModifier;

/**
 * A fallen hollow witherwood log for the wither grove, with optional withered leaf
 * litter or clinging strangle vines on top and sometimes an upright stump behind it.
 */
public class WitherFallenLogPiece extends StructurePiece implements PieceBeardifierModifier {
	private static final String ORIGIN = "Origin";
	private static final String DIRECTION = "Direction";
	private static final String LENGTH = "Length";
	private static final String SEED = "Seed";

	public static final int MIN_LENGTH = 3;
	public static final int MAX_LENGTH = 6;

	private static final float MOSSY_PROBABILITY = 0.4F;
	private static final float LEAF_LITTER_PROBABILITY = 0.2F;
	private static final float STUMP_PROBABILITY = 0.5F;
	private static final float STRANGLE_VINES_PROBABILITY = 0.3F;
	// Mixed into the seed for the vine rolls.
	private static final long STRANGLE_VINES_SALT = 0xA54FF53A5F1D36F1L;

	private final BlockPos origin;
	private final Direction direction;
	private final int length;
	private final long seed;

	private static final int FLAGS = 18;

	/**
	 * step is the offset along direction from the origin, stack lists blocks upward starting one
	 * above the ground, and cover is set above the stack, or null.
	 */
	private record Cell(int step, BlockState[] stack, BlockState cover) {}

	public WitherFallenLogPiece(BlockPos origin, Direction direction, int length, long seed) {
		super(TreasureStructures.WITHER_FALLEN_LOG_PIECE.get(), 0, bounds(origin, direction, length));
		this.origin = origin;
		this.direction = direction;
		this.length = length;
		this.seed = seed;
	}

	/**
	 * The direction is stored as its integer index and read back with the matching lookup.
	 */
	public WitherFallenLogPiece(CompoundTag tag) {
		super(TreasureStructures.WITHER_FALLEN_LOG_PIECE.get(), tag);
		this.origin = NbtUtils.m_129239_(tag.m_128469_(ORIGIN));
		this.direction = Direction.m_122376_(tag.m_128451_(DIRECTION));
		this.length = tag.m_128451_(LENGTH);
		this.seed = tag.m_128454_(SEED);
	}

	/**
	 * Example: origin (0, 64, 0) facing east with length 4 puts the stump at x = -2 and the end at
	 * x = 3. The box then spans x -2 to 3 on z 0, and y from 64 - SEAT_DEPTH - 1 to 64 + SEAT_RISE
	 * + 4. It includes the stump space whether or not a stump is rolled.
	 */
	private static BoundingBox bounds(BlockPos origin, Direction direction, int length) {
		// Reaches two steps back to include the stump.
		BlockPos stump = origin.m_5484_(direction, -2);
		BlockPos end = origin.m_5484_(direction, length - 1);
		return new BoundingBox(Math.min(stump.m_123341_(), end.m_123341_()), origin.m_123342_() - WitherTreeBlueprint.SEAT_DEPTH - 1, Math.min(stump.m_123343_(), end.m_123343_()),
				Math.max(stump.m_123341_(), end.m_123341_()), origin.m_123342_() + WitherTreeBlueprint.SEAT_RISE + 4, Math.max(stump.m_123343_(), end.m_123343_()));
	}

	@Override
	protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
		tag.m_128365_(ORIGIN, NbtUtils.m_129224_(origin));
		tag.m_128405_(DIRECTION, direction.m_122411_());
		tag.m_128405_(LENGTH, length);
		tag.m_128356_(SEED, seed);
	}

	/**
	 * The log's cells, derived from the seed alone so they can be rebuilt on every call.
	 * Steps 0 and up are the log; a stump, if any, sits at step -2.
	 */
	private List<Cell> cells() {
		// All rolls for the logs, the leaf litter and the stump share this stream in a fixed
		// order, so the same seed always yields the same cells.
		RandomSource random = new XoroshiroRandomSource(seed);
		List<Cell> cells = new ArrayList<>();
		BlockState hollow = TreasureBlocks.HOLLOW_WITHERWOOD_LOG.get().m_49966_();
		for (int i = 0; i < length; i++) {
			BlockState log = hollow
					.m_61124_(RotatedPillarBlock.f_55923_, direction.m_122434_())
					.m_61124_(WitherwoodRotatedPillarBlock.MOSSY, random.m_188501_() < MOSSY_PROBABILITY);
			// Facing and amount are drawn only when leaf litter is chosen, so the number of draws
			// per step varies.
			BlockState cover = random.m_188501_() < LEAF_LITTER_PROBABILITY
					? TreasureBlocks.WITHERED_LEAF_LITTER.get().m_49966_()
							.m_61124_(PinkPetalsBlock.f_271347_, Direction.Plane.HORIZONTAL.m_235690_(random))
							.m_61124_(PinkPetalsBlock.f_271373_, 1 + random.m_188503_(3))
					: null;
			// Otherwise some log blocks get clinging strangle vines on top.
			if (cover == null && new XoroshiroRandomSource(seed ^ STRANGLE_VINES_SALT ^ i).m_188501_() < STRANGLE_VINES_PROBABILITY) {
				cover = TreasureBlocks.CLINGING_STRANGLE_VINES.get().on(Direction.DOWN);
			}
			cells.add(new Cell(i, new BlockState[]{log}, cover));
		}
		// The stump roll comes after all the log rolls, and a stump is 1 or 2 blocks tall.
		if (random.m_188501_() < STUMP_PROBABILITY) {
			int height = 1 + random.m_188503_(2);
			BlockState[] stump = new BlockState[height];
			for (int h = 0; h < height; h++) {
				// Upright stump; its base is always mossy.
				stump[h] = hollow
						.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y)
						.m_61124_(WitherwoodRotatedPillarBlock.MOSSY, h == 0 || random.m_188499_());
			}
			// Step -2 puts the stump behind the origin, with a one-block gap before the log's
			// first block.
			cells.add(new Cell(-2, stump, null));
		}
		return cells;
	}

	@Override
	public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
		for (Cell cell : cells()) {
			BlockPos column = origin.m_5484_(direction, cell.step());
			// Only x and z are really tested, because y is set to the box's own minimum.
			if (!chunkBox.m_71051_(new BlockPos(column.m_123341_(), chunkBox.m_162396_(), column.m_123343_()))) continue;
			BlockPos ground = WitherTreeBlueprint.seat(level, column);
			// Example: an origin at y 64 accepts ground at 64 or 63 and skips any other height.
			if (ground == null || ground.m_123342_() > origin.m_123342_() || ground.m_123342_() < origin.m_123342_() - 1) continue; // ground must be at most one block below the origin
			if (!level.m_8055_(ground.m_7494_()).m_60819_().m_76178_()) continue; // skip submerged cells
			if (cell.step() >= 0) {
				// Low ground under a log cell is raised by copying the ground block one block up,
				// provided that space is air, replaceable or a bush. Otherwise the cell is
				// skipped.
				if (ground.m_123342_() < origin.m_123342_()) {
					BlockState existing = level.m_8055_(ground.m_7494_());
					if (!(existing.m_60795_() || existing.m_247087_() || existing.m_60734_() instanceof BushBlock)) continue;
					level.m_7731_(ground.m_7494_(), level.m_8055_(ground), FLAGS); // raise the ground by one block
				}
				ground = new BlockPos(ground.m_123341_(), origin.m_123342_(), ground.m_123343_()); // log cells rest at the origin height
			}
			BlockState[] stack = cell.stack();
			// placed counts the blocks set before the first block that is not air, replaceable or
			// a bush; stacking stops there.
			int placed = 0;
			for (int i = 0; i < stack.length; i++) {
				BlockPos pos = ground.m_6630_(1 + i);
				BlockState existing = level.m_8055_(pos);
				if (!(existing.m_60795_() || existing.m_247087_() || existing.m_60734_() instanceof BushBlock)) break;
				level.m_7731_(pos, stack[i], FLAGS);
				placed++;
			}
			// Cover is added only on a complete stack and only into air.
			if (cell.cover() != null && placed == stack.length) {
				BlockPos above = ground.m_6630_(1 + stack.length);
				if (level.m_8055_(above).m_60795_()) level.m_7731_(above, cell.cover(), FLAGS);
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
}
