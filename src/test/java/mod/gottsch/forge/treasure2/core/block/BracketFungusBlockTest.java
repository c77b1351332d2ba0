/*
 * Checks the bracket fungus block through direct calls against small TestHost levels. It covers
 * where the fungus may be placed and which way it then faces, and how its own item stacks it from
 * one shelf to three. It also covers how its outline box follows facing and count, which neighbour
 * change removes it, and how rotation and mirroring turn it. Every test shares the log position
 * and the shelf position one block south of it. The block is fetched once after TestHost.start(),
 * which has to run before the registry lookup.
 */
package mod.gottsch.forge.treasure2.core.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.gottsch.forge.treasure2.TestHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

class BracketFungusBlockTest {
    private static final BlockPos LOG = new BlockPos(0, 64, 0);
    /**
     * SHELF is LOG moved one step south (z + 1), so a fungus here facing SOUTH has LOG directly
     * behind it.
     */
    private static final BlockPos SHELF = new BlockPos(0, 64, 1);
    private static Block fungus;

    @BeforeAll
    static void start() {
        TestHost.start();
        fungus = TreasureBlocks.BRACKET_FUNGUS.get();
    }

    /**
     * Sets facing and count on the default state. The assertSame checks against these states work
     * because a block's states with equal properties are one shared instance.
     */
    private static BlockState fungus(Direction facing, int count) {
        return fungus.m_49966_().m_61124_(BracketFungusBlock.f_54117_, facing).m_61124_(BracketFungusBlock.COUNT, count);
    }

    /** A player looking north clicks the south face of the log with the item. */
    private static BlockPlaceContext onLog(ServerLevel level, ItemStack stack) {
        // The clicked position is LOG and the clicked face SOUTH, so the placement position works
        // out to LOG one step south, which is SHELF.
        return new BlockPlaceContext(level, stack, LOG, Direction.SOUTH, Direction.NORTH, Direction.DOWN, Direction.EAST);
    }

    /** The same player clicks the south face of the fungus itself with its item. */
    private static BlockPlaceContext onShelf(ServerLevel level, boolean sneaking) {
        // Without sneaking, the click lands on the fungus itself and the placement position stays
        // SHELF. Sneaking moves it to the next block south.
        return new BlockPlaceContext(level, new ItemStack(fungus), SHELF, Direction.SOUTH, sneaking, Direction.NORTH, Direction.DOWN, Direction.EAST);
    }

    @Test
    void placedAgainstTheSideOfASturdyBlockItFacesAwayFromIt() {
        ServerLevel level = TestHost.ground(0, 0, 0, 0, 64, Blocks.f_50493_);
        BlockPlaceContext context = onLog(level, new ItemStack(fungus));
        assertEquals(SHELF, context.m_8083_());
        // A fungus placed against the log faces away from it, south, and starts at one shelf.
        assertSame(fungus(Direction.SOUTH, 1), fungus.m_5573_(context));
        // clicked on top, nothing beside the new position holds it
        assertNull(fungus.m_5573_(new BlockPlaceContext(level, new ItemStack(fungus), LOG, Direction.UP,
                Direction.DOWN, Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)));
    }

    @Test
    void itsOwnItemGrowsItToThreeShelvesAndNoMore() {
        ServerLevel level = TestHost.ground(0, 0, 0, 0, 64, Blocks.f_50493_);
        // Flag 18 writes the fungus in without sending updates to its neighbours.
        level.m_7731_(SHELF, fungus(Direction.SOUTH, 1), 18);
        assertEquals(SHELF.m_121945_(Direction.SOUTH), onShelf(level, true).m_8083_(), "a sneaking player places beside it");
        BlockPlaceContext context = onShelf(level, false);
        assertEquals(SHELF, context.m_8083_());
        // Clicking an existing one-shelf fungus with its own item gives the same cell one more
        // shelf.
        assertSame(fungus(Direction.SOUTH, 2), fungus.m_5573_(context));
        // A three-shelf state refuses to be replaced, so three is the cap.
        assertFalse(fungus(Direction.SOUTH, 3).m_60629_(context));
        level.m_7731_(SHELF, fungus(Direction.SOUTH, 3), 18);
        // Once full, placement hands back the state unchanged rather than a fourth shelf.
        assertSame(fungus(Direction.SOUTH, 3), fungus.m_5573_(context));
        // An item other than the fungus's own can't replace even a one-shelf fungus.
        assertFalse(fungus(Direction.SOUTH, 1).m_60629_(onLog(level, new ItemStack(Items.f_42329_))));
    }

