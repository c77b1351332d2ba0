package mod.gottsch.forge.treasure2.core.structure.grove;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mod.gottsch.forge.gottschcore.block.IFacingBlock;
import mod.gottsch.forge.treasure2.core.block.BracketFungusBlock;
import mod.gottsch.forge.treasure2.core.block.SpanishMossBlock;
import mod.gottsch.forge.treasure2.core.block.StrangledWitherwoodLogBlock;
import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.forge.treasure2.core.block.WitherRootBlock;
import mod.gottsch.forge.treasure2.core.block.WitherwoodRotatedPillarBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;

/**
 * Builds Wither trees as a {@link WitherTreeBlueprint}. A WITHER tree is a
 * single trunk; a GREAT tree is a 3x3 cluster of columns around a stripped
 * centre, two of its outer columns snapped short. After the trunks come the
 * moss, the strangle vines, the ground clearing, the extras (gravel, thorns,
 * lantern, wisps, cobwebs, bracket fungi), an occasional strangled trunk and
 * creeping ground vines. Sizes are randomised and scaled down by
 * {@link #scaled}; the same seed always yields the same tree.
 */
public final class WitherTreeBuilder {
    /**
     * Static-only builder, never instantiated.
     */
    private WitherTreeBuilder() {}

    // single wither trunk height range
    private static final int MIN_SIZE = 9;
    private static final int MAX_SIZE = 17;
    // great wither column height range
    private static final int GREAT_MIN_SIZE = 11;
    private static final int GREAT_MAX_SIZE = 19;
    private static final float ROOT_PROBABILITY = 0.5f;
    private static final float SPANISH_MOSS_PROBABILITY = 0.4f;
    private static final float LOW_MOSS_BONUS = 0.15f;
    private static final float TWIG_PROBABILITY = 0.4f;
    private static final float TRUNK_TWIG_PROBABILITY = 0.15f;
    private static final float DEAD_LIMB_PROBABILITY = 0.25f;
    private static final int MIN_SCALED_SIZE = 7;
    private static final int WITHER_BRANCH_SPACING = 1;
    private static final int GREAT_BRANCH_SPACING = 2;

    private static final float GROUND_REPLACEMENT_PROBABILITY = 0.9f;
    // chance that a replaced patch cell carries withered leaf litter
    private static final float LEAF_LITTER_PROBABILITY = 0.25f;
    private static final int CLEARING_RADIUS = 7;
    private static final int STRANGLE_VINE_ATTEMPTS = 4;
    private static final int STRANGLE_VINES_MAX_HEIGHT = 10;

    // moss line: each log column gets a seeded height below which its logs are
    // very likely mossy and above which they rarely are
    private static final float MOSS_LINE_MIN = 0.20f;
    private static final float MOSS_LINE_RANGE = 0.35f;
    private static final float MOSS_BELOW_LINE = 0.85f;
    private static final float MOSS_ABOVE_LINE = 0.10f;
    private static final float MOSS_TOP = 0.25f;

    // suspicious gravel near the trunk and grave thorns further out in the patch
    private static final long EXTRAS_SALT = 0x6A09E667F3BCC909L;
    private static final float SUSPICIOUS_GRAVEL_PROBABILITY = 0.012f;
    private static final int SUSPICIOUS_GRAVEL_REACH = 3;
    private static final int THORNS_INNER = 4;
    private static final float THORNS_PROBABILITY = 0.03f;
    private static final float THORNS_EDGE_BONUS = 0.12f;

    // the hanging lantern: one or two chain links below a branch, then the lantern
    private static final float LANTERN_PROBABILITY = 0.20f;

    // wisps around the tree
    private static final float WISP_PROBABILITY = 0.35f;
    private static final float SECOND_WISP_PROBABILITY = 0.10f;

    // cobwebs in the corner between perpendicular branches of a fork, and the odd
    // web above a branch
    private static final float FORK_WEB_PROBABILITY = 0.50f;
    private static final float CORNER_WEB_PROBABILITY = 0.04f;
    private static final int MAX_WEBS = 2;

    // bracket-fungus shelves on the lower trunk
    private static final float FUNGUS_PROBABILITY = 0.05f;
    private static final float FUNGUS_REACH = 0.65f;
    private static final int MAX_FUNGI = 4;

    // the lower part of the central trunk may be replaced by strangled logs,
    // drawn from their own salted stream
    private static final long STRANGLE_SALT = 0xBB67AE8584CAA73BL;
    private static final float STRANGLED_PROBABILITY = 0.45f;
    private static final float CHOKED_PROBABILITY = 0.25f;

    // creeping strangler: ground vines on patch cells near the trunk, drawn from
    // their own salted stream
    private static final long CREEPING_SALT = 0x510E527FADE682D1L;
    private static final int CREEPING_REACH = 3;
    private static final float CREEPING_PROBABILITY = 0.30f;

