package mod.gottsch.forge.treasure2.core.structure.grove;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;

import mod.gottsch.forge.treasure2.core.block.ITreasureBlock;
import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.forge.treasure2.core.block.WitherRootBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * The procedural Wither Tree, held as one blueprint (a block map plus a few pieces of
 * metadata: clearing patch, fallen sinks, strangler vines) rather than as discrete pieces. Built by
 * {@link WitherTreeBuilder}.
 */
public class WitherTreeBlueprint {
	/** How far down the passable gap beneath a fallen log is filled. */
	public static final int SINK_DEPTH = 6;
	/**
	 * Not used by the placement code here; the clearing passes its own relief of 2 to surface.
	 */
	public static final int CLEARING_RELIEF = 3;
	/** How far a vine column's ground may lie above or below the tree's seat. */
	public static final int VINE_RELIEF = 6;
	/** How far above the origin the seat search starts. */
	public static final int SEAT_RISE = 6;
	/** How far below the origin the seat search ends. */
	public static final int SEAT_DEPTH = 10;

	/**
	 * Loot table given to the block entity of any patch cell whose ground is the checked block,
	 * with a value taken from that cell's world position.
	 */
	public static final ResourceLocation ARCHAEOLOGY = new ResourceLocation("treasure2", "archaeology/wither_grove");

	/** How far above a hung block a branch is looked for. */
	private static final int MAX_HANG = 4;

	/** Block-update flags - notify clients, skip neighbour updates. */
	private static final int FLAGS = 18;

	/** The standing tree. Replaces terrain. */
	private final Map<BlockPos, BlockState> structure = new LinkedHashMap<>();
	/** Fallen logs, filled down into whatever passable space lies beneath them. */
	private final Map<BlockPos, BlockState> sinks = new LinkedHashMap<>();
	/** Fungi, boughs, ivy, root cluster: first-wins, placed only into air or dry replaceable blocks. */
	private final Map<BlockPos, BlockState> decorations = new LinkedHashMap<>();
	/**
	 * Patch cells and vine columns hold only x and z relative to the origin; their height is found
	 * from the live terrain when placed.
	 */
	private final List<PatchCell> patch = new ArrayList<>();
	private final List<VineColumn> vines = new ArrayList<>();

	/**
	 * A null cover means the cell only gets its ground and the cleared block above.
	 */
	public record PatchCell(int x, int z, BlockState ground, BlockState cover) {}

	/**
	 * Height counts blocks above the ground; the topmost is the vine head, and a height of 0 or
	 * less places nothing.
	 */
	public record VineColumn(int x, int z, int height) {}

	public void structure(final BlockPos pos, final BlockState state) {
		structure.put(pos, state);
	}

	/** The standing tree blocks. */
	public Map<BlockPos, BlockState> structure() {
		// Read-only view; changes go through structure(pos, state) or the restate methods.
		return Collections.unmodifiableMap(structure);
	}

	/** Re-statements across BOTH the standing tree and the fallen sinks. */
	public void restate(final BiFunction<BlockPos, BlockState, BlockState> function) {
		// Decorations and patch cells are left as they are.
		structure.replaceAll(function);
		sinks.replaceAll(function);
	}

	/** Re-statements of the standing tree alone. */
	public void restateStructure(final BiFunction<BlockPos, BlockState, BlockState> function) {
		structure.replaceAll(function);
	}

	public void restatePatch(final UnaryOperator<PatchCell> function) {
		patch.replaceAll(function);
	}

	public List<PatchCell> patch() {
		return Collections.unmodifiableList(patch);
	}

	public void sink(final BlockPos pos, final BlockState state) {
		sinks.put(pos, state);
	}

	/** First decoration at the position wins. */
	public void decorate(final BlockPos pos, final BlockState state) {
		// Later calls for a taken position are ignored, so the order of decorate calls sets
		// priority.
		decorations.putIfAbsent(pos, state);
	}

	public void patch(final int x, final int z, final BlockState ground, final BlockState cover) {
		patch.add(new PatchCell(x, z, ground, cover));
	}

	public void vines(final int x, final int z, final int height) {
		vines.add(new VineColumn(x, z, height));
	}

	/** Whether a standing tree block or a decoration already holds the position. */
	public boolean isOccupied(final BlockPos pos) {
		// Sinks are not counted, so a decoration may share a position with a fallen log.
		return structure.containsKey(pos) || decorations.containsKey(pos);
	}

