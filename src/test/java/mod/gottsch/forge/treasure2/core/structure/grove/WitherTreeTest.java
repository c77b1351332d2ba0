/*
 * Checks how wither trees are built and placed. WitherTreeBuilder must give the same blueprint for
 * the same seed, archetype and scale. WitherTreePiece must find its seat in the live level, stay
 * inside its bounding box, and rebuild from its saved tag chunk by chunk.
 * WitherTreeBlueprint.place must follow its rules for patches, sunk blocks, vines and decorations.
 * Every test runs on levels made by TestHost, which must be started once before any of them.
 */
package mod.gottsch.forge.treasure2.core.structure.grove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import mod.gottsch.forge.treasure2.TestHost;
import mod.gottsch.forge.treasure2.core.block.SpanishMossBlock;
import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.forge.treasure2.core.block.WitherRootBlock;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.RegistryManager;

class WitherTreeTest {
    /**
     * The placement box handed to WitherTreeBlueprint.place: x and z from -64 to 63 and y from -63
     * to 319, so nothing these small hand-made trees place is clipped by it.
     */
    private static final BoundingBox ALL = new BoundingBox(-64, -63, -64, 63, 319, 63);

    @BeforeAll
    static void start() {
        // Runs once, before any test in the class, because every test needs the blocks, registries
        // and levels TestHost provides.
        TestHost.start();
    }

    /** Reads a piece back from its saved tag through its registered piece type. */
    static StructurePiece reload(StructurePiece piece) {
        CompoundTag tag = piece.m_192646_(null);
        // The lookup key is the "id" string the piece wrote into its own tag, so reload only works
        // for a piece whose tag carries the id of its registered type.
        StructurePieceType type = RegistryManager.ACTIVE.<StructurePieceType>getRegistry(StructurePiece.REGISTRY)
                .getValue(new ResourceLocation(tag.m_128461_("id")));
        return type.m_214029_(null, tag);
    }

    /**
     * Counts the blueprint's entries in the column x 0, z 0, leaving out WITHERWOOD_BROKEN_LOG.
     * This gives the trunk height in blocks, for example 7 for seed 5 WITHER at scale 0.3.
     */
    private static int trunk(WitherTreeBlueprint tree) {
        return (int) tree.structure().entrySet().stream().filter(e -> e.getKey().m_123341_() == 0 && e.getKey().m_123343_() == 0
                && !e.getValue().m_60713_(TreasureBlocks.WITHERWOOD_BROKEN_LOG.get())).count();
    }

    @Test
    void theSameSeedArchetypeAndScaleBuildTheSameTree() {
        // Each archetype is built twice from seed 11 at scale 0.8. The two structures, patches and
        // bounds must match, and the bounds are compared through their toString text.
        for (WitherTreeArchetype archetype : WitherTreeArchetype.values()) {
            WitherTreeBlueprint one = WitherTreeBuilder.build(11L, archetype, 0.8F);
            WitherTreeBlueprint two = WitherTreeBuilder.build(11L, archetype, 0.8F);
            assertEquals(one.structure(), two.structure());
            assertEquals(one.patch(), two.patch());
            assertEquals(one.bounds(new BlockPos(0, 0, 0)).toString(), two.bounds(new BlockPos(0, 0, 0)).toString());
        }
        // Scale changes the trunk: seed 5 WITHER grows more than 7 trunk blocks at 1.0 and exactly
        // 7 at 0.3.
        assertTrue(trunk(WitherTreeBuilder.build(5L, WitherTreeArchetype.WITHER, 1.0F)) > 7);
        assertEquals(7, trunk(WitherTreeBuilder.build(5L, WitherTreeArchetype.WITHER, 0.3F)));
        assertSame(WitherTreeArchetype.GREAT, WitherTreeArchetype.byName("GREAT"));
        // byName is case-sensitive here: "great" does not find GREAT and comes back as WITHER.
        assertSame(WitherTreeArchetype.WITHER, WitherTreeArchetype.byName("great"));
    }