    /**
     * The order runs clockwise, so for four sides (side + 2) % 4 is the opposite side and (side +
     * 1) or (side + 3) is the neighbour either way round.
     */
    private static final List<Direction> ALL = List.of(Direction.NORTH, Direction.EAST,
            Direction.SOUTH, Direction.WEST);

    /**
     * Build a whole tree: trunk, branches and roots, then the colonising growth.
     *
     * @param seed         the tree's seed - the same seed always yields the same tree.
     * @param archetype    WITHER for a single trunk, GREAT for the 3x3 cluster.
     * @param densityScale size scale; values below 1.0 shrink the tree and add thorns.
     */
    public static WitherTreeBlueprint build(long seed, WitherTreeArchetype archetype, float densityScale) {
        // Shape, strangle vines and clearing all share this stream, so any change to a draw above
        // shifts everything after it.
        RandomSource random = RandomSource.m_216335_(seed);
        WitherTreeBlueprint blueprint = new WitherTreeBlueprint();
        switch (archetype) {
            case WITHER -> wither(blueprint, random, densityScale);
            case GREAT -> great(blueprint, random, densityScale);
        }
        // Moss runs on the finished trunks and before strangle, which copies each log's MOSSY
        // value onto its strangled replacement. Swapping the two would leave strangled logs bare.
        moss(blueprint, seed);
        strangleVines(blueprint, random);
        // Clearing tests for trunk columns at y 1, so it has to run after the trunks are built.
        clearing(blueprint, random);
        // Extras rework the patch cells that clearing laid, so they must come after it.
        extras(blueprint, RandomSource.m_216335_(seed ^ EXTRAS_SALT), densityScale);
        // these layers ride their own salted streams so the shape draws above
        // are not shifted by them
        strangle(blueprint, new XoroshiroRandomSource(seed ^ STRANGLE_SALT));
        // Creeping must follow extras because it skips covered cells and the gravel ground that
        // extras lays. Run earlier, it would put vines where thorns or gravel later land.
        creeping(blueprint, new XoroshiroRandomSource(seed ^ CREEPING_SALT));
        return blueprint;
    }

    /**
     * A single wither: one log column with limbs on all four sides and a broken
     * top facing a random side.
     */
    private static void wither(WitherTreeBlueprint blueprint, RandomSource random, float scale) {
        // A WITHER trunk is 9 to 17 before scaling.
        int size = scaled(between(random, MIN_SIZE, MAX_SIZE), scale);
        column(blueprint, new BlockPos(0, 1, 0), size, log(), ALL, WITHER_BRANCH_SPACING,
                true, ALL.get(random.m_188503_(ALL.size())), random);
    }