	/** Whether a standing tree block stands here. */
	public boolean isStructure(final BlockPos pos) {
		return structure.containsKey(pos);
	}

	/** Whether the standing tree block here is specifically the given block. */
	public boolean isBlock(final BlockPos pos, final Block block) {
		BlockState state = structure.get(pos);
		return state != null && state.m_60713_(block);
	}

	/** The bounds of every cell, patch cell and vine column, reaching 16 below the origin and 6 above the top. */
	public BoundingBox bounds(final BlockPos origin) {
		// Starting at 0 keeps the origin inside the box even when every collection is empty.
		int minX = 0;
		// A tree seated SEAT_DEPTH down can fill a log's gap SINK_DEPTH further.
		int minY = -(SEAT_DEPTH + SINK_DEPTH);
		int minZ = 0;
		int maxX = 0;
		int maxY = 7;
		int maxZ = 0;
		List<BlockPos> cells = new ArrayList<>(structure.keySet());
		cells.addAll(decorations.keySet());
		for (BlockPos p : cells) {
			minX = Math.min(minX, p.m_123341_());
			maxX = Math.max(maxX, p.m_123341_());
			maxY = Math.max(maxY, p.m_123342_());
			minZ = Math.min(minZ, p.m_123343_());
			maxZ = Math.max(maxZ, p.m_123343_());
		}
		for (PatchCell c : patch) {
			minX = Math.min(minX, c.x());
			maxX = Math.max(maxX, c.x());
			minZ = Math.min(minZ, c.z());
			maxZ = Math.max(maxZ, c.z());
		}
		for (VineColumn v : vines) {
			minX = Math.min(minX, v.x());
			maxX = Math.max(maxX, v.x());
			minZ = Math.min(minZ, v.z());
			maxZ = Math.max(maxZ, v.z());
			// A vine's ground may sit up to VINE_RELIEF above the seat, so height 5 can reach 6 +
			// 5 = 11.
			maxY = Math.max(maxY, VINE_RELIEF + v.height());
		}
		// SEAT_RISE more on top, since the tree may be seated that far above the origin these
		// bounds are based on.
		return new BoundingBox(origin.m_123341_() + minX, origin.m_123342_() + minY, origin.m_123343_() + minZ,
				origin.m_123341_() + maxX, origin.m_123342_() + maxY + SEAT_RISE, origin.m_123343_() + maxZ);
	}

	/**
	 * The topmost ground block, scanning from {@link #SEAT_RISE} above {@code origin} down to {@link #SEAT_DEPTH}
	 * below it, that has no ground directly above it; null if there is none.
	 */
	public static BlockPos seat(final WorldGenLevel level, final BlockPos origin) {
		// Scans top-down, so the first match is the highest surface within range.
		for (int dy = SEAT_RISE; dy >= -SEAT_DEPTH; dy--) {
			BlockPos pos = origin.m_6630_(dy);
			if (isGround(level, pos) && !isGround(level, pos.m_7494_())) {
				return pos;
			}
		}
		return null;
	}

	/** Terrain with a sturdy top face. */
	private static boolean isGround(final WorldGenLevel level, final BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		return isTerrain(state) && state.m_60783_(level, pos, Direction.UP);
	}

	/** Solid terrain: nothing passable, no block entity, no treasure fixture, no tagged or hung block. */
	private static boolean isTerrain(final BlockState state) {
		return !isPassable(state) && !state.m_155947_() && !isTreasureFixture(state)
				&& !state.m_204336_(BlockTags.f_13106_) && !state.m_204336_(BlockTags.f_13035_) && !isHung(state);
	}

	/** Treasure blocks, except those carrying the tag that lets them count as terrain. */
	private static boolean isTreasureFixture(final BlockState state) {
		return state.m_60734_() instanceof ITreasureBlock && !state.m_204336_(BlockTags.f_144274_);
	}

	/** Blocks that hang rather than stand, lanterns among them. */
	private static boolean isHung(final BlockState state) {
		return state.m_60713_(Blocks.f_50184_) || state.m_60734_() instanceof LanternBlock
				|| state.m_60713_(Blocks.f_50033_);
	}

