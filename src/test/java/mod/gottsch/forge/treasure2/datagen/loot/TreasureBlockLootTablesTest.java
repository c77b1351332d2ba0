/*
 * Runs Forge data generation once into a temporary folder and checks the block loot tables written
 * there. There must be one table per block, each naming the item it yields. Silk touch, shears,
 * fungus counts, double slabs and door halves must each get their conditions. Separately,
 * TreasureBlockLootTables must throw if the tables and its known blocks do not match one to one.
 */
package mod.gottsch.forge.treasure2.datagen.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mod.gottsch.forge.treasure2.TestHost;
import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.data.loading.DatagenModLoader;

class TreasureBlockLootTablesTest {
    /** The blocks that yield something other than themselves. */
    private static final Map<String, String> YIELDS = Map.of("wither_log", "witherwood_log", "wither_broken_log", "witherwood_broken_log",
            "wither_planks", "witherwood_planks", "wither_branch", "witherwood_stick", "witherwood_branch", "witherwood_stick",
            "wither_root", "witherwood_root", "witherwood_wall_sign", "witherwood_sign", "witherwood_wall_hanging_sign",
            "witherwood_hanging_sign", "strangle_vines_plant", "strangle_vines");

    /**
     * JUnit makes this static folder before the BeforeAll method runs and shares it across the
     * class, so every test reads the one generated output.
     */
    @TempDir
    static Path output;

    @BeforeAll
    static void start() {
        TestHost.start();
        // Generation needs TestHost started first, and it writes everything the tests read below.
        DatagenModLoader.begin(output);
    }

    private static String table(String block) throws Exception {
        return Files.readString(output.resolve("data/treasure2/loot_tables/blocks/" + block + ".json"));
    }

    @Test
    void dataGenerationWritesEachBlocksTableNamingWhatItYields() throws Exception {
        List<String> blocks = new ArrayList<>();
        try (Stream<Path> files = Files.list(output.resolve("data/treasure2/loot_tables/blocks"))) {
            files.forEach(file -> blocks.add(file.getFileName().toString().replace(".json", "")));
        }
        // Exactly 34 tables, so adding or removing a block with a table changes this count.
        assertEquals(34, blocks.size());
        for (String block : blocks) {
            // A raw text match, so it depends on the exact spacing of the written JSON, with one
            // space after the colon.
            assertTrue(table(block).contains("\"name\": \"treasure2:" + YIELDS.getOrDefault(block, block) + "\""), block);
        }
        // Withered grass blocks check for silk touch and name dirt as well.
        assertTrue(table("withered_grass_block").contains("minecraft:silk_touch") && table("withered_grass_block").contains("\"minecraft:dirt\""));
        assertTrue(table("strangled_witherwood_log").contains("\"treasure2:witherwood_log\""));
        assertTrue(table("grave_thorns").contains("minecraft:shears") && table("clinging_strangle_vines").contains("minecraft:shears"));
        assertTrue(table("withered_leaf_litter").contains("\"flower_amount\": \"4\""));
    }

    @Test
    void aBracketFungusYieldsItsCount() throws Exception {
        JsonObject entry = JsonParser.parseString(table("bracket_fungus")).getAsJsonObject().getAsJsonArray("pools").get(0)
                .getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
        JsonArray functions = entry.getAsJsonArray("functions");
        // Functions 0 to 2 set count 1 to 3, each only when the block's count property equals that
        // same number written as a string. For example, a fungus block with count 2 drops 2.
        for (int count = 1; count <= 3; count++) {
            JsonObject function = functions.get(count - 1).getAsJsonObject();
            assertEquals(count, function.get("count").getAsInt());
            assertEquals(String.valueOf(count), function.getAsJsonArray("conditions").get(0).getAsJsonObject()
                    .getAsJsonObject("properties").get("count").getAsString());
        }
        // The fourth function applies explosion decay after the counts.
        assertEquals("minecraft:explosion_decay", functions.get(3).getAsJsonObject().get("function").getAsString());
    }

    @Test
    void aDoubleSlabYieldsTwoSlabsAndADoorOnlyItsLowerHalf() throws Exception {
        JsonObject slab = JsonParser.parseString(table("witherwood_slab")).getAsJsonObject().getAsJsonArray("pools").get(0)
                .getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject().getAsJsonArray("functions").get(0).getAsJsonObject();
        // The slab's first function sets the count to 2 only when its type property is "double".
        assertEquals(2, slab.get("count").getAsInt());
        assertEquals("double", slab.getAsJsonArray("conditions").get(0).getAsJsonObject().getAsJsonObject("properties").get("type").getAsString());
        JsonObject door = JsonParser.parseString(table("witherwood_door")).getAsJsonObject().getAsJsonArray("pools").get(0)
                .getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
        // The door's only entry is conditioned on half "lower", so breaking the upper half yields
        // nothing from this entry.
        assertEquals("lower", door.getAsJsonArray("conditions").get(0).getAsJsonObject().getAsJsonObject("properties").get("half").getAsString());
    }

    /** Runs the mod's provider with its known blocks edited, and returns what it throws. */
    private static Exception runWithKnownBlocks(Consumer<List<Block>> edit) {
        // The anonymous subclass edits only the known-block list and generates into a consumer
        // that drops every table. The run must then throw IllegalStateException, which
        // assertThrows returns for the message checks.
        return assertThrows(IllegalStateException.class, () -> new TreasureBlockLootTables() {
            @Override
            protected Iterable<Block> getKnownBlocks() {
                List<Block> known = new ArrayList<>();
                super.getKnownBlocks().forEach(known::add);
                edit.accept(known);
                return known;
            }
        }.m_245126_((id, table) -> { }));
    }

    @Test
    void aTableForAnUnknownBlockOrAKnownBlockWithoutOneFailsTheRun() {
        // Taking grave_thorns out of the known blocks leaves its table without a block, and the
        // message must name the table id.
        Exception unknown = runWithKnownBlocks(known -> known.remove(TreasureBlocks.GRAVE_THORNS.get()));
        assertTrue(unknown.getMessage().contains("treasure2:blocks/grave_thorns"), unknown.getMessage());
        // Adding WISP, which has no table, must fail with the block's quoted id in the message.
        Exception missing = runWithKnownBlocks(known -> known.add(TreasureBlocks.WISP.get()));
        assertTrue(missing.getMessage().contains("'treasure2:wisp'"), missing.getMessage());
    }
}