    /**
     * The GREAT WITHER: a 3x3 grid of attached columns. The centre is a stripped
     * log column without limbs or broken top; two randomly picked outer columns
     * are snapped short. Column heights are drawn one after another, each from a
     * window that can drift lower as the grid is walked.
     */
    private static void great(WitherTreeBlueprint blueprint, RandomSource random, float scale) {
        // The three lists are read by the same index, so reordering one breaks the pairing with
        // the others.
        final int[][] columns = {
                // {dx, dz} — the 3x3 grid, row by row from the north-west corner;
                // index 4 is the stripped centre
                {-1, -1}, { 0, -1}, { 1, -1},
                {-1,  0}, { 0,  0}, { 1,  0},
                {-1,  1}, { 0,  1}, { 1,  1}
        };
        // the outward sides of each column, used for its roots and limbs
        final List<List<Direction>> sides = List.of(
                List.of(Direction.NORTH, Direction.WEST), // NW
                List.of(Direction.NORTH),                 // N
                List.of(Direction.NORTH, Direction.EAST), // NE
                List.of(Direction.WEST),                  // W
                List.of(),                                // centre — stripped
                List.of(Direction.EAST),                  // E
                List.of(Direction.SOUTH, Direction.WEST), // SW
                List.of(Direction.SOUTH),                 // S
                List.of(Direction.SOUTH, Direction.EAST));// SE
        // the facing of each column's broken top
        final List<Direction> topFacing = List.of(
                Direction.EAST, Direction.SOUTH, Direction.SOUTH, Direction.EAST,
                Direction.NORTH, Direction.WEST, Direction.NORTH, Direction.NORTH, Direction.WEST);

        final int centralIndex = 4;
        // two of the eight outer columns are picked to be snapped short
        List<Integer> order = new ArrayList<>(List.of(0, 1, 2, 3, 5, 6, 7, 8));
        // remove(int) takes out by index and returns that element, so the two snapped columns are
        // always distinct outer columns.
        int snappedA = order.remove(random.m_188503_(order.size()));
        int snappedB = order.remove(random.m_188503_(order.size()));
        int min = GREAT_MIN_SIZE, max = between(random, GREAT_MIN_SIZE, GREAT_MAX_SIZE);
        int size = between(random, Math.min(min, max), Math.max(min, max));
        int tallest = 0;
        for (int index = 0; index < columns.length; index++) {
            BlockPos base = new BlockPos(columns[index][0], 1, columns[index][1]);
            if (index == centralIndex) {
                // the central trunk is stripped and has no limbs or broken top
                column(blueprint, base, scaled(size, scale),
                        TreasureBlocks.STRIPPED_WITHERWOOD_LOG.get().m_49966_(),
                        List.of(), GREAT_BRANCH_SPACING, false, null, random);
            } else {
                boolean snapped = (index == snappedA) || (index == snappedB);
                int columnSize = scaled(size, scale);
                // Example: a column of 15 with a factor of 0.5 keeps round(7.5) = 8. The floor of
                // 4 lets a snapped column fall below MIN_SCALED_SIZE.
                if (snapped) {
                    // a snapped column keeps 40-60% of its height, at least 4 blocks
                    columnSize = Math.max(4,
                            Math.round(columnSize * (0.40f + random.m_188501_() * 0.20f)));
                }
                // snapped columns and the even-indexed columns end in a broken top
                column(blueprint, base, columnSize, log(), sides.get(index),
                        GREAT_BRANCH_SPACING, snapped || (index % 2 == 0),
                        topFacing.get(index), random);
            }
            // This tracks the drawn, unscaled size, so snapping or scaling a column never lowers
            // it.
            tallest = Math.max(size, tallest);
            // Example: a tallest of 15 makes the next window 11 to 14, and a tallest of 11 gives
            // 10 to 11.
            if (index == centralIndex) {
                // after the centre, the next height lies between GREAT_MIN_SIZE
                // and one below the tallest so far
                size = between(random, Math.min(GREAT_MIN_SIZE, tallest - 1),
                        Math.max(GREAT_MIN_SIZE, tallest - 1));
            } else if (max - min <= 2) {
                // a narrow height window drifts one block lower after each
                // odd-indexed column
                int slide = index % 2;
                // Only odd indexes slide, so a window of 11 to 13 becomes 10 to 12 after index 1
                // and 9 to 11 after index 3. Min and max move together, so the width is kept.
                min -= slide;
                max -= slide;
                size = between(random, Math.min(min, max), Math.max(min, max));
            } else {
                size = between(random, Math.min(min, max), Math.max(min, max));
            }
        }
    }

    /**
     * One vertical column of {@code state}: roots at its base, an optional broken
     * top facing {@code topFacing}, and limbs (see {@link #limbs}) off
     * {@code canopySides}.
     */
    private static void column(WitherTreeBlueprint blueprint, BlockPos base, int size, BlockState state,
                               List<Direction> canopySides, int canopySpacing, boolean brokenTop, Direction topFacing,
                               RandomSource random) {
        // Logs fill from base up to base + size - 1, and the broken top, when present, sits on the
        // next block up.
        for (int y = 0; y < size; y++) {
            BlockPos pos = base.m_6630_(y);
            blueprint.structure(pos, state);
            if (y == 0) {
                blueprint.sink(pos, state);
                // Roots use the limb sides, so the stripped centre, with none, never roots.
                roots(blueprint, pos, canopySides, random);
            }
        }
        if (brokenTop) {
            blueprint.structure(base.m_6630_(size),
                    facing(TreasureBlocks.WITHERWOOD_BROKEN_LOG.get(), topFacing));
        }
        limbs(blueprint, base, size, canopySides, canopySpacing, random);
    }

    /**
     * Activated roots beside the base of the trunk, each side with
     * {@code ROOT_PROBABILITY}, wherever the slot is still free.
     */
    private static void roots(WitherTreeBlueprint blueprint, BlockPos trunk, List<Direction> canopySides,
                              RandomSource random) {
        for (Direction side : canopySides) {
            // The roll comes before the occupancy check, so each side costs exactly one draw
            // whether or not a root fits.
            if (random.m_188501_() >= ROOT_PROBABILITY) {
                continue;
            }
            BlockPos root = trunk.m_121945_(side);
            if (!blueprint.isOccupied(root)) {
                blueprint.decorate(root, facing(TreasureBlocks.WITHERWOOD_ROOT.get(), side)
                        .m_61124_(WitherRootBlock.ACTIVATED, true));
            }
        }
    }