    @Test
    void aTreePiecePlacesEachChunksShareOnTheLiveSeatAndReadsBackTheSame() {
        for (WitherTreeArchetype archetype : WitherTreeArchetype.values()) {
            // The piece is made at y 68 on ground whose top is at 64, yet its log must stand at y
            // 65. So placement seats the tree on the ground it finds in the level, not at the y it
            // was given.
            WitherTreePiece piece = new WitherTreePiece(new BlockPos(3, 68, 5), 99L, archetype, 1.0F);
            BoundingBox box = piece.m_73547_();
            // Grows the box by 4 on each side, so blocks changed just outside the piece's box are
            // also snapshotted and caught by the next check.
            BoundingBox around = box.m_191961_(4);
            ServerLevel whole = TestHost.ground(-40, -40, 40, 40, 64, Blocks.f_50493_);
            Map<BlockPos, String> terrain = TestHost.blocks(whole, around);
            TestHost.place(piece, whole);
            Map<BlockPos, String> tree = TestHost.blocks(whole, around);
            assertTrue(tree.get(new BlockPos(3, 65, 5)).contains("log"), archetype + " stands on the seat at y 64");
            // Every block that differs from the bare terrain must lie inside the piece's bounding
            // box.
            changed(terrain, tree).forEach(pos -> assertTrue(box.m_71051_(pos), pos + " outside " + box));

            // the chunk holding the trunk alone places only inside that chunk
            ServerLevel chunked = TestHost.ground(-40, -40, 40, 40, 64, Blocks.f_50493_);
            StructurePiece back = reload(piece);
            // Only chunk (0, 0) is processed, the one that holds the trunk at x 3, z 5. Every
            // changed block must then have x and z in 0 to 15.
            back.m_213694_(chunked, null, null, null, TestHost.chunkBox(new ChunkPos(0, 0)), new ChunkPos(0, 0), null);
            changed(terrain, TestHost.blocks(chunked, around)).forEach(pos -> assertTrue(pos.m_123341_() >= 0 && pos.m_123341_() < 16
                    && pos.m_123343_() >= 0 && pos.m_123343_() < 16, pos.toString()));
            // Placing the reloaded piece over the whole level, on top of the chunk (0, 0) share
            // already placed, must give exactly the tree the original piece placed in one go. This
            // shows the tag keeps the whole tree and that placing a chunk's share twice changes
            // nothing.
            TestHost.place(back, chunked);
            assertTrue(tree.equals(TestHost.blocks(chunked, around)), archetype + " placed from its saved tag, chunk by chunk");
        }
        // a branch is no ground: no strangler vine column starts on one
        WitherTreePiece great = new WitherTreePiece(new BlockPos(0, 64, 0), 9L, WitherTreeArchetype.GREAT, 1.0F);
        ServerLevel level = TestHost.ground(-40, -40, 40, 40, 64, Blocks.f_50493_);
        TestHost.place(great, level);
        // For every vine plant inside the GREAT tree's box, the block directly below must not be a
        // WITHERWOOD_BRANCH.
        TestHost.blocks(level, great.m_73547_()).keySet().stream().filter(pos -> level.m_8055_(pos).m_60713_(TreasureBlocks.STRANGLE_VINES_PLANT.get()))
                .forEach(pos -> assertFalse(level.m_8055_(pos.m_7495_()).m_60713_(TreasureBlocks.WITHERWOOD_BRANCH.get()), "a vine on a branch at " + pos));
    }

    private static java.util.List<BlockPos> changed(Map<BlockPos, String> before, Map<BlockPos, String> after) {
        // Takes the keys of both maps. A position present in only one map reads as "null" through
        // String.valueOf on the other side, so it counts as changed.
        Map<BlockPos, String> all = new HashMap<>(before);
        all.putAll(after);
        return all.keySet().stream().filter(pos -> !String.valueOf(before.get(pos)).equals(String.valueOf(after.get(pos)))).toList();
    }

    @Test
    void withNoSeatInRangeAChunkPlacesNothing() {
        // Ground tops out at 50 while the piece is asked for y 65, which leaves no seat in range.
        ServerLevel level = TestHost.ground(-40, -40, 40, 40, 50, Blocks.f_50493_);
        WitherTreePiece piece = new WitherTreePiece(new BlockPos(0, 65, 0), 99L, WitherTreeArchetype.WITHER, 1.0F);
        TestHost.place(piece, level);
        // The box is compared against a fresh level built the same way, so any block the piece
        // placed would show up as a difference.
        assertTrue(TestHost.blocks(TestHost.ground(-40, -40, 40, 40, 50, Blocks.f_50493_), piece.m_73547_())
                .equals(TestHost.blocks(level, piece.m_73547_())));
    }

