/*
 * Decides where a wither grove may start and lays out its contents around a jigsaw-built anchor.
 * The generation-point override rejects chunks by biome, surface fluid and nearby village starts,
 * runs the parent jigsaw assembly, then rejects flooded anchors before deferring the layout into
 * the stub's builder. That builder copies the anchor pieces first, then adds trees, boulders,
 * fallen logs and one area piece, all drawn from a single seeded random source, so the same seed
 * and terrain yield the same layout. During placement the grove biome is painted over a wobbly
 * disc centred on the first piece's box before the parent places the pieces.
 */
package mod.gottsch.forge.treasure2.core.structure.grove;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import mod.gottsch.forge.treasure2.core.structure.ModJigsawStructure;
import mod.gottsch.forge.treasure2.core.structure.TreasureStructures;
import mod.gottsch.forge.treasure2.core.world.feature.FeatureType;
import mod.gottsch.forge.treasure2.core.world.feature.IFeatureType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructureSets;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * A themed {@link ModJigsawStructure}: a wither tree grove. The grove is grown deterministically
 * around the origin rolled by the jigsaw machinery, after rejecting starts that are wet, flooded
 * or near a village.
 * <p>
 * Strategy: roll the anchor, then scatter trees at random points of a wobbly disc around it using a
 * seeded random source, add boulders and fallen logs, and cover the footprint with one area piece.
 * During placement the grove biome is painted over the footprint.
 * </p>
 */
public class WitherGroveStructure extends ModJigsawStructure {