    /**
     * Limbs around a trunk: occasional short dead limbs or twigs low down, then
     * branch runs that turn around the trunk as they rise - longer in the lower
     * half, stepping one block at a time in the upper third - and finally
     * scattered twigs along the trunk.
     */
    private static void limbs(WitherTreeBlueprint blueprint, BlockPos base, int size, List<Direction> canopySides,
                              int canopySpacing, RandomSource random) {
        // Returning before any draw means a column without sides consumes nothing from the stream
        // here.
        if (canopySides.isEmpty()) {
            return;
        }
        // low on the trunk: the odd short dead limb or twig
        int deadFloor = Math.max(3, size / 4);
        // Example: size 17 gives deadFloor 4, so dead limbs may appear at heights 2 and 3. Any
        // size below 16 gives 3, which leaves only height 2.
        for (int b = 2; b < deadFloor; b++) {
            if (random.m_188501_() >= DEAD_LIMB_PROBABILITY) {
                continue;
            }
            Direction side = canopySides.get(random.m_188503_(canopySides.size()));
            if (random.m_188501_() < 0.60f) {
                run(blueprint, base.m_6630_(b), side, 1, true, random);
            } else {
                twig(blueprint, base.m_6630_(b).m_121945_(side), side);
            }
        }
        // branch runs, turning around the trunk in one direction
        int side = random.m_188503_(canopySides.size());
        boolean sideSpins = random.m_188499_();

        int y = deadFloor + random.m_188503_(2);
        // The highest run stays at most size - 2, so at least one log stands above it.
        while (y <= size - 2) {
            // Integer division: for size 15, runs below y 7 are two long and thick, and from y 10
            // on they rise one block at a time.
            boolean lowerHalf = y < size / 2;
            boolean upperThird = y >= size * 2 / 3;
            int baseLength = lowerHalf ? 2 : 1;
            run(blueprint, base.m_6630_(y), canopySides.get(side), baseLength, lowerHalf, random);
            // Only a four-sided trunk gets a second arm, and on GREAT columns the short-circuit
            // skips this roll entirely. In the upper third the arm goes to the opposite side;
            // lower down it goes to the neighbour in the spin direction.
            if (canopySides.size() == 4 && random.m_188501_() < 0.45f) {
                Direction other = upperThird
                        ? canopySides.get((side + 2) % 4)
                        : canopySides.get((side + (sideSpins ? 3 : 1)) % 4);
                run(blueprint, base.m_6630_(y), other, 1, lowerHalf, random);
            }
            int turn = random.m_188501_() < 0.25f ? 2 : 1;
            // floorMod keeps the index in range when spinning backwards; with one side it is
            // always 0.
            side = Math.floorMod(side + (sideSpins ? turn : -turn), canopySides.size());
            // WITHER runs rise 1 or 2 between limbs and GREAT runs 2 or 3, while the upper third
            // rises 1.
            y += upperThird ? 1 : canopySpacing + (random.m_188501_() < 0.35f ? 1 : 0);
        }
        // scattered twigs along the trunk
        for (int t = deadFloor; t <= size - 2; t++) {
            if (random.m_188501_() < TRUNK_TWIG_PROBABILITY) {
                Direction twigSide = canopySides.get(random.m_188503_(canopySides.size()));
                twig(blueprint, base.m_6630_(t).m_121945_(twigSide), twigSide);
            }
        }
    }

    /**
     * Grow one limb of branch blocks outward from the trunk. The run stops at an
     * occupied slot or above another branch; if that happens at its first block,
     * a {@code WITHERWOOD_TWIG} may take its place.
     */
    private static void run(WitherTreeBlueprint blueprint, BlockPos trunk, Direction side, int length, boolean thick,
                            RandomSource random) {
        BlockPos position = trunk;
        BlockPos tip = null;
        for (int step = 0; step < length; step++) {
            position = position.m_121945_(side);
            // Stopping above an existing branch keeps limbs from stacking directly on one another.
            if (blueprint.isBlock(position.m_7495_(), TreasureBlocks.WITHERWOOD_BRANCH.get())
                    || blueprint.isOccupied(position)) {
                if (step == 0 && random.m_188501_() < TWIG_PROBABILITY) {
                    twig(blueprint, position, side);
                }
                break;
            }
            blueprint.structure(position, facing(TreasureBlocks.WITHERWOOD_BRANCH.get(), side));
            tip = position;
            // spanish moss hanging under the branch, when the slot below is free
            float chance = SPANISH_MOSS_PROBABILITY + (thick ? LOW_MOSS_BONUS : 0f);
            // The moss chance is rolled before the occupancy check, so it is drawn for every
            // branch block. The activation roll only follows a placement.
            if (random.m_188501_() < chance && !blueprint.isOccupied(position.m_7495_())) {
                blueprint.decorate(position.m_7495_(), spanishMoss().m_49966_()
                        .m_61124_(SpanishMossBlock.ACTIVATED, random.m_188501_() < 0.7f));
            }
        }
        // a grown limb still consumes one draw, keeping later rolls in step
        if (tip != null) {
            random.m_188501_();
        }
    }

    private static void twig(WitherTreeBlueprint blueprint, BlockPos position, Direction side) {
        // Twigs never overwrite; an occupied slot just drops the twig.
        if (!blueprint.isOccupied(position)) {
            blueprint.decorate(position, facing(TreasureBlocks.WITHERWOOD_TWIG.get(), side));
        }
    }

