/*
 * Checks HangingRootsProcessor as it is decoded from JSON through the codec of its registered
 * type. Decoding must apply defaults and reject an out-of-range probability. Processing must turn
 * air under a qualifying ceiling into roots at about the expected rate, or every time at
 * probability 1.0. The result must be the same on every run with the same level and input.
 */
package mod.gottsch.forge.treasure2.core.structure.templatesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import mod.gottsch.forge.treasure2.TestHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

class HangingRootsProcessorTest {
    private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

    @BeforeAll
    static void start() {
        TestHost.start();
    }

    private static DataResult<? extends StructureProcessor> decode(String json) {
        // Decodes with the codec taken from the registered processor type, so the check covers the
        // registration as well as the processor's own codec.
        return ModProcessors.HANGING_ROOTS_PROCESSOR.get().m_74495_().parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }

    private static StructureBlockInfo info(int x, int y, int z, Block block) {
        return new StructureBlockInfo(new BlockPos(x, y, z), block.m_49966_(), null);
    }

    private static List<StructureBlockInfo> process(StructureProcessor processor, ServerLevel level, List<StructureBlockInfo> infos) {
        // The same list is passed as both the original and the processed infos, with ORIGIN as
        // both positions, so each entry's position is the block position.
        return processor.m_276976_(level, ORIGIN, ORIGIN, infos, infos, new StructurePlaceSettings());
    }

    @Test
    void itsRegisteredTypeDecodesItWithItsDefaults() {
        HangingRootsProcessor processor = (HangingRootsProcessor) decode("{}").result().orElseThrow();
        assertSame(ModProcessors.HANGING_ROOTS_PROCESSOR.get(), processor.m_6953_());
        // A probability of 1.5 must fail to decode, so the value is range-checked rather than
        // clamped.
        assertTrue(decode("{\"probability\": 1.5}").error().isPresent());
        List<StructureBlockInfo> infos = new ArrayList<>();
        // Builds 1000 pairs of a Blocks.f_50493_ ceiling at y 10 over air at y 9.
        for (int x = 0; x < 50; x++) {
            for (int z = 0; z < 20; z++) {
                infos.add(info(x, 10, z, Blocks.f_50493_));
                infos.add(info(x, 9, z, Blocks.f_50016_));
            }
        }
        long roots = process(processor, new ServerLevel(null, 42L), infos).stream()
                .filter(info -> info.f_74676_().m_60713_(Blocks.f_152548_)).count();
        // With the default probability, between 150 and 250 of the 1000 air blocks must turn into
        // Blocks.f_152548_.
        assertTrue(roots > 150 && roots < 250, roots + " of 1000 under the ceilings tag");
    }

    @Test
    void airUnderASturdyCeilingOfTheTagTurnsToRootsTheSameWayEveryRun() {
        ServerLevel level = new ServerLevel(null, 42L);
        level.m_7731_(new BlockPos(0, 11, 0), Blocks.f_50493_.m_49966_(), 18);
        level.m_7731_(new BlockPos(1, 11, 0), Blocks.f_50069_.m_49966_(), 18);
        level.m_7731_(new BlockPos(3, 11, 0), Blocks.f_50493_.m_49966_(), 18);
        // The infos set (3, 11) to air although the level holds Blocks.f_50493_ there. Entry 5
        // stays air, so a ceiling found in the infos wins over the level.
        List<StructureBlockInfo> infos = List.of(info(0, 10, 0, Blocks.f_50016_), info(1, 10, 0, Blocks.f_50016_),
                info(2, 10, 0, Blocks.f_50016_), info(2, 11, 0, Blocks.f_152549_), info(3, 11, 0, Blocks.f_50016_),
                info(3, 10, 0, Blocks.f_50016_), info(4, 10, 0, Blocks.f_50069_));
        StructureProcessor processor = decode("{\"probability\": 1.0}").result().orElseThrow();
        List<StructureBlockInfo> processed = process(processor, level, infos);
        assertEquals(infos.size(), processed.size());
        // Trace: entry 0 has the level's Blocks.f_50493_ above and becomes roots. Entry 1 sits
        // under Blocks.f_50069_ and stays air. Entry 2 becomes roots under the info's
        // Blocks.f_152549_. Entry 4 has nothing above and stays air.
        List<Block> expected = List.of(Blocks.f_152548_, Blocks.f_50016_, Blocks.f_152548_, Blocks.f_152549_, Blocks.f_50016_,
                Blocks.f_50016_, Blocks.f_50069_);
        for (int i = 0; i < infos.size(); i++) {
            // Positions and order come through unchanged; only the state is replaced.
            assertEquals(infos.get(i).f_74675_(), processed.get(i).f_74675_());
            assertSame(expected.get(i), processed.get(i).f_74676_().m_60734_(), "entry " + i);
        }
        // A second run on the same input must give an equal list, so the outcome does not change
        // from run to run.
        assertEquals(processed, process(processor, level, infos));
    }
}