	/**
	 * Key of the biome painted over the grove footprint; if the level's biome registry lacks it,
	 * painting is skipped.
	 */
	public static final ResourceKey<Biome> GROVE_BIOME = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("treasure2", "wither_grove"));

	/**
	 * Blocks added beyond the grove radius for the painted disc, the village search radius and the
	 * area piece.
	 */
	private static final int PAINT_MARGIN = 3;
	private static final int PAINT_DEPTH = 8; // blocks below the surface where biome painting starts
	/**
	 * Summed with the grove radius and PAINT_MARGIN; with radius 20 a village candidate within 127
	 * blocks of the chunk's middle blocks the grove.
	 */
	private static final int VILLAGE_REACH = 104; // extra distance kept from village starts
	/**
	 * Two to five boulders, each kept at least BOULDER_TREE_SPACING blocks from every tree.
	 */
	private static final int MIN_BOULDERS = 2, MAX_BOULDERS = 5, BOULDER_TREE_SPACING = 3;
	/**
	 * Minimum distance between any two boulders.
	 */
	private static final int BOULDER_SPACING = 7;
	private static final int MIN_FALLEN_LOGS = 1, MAX_FALLEN_LOGS = 2;
	/**
	 * Fallen-log cells keep FALLEN_LOG_SPACING blocks from earlier logs' cells and
	 * FALLEN_LOG_TREE_SPACING blocks from trees.
	 */
	private static final int FALLEN_LOG_SPACING = 3, FALLEN_LOG_TREE_SPACING = 2;

	/**
	 * Data-driven grove shape: tree count range, disc radius, minimum trunk spacing, an empty
	 * inner clearance radius, and the largest height difference from the anchor's ground allowed
	 * for any placed feature. When maxTrees is below minTrees, layoutGrove targets exactly
	 * minTrees.
	 */
	public record GroveSettings(int minTrees, int maxTrees, int radius, int spacing, int clearance, int maxRelief) {
		public static final Codec<GroveSettings> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				Codec.intRange(0, 40).fieldOf("min_trees").forGetter(GroveSettings::minTrees),
				Codec.intRange(0, 40).fieldOf("max_trees").forGetter(GroveSettings::maxTrees),
				Codec.intRange(8, 48).fieldOf("radius").forGetter(GroveSettings::radius),
				Codec.intRange(2, 16).fieldOf("spacing").forGetter(GroveSettings::spacing),
				Codec.intRange(0, 24).fieldOf("clearance").forGetter(GroveSettings::clearance),
				Codec.intRange(1, 32).fieldOf("max_relief").forGetter(GroveSettings::maxRelief))
				.apply(instance, GroveSettings::new));
	}

	/**
	 * Decodes the parent's jigsaw fields plus the feature type, an optional probability defaulting
	 * to 100 and the grove block; each decoded structure passes through verifyGroveRange, so a
	 * failing check fails decoding.
	 */
	public static final Codec<WitherGroveStructure> CODEC = ExtraCodecs.m_285994_(RecordCodecBuilder.mapCodec(instance -> instance.group(
			m_226567_(instance), 
			StructureTemplatePool.f_210555_.fieldOf("start_pool").forGetter(structure -> structure.startPool),
			ResourceLocation.f_135803_.optionalFieldOf("start_jigsaw_name").forGetter(structure -> structure.startJigsawName),
			Codec.intRange(0, 7).fieldOf("size").forGetter(structure -> structure.maxDepth),
			HeightProvider.f_161970_.fieldOf("start_height").forGetter(structure -> structure.startHeight),
			Codec.BOOL.fieldOf("use_expansion_hack").forGetter(structure -> structure.useExpansionHack), 
			Heightmap.Types.f_64274_.optionalFieldOf("project_start_to_heightmap").forGetter(structure -> structure.projectStartToHeightmap),
			Codec.intRange(1, 128).fieldOf("max_distance_from_center").forGetter(structure -> structure.maxDistanceFromCenter),
			FeatureType.CODEC.fieldOf("feature_type").forGetter(structure -> (FeatureType) structure.featureType),
			Codec.DOUBLE.optionalFieldOf("probability", 100.0D).forGetter(structure -> structure.probability),
			GroveSettings.CODEC.fieldOf("grove").forGetter(structure -> structure.grove))
			.apply(instance, WitherGroveStructure::new)), WitherGroveStructure::verifyGroveRange).codec();

	/**
	 * Reuses the parent's verifyRange result, swapping its value for this structure so the result
	 * matches the grove codec's type; an error from the parent passes through unchanged.
	 */
	private static DataResult<WitherGroveStructure> verifyGroveRange(WitherGroveStructure structure) {
		return verifyRange(structure).map(s -> structure);
	}

	/**
	 * Shape settings read by the village search, the layout and the biome painting.
	 */
	private final GroveSettings grove;

	/**
	 * Hands every jigsaw field to the parent unchanged and keeps only the grove settings here.
	 */
	public WitherGroveStructure(StructureSettings structureSettings, Holder<StructureTemplatePool> startPool,
			Optional<ResourceLocation> startJigsawName, int maxDepth, HeightProvider startHeight, boolean useExpansionHack,
			Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter, IFeatureType featureType,
			Double probability, GroveSettings grove) {
		super(structureSettings, startPool, startJigsawName, maxDepth, startHeight, useExpansionHack, projectStartToHeightmap, maxDistanceFromCenter,
				featureType, probability);
		this.grove = grove;
	}

	/**
	 * Cheap gates run before the parent jigsaw assembly so rejected chunks skip it; the flood test
	 * needs the assembled anchor's position and so runs after.
	 */
	@Override
	public Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
		// biome gate at the chunk's middle column
		ChunkPos chunk = context.f_226628_();
		// QuartPos converts block coordinates to the 4-block grid the biome source works in.
		Holder<Biome> biome = context.f_226623_().m_203407_(
				QuartPos.m_175400_(chunk.m_151390_()), QuartPos.m_175400_(context.f_226622_().m_6337_()),
				QuartPos.m_175400_(chunk.m_151393_()), context.f_226624_().m_224579_());
		if (!context.f_226630_().test(biome)) {
			return Optional.empty();
		}
		// the chunk's middle column must be dry at the surface
		if (isWet(context, chunk.m_151390_(), chunk.m_151393_())) {
			return Optional.empty();
		}
		// never generate on top of a village
		if (isNearVillage(context, chunk)) {
			return Optional.empty();
		}

		// An empty result from the parent is returned as is.
		Optional<Structure.GenerationStub> jigsaw = super.m_214086_(context);
		if (jigsaw.isEmpty()) {
			return jigsaw;
		}
		Structure.GenerationStub stub = jigsaw.get();
		// Anchor position from the parent's stub; the flood test and the layout centre on it.
		BlockPos centre = stub.f_226669_();

		// the area around the anchor must be dry
		if (isFlooded(context, centre)) {
			return Optional.empty();
		}

		// The seed is drawn now and captured by the lambda, so the layout no longer depends on
		// when or how often the builder runs.
		long groveSeed = context.f_226626_().m_188505_();
		return Optional.of(new Structure.GenerationStub(centre, builder -> {
			// Builds the parent stub's pieces and adds them first, so the anchor's first piece
			// stays at index 0 of the container, which paintBiome reads as the grove's centre box.
			List<StructurePiece> anchor = stub.m_226677_().m_192780_().f_192741_();
			anchor.forEach(builder::m_142679_);
			layoutGrove(context, centre, groveSeed, anchor, builder);
		}));
	}

	/** A wet centre, or too many wet samples on the rings of radius 6 and 12, disqualifies the grove. */
	private static boolean isFlooded(Structure.GenerationContext context, BlockPos centre) {
		if (isWet(context, centre.m_123341_(), centre.m_123343_())) {
			return true;
		}
		// Each ring stops counting at its limit, so two wet points of eight on the inner ring or
		// four on the outer ring reject the anchor.
		return countWet(context, centre, 6, 2) >= 2 || countWet(context, centre, 12, 4) >= 4;
	}

	/**
	 * Samples eight points 45 degrees apart on a circle of the given radius and returns the wet
	 * count, capped at limit by stopping early; with radius 6 the first diagonal lands at offset
	 * (4, 4), since 6 times cos 45 degrees is about 4.24.
	 */
	private static int countWet(Structure.GenerationContext context, BlockPos centre, int radius, int limit) {
		int wet = 0;
		for (int i = 0; i < 8 && wet < limit; i++) {
			double angle = i * Math.PI / 4;
			if (isWet(context, centre.m_123341_() + (int) Math.round(Math.cos(angle) * radius),
					centre.m_123343_() + (int) Math.round(Math.sin(angle) * radius))) {
				wet++;
			}
		}
		return wet;
	}

	/**
	 * Looks for village starts whose placement could put one within reach of this chunk; a missing
	 * village set or a placement that is not random-spread counts as no village.
	 */
	private boolean isNearVillage(Structure.GenerationContext context, ChunkPos chunk) {
		Optional<Holder.Reference<StructureSet>> villages = context.f_226621_()
				.m_175515_(Registries.f_256998_).m_203636_(BuiltinStructureSets.f_209820_);
		if(villages.isEmpty() || !(villages.get().m_203334_().f_210004_() instanceof RandomSpreadStructurePlacement placement)) {
			return false;
		}
		// In blocks; with radius 20 this is 20 + 3 + 104 = 127.
		int radius = this.grove.radius() + PAINT_MARGIN + VILLAGE_REACH;
		int centreX = chunk.m_151390_();
		int centreZ = chunk.m_151393_();
		int spacing = placement.m_205003_();
		// Spacing is in chunks, so this is the placement grid cell holding this chunk; the eight
		// neighbouring cells are checked too because a start in an adjacent cell can still lie
		// within reach.
		int regionX = Math.floorDiv(chunk.f_45578_, spacing);
		int regionZ = Math.floorDiv(chunk.f_45579_, spacing);
		for (int rx = regionX - 1; rx <= regionX + 1; rx++) {
			for (int rz = regionZ - 1; rz <= regionZ + 1; rz++) {
				// The potential start chunk for that cell under the level's structure seed,
				// compared by middle block with this chunk's middle block.
				ChunkPos candidate = placement.m_227008_(context.f_226627_(), rx * spacing, rz * spacing);
				int dx = candidate.m_151390_() - centreX;
				int dz = candidate.m_151393_() - centreZ;
				if (dx * dx + dz * dz <= radius * radius) {
					// Only the biome at the candidate's surface is tested; if any structure in the
					// village set accepts it, the grove is refused.
					int y = context.f_226622_().m_223235_(candidate.m_151390_(), candidate.m_151393_(),
							Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_());
					Holder<Biome> biome = context.f_226623_().m_203407_(
							QuartPos.m_175400_(candidate.m_151390_()), QuartPos.m_175400_(y),
							QuartPos.m_175400_(candidate.m_151393_()), context.f_226624_().m_224579_());
					for (StructureSet.StructureSelectionEntry entry : villages.get().m_203334_().f_210003_()) {
						if (entry.f_210026_().m_203334_().m_226559_().m_203333_(biome)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/** A surface above the ocean floor means fluid stands at this column. */
	private static boolean isWet(Structure.GenerationContext context, int x, int z) {
		// WORLD_SURFACE_WG includes fluid blocks while OCEAN_FLOOR_WG does not, so a gap between
		// them means fluid stands on top; equal heights mean dry ground.
		int surface = context.f_226622_().m_223235_(x, z, Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_());
		int floor = context.f_226622_().m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, context.f_226629_(), context.f_226624_());
		return surface > floor;
	}

	/**
	 * Every random draw below comes from one source seeded by groveSeed in a fixed order: phases,
	 * tree count, tree attempts, then boulders and logs; adding or moving a draw changes every
	 * later feature for the same seed.
	 */
	private void layoutGrove(Structure.GenerationContext context, BlockPos centre, long groveSeed,
			List<StructurePiece> anchor,
			StructurePiecesBuilder builder) {
		RandomSource random = RandomSource.m_216335_(groveSeed);
		int radius = this.grove.radius();
		// Feature heights are compared with the block just below the anchor's start position.
		int ground = centre.m_123342_() - 1;
		// Random phases for the third and fifth harmonics that make the grove rim wobble.
		double phase3 = random.m_188500_() * Math.PI * 2;
		double phase5 = random.m_188500_() * Math.PI * 2;

		// the anchor's pieces keep other trees out, with a margin of 2
		List<BoundingBox> keepOut = new ArrayList<>();
		for (StructurePiece piece : anchor) {
			keepOut.add(piece.m_73547_().m_191961_(2));
		}

		List<BlockPos> trees = new ArrayList<>();
		// Tree count from minTrees to maxTrees inclusive; with 6 and 10 this is 6 plus nextInt(5).
		// The bound never drops below 1, so maxTrees under minTrees gives exactly minTrees.
		int target = this.grove.minTrees() + random.m_188503_(Math.max(1, this.grove.maxTrees() - this.grove.minTrees() + 1));
		int minDistanceSq = this.grove.spacing() * this.grove.spacing();
		// Attempt budget scales with area over spacing; radius 20 and spacing 4 give 3 * 400 / 4 =
		// 300 tries, after which the grove keeps however many trees fit.
		int attempts = 3 * radius * radius / this.grove.spacing();
		for (int attempt = 0; attempt < attempts && trees.size() < target; attempt++) {
			double angle = random.m_188500_() * Math.PI * 2;
			// sqrt spreads samples uniformly across the disc area
			double distance = Math.sqrt(random.m_188500_()) * radius;
			// Rim radius for this angle, between 0.64 and 1.0 times radius since the sine terms
			// add at most plus or minus 0.18; with both sines zero and radius 20 the edge is 16.4.
			double edge = radius * (0.82 + 0.10 * Math.sin(3 * angle + phase3) + 0.08 * Math.sin(5 * angle + phase5));
			// Points beyond the wobbly rim or inside the clearance ring are dropped.
			if (distance > edge || distance < this.grove.clearance()) {
				continue;
			}
			// open the skirts: the centre stays dense, the rim thins
			double fraction = distance / edge;
			// Drop chance grows with the square of the normalised distance: none at the centre,
			// about 6% halfway, 25% at the rim.
			if (random.m_188500_() < 0.25 * fraction * fraction) {
				continue;
			}
			int x = centre.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
			int z = centre.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
			// Trunks closer than spacing to an existing trunk are rejected, compared in squared
			// blocks to avoid square roots.
			if (trees.stream().anyMatch(t -> (t.m_123341_() - x) * (t.m_123341_() - x) + (t.m_123343_() - z) * (t.m_123343_() - z) < minDistanceSq)) {
				continue;
			}
			if (keepOut.stream().anyMatch(box -> x >= box.m_162395_() && x <= box.m_162399_() && z >= box.m_162398_() && z <= box.m_162401_())) {
				continue;
			}
			// the trunk column must be dry and close to the anchor's level
			int surface = context.f_226622_().m_223235_(x, z, Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_());
			int floor = context.f_226622_().m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, context.f_226629_(), context.f_226624_());
			// surface != floor means fluid on top, as in isWet.
			if (surface != floor || Math.abs(surface - ground) > this.grove.maxRelief()) {
				continue;
			}
			BlockPos origin = new BlockPos(x, surface, z);
			// Trees shrink towards the rim: full size at the centre, 0.65 at the edge.
			float scale = (float) (1.0 - 0.35 * fraction);
			// Each tree gets its own seed from the grove random, drawn only after all its tests
			// pass.
			builder.m_142679_(new WitherTreePiece(origin, random.m_188505_(), WitherTreeArchetype.choose(fraction, random), scale));
			trees.add(origin);
		}

		// Boulders go after trees so they can avoid them, and logs after both; each stage reads
		// the positions the earlier ones placed.
		List<BlockPos> boulders = boulders(context, centre, ground, random, keepOut, trees, builder);
		fallenLogs(context, centre, ground, random, keepOut, trees, boulders, builder);
		// one piece covers the whole grove footprint
		int reach = radius + PAINT_MARGIN + 3;
		builder.m_142679_(new WitherGroveAreaPiece(new BoundingBox(centre.m_123341_() - reach, ground - PAINT_DEPTH,
				centre.m_123343_() - reach, centre.m_123341_() + reach, ground + 1, centre.m_123343_() + reach)));
	}

	private List<BlockPos> boulders(Structure.GenerationContext context, BlockPos centre, int ground,
			RandomSource random, List<BoundingBox> keepOut, List<BlockPos> trees,
			StructurePiecesBuilder builder) {
		// Two to five boulders, tried at most 80 times.
		int target = MIN_BOULDERS + random.m_188503_(MAX_BOULDERS - MIN_BOULDERS + 1);
		double reach = this.grove.radius() * 0.95;
		int treeSq = BOULDER_TREE_SPACING * BOULDER_TREE_SPACING;
		int boulderSq = BOULDER_SPACING * BOULDER_SPACING;
		List<BlockPos> placed = new ArrayList<>();
		for (int attempt = 0; attempt < 80 && placed.size() < target; attempt++) {
			double angle = random.m_188500_() * Math.PI * 2;
			// Distance runs from clearance out to 95% of the radius, with square-root weighting
			// that favours the outer part.
			double distance = this.grove.clearance() + Math.sqrt(random.m_188500_()) * (reach - this.grove.clearance());
			int x = centre.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
			int z = centre.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
			// Boulders keep BOULDER_TREE_SPACING from trees and BOULDER_SPACING from each other,
			// and stay outside anchor boxes widened by three more blocks, five beyond the piece in
			// all.
			if (trees.stream().anyMatch(t -> (t.m_123341_() - x) * (t.m_123341_() - x) + (t.m_123343_() - z) * (t.m_123343_() - z) < treeSq)
					|| placed.stream().anyMatch(b -> (b.m_123341_() - x) * (b.m_123341_() - x) + (b.m_123343_() - z) * (b.m_123343_() - z) < boulderSq)
					|| keepOut.stream().anyMatch(box -> x >= box.m_162395_() - 3 && x <= box.m_162399_() + 3
							&& z >= box.m_162398_() - 3 && z <= box.m_162401_() + 3)) {
				continue;
			}
			int surface = context.f_226622_().m_223235_(x, z, Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_());
			int floor = context.f_226622_().m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, context.f_226629_(), context.f_226624_());
			if (surface != floor || Math.abs(surface - ground) > this.grove.maxRelief()) {
				continue;
			}
			BlockPos origin = new BlockPos(x, surface, z);
			builder.m_142679_(new WitherBoulderPiece(origin, random.m_188505_()));
			placed.add(origin);
		}
		// Returned so the fallen logs can keep clear of them.
		return placed;
	}

	private void fallenLogs(Structure.GenerationContext context, BlockPos centre, int ground, RandomSource random,
			List<BoundingBox> keepOut, List<BlockPos> trees, List<BlockPos> boulders,
			StructurePiecesBuilder builder) {
		// One or two logs, each 3 to 6 blocks long, tried at most 100 times within 90% of the
		// radius.
		int target = MIN_FALLEN_LOGS + random.m_188503_(MAX_FALLEN_LOGS - MIN_FALLEN_LOGS + 1);
		int spacingSq = FALLEN_LOG_SPACING * FALLEN_LOG_SPACING;
		int treeSq = FALLEN_LOG_TREE_SPACING * FALLEN_LOG_TREE_SPACING;
		// Logs keep 5 blocks from boulders.
		int boulderSq = 25;
		List<BlockPos> taken = new ArrayList<>();
		int placed = 0;
		for (int attempt = 0; attempt < 100 && placed < target; attempt++) {
			double angle = random.m_188500_() * Math.PI * 2;
			double distance = this.grove.clearance() + Math.sqrt(random.m_188500_()) * (this.grove.radius() * 0.9 - this.grove.clearance());
			Direction direction = Direction.Plane.HORIZONTAL.m_235690_(random);
			int length = 3 + random.m_188503_(4);
			// Y here is ignored; the piece later takes the highest sampled surface of the run.
			BlockPos start = new BlockPos(centre.m_123341_() + (int) Math.round(Math.cos(angle) * distance), 0,
					centre.m_123343_() + (int) Math.round(Math.sin(angle) * distance));
			// every cell needs a dry, level column, standoff from trees/boulders/other logs, and clear keepout
			int top = Integer.MIN_VALUE, bottom = Integer.MAX_VALUE;
			boolean ok = true;
			List<BlockPos> cells = new ArrayList<>();
			// Checks two cells behind the start plus length cells ahead along the direction, so a
			// 4-long log tests 6 cells; the loop stops at the first failing cell.
			for (int i = -2; i < length && ok; i++) {
				BlockPos c = start.m_5484_(direction, i);
				int x = c.m_123341_(), z = c.m_123343_();
				int surface = context.f_226622_().m_223235_(x, z, Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_());
				int floor = context.f_226622_().m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, context.f_226629_(), context.f_226624_());
				// top and bottom track the highest and lowest surface so far; the run fails once
				// they differ by more than one block.
				top = Math.max(top, surface);
				bottom = Math.min(bottom, surface);
				ok = surface == floor && top - bottom <= 1 && Math.abs(surface - ground) <= this.grove.maxRelief()
						&& trees.stream().noneMatch(t -> (t.m_123341_() - x) * (t.m_123341_() - x) + (t.m_123343_() - z) * (t.m_123343_() - z) < treeSq)
						&& boulders.stream().noneMatch(b -> (b.m_123341_() - x) * (b.m_123341_() - x) + (b.m_123343_() - z) * (b.m_123343_() - z) < boulderSq)
						&& taken.stream().noneMatch(t -> (t.m_123341_() - x) * (t.m_123341_() - x) + (t.m_123343_() - z) * (t.m_123343_() - z) < spacingSq)
						&& keepOut.stream().noneMatch(box -> x >= box.m_162395_() - 2 && x <= box.m_162399_() + 2
								&& z >= box.m_162398_() - 2 && z <= box.m_162401_() + 2);
				// The failing cell is recorded as well, but cells are only used when the whole run
				// passed.
				cells.add(c);
			}
			if (ok) {
				// The piece starts at the start column on the highest surface of the run and gets
				// its own seed.
				builder.m_142679_(new WitherFallenLogPiece(new BlockPos(start.m_123341_(), top, start.m_123343_()),
						direction, length, random.m_188505_()));
				// Every checked cell, including the two behind the start, becomes off-limits for
				// later logs.
				taken.addAll(cells);
				placed++;
			}
		}
	}

	@Override
	public void m_214110_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator,
			RandomSource random, BoundingBox box, ChunkPos chunkPos, PiecesContainer piecesContainer) {
		// The biome is repainted for this chunk before the parent's placement runs.
		paintBiome(level, chunkPos, piecesContainer);
		super.m_214110_(level, structureManager, chunkGenerator, random, box, chunkPos, piecesContainer);
	}

	/**
	 * Repaints the biomes of one chunk inside a wobbly disc around the first piece's centre, from
	 * PAINT_DEPTH below the lowest local surface upward.
	 */
	private void paintBiome(WorldGenLevel level, ChunkPos chunkPos, PiecesContainer piecesContainer) {
		if (piecesContainer.f_192741_().isEmpty()) {
			return;
		}
		Optional<Holder.Reference<Biome>> biome = level.m_9598_().m_175515_(Registries.f_256952_).m_203636_(GROVE_BIOME);
		if (biome.isEmpty()) {
			return;
		}
		// The anchor's first piece, added before any grove piece, fixes the disc centre and the
		// base Y.
		BoundingBox main = piecesContainer.f_192741_().get(0).m_73547_();
		int centreX = main.m_162394_().m_123341_();
		int centreZ = main.m_162394_().m_123343_();
		int minY = main.m_162396_() - PAINT_DEPTH;
		// Painted radius; grove radius 20 gives 23.
		double radius = this.grove.radius() + PAINT_MARGIN;
		// skip chunks the painted disc can't reach
		int nearestX = Mth.m_14045_(centreX, chunkPos.m_45604_(), chunkPos.m_45608_());
		int nearestZ = Mth.m_14045_(centreZ, chunkPos.m_45605_(), chunkPos.m_45609_());
		double reach = radius + 2;
		if ((nearestX - centreX) * (nearestX - centreX) + (nearestZ - centreZ) * (nearestZ - centreZ) > reach * reach) {
			return;
		}
		// per-quart lowest surface, so painting starts PAINT_DEPTH blocks below the terrain
		ChunkAccess chunk = level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
		// One paint floor per 4-by-4 column of the chunk's biome grid, starting at the
		// anchor-based minimum and lowered to 8 below the lowest surface in that column.
		int[][] paintFrom = new int[4][4];
		for (int[] row : paintFrom) {
			Arrays.fill(row, minY);
		}
		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				int surface = chunk.m_5885_(Heightmap.Types.WORLD_SURFACE_WG, lx, lz);
				paintFrom[lx >> 2][lz >> 2] = Math.min(paintFrom[lx >> 2][lz >> 2], surface - PAINT_DEPTH);
			}
		}
		// the edge wobbles per quart column by a hashed offset
		Holder<Biome> groveBiome = biome.get();
		// Called for each quart cell of the chunk; the cell centre is its block origin plus 2.
		chunk.m_183442_((quartX, quartY, quartZ, sampler) -> {
			int dx = QuartPos.m_175402_(quartX) + 2 - centreX;
			int dz = QuartPos.m_175402_(quartZ) + 2 - centreZ;
			// The hashed bits 0 to 3 shift the edge by -2.25, -0.75, 0.75 or 2.25 blocks, so with
			// radius 23 a column's edge lies between 20.75 and 25.25.
			double edge = radius + ((Mth.m_14130_(quartX, 0, quartZ) >> 16 & 3) - 1.5) * 1.5;
			// quartX & 3 is the column's position within the chunk, matching the indexing used to
			// fill paintFrom.
			int from = paintFrom[quartX & 3][quartZ & 3];
			// A cell is painted when its top block (origin + 3) reaches the paint floor and its
			// centre lies inside the edge; otherwise the chunk's current biome for that cell is
			// kept.
			if (QuartPos.m_175402_(quartY) + 3 >= from && dx * dx + dz * dz <= edge * edge) {
				return groveBiome;
			}
			return chunk.m_203495_(quartX, quartY, quartZ);
		}, level.m_6018_().m_7726_().m_214994_().m_224579_());
	}

	@Override
	public StructureType<?> m_213658_() {
		// The registered structure type for wither groves.
		return TreasureStructures.WITHER_GROVE.get();
	}
}