    /**
     * Extra layers on the finished blueprint: suspicious gravel close to the
     * trunk, grave thorns from {@code THORNS_INNER} outward (more of them at a
     * smaller scale), a hanging lantern, a wisp or two, cobwebs and bracket
     * fungi. Draws come from their own salted stream.
     */
    private static void extras(WitherTreeBlueprint blueprint, RandomSource random, float densityScale) {
        // Example: a scale of 1.0 or more gives no bonus (thorns at 0.03), 0.825 gives half
        // (0.09), and 0.65 or less gives the full 0.15.
        float sparseness = Mth.m_14036_((1.0f - densityScale) / 0.35f, 0.0f, 1.0f);
        float thornProbability = THORNS_PROBABILITY + THORNS_EDGE_BONUS * sparseness;
        Block gravel = Blocks.f_276445_;
        blueprint.restatePatch(cell -> {
            int ring = Math.abs(cell.x()) + Math.abs(cell.z());
            // no thorns on this ground block
            boolean packedMud = cell.ground().m_60713_(Blocks.f_220843_);
            // gravel close to the roots
            if (ring <= SUSPICIOUS_GRAVEL_REACH && random.m_188501_() < SUSPICIOUS_GRAVEL_PROBABILITY) {
                return new WitherTreeBlueprint.PatchCell(cell.x(), cell.z(), gravel.m_49966_(), null);
            }
            // thorns only on uncovered cells outside the inner ring
            if (ring >= THORNS_INNER && cell.cover() == null && !packedMud
                    && random.m_188501_() < thornProbability) {
                return new WitherTreeBlueprint.PatchCell(cell.x(), cell.z(), cell.ground(),
                        TreasureBlocks.GRAVE_THORNS.get().m_49966_());
            }
            return cell;
        });
        // a lantern hanging below a branch — but only some trees wear one.
        if (random.m_188501_() < LANTERN_PROBABILITY) {
            hangLantern(blueprint, random);
        }
        // zero, one or two wisps floating around the trunk
        int wisps = random.m_188501_() < WISP_PROBABILITY ? (random.m_188501_() < SECOND_WISP_PROBABILITY ? 2 : 1) : 0;
        for (int i = 0; i < wisps; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            // Wisps land 2.5 to 6 blocks out and 2 to 4 up. An occupied spot drops the wisp rather
            // than retrying.
            double radius = 2.5 + random.m_188500_() * 3.5;
            BlockPos where = new BlockPos((int) Math.round(Math.cos(angle) * radius),
                    2 + random.m_188503_(3),
                    (int) Math.round(Math.sin(angle) * radius));
            if (!blueprint.isOccupied(where)) {
                blueprint.decorate(where, TreasureBlocks.WISP.get().m_49966_());
            }
        }
        cobwebs(blueprint, random);
        bracketFungi(blueprint, random);
    }

    /**
     * Cobwebs around the branches, at most {@code MAX_WEBS} in all. Where two
     * perpendicular branches leave the same log, a web may fill the corner
     * between them; a web may also sit above a branch next to the log.
     */
    private static void cobwebs(WitherTreeBlueprint blueprint, RandomSource random) {
        Block branch = TreasureBlocks.WITHERWOOD_BRANCH.get();
        Block log = TreasureBlocks.WITHERWOOD_LOG.get();
        // group every branch block by the log it grows out of
        Map<BlockPos, List<Direction>> arms = new LinkedHashMap<>();
        blueprint.structure().forEach((position, state) -> {
            if (!state.m_60713_(branch)) {
                return;
            }
            Direction facing = state.m_61143_(IFacingBlock.FACING);
            // A branch faces away from its log, so stepping back finds the log. Only the first
            // block of a run touches it, and the stripped centre never matches, so its arms are
            // never grouped.
            BlockPos trunk = position.m_121945_(facing.m_122424_());
            if (blueprint.isBlock(trunk, log)) {
                arms.computeIfAbsent(trunk, key -> new ArrayList<>()).add(facing);
            }
        });
        // The web cap is shared by the whole tree, so logs visited first can take both webs.
        int placed = 0;
        for (Map.Entry<BlockPos, List<Direction>> trunk : arms.entrySet()) {
            List<Direction> sides = trunk.getValue();
            for (int i = 0; i < sides.size() && placed < MAX_WEBS; i++) {
                Direction one = sides.get(i);
                for (int j = i + 1; j < sides.size() && placed < MAX_WEBS; j++) {
                    Direction two = sides.get(j);
                    // a fork — the two arms are perpendicular — gets a web in
                    // the corner between them
                    BlockPos between = trunk.getKey().m_121945_(one).m_121945_(two);
                    // Example: arms NORTH and EAST put the web on the log's north-east diagonal,
                    // while NORTH and SOUTH share an axis and are skipped.
                    if (one.m_122434_() != two.m_122434_() && !blueprint.isOccupied(between)
                            && random.m_188501_() < FORK_WEB_PROBABILITY) {
                        blueprint.decorate(between, Blocks.f_50033_.m_49966_());
                        ++placed;
                    }
                }
                // the odd web on top of the branch
                BlockPos above = trunk.getKey().m_121945_(one).m_7494_();
                if (placed < MAX_WEBS && !blueprint.isOccupied(above)
                        && random.m_188501_() < CORNER_WEB_PROBABILITY) {
                    blueprint.decorate(above, Blocks.f_50033_.m_49966_());
                    ++placed;
                }
            }
        }
    }