    private static BlockState block(ServerLevel level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z));
    }

    @Test
    void theClearingTrunkSinksAndVinesFollowTheirRules() {
        ServerLevel level = TestHost.ground(-8, -8, 8, 8, 64, Blocks.f_50493_);
        BlockState litter = TreasureBlocks.WITHERED_LEAF_LITTER.get().m_49966_();
        // Sets up, from x 1 to x -3 along z 0: Blocks.f_152548_ on the seat, a ground column up to
        // 67, three foreign blocks where the trunk goes, an air gap under the sink spot, and
        // Blocks.f_50033_ in the way of the second vine.
        level.m_7731_(new BlockPos(1, 65, 0), Blocks.f_152548_.m_49966_(), 18);
        TestHost.fill(level, -1, 65, 0, -1, 67, 0, Blocks.f_50493_);
        level.m_7731_(new BlockPos(0, 65, 0), Blocks.f_50752_.m_49966_(), 18);
        level.m_7731_(new BlockPos(0, 66, 0), Blocks.f_276445_.m_49966_(), 18);
        level.m_7731_(new BlockPos(0, 67, 0), Blocks.f_50069_.m_49966_(), 18);
        TestHost.fill(level, 2, 63, 0, 2, 64, 0, Blocks.f_50016_);
        level.m_7731_(new BlockPos(-3, 66, 0), Blocks.f_50033_.m_49966_(), 18);
        WitherTreeBlueprint tree = new WitherTreeBlueprint();
        // Each patch call takes x, z, a ground block and a cover block, and the cover may be null,
        // as at (4, 4).
        tree.patch(1, 0, Blocks.f_50599_.m_49966_(), litter);
        tree.patch(-1, 0, Blocks.f_50599_.m_49966_(), litter);
        tree.patch(4, 4, Blocks.f_276445_.m_49966_(), null);
        Block log = TreasureBlocks.WITHERWOOD_LOG.get();
        for (int y = 1; y <= 3; y++) {
            tree.structure(new BlockPos(0, y, 0), log.m_49966_());
        }
        // A sunk log sits one block above the seat (y 65). The asserts below show it reaching down
        // through the air at 64 and 63.
        tree.sink(new BlockPos(2, 1, 0), log.m_49966_());
        tree.vines(3, 0, 3);
        tree.vines(-3, 0, 3);
        // With the seat at y 64, blueprint y 1 lands at 65 and patch ground at 64.
        tree.place(level, new BlockPos(0, 64, 0), ALL);

        assertSame(Blocks.f_50599_, block(level, 1, 64, 0).m_60734_());
        // At (1, 0) the patch replaces the seat block with Blocks.f_50599_ and puts the litter on
        // top, over the Blocks.f_152548_ set earlier.
        assertSame(litter, block(level, 1, 65, 0));
        // At (-1, 0) the ground column reaches y 67, three above the seat, and the patch is not
        // applied there.
        assertSame(Blocks.f_50493_, block(level, -1, 67, 0).m_60734_(), "a column 3 above the seat keeps its ground");
        // The trunk keeps the blocks already at 65 and 66 but replaces Blocks.f_50069_ at 67 with
        // its log.
        assertSame(Blocks.f_50752_, block(level, 0, 65, 0).m_60734_());
        assertSame(Blocks.f_276445_, block(level, 0, 66, 0).m_60734_());
        assertSame(log, block(level, 0, 67, 0).m_60734_());
        assertSame(log, block(level, 2, 64, 0).m_60734_());
        assertSame(log, block(level, 2, 63, 0).m_60734_());
        // The sunk log fills the air at 64 and 63 and stops at the ground at 62, which stays.
        assertSame(Blocks.f_50493_, block(level, 2, 62, 0).m_60734_());
        assertSame(TreasureBlocks.STRANGLE_VINES_PLANT.get(), block(level, 3, 65, 0).m_60734_());
        assertSame(TreasureBlocks.STRANGLE_VINES_PLANT.get(), block(level, 3, 66, 0).m_60734_());
        // A vine of height 3 at (3, 0) places plant blocks at 65 and 66 and a STRANGLE_VINES head
        // at 67.
        assertSame(TreasureBlocks.STRANGLE_VINES.get(), block(level, 3, 67, 0).m_60734_());
        assertSame(TreasureBlocks.STRANGLE_VINES_PLANT.get(), block(level, -3, 65, 0).m_60734_());
        // At (-3, 0), Blocks.f_50033_ at 66 stops the column after the plant at 65, so 67 stays
        // air.
        assertTrue(block(level, -3, 67, 0).m_60795_(), "a blocked vine has no head");

        BlockPos gravel = new BlockPos(4, 64, 4);
        // The patch with a null cover at (4, 4) leaves a block entity of type
        // BlockEntityType.f_271323_ at the seat. Its saved tag names
        // WitherTreeBlueprint.ARCHAEOLOGY as loot table and uses the position's packed long as
        // seed, so each such block's seed depends only on where it stands.
        CompoundTag saved = level.m_141902_(gravel, BlockEntityType.f_271323_).orElseThrow().m_187482_();
        assertEquals(WitherTreeBlueprint.ARCHAEOLOGY.toString(), saved.m_128461_("LootTable"));
        assertEquals(gravel.m_121878_(), saved.m_128454_("LootTableSeed"));
        // The loot table that ARCHAEOLOGY points at must also exist as a resource on the test
        // classpath.
        assertNotNull(getClass().getResource("/data/treasure2/loot_tables/archaeology/wither_grove.json"));
    }

    @Test
    void decorationsGoLowestFirstAndOnlyWhereHeld() {
        ServerLevel level = TestHost.ground(-8, -8, 8, 8, 64, Blocks.f_50493_);
        // Air is placed at (5, 63) under the ground and at (6, 64) in the ground, and
        // Blocks.f_50069_ at (0, 67, 3) to hold moss.
        level.m_7731_(new BlockPos(5, 63, 0), Blocks.f_50016_.m_49966_(), 18);
        level.m_7731_(new BlockPos(6, 64, 0), Blocks.f_50016_.m_49966_(), 18);
        level.m_7731_(new BlockPos(0, 67, 3), Blocks.f_50069_.m_49966_(), 18);
        BlockState root = TreasureBlocks.WITHERWOOD_ROOT.get().m_49966_().m_61124_(WitherRootBlock.ACTIVATED, true);
        BlockState moss = TreasureBlocks.SPANISH_MOSS.get().m_49966_().m_61124_(SpanishMossBlock.ACTIVATED, true);
        WitherTreeBlueprint tree = new WitherTreeBlueprint();
        // A branch at blueprint (0, 5, 5) sits at y 69 and is the only thing holding the column
        // below it.
        tree.structure(new BlockPos(0, 5, 5), TreasureBlocks.WITHERWOOD_BRANCH.get().m_49966_());
        // The root is added before the block at (7, 1, 0) that holds it. It still stands at y 66,
        // because decorations are placed lowest first.
        tree.decorate(new BlockPos(7, 2, 0), root);
        tree.decorate(new BlockPos(7, 1, 0), Blocks.f_50652_.m_49966_());
        // Three roots at y 65 over differing ground: at x 4 the ground is whole, at x 5 air lies
        // under the ground, and at x 6 the ground itself is air.
        tree.decorate(new BlockPos(4, 1, 0), root);
        tree.decorate(new BlockPos(5, 1, 0), root);
        tree.decorate(new BlockPos(6, 1, 0), root);
        tree.decorate(new BlockPos(0, 2, 3), moss);
        tree.decorate(new BlockPos(0, 2, 4), moss);
        tree.decorate(new BlockPos(0, 4, 5), Blocks.f_50184_.m_49966_());
        tree.decorate(new BlockPos(0, 3, 5), Blocks.f_50682_.m_49966_());
        tree.decorate(new BlockPos(3, 3, 5), Blocks.f_50682_.m_49966_());
        tree.place(level, new BlockPos(0, 64, 0), ALL);

        assertSame(root, block(level, 7, 66, 0), "held by the decoration placed below it first");
        assertSame(root, block(level, 4, 65, 0));
        // Under a placed root the ground at 64 becomes Blocks.f_152549_ and the block below keeps
        // dirt. At x 5, the air at 63 becomes Blocks.f_152548_ instead.
        assertSame(Blocks.f_152549_, block(level, 4, 64, 0).m_60734_());
        assertSame(Blocks.f_50493_, block(level, 4, 63, 0).m_60734_());
        assertSame(Blocks.f_152549_, block(level, 5, 64, 0).m_60734_());
        assertSame(Blocks.f_152548_, block(level, 5, 63, 0).m_60734_());
        assertTrue(block(level, 6, 65, 0).m_60795_(), "no root over a hole");
        assertSame(moss, block(level, 0, 66, 3));
        // Moss needs a block directly above it: (0, 66, 3) has Blocks.f_50069_ at 67, while (0,
        // 66, 4) has only air.
        assertTrue(block(level, 0, 66, 4).m_60795_(), "no moss without a block above");
        assertSame(Blocks.f_50184_, block(level, 0, 68, 5).m_60734_());
        // Blocks.f_50682_ at (0, 67, 5) hangs under Blocks.f_50184_, which hangs under the branch.
        // The same block at (3, 67, 5), with nothing above, is dropped.
        assertSame(Blocks.f_50682_, block(level, 0, 67, 5).m_60734_());
        assertTrue(block(level, 3, 67, 5).m_60795_(), "no lantern without a branch above");
    }
}
