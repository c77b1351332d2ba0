/*
 * Covers the witherwood log blocks. The tests check the hollow log's open ends, how a strangled
 * log is stripped depending on the held item, and the vine face a strangled log takes as it is
 * climbed. They also check which sides its spores leave from on the client, and the broken log's
 * strength, sound and shape. Every test works at the single position POS, after TestHost.start()
 * has registered the blocks.
 */
package mod.gottsch.forge.treasure2.core.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import mod.gottsch.forge.treasure2.TestHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ToolAction;
import mod.gottsch.forge.gottschcore.block.FacingBlock;

class WitherwoodLogBlocksTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void start() {
        TestHost.start();
    }

    @Test
    void aHollowLogIsABarkShellOpenAlongItsAxis() {
        Block hollow = TreasureBlocks.HOLLOW_WITHERWOOD_LOG.get();
        assertFalse(hollow.m_49966_().m_61143_(WitherwoodRotatedPillarBlock.MOSSY));
        assertTrue(hollow.m_7923_(hollow.m_49966_()));
        for (Direction.Axis axis : Direction.Axis.values()) {
            BlockState state = hollow.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, axis);
            for (Direction side : Direction.values()) {
                // A side is sturdy exactly when its axis differs from the log's axis. For axis Y,
                // the four horizontal sides are sturdy and the up and down ends are open.
                assertEquals(side.m_122434_() != axis, state.m_60783_(null, POS, side), axis + " " + side);
            }
        }
    }

    @Test
    void anAxeStripsAStrangledLogAndOtherToolsGetTheParentsAnswer() {
        Block strangled = TreasureBlocks.STRANGLED_WITHERWOOD_LOG.get();
        BlockState state = strangled.m_49966_().m_61124_(StrangledWitherwoodLogBlock.FULL, true);
        // The use context carries an AxeItem on a client level.
        UseOnContext axe = new UseOnContext(new ClientLevel(), new ItemStack(new AxeItem(new Item.Properties())), POS, Direction.UP);
        // The action passed is shovel_flatten, yet the result is the stripped log, so the held axe
        // decides rather than the action. The last argument asks for a simulated result.
        BlockState stripped = strangled.getToolModifiedState(state, axe, ToolAction.get("shovel_flatten"), true);
        // The expected result is the stripped log's default state standing on axis Y.
        assertSame(TreasureBlocks.STRIPPED_WITHERWOOD_LOG.get().m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y), stripped);
        UseOnContext dirt = new UseOnContext(new ClientLevel(), new ItemStack(Items.f_42329_), POS, Direction.UP);
        // With a different item, even the axe_strip action gives null, the parent block's answer.
        assertNull(strangled.getToolModifiedState(state, dirt, ToolAction.get("axe_strip"), false));
    }

    @Test
    void climbingTurnsTheVineFaceOnceAStepUpWrappingRound() {
        StrangledWitherwoodLogBlock strangled = (StrangledWitherwoodLogBlock) TreasureBlocks.STRANGLED_WITHERWOOD_LOG.get();
        // The three results agree with the sum of the two arguments wrapped into 0..3: 1 + -3 = -2
        // wraps to 2, 3 + 1 = 4 to 0, and 3 + 2 = 5 to 1.
        assertEquals(2, strangled.climbing(1, -3).m_61143_(StrangledWitherwoodLogBlock.FACE));
        assertEquals(0, strangled.climbing(3, 1).m_61143_(StrangledWitherwoodLogBlock.FACE));
        assertEquals(1, strangled.climbing(3, 2).m_61143_(StrangledWitherwoodLogBlock.FACE));
        // climbing(0, 0) leaves FULL false.
        assertFalse(strangled.climbing(0, 0).m_61143_(StrangledWitherwoodLogBlock.FULL));
    }

    /** The sides spores left from, over many client ticks. */
    private static Set<Direction> sporeSides(Level level, BlockState state) {
        // Takes the block from the state, so one helper serves any strangled log state.
        Block strangled = state.m_60734_();
        RandomSource random = RandomSource.m_216335_(3L);
        // The level is reused between calls, so its particle list is cleared before each run.
        level.particles().clear();
        for (int i = 0; i < 1200; i++) {
            strangled.m_214162_(state, level, POS, random);
        }
        Set<Direction> sides = new HashSet<>();
        for (Level.Particle p : level.particles()) {
            // Reads a particle's side from where it sits against the 0..1 cell: east or west past
            // x, south past z, and any other position counts as north.
            sides.add(p.x() > 1 ? Direction.EAST : p.x() < 0 ? Direction.WEST : p.z() > 1 ? Direction.SOUTH : Direction.NORTH);
        }
        return sides;
    }

    @Test
    void sporesLeaveTheVineFaceOrEverySideWhenFullWhereAirLiesBesideIt() {
        Block strangled = TreasureBlocks.STRANGLED_WITHERWOOD_LOG.get();
        BlockState south = strangled.m_49966_().m_61124_(StrangledWitherwoodLogBlock.FACE, 2);
        ClientLevel level = new ClientLevel();
        // FACE 2 sheds spores only to the south.
        assertEquals(Set.of(Direction.SOUTH), sporeSides(level, south));
        // A FULL log sheds from all four horizontal sides.
        assertEquals(Set.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST),
                sporeSides(level, south.m_61124_(StrangledWitherwoodLogBlock.FULL, true)));
        // A block south of POS leaves the FACE 2 log no open side, so it sheds nothing at all.
        level.m_7731_(POS.m_121945_(Direction.SOUTH), Blocks.f_50652_.m_49966_(), 18);
        assertEquals(Set.of(), sporeSides(level, south));
    }

    @Test
    void aBrokenLogIsWoodOfStrengthThreeWithOneShapeForEveryFacing() {
        // The log is built with strength 9 and sound f_56742_, yet it reports 3 and f_56736_. The
        // constructor puts its own values in place of the ones passed in.
        WitherBrokenLogBlock broken = new WitherBrokenLogBlock(BlockBehaviour.Properties.m_284310_().m_60978_(9.0F).m_60918_(SoundType.f_56742_));
        assertEquals(3.0F, broken.m_155943_());
        assertSame(SoundType.f_56736_, broken.m_49962_(broken.m_49966_()));
        assertFalse(broken.m_49966_().m_61143_(WitherwoodRotatedPillarBlock.MOSSY));
        // Every horizontal facing gives the same box, inset 0.01 pixel from each side of the cell.
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            VoxelShape shape = broken.m_5940_(broken.m_49966_().m_61124_(FacingBlock.FACING, facing), null, POS, null);
            for (Direction.Axis axis : Direction.Axis.values()) {
                assertEquals(0.01 / 16, shape.m_83288_(axis), 1e-9);
                assertEquals(15.99 / 16, shape.m_83297_(axis), 1e-9);
            }
        }
    }
}