    /**
     * Bracket fungi on the wither trunks. Candidates are logs no higher than
     * {@code FUNGUS_REACH} of their column's height (at least up to y 2); they are
     * scanned, then shelves are placed on free sides, up to {@code MAX_FUNGI}.
     */
    private static void bracketFungi(WitherTreeBlueprint blueprint, RandomSource random) {
        Block log = TreasureBlocks.WITHERWOOD_LOG.get();
        // each log column's top
        Map<Long, Integer> peaks = new HashMap<>();
        blueprint.structure().forEach((position, state) -> {
            if (state.m_60713_(log)) {
                // ChunkPos packs x and z into one long, used here only as a per-column key. The
                // values are block coordinates, not chunk coordinates.
                peaks.merge(ChunkPos.m_45589_(position.m_123341_(), position.m_123343_()),
                        position.m_123342_(), Math::max);
            }
        });
        // logs low enough on their column to carry a shelf
        List<BlockPos> lowLogs = new ArrayList<>();
        // Every plain log was added to peaks above, so the lookup never misses. Example: a column
        // topping at 14 allows shelves up to y 9 (14 × 0.65 = 9.1); the floor of 2 only matters
        // for peaks of 3 or less.
        blueprint.structure().forEach((position, state) -> {
            if (state.m_60713_(log)
                    && position.m_123342_() >= 1
                    && position.m_123342_() <= Math.max(2.0f, peaks.get(ChunkPos.m_45589_(
                            position.m_123341_(), position.m_123343_())) * FUNGUS_REACH)) {
                lowLogs.add(position);
            }
        });
        int placed = 0;
        for (BlockPos position : lowLogs) {
            for (Direction side : ALL) {
                // The cap returns from the whole method, so no later log is tried once four
                // shelves are placed.
                if (placed >= MAX_FUNGI) {
                    return;
                }
                BlockPos slot = position.m_121945_(side);
                if (!blueprint.isOccupied(slot) && random.m_188501_() < FUNGUS_PROBABILITY) {
                    // most shelves are single
                    float roll = random.m_188501_();
                    // Shelf counts are 1 half the time, 2 for 30% and 3 for 20%.
                    int count = roll < 0.5f ? 1 : roll < 0.8f ? 2 : 3;
                    blueprint.decorate(slot, TreasureBlocks.BRACKET_FUNGUS.get().m_49966_()
                            .m_61124_(BracketFungusBlock.f_54117_, side)
                            .m_61124_(BracketFungusBlock.COUNT, count));
                    ++placed;
                }
            }
        }
    }

    /**
     * A hanging lantern under a random branch at y 5 or above with three free
     * blocks below it: one or two chain links, then the lantern.
     */
    private static void hangLantern(WitherTreeBlueprint blueprint, RandomSource random) {
        Block branch = TreasureBlocks.WITHERWOOD_BRANCH.get();
        List<BlockPos> candidates = new ArrayList<>();
        blueprint.structure().forEach((position, state) -> {
            // Three free blocks below cover the longest drop of two chains plus the lantern.
            if (state.m_60713_(branch)
                    && position.m_123342_() >= 5
                    && !blueprint.isOccupied(position.m_7495_())
                    && !blueprint.isOccupied(position.m_6625_(2))
                    && !blueprint.isOccupied(position.m_6625_(3))) {
                candidates.add(position);
            }
        });
        if (candidates.isEmpty()) {
            return;
        }
        BlockPos base = candidates.get(random.m_188503_(candidates.size()));
        // Example: two links sit one and two below the branch, and the lantern three below.
        int chainLinks = 1 + random.m_188503_(2);
        for (int i = 1; i <= chainLinks; i++) {
            blueprint.decorate(base.m_6625_(i), Blocks.f_50184_.m_49966_());
        }
        blueprint.decorate(base.m_6625_(chainLinks + 1),
                Blocks.f_50682_.m_49966_().m_61124_(LanternBlock.f_153459_, true));
    }