    @Test
    void itsShapeFollowsFacingAndCount() {
        // Bounds are pixels in the order min x, min y, min z, max x, max y, max z. NORTH puts the
        // box at z 9..16 and SOUTH mirrors it to z 0..7. Count 2 raises the top from 8 to 12.
        // Count 3 also drops the bottom from 5 to 1 and widens the far edge from 13 to 14.
        assertBox(fungus(Direction.NORTH, 1), 3, 5, 9, 13, 8, 16);
        assertBox(fungus(Direction.SOUTH, 1), 3, 5, 0, 13, 8, 7);
        assertBox(fungus(Direction.EAST, 2), 0, 5, 3, 7, 12, 13);
        assertBox(fungus(Direction.WEST, 3), 9, 1, 3, 16, 12, 14);
    }

    private static void assertBox(BlockState state, double... bounds) {
        // Level and context are null, so the shape has to come from the state alone.
        VoxelShape shape = fungus.m_5940_(state, null, SHELF, null);
        for (Direction.Axis axis : Direction.Axis.values()) {
            // The axis ordinals X = 0, Y = 1, Z = 2 pick the minimum from bounds[0..2] and the
            // maximum from bounds[3..5]. Each is divided by 16 to get block units, so 9 becomes
            // 0.5625.
            assertEquals(bounds[axis.ordinal()] / 16, shape.m_83288_(axis), 1e-9, state + " min " + axis);
            assertEquals(bounds[axis.ordinal() + 3] / 16, shape.m_83297_(axis), 1e-9, state + " max " + axis);
        }
    }

    @Test
    void onlyAChangeBehindItThatTakesItsSupportTurnsItToAir() {
        ServerLevel level = TestHost.ground(0, 0, 0, 0, 64, Blocks.f_50493_);
        // Writes with flag 3 reach the fungus as neighbour updates, and writes with flag 18 don't.
        // The test relies on that difference.
        level.m_7731_(SHELF, fungus(Direction.SOUTH, 2), 3);
        level.m_7731_(LOG, Blocks.f_50652_.m_49966_(), 3);
        assertSame(fungus(Direction.SOUTH, 2), level.m_8055_(SHELF));
        // The support is taken away without an update, so the fungus is still standing for now.
        level.m_7731_(LOG, Blocks.f_50016_.m_49966_(), 18);
        // An updating change in front of it, on the side away from the log, leaves it alone even
        // though nothing holds it any longer.
        level.m_7731_(SHELF.m_121945_(Direction.SOUTH), Blocks.f_50652_.m_49966_(), 3);
        assertSame(fungus(Direction.SOUTH, 2), level.m_8055_(SHELF));
        // An updating write behind it, of a block that gives no support, turns it to air.
        level.m_7731_(LOG, Blocks.f_50033_.m_49966_(), 3);
        assertTrue(level.m_8055_(SHELF).m_60795_());
    }

    @Test
    void rotateAndMirrorTurnItsFacing() {
        // Count carries over unchanged. CLOCKWISE_90 turns NORTH to EAST, LEFT_RIGHT swaps NORTH
        // with SOUTH, and FRONT_BACK leaves a north or south facing where it is.
        assertSame(fungus(Direction.EAST, 2), fungus.m_6843_(fungus(Direction.NORTH, 2), Rotation.CLOCKWISE_90));
        assertSame(fungus(Direction.SOUTH, 1), fungus.m_6943_(fungus(Direction.NORTH, 1), Mirror.LEFT_RIGHT));
        assertSame(fungus(Direction.NORTH, 1), fungus.m_6943_(fungus(Direction.NORTH, 1), Mirror.FRONT_BACK));
    }
}