	/**
	 * Runs once per generated chunk on a freshly built blueprint; every write is clipped to
	 * chunkBox so each chunk places only its own share.
	 */
	public void place(final WorldGenLevel level, final BlockPos origin, final BoundingBox chunkBox) {
		// The clearing first, so the tree stands on its ground.
		placeClearing(level, origin, chunkBox);
		// The standing tree replaces anything but block entities and bedrock.
		structure.forEach((rel, state) -> {
			BlockPos pos = origin.m_121955_(rel);
			// Existing blocks are replaced without a support check; only block entities and
			// bedrock are spared.
			if (chunkBox.m_71051_(pos) && canOverwrite(level.m_8055_(pos))) {
				level.m_7731_(pos, state, FLAGS);
			}
		});
		// A fallen log fills the passable gap beneath it, down to SINK_DEPTH
		sinks.forEach((rel, state) -> {
			BlockPos pos = origin.m_121955_(rel);
			if (!chunkBox.m_71051_(pos)) return;
			for (int i = 1; i <= SINK_DEPTH; i++) {
				BlockPos below = pos.m_6625_(i);
				// Stops at the first non-passable block, so only the gap is filled, at most
				// SINK_DEPTH blocks.
				if (!isPassable(level.m_8055_(below))) break;
				level.m_7731_(below, state, FLAGS);
			}
		});
		// Strangler vines climb from the ground.
		placeVines(level, origin, chunkBox);
		// Dress last, lowest first, so whatever a decoration rests on is placed before it
		decorations.entrySet().stream()
				.sorted(Comparator.comparingInt((Map.Entry<BlockPos, BlockState> e) -> e.getKey().m_123342_()))
				.forEach(e -> {
					BlockPos pos = origin.m_121955_(e.getKey());
					BlockState state = e.getValue();
					// Support is judged against the world as it stands, including decorations
					// placed earlier in this pass.
					if (chunkBox.m_71051_(pos) && canDecorate(level.m_8055_(pos))
							&& isSupported(level, pos, state)) {
						level.m_7731_(pos, state, FLAGS);
						// A root converts the ground it grows from
						if (state.m_60734_() instanceof WitherRootBlock) {
							rootGround(level, pos.m_7495_());
						}
					}
				});
	}

	/** Lays each patch cell's ground, clears the dry replaceable block above it and sets the cover, if any. */
	private void placeClearing(final WorldGenLevel level, final BlockPos origin, final BoundingBox chunkBox) {
		for (PatchCell cell : patch) {
			// Cells whose surface lies more than 2 from the seat's height are skipped.
			BlockPos ground = surface(level, origin, cell.x(), cell.z(), chunkBox, 2);
			if (ground == null) continue;
			level.m_7731_(ground, cell.ground(), FLAGS);
			if (cell.ground().m_60713_(Blocks.f_276445_)) {
				level.m_141902_(ground, BlockEntityType.f_271323_)
						.ifPresent(gravel -> gravel.m_277049_(ARCHAEOLOGY, ground.m_121878_()));
			}
			BlockPos above = ground.m_7494_();
			BlockState aboveState = level.m_8055_(above);
			// Fluid-holding and treasure blocks are kept; the cover below then goes in only if
			// this leaves air.
			if (!aboveState.m_60795_() && aboveState.m_247087_() && aboveState.m_60819_().m_76178_()
					&& !(aboveState.m_60734_() instanceof ITreasureBlock)) {
				level.m_7731_(above, Blocks.f_50016_.m_49966_(), FLAGS);
			}
			// Re-reads the block, because the clearing above may have just turned it to air.
			if (cell.cover() != null && level.m_8055_(above).m_60795_()) {
				level.m_7731_(above, cell.cover(), FLAGS);
			}
		}
	}

	/** Grows each vine column up from its ground, topped with the vine head. */
	private void placeVines(final WorldGenLevel level, final BlockPos origin, final BoundingBox chunkBox) {
		for (VineColumn vine : vines) {
			BlockPos ground = surface(level, origin, vine.x(), vine.z(), chunkBox, VINE_RELIEF);
			if (ground == null) continue;
			for (int i = 1; i <= vine.height(); i++) {
				BlockPos pos = ground.m_6630_(i);
				// A blocked cell ends the column early, and then it has no head.
				if (!chunkBox.m_71051_(pos) || !canDecorate(level.m_8055_(pos))) break;
				BlockState state = i == vine.height() ? TreasureBlocks.STRANGLE_VINES.get().m_49966_()
						: TreasureBlocks.STRANGLE_VINES_PLANT.get().m_49966_();
				level.m_7731_(pos, state, FLAGS);
			}
		}
	}

