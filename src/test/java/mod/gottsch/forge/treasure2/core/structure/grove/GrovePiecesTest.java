/*
 * Places the grove's boulder and fallen log pieces into TestHost ground levels and checks the
 * blocks they leave behind. Two tests show that a piece's blocks depend only on its seed: the same
 * seed at another origin, after a round trip through its saved tag, gives the same blocks shifted
 * by the difference between the origins. The other tests shape the ground under a piece to force
 * its rules. A column dug too deep or one under water is skipped, stairs face a taller neighbour,
 * and side vines hang only on certain blocks, each with a tick scheduled. Fallen log cells are
 * levelled to the origin, with an optional mossy stump behind.
 */
package mod.gottsch.forge.treasure2.core.structure.grove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.gottsch.forge.treasure2.TestHost;
import mod.gottsch.forge.treasure2.core.block.ClingingStrangleVinesBlock;
import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.forge.treasure2.core.block.WitherwoodRotatedPillarBlock;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

class GrovePiecesTest {

    @BeforeAll
    static void start() {
        TestHost.start();
    }

    /** Places the piece, and the same piece read back from its tag at another origin, and compares the two. */
    private static void assertSameFromSeedAndTag(StructurePiece piece, StructurePiece moved, BlockPos offset) {
        // Uses two separate levels, so the reloaded piece can't see any block the first piece
        // placed.
        ServerLevel one = TestHost.ground(-30, -30, 50, 50, 64, Blocks.f_50493_);
        ServerLevel two = TestHost.ground(-30, -30, 50, 50, 64, Blocks.f_50493_);
        TestHost.place(piece, one);
        // WitherTreeTest.reload sends the moved piece through its saved tag before it is placed.
        TestHost.place(WitherTreeTest.reload(moved), two);
        BoundingBox box = piece.m_73547_();
        for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
            for (int y = box.m_162396_(); y <= box.m_162400_(); y++) {
                for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // Compares each position in the first piece's box with the same position
                    // shifted by offset in the second level.
                    assertSame(one.m_8055_(pos), two.m_8055_(pos.m_121955_(offset)), pos.toString());
                }
            }
        }
    }

    @Test
    void aBoulderIsShapedByItsSeedAloneAndReadsBackTheSame() {
        // The offset is the difference between the origins: (22, 64, 9) - (15, 64, 15) = (7, 0,
        // -6).
        assertSameFromSeedAndTag(new WitherBoulderPiece(new BlockPos(15, 64, 15), 5L),
                new WitherBoulderPiece(new BlockPos(22, 64, 9), 5L), new BlockPos(7, 0, -6));
    }

    /** The two columns the boulder test skips: one dug six deep, one under water. */
    private static boolean skipped(BlockPos pos) {
        // Matches the columns at x = 1 and x = -1 with z = 0, at any height.
        return pos.m_123343_() == 0 && Math.abs(pos.m_123341_()) == 1;
    }

    @Test
    void aBoulderSkipsColumnsOffItsGroundAndTopsAndDressesTheRest() {
        int stairs = 0;
        int vines = 0;
        // Each of six seeds gets a fresh level. stairs and vines keep counting across all of them.
        for (long seed = 1; seed <= 6; seed++) {
        ServerLevel level = TestHost.ground(-10, -10, 10, 10, 64, Blocks.f_50493_);
        // Clears the column at x 1, z 0 from y 59 to 64, six blocks down.
        TestHost.fill(level, 1, 59, 0, 1, 64, 0, Blocks.f_50016_);
        // The block set above the ground at x -1 makes that column the submerged one.
        level.m_7731_(new BlockPos(-1, 65, 0), Blocks.f_49990_.m_49966_(), 18);
        TestHost.place(new WitherBoulderPiece(new BlockPos(0, 64, 0), seed), level);
        for (int y = 55; y < 75; y++) {
            // Nothing is placed anywhere in the dug column, not even above its old ground.
            assertTrue(level.m_8055_(new BlockPos(1, y, 0)).m_60795_(), "a column six below is skipped whole");
        }
        // The submerged column keeps both its ground block and the block above it.
        assertSame(Blocks.f_50493_, level.m_8055_(new BlockPos(-1, 64, 0)).m_60734_(), "a submerged column is skipped");
        assertSame(Blocks.f_49990_, level.m_8055_(new BlockPos(-1, 65, 0)).m_60734_());
        assertFalse(level.m_8055_(new BlockPos(0, 65, 0)).m_60795_(), "the middle column rises");
        // Side vines from earlier seeds are already counted, so vines - placed further down counts
        // this seed alone.
        int placed = vines;
        ClingingStrangleVinesBlock clinging = TreasureBlocks.CLINGING_STRANGLE_VINES.get();
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                for (int y = 64; y < 70; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60734_() instanceof StairBlock) {
                        stairs++;
                        // The block a stair faces must be filled, unless it lies in one of the
                        // skipped columns.
                        BlockPos faced = pos.m_121945_(state.m_61143_(StairBlock.f_56841_));
                        assertTrue(skipped(faced) || !level.m_8055_(faced).m_60795_(), pos + " faces the taller neighbour");
                    }
                    for (Direction side : Direction.Plane.HORIZONTAL) {
                        if (state.m_60713_(clinging) && ClingingStrangleVinesBlock.m_153900_(state, side)) {
                            vines++;
                            BlockState stone = level.m_8055_(pos.m_121945_(side));
                            // A side vine may hang only on one of the four listed blocks, again
                            // apart from the skipped columns.
                            assertTrue(skipped(pos.m_121945_(side)) || stone.m_60713_(Blocks.f_50079_) || stone.m_60713_(Blocks.f_50652_)
                                    || stone.m_60713_(Blocks.f_152551_) || stone.m_60713_(Blocks.f_152496_), pos + " " + side + " hangs on " + stone);
                            // Each side vine has a scheduled tick for the clinging block at its
                            // own position.
                            assertTrue(level.scheduledTicks().contains(new Level.ScheduledTick(pos, clinging, 1)));
                        }
                    }
                }
            }
        }
        // The level holds exactly one scheduled tick per side vine placed for this seed and no
        // others.
        assertEquals(vines - placed, level.scheduledTicks().size());
        }
        // At least one stair and one side vine have to appear over the six seeds, which proves the
        // checks above actually ran.
        assertTrue(stairs > 0 && vines > 0, stairs + " stairs, " + vines + " side vines");
    }

    @Test
    void aFallenLogIsShapedByItsSeedAloneAndReadsBackTheSame() {
        // The offset is the difference between the origins: (-6, 64, 20) - (14, 64, 3) = (-20, 0,
        // 17).
        assertSameFromSeedAndTag(new WitherFallenLogPiece(new BlockPos(14, 64, 3), Direction.EAST, 5, 8L),
                new WitherFallenLogPiece(new BlockPos(-6, 64, 20), Direction.EAST, 5, 8L), new BlockPos(-20, 0, 17));
    }

    @Test
    void fallenLogCellsAreLevelledToTheOriginWithAStumpBehind() {
        int stumps = 0;
        for (long seed = 0; seed < 12; seed++) {
            ServerLevel level = TestHost.ground(-10, -10, 10, 10, 64, Blocks.f_50493_);
            // Cell x 2 loses its ground block and the block above it, so its ground ends up one
            // below the origin's.
            level.m_7731_(new BlockPos(2, 64, 0), Blocks.f_50016_.m_49966_(), 18);
            level.m_7731_(new BlockPos(2, 64, 0).m_7494_(), Blocks.f_50016_.m_49966_(), 18);
            // Cell x 3 is cleared from y 63 to 64, which leaves its ground two below the origin's.
            TestHost.fill(level, 3, 63, 0, 3, 64, 0, Blocks.f_50016_);
            // A log of length four running east covers cells x 0 to 3.
            TestHost.place(new WitherFallenLogPiece(new BlockPos(0, 64, 0), Direction.EAST, 4, seed), level);
            for (int step : new int[] {0, 1, 2}) {
                // Cells 0 to 2 hold the hollow log one above the ground, at y 65, lying along X.
                BlockState log = level.m_8055_(new BlockPos(step, 65, 0));
                assertSame(TreasureBlocks.HOLLOW_WITHERWOOD_LOG.get(), log.m_60734_());
                assertSame(Direction.Axis.X, log.m_61143_(RotatedPillarBlock.f_55923_));
            }
            // The ground cleared at (2, 64) is filled back with the ground block, so the log lies
            // level.
            assertSame(Blocks.f_50493_, level.m_8055_(new BlockPos(2, 64, 0)).m_60734_(), "a cell one lower is raised");
            // Cell 3 gets neither a log nor any fill.
            assertTrue(level.m_8055_(new BlockPos(3, 65, 0)).m_60795_() && level.m_8055_(new BlockPos(3, 63, 0)).m_60795_(),
                    "a cell two lower is skipped");
            // A stump, when the seed gives one, stands two cells behind the origin, with the cell
            // between left empty.
            BlockState stump = level.m_8055_(new BlockPos(-2, 65, 0));
            assertTrue(level.m_8055_(new BlockPos(-1, 65, 0)).m_60795_());
            if (!stump.m_60795_()) {
                stumps++;
                assertSame(Direction.Axis.Y, stump.m_61143_(RotatedPillarBlock.f_55923_));
                assertTrue(stump.m_61143_(WitherwoodRotatedPillarBlock.MOSSY), "a stump's base is mossy");
            }
        }
        // Some of the twelve seeds give a stump and some don't.
        assertTrue(stumps > 0 && stumps < 12, stumps + " stumps");
    }
}