    /**
     * Sometimes the central log column is replaced from the bottom up to a random
     * reach by {@code STRANGLED_WITHERWOOD_LOG} at a random climbing stage; the
     * lowest few may be fully choked. Each replaced log keeps its moss.
     */
    private static void strangle(WitherTreeBlueprint blueprint, RandomSource random) {
        // This first draw is always taken, even on trees that are left alone.
        if (random.m_188501_() >= STRANGLED_PROBABILITY) {
            return;
        }
        Block log = TreasureBlocks.WITHERWOOD_LOG.get();
        int trunkTop = 0;
        // A GREAT tree has a stripped log at (0, 1, 0), so this loop stops at once, trunkTop stays
        // 0 and only single trees are ever strangled.
        for (int y = 1; blueprint.isBlock(new BlockPos(0, y, 0), log); y++) {
            trunkTop = y;
        }
        if (trunkTop == 0) {
            return;
        }
        int climbing = random.m_188503_(4);
        // Example: trunkTop 13 with a roll of 0.5 gives round(13 × 0.65) = round(8.45) = 8, so
        // logs at y 1 to 8 are replaced.
        int base = Math.max(2, Math.round(trunkTop * (0.40f + random.m_188501_() * 0.50f)));
        // With choked at 0 no log is full, since logs start at y 1; otherwise the lowest one to
        // three are.
        int choked = random.m_188501_() < CHOKED_PROBABILITY ? 1 + random.m_188503_(3) : 0;
        StrangledWitherwoodLogBlock strangled =
                (StrangledWitherwoodLogBlock) TreasureBlocks.STRANGLED_WITHERWOOD_LOG.get();
        blueprint.restateStructure((position, state) -> {
            // Only the column at x 0, z 0 is touched, and logs above base keep their state.
            boolean centre = position.m_123341_() == 0 && position.m_123343_() == 0;
            if (!centre || !state.m_60713_(log) || position.m_123342_() > base) {
                return state;
            }
            return strangled.climbing(climbing, position.m_123342_())
                    .m_61124_(StrangledWitherwoodLogBlock.FULL,
                            position.m_123342_() <= choked)
                    .m_61124_(WitherwoodRotatedPillarBlock.MOSSY,
                            state.m_61143_(WitherwoodRotatedPillarBlock.MOSSY));
        });
    }

    /**
     * Moss on the logs and broken tops. A log is mossy mostly below a seeded
     * per-column line and rarely above it; a broken top with {@code MOSS_TOP}.
     * Every roll is a position hash of the seed, so the shape stream is untouched.
     */
    private static void moss(WitherTreeBlueprint blueprint, long seed) {
        Block log = TreasureBlocks.WITHERWOOD_LOG.get();
        Block brokenLog = TreasureBlocks.WITHERWOOD_BROKEN_LOG.get();
        Map<Long, Integer> height = new HashMap<>();
        blueprint.structure().forEach((position, state) -> {
            if (state.m_60713_(log)) {
                height.merge(ChunkPos.m_45589_(position.m_123341_(), position.m_123343_()),
                        position.m_123342_(), Math::max);
            }
        });
        blueprint.restate((position, state) -> {
            boolean brokenTop = state.m_60713_(brokenLog);
            if (!state.m_60713_(log) && !brokenTop) {
                return state;
            }
            float probability;
            if (brokenTop) {
                probability = MOSS_TOP;
            } else {
                // Every plain log is in height, so the default is only a fallback.
                int top = height.getOrDefault(ChunkPos.m_45589_(position.m_123341_(), position.m_123343_()),
                        position.m_123342_());
                // The column hash uses y 0, so every log in a column shares one line, while the
                // per-block roll below uses the real y. Example: a top of 15 with a column hash of
                // 0.5 gives round(15 × 0.375) = 6, so logs up to y 6 are mossy 85% of the time and
                // higher ones 10%.
                int line = Math.round(top * (MOSS_LINE_MIN + MOSS_LINE_RANGE * hash(
                        seed, position.m_123341_(), 0, position.m_123343_())));
                probability = position.m_123342_() <= line ? MOSS_BELOW_LINE : MOSS_ABOVE_LINE;
            }
            return state.m_61124_(WitherwoodRotatedPillarBlock.MOSSY,
                    hash(seed, position.m_123341_(), position.m_123342_(), position.m_123343_()) < probability);
        });
    }

    /** A stable 0..1 float derived from the position hash and the tree seed. */
    private static float hash(long seed, int x, int y, int z) {
        // A fresh source per call returns the first float of the seed mixed with the position
        // hash. The value depends only on seed and coordinates, and no shared stream moves.
        return RandomSource.m_216335_(
                seed ^ Mth.m_14130_(x, y, z)).m_188501_();
    }