	/** The top ground block of the column at {@code (dx, dz)} from {@code origin}, if it lies inside the chunk,
	 * within {@code relief} of the origin's height and is solid with a sturdy top face; null otherwise. */
	private static BlockPos surface(final WorldGenLevel level, final BlockPos origin, int dx, int dz, BoundingBox chunkBox, int relief) {
		int x = origin.m_123341_() + dx;
		int z = origin.m_123343_() + dz;
		// Checked before the heightmap so only columns of this chunk are read.
		if (x < chunkBox.m_162395_() || x > chunkBox.m_162399_() || z < chunkBox.m_162398_() || z > chunkBox.m_162401_()) return null;

		// The heightmap gives the first position above the surface, so the top block is one below;
		// relief 2 around y 64 accepts tops 62 to 66.
		int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
		if (Math.abs(top - origin.m_123342_()) > relief) return null;

		BlockPos ground = new BlockPos(x, top, z);
		BlockState state = level.m_8055_(ground);
		// Same rules as isGround, except one tag that isTerrain also rejects is allowed here.
		if (isPassable(state) || state.m_155947_() || isTreasureFixture(state)
				|| state.m_204336_(BlockTags.f_13035_) || isHung(state) || !state.m_60783_(level, ground, Direction.UP)) return null;
		return ground;
	}

	/** Anything but block entities and bedrock. */
	private static boolean canOverwrite(final BlockState existing) {
		return !existing.m_155947_() && !existing.m_60713_(Blocks.f_50752_);
	}

	/** Air, replaceable blocks, fluids and tagged blocks. */
	private static boolean isPassable(final BlockState existing) {
		return existing.m_60795_() || existing.m_247087_() || !existing.m_60819_().m_76178_() || existing.m_204336_(BlockTags.f_13035_);
	}

	/** Air, or a replaceable block holding no fluid. */
	private static boolean canDecorate(final BlockState existing) {
		// && binds tighter than ||: air, or replaceable with no fluid.
		return existing.m_60795_() || existing.m_247087_() && existing.m_60819_().m_76178_();
	}

	/** Converts tagged ground under a root, hanging more roots beneath it into air. */
	private static void rootGround(final WorldGenLevel level, final BlockPos ground) {
		BlockState state = level.m_8055_(ground);
		// Skips ground outside the tag and ground already converted, so repeated roots convert it
		// once.
		if (!state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_152549_) || state.m_60713_(Blocks.f_220864_)) return;
		level.m_7731_(ground, Blocks.f_152549_.m_49966_(), FLAGS);
		// The hanging root is placed only into air, never replacing anything.
		if (level.m_8055_(ground.m_7495_()).m_60795_()) {
			level.m_7731_(ground.m_7495_(), Blocks.f_152548_.m_49966_(), FLAGS);
		}
	}

	/** Whether a witherwood branch lies within {@link #MAX_HANG} blocks above, reached only through hung
	 * or decoratable blocks. */
	private static boolean hangsFromBranch(final WorldGenLevel level, final BlockPos pos) {
		for (int dy = 1; dy <= MAX_HANG; dy++) {
			BlockState state = level.m_8055_(pos.m_6630_(dy));
			if (state.m_60713_(TreasureBlocks.WITHERWOOD_BRANCH.get())) {
				return true;
			}
			// The search passes only through the same hung block or decoratable cells; anything
			// else cuts it off.
			if (!state.m_60713_(Blocks.f_50184_) && !canDecorate(state)) return false;
		}
		return false;
	}

	/** Whether a decoration has what holds it: solid ground under a root, a block over moss, a branch over
	 * hung blocks. Everything else stands on its own. */
	private static boolean isSupported(final WorldGenLevel level, final BlockPos pos, final BlockState state) {
		Block block = state.m_60734_();
		if (block instanceof WitherRootBlock) {
			BlockPos below = pos.m_7495_();
			return !isPassable(level.m_8055_(below));
		}
		// Moss needs any non-air block directly above it.
		if (block == WitherTreeBuilder.spanishMoss()) return !level.m_8055_(pos.m_7494_()).m_60795_();
		// Only these two hung blocks need a branch; every other decoration is placed unchecked.
		if (!state.m_60713_(Blocks.f_50184_) && !state.m_60713_(Blocks.f_50682_)) return true;
		return hangsFromBranch(level, pos);
	}
}
