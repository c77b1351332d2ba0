/*
 * Drives the wither grove structure from start to finish. It decodes the shipped wither_grove.json
 * with the structure's codec and asks for a start in chunk (0, 0) of a flat world. It then places
 * the resulting pieces over the chunks around it and inspects blocks, biomes and piece order. The
 * World helper owns the biome and structure set registries, the level and the chunk generator, and
 * context() hands them to each generation call. generate() expects the structure to find a start
 * and fails the test otherwise. Other tests edit the JSON before decoding to probe the codec's
 * ranges, the jigsaw start height and probability, and the checks that turn a chunk down.
 */
package mod.gottsch.forge.treasure2.core.structure.grove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import mod.gottsch.forge.treasure2.TestHost;
import mod.gottsch.forge.treasure2.core.block.ITreasureBlock;
import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.forge.treasure2.core.structure.TreasureStructures;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructureSets;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

class WitherGroveStructureTest {
    private static final ChunkPos CHUNK = new ChunkPos(0, 0);

    @BeforeAll
    static void start() {
        TestHost.start();
    }

    /**
     * Parses the JSON on each call, so every caller gets its own object to edit.
     */
    static JsonObject json() throws Exception {
        try (var reader = new InputStreamReader(WitherGroveStructureTest.class.getResourceAsStream(
                "/data/treasure2/worldgen/structure/wither_grove.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Decoding errors come back inside the DataResult rather than being thrown; tests read error()
     * or result().
     */
    static DataResult<WitherGroveStructure> decode(JsonObject json) {
        return WitherGroveStructure.CODEC.parse(JsonOps.INSTANCE, json);
    }

    /** A flat, dry world of plains, a grove biome when asked, and optionally a village set. */
    static final class World {
        final Registry<Biome> biomes = new Registry<>(Registries.f_256952_);
        final Registry<StructureSet> sets = new Registry<>(Registries.f_256998_);
        /**
         * plains is registered first and is the biome at every position the grove doesn't paint.
         */
        final Holder.Reference<Biome> plains = biomes.register(biome("plains"), new Biome());
        /**
         * The level sees both registries, so the grove can find its biome and the structure set
         * for villages.
         */
        final ServerLevel level = new ServerLevel(new RegistryAccess(biomes, sets), 42L);
        final ChunkGenerator generator;

        World(boolean groveBiome, String biome) {
            if (groveBiome) {
                // The grove biome exists only when asked for; without it, painting has nothing to
                // use.
                biomes.register(WitherGroveStructure.GROVE_BIOME, new Biome());
            }
            // Fills x and z from -96 to 96 and y from 60 to 64. The surface is therefore at 64,
            // with the first free block at 65.
            TestHost.fill(level, -96, 60, -96, 96, 64, 96, Blocks.f_50493_);
            level.setDefaultBiome(plains);
            // The biome source gives one biome everywhere: plains, or a biome newly registered
            // under the name passed in.
            generator = new ChunkGenerator(level, 63, new FixedBiomeSource(biome.equals("plains") ? plains : biomes.register(biome(biome), new Biome())));
        }

        static ResourceKey<Biome> biome(String name) {
            return ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(name));
        }

        Structure.GenerationContext context(Structure structure, ChunkPos chunk) {
            return new Structure.GenerationContext(level.m_9598_(), generator, generator.m_62218_(), level.m_7726_().m_214994_(), null,
                    level.m_7328_(), chunk, level, structure.m_226559_()::m_203333_);
        }

        /** Finds the grove's start in the chunk and places it in every chunk it reaches, as the host does. */
        PiecesContainer generate(WitherGroveStructure grove) {
            // orElseThrow fails the test when the grove finds no start in CHUNK.
            Structure.GenerationStub stub = grove.m_214086_(context(grove, CHUNK)).orElseThrow();
            PiecesContainer pieces = stub.m_226677_().m_192780_();
            StructureStart start = new StructureStart(grove, CHUNK, 0, pieces);
            // Places the start in all 121 chunks from -5 to 5 on each axis, blocks -80 to 95, as
            // the host would chunk by chunk.
            for (int cx = -5; cx <= 5; cx++) {
                for (int cz = -5; cz <= 5; cz++) {
                    ChunkPos chunk = new ChunkPos(cx, cz);
                    // Each chunk gets its own seed cx * 31 + cz; chunk (1, 2), for example, gets
                    // 33.
                    start.m_226850_(level, null, generator, RandomSource.m_216335_(cx * 31L + cz), TestHost.chunkBox(chunk), chunk);
                }
            }
            return pieces;
        }
    }

    /**
     * Gives a piece's position in the expected order. Any other class gives -1, which the order
     * check rejects for every piece after the first.
     */
    private static int rank(StructurePiece piece) {
        return List.of(PoolElementStructurePiece.class, WitherTreePiece.class, WitherBoulderPiece.class, WitherFallenLogPiece.class,
                WitherGroveAreaPiece.class).indexOf(piece.getClass());
    }

    private static BlockPos origin(StructurePiece piece) {
        // Reads the Origin position a piece writes into its saved tag; the tag is built with a
        // null context.
        return net.minecraft.nbt.NbtUtils.m_129239_(piece.m_192646_(null).m_128469_("Origin"));
    }

    @Test
    void aGroveGeneratesFromItsShippedJson() throws Exception {
        World world = new World(true, "plains");
        WitherGroveStructure grove = decode(json()).result().orElseThrow();
        assertSame(TreasureStructures.WITHER_GROVE.get(), grove.m_213658_());
        List<StructurePiece> pieces = world.generate(grove).f_192741_();
        // The first piece is the one-block anchor at the surface, at (0, 65, 0).
        assertEquals(new BoundingBox(0, 65, 0, 0, 65, 0).toString(), pieces.get(0).m_73547_().toString(), "the anchor at the start, on the surface");
        for (int i = 1; i < pieces.size(); i++) {
            // Rank never falls from one piece to the next, and every piece after the first ranks
            // above the anchor's class.
            assertTrue(rank(pieces.get(i - 1)) <= rank(pieces.get(i)) && rank(pieces.get(i)) > 0, "anchor, trees, boulders, logs, area");
        }
        assertInstanceOf(WitherGroveAreaPiece.class, pieces.get(pieces.size() - 1));
        List<BlockPos> trees = pieces.stream().filter(WitherTreePiece.class::isInstance).map(WitherGroveStructureTest::origin).toList();
        // There must be at least four trees and at least one boulder and one fallen log.
        assertTrue(trees.size() >= 4 && pieces.stream().anyMatch(WitherBoulderPiece.class::isInstance)
                && pieces.stream().anyMatch(WitherFallenLogPiece.class::isInstance), pieces.toString());
        for (BlockPos tree : trees) {
            // Trees lie in a disc of radius 20, compared squared: 20 * 20 = 400.
            assertTrue(tree.m_123341_() * tree.m_123341_() + tree.m_123343_() * tree.m_123343_() <= 20 * 20, "inside the disc");
            // No tree stands in the 5 by 5 square around the anchor.
            assertFalse(Math.abs(tree.m_123341_()) <= 2 && Math.abs(tree.m_123343_()) <= 2, "out of the anchor's box");
            for (BlockPos other : trees) {
                int dx = tree.m_123341_() - other.m_123341_();
                int dz = tree.m_123343_() - other.m_123343_();
                // Any two trees are at least 6 apart, compared squared as 36. tree == other skips
                // the pair of a tree with itself.
                assertTrue(tree == other || dx * dx + dz * dz >= 36, "kept apart by the spacing");
            }
            // The block above each tree's origin is one of the mod's blocks: its trunk.
            assertInstanceOf(ITreasureBlock.class, world.level.m_8055_(tree.m_7494_()).m_60734_(), "a trunk stands on " + tree);
        }
        for (StructurePiece piece : pieces) {
            if (piece instanceof WitherFallenLogPiece) {
                BlockPos log = origin(piece);
                assertEquals(64, log.m_123342_(), "a log's origin is its ground block");
                // The fallen log lies in the block above its ground, at y 65.
                assertSame(TreasureBlocks.HOLLOW_WITHERWOOD_LOG.get(), world.level.m_8055_(log.m_7494_()).m_60734_(), "the log lies on its ground");
            } else if (piece instanceof WitherBoulderPiece) {
                assertEquals(64, origin(piece).m_123342_(), "a boulder's origin is its ground block");
            }
        }
        // Clinging vines turn up somewhere in the y 65 layer across the grove's reach of 26.
        assertTrue(TestHost.blocks(world.level, new BoundingBox(-26, 65, -26, 26, 65, 26)).values().stream()
                .anyMatch(state -> state.contains("clinging_strangle_vines")), "boulders get side vines");
        // The grove biome is painted at noise position (0, 16, 0).
        assertSame(WitherGroveStructure.GROVE_BIOME, ((Holder.Reference<Biome>) world.level.getNoiseBiome(0, 16, 0)).m_205785_());
        // At y 10, below the painted floor, the plains remain.
        assertSame(world.plains, world.level.getNoiseBiome(0, 10, 0), "below the paint floor");
        // Further out, at x 8, the plains remain too.
        assertSame(world.plains, world.level.getNoiseBiome(8, 16, 0), "outside the disc");

        // A second world with the same JSON and level seed gives the same piece boxes in the same
        // order, so generation is repeatable.
        World again = new World(true, "plains");
        assertEquals(pieces.stream().map(p -> p.m_73547_().toString()).toList(),
                again.generate(decode(json()).result().orElseThrow()).f_192741_().stream().map(p -> p.m_73547_().toString()).toList());
    }

    @Test
    void theCodecRefusesSettingsOutOfRange() throws Exception {
        JsonObject wide = json();
        // A radius of 50 is above the codec's top value of 48.
        wide.getAsJsonObject("grove").addProperty("radius", 50);
        assertEquals("Value 50 outside of range [8:48]", decode(wide).error().orElseThrow().message());
        JsonObject far = json();
        // With beard_thin terrain adaptation, a margin is added to max_distance_from_center before
        // the 128 cap. 117 fails and 116 passes, so the margin is 12: 116 + 12 = 128.
        far.addProperty("terrain_adaptation", "beard_thin");
        far.addProperty("max_distance_from_center", 117);
        assertTrue(decode(far).error().orElseThrow().message().contains("must not exceed 128"));
        far.addProperty("max_distance_from_center", 116);
        assertSame(TerrainAdjustment.BEARD_THIN, decode(far).result().orElseThrow().m_226620_());
    }

    @Test
    void theJigsawStartsAtItsHeightWithItsProbability() throws Exception {
        World world = new World(false, "plains");
        JsonObject json = json();
        // Without heightmap projection, the start stays at the absolute height given.
        json.remove("project_start_to_heightmap");
        json.add("start_height", JsonParser.parseString("{\"absolute\": 70}"));
        WitherGroveStructure unprojected = decode(json).result().orElseThrow();
        assertEquals(new BlockPos(0, 70, 0), unprojected.m_214086_(world.context(unprojected, CHUNK)).orElseThrow().f_226669_());
        // A probability of 0 means the start is always refused.
        json.addProperty("probability", 0.0);
        WitherGroveStructure never = decode(json).result().orElseThrow();
        assertTrue(never.m_214086_(world.context(never, CHUNK)).isEmpty());
    }

    private static Optional<Structure.GenerationStub> point(World world) throws Exception {
        WitherGroveStructure grove = decode(json()).result().orElseThrow();
        return grove.m_214086_(world.context(grove, CHUNK));
    }

    @Test
    void theGenerationPointRefusesOtherBiomesWaterAndVillages() throws Exception {
        // The world's only biome is a newly named ocean biome, which the grove doesn't take.
        assertTrue(point(new World(true, "ocean")).isEmpty(), "a biome the grove doesn't take");
        World wet = new World(true, "plains");
        // A wet block above the surface at the chunk middle, (8, 8), refuses the point.
        wet.level.m_7731_(new BlockPos(8, 65, 8), Blocks.f_49990_.m_49966_(), 18);
        assertTrue(point(wet).isEmpty(), "a wet chunk middle");
        World flooded = new World(true, "plains");
        // A single wet point at (6, 0), on the ring 6 out from the anchor, is tolerated.
        flooded.level.m_7731_(new BlockPos(6, 65, 0), Blocks.f_49990_.m_49966_(), 18);
        assertTrue(point(flooded).isPresent(), "one wet point on the inner ring");
        // A second wet point on the same ring, at (0, 6), tips the check over and the start is
        // refused.
        flooded.level.m_7731_(new BlockPos(0, 65, 6), Blocks.f_49990_.m_49966_(), 18);
        assertTrue(point(flooded).isEmpty(), "a flooded anchor");

        // Runs once with villages allowed in plains and once with villages only in a desert biome.
        for (boolean plainsVillages : new boolean[] {true, false}) {
            World villages = new World(true, "plains");
            Holder.Reference<Biome> desert = villages.biomes.register(World.biome("desert"), new Biome());
            // This village structure never finds a start of its own; the grove reads only its
            // biome set and terrain setting.
            Structure village = new Structure(new Structure.StructureSettings(plainsVillages ? HolderSet.m_205809_(villages.plains)
                    : HolderSet.m_205809_(desert), TerrainAdjustment.BEARD_THIN)) {
                @Override
                protected Optional<GenerationStub> m_214086_(GenerationContext context) {
                    return Optional.empty();
                }

                @Override
                public StructureType<?> m_213658_() {
                    return null;
                }
            };
            // The grove looks for villages in the set registered under this key.
            villages.sets.register(BuiltinStructureSets.f_209820_, new StructureSet(List.of(new StructureSet.StructureSelectionEntry(
                    new Holder.Reference<>(null, village), 1)), new RandomSpreadStructurePlacement(8, 4, 10387312)));
            // The grove refuses the chunk when villages may spawn in its plains and accepts it
            // when they spawn only in desert.
            assertEquals(!plainsVillages, point(villages).isPresent(), "villages in plains: " + plainsVillages);
        }
    }

    @Test
    void withoutTheGroveBiomeNothingIsPaintedAndTheAreaPiecePlacesNothing() throws Exception {
        World world = new World(false, "plains");
        List<StructurePiece> pieces = world.generate(decode(json()).result().orElseThrow()).f_192741_();
        // Without the grove biome registered, the grove's column stays plains.
        assertSame(world.plains, world.level.getNoiseBiome(0, 16, 0));
        WitherGroveAreaPiece area = (WitherGroveAreaPiece) pieces.get(pieces.size() - 1);
        // The area piece uses its own bounding box object as its beardifier box.
        assertSame(area.m_73547_(), area.getBeardifierBox());
        // The box spans -26 to 26 in x and z, and y from 56 to 65.
        assertEquals(new BoundingBox(-26, 56, -26, 26, 65, 26).toString(), area.m_73547_().toString());
        ServerLevel empty = new ServerLevel(null, 1L);
        // Reloaded through its tag and placed on an empty level, the area piece still writes no
        // block in its box.
        TestHost.place(WitherTreeTest.reload(area), empty);
        assertTrue(TestHost.blocks(empty, area.m_73547_()).isEmpty());
    }
}