    private static void strangleVines(WitherTreeBlueprint blueprint, RandomSource random) {
        // a few vine columns at random angles 3 to 7 blocks from the trunk, each
        // growing one block taller with a fixed chance per step
        for (int i = 0; i < STRANGLE_VINE_ATTEMPTS; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            // Rounded x and z may put two vines on the same cell.
            double radius = 3.0 + random.m_188500_() * 4.0;
            int x = (int) Math.round(Math.cos(angle) * radius);
            int z = (int) Math.round(Math.sin(angle) * radius);
            int height = 1;
            // Each step continues with chance 0.826, so a vine reaches the cap of 10 about 18% of
            // the time (0.826^9) and averages about 4.9 blocks.
            while (height < STRANGLE_VINES_MAX_HEIGHT && random.m_188500_() < 0.826) {
                ++height;
            }
            blueprint.vines(x, z, height);
        }
    }

    /**
     * The patch under the tree: within {@code CLEARING_RADIUS} (Manhattan
     * distance), cells not under a trunk column are replaced with a random ground
     * block, most of them optionally covered by withered leaf litter.
     */
    private static void clearing(WitherTreeBlueprint blueprint, RandomSource random) {
        for (int x = -CLEARING_RADIUS; x <= CLEARING_RADIUS; x++) {
            for (int z = -CLEARING_RADIUS; z <= CLEARING_RADIUS; z++) {
                // The radius is Manhattan, covering 113 cells. Trunk cells are skipped before the
                // roll, so only free cells consume a draw.
                if (Math.abs(x) + Math.abs(z) > CLEARING_RADIUS
                        || blueprint.isStructure(new BlockPos(x, 1, z))
                        || random.m_188501_() >= GROUND_REPLACEMENT_PROBABILITY) {
                    continue;
                }
                // Cases 0 to 3 each take 10%, the paired cases 20% each, and the default (8 and 9)
                // 20%.
                Block ground = switch (random.m_188503_(10)) {
                    case 0 -> Blocks.f_50195_;
                    case 1 -> Blocks.f_50599_;
                    case 2 -> Blocks.f_220864_;
                    case 3 -> Blocks.f_220843_;
                    case 4, 5 -> Blocks.f_50546_;
                    case 6, 7 -> TreasureBlocks.WITHERED_GRASS_BLOCK.get();
                    default -> Blocks.f_50493_;
                };
                // leaf litter on every ground but one
                BlockState cover = null;
                // Litter covers a quarter of the other cells, so most replaced cells stay bare.
                if (ground != Blocks.f_220843_
                        && random.m_188501_() < LEAF_LITTER_PROBABILITY) {
                    cover = TreasureBlocks.WITHERED_LEAF_LITTER.get()
                            .m_49966_()
                            .m_61124_(PinkPetalsBlock.f_271347_,
                                    Direction.Plane.HORIZONTAL.m_235690_(random))
                            .m_61124_(PinkPetalsBlock.f_271373_, 1 + random.m_188503_(4));
                }
                blueprint.patch(x, z, ground.m_49966_(), cover);
            }
        }
    }

    private static int scaled(int size, float scale) {
        // A scale above 1 never enlarges, and the result never drops below 7. Example: 13 at 0.6
        // gives round(7.8) = 8, and at 0.4 round(5.2) = 5 is raised to 7.
        return Math.max(MIN_SCALED_SIZE, Math.round(size * Math.min(1.0f, scale)));
    }

    private static int between(RandomSource random, int min, int max) {
        // Both ends are inclusive. When max <= min the result is min and no draw is consumed,
        // which changes how far the stream advances.
        return max <= min ? min : min + random.m_188503_(max - min + 1);
    }

    private static BlockState log() {
        return TreasureBlocks.WITHERWOOD_LOG.get().m_49966_();
    }

    private static BlockState facing(Block block, Direction facing) {
        return block.m_49966_().m_61124_(IFacingBlock.FACING, facing);
    }

    static Block spanishMoss() {
        return TreasureBlocks.SPANISH_MOSS.get();
    }

    /// Creeping strangler: ground vines `CLINGING_STRANGLE_VINES.on(DOWN)` on
    /// uncovered patch cells within `CREEPING_REACH` of the trunk.
    private static void creeping(WitherTreeBlueprint blueprint, RandomSource random) {
        BlockState creeping = TreasureBlocks.CLINGING_STRANGLE_VINES.get().on(Direction.DOWN);
        blueprint.restatePatch(cell -> {
            // This is the same Manhattan ring as in extras, so vines reach at most three steps
            // from the trunk. The roll is drawn only when the other tests pass.
            boolean free = Math.abs(cell.x()) + Math.abs(cell.z()) <= CREEPING_REACH;
            // two ground blocks are kept clear of vines
            if (free && cell.cover() == null
                    && !cell.ground().m_60713_(Blocks.f_220843_)
                    && !cell.ground().m_60713_(Blocks.f_276445_)
                    && random.m_188501_() < CREEPING_PROBABILITY) {
                return new WitherTreeBlueprint.PatchCell(cell.x(), cell.z(), cell.ground(), creeping);
            }
            return cell;
        });
    }
}
