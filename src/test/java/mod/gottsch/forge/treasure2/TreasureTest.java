/*
 * Starts the mod through TestHost, then checks that each registry holds exactly the number of
 * treasure2 entries the registers declare, and that several RegistryObjects return the same
 * instance the registry lookup does.
 */
package mod.gottsch.forge.treasure2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;

import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.forge.treasure2.core.item.TreasureItems;
import mod.gottsch.forge.treasure2.core.particle.TreasureParticles;
import mod.gottsch.forge.treasure2.core.structure.TreasureStructures;
import mod.gottsch.forge.treasure2.core.structure.templatesystem.ModProcessors;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

class TreasureTest {

    @Test
    void startRegistersEverythingTheCodeNames() {
        // start() is guarded by a flag, so calling it again from other tests does not construct
        // the mod twice.
        TestHost.start();
        // The expected counts come from the registers: 38 blocks, 27 items (26 BlockItems plus the
        // stick), 2 particles, 1 structure type, 4 piece types and 1 processor. Adding or removing
        // an entry means updating the matching number.
        Map<String, Integer> counts = Map.of("block", 38, "item", 27, "particle_type", 2, "worldgen/structure_type", 1,
                "worldgen/structure_piece", 4, "worldgen/structure_processor", 1);
        // Only ids in the treasure2 namespace are counted, so vanilla entries in the same registry
        // do not matter; count is cast to long to match the type that count() returns.
        counts.forEach((name, count) -> assertEquals((long) count, RegistryManager.ACTIVE.getRegistry(new ResourceLocation(name)).getKeys()
                .stream().filter(id -> id.m_135827_().equals(Treasure.MODID)).count(), name));
        assertSame(TreasureBlocks.WISP.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation(Treasure.MODID, "wisp")));
        assertSame(TreasureItems.WITHERWOOD_STICK.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation(Treasure.MODID, "witherwood_stick")));
        // Checks the block side of the pairing: the block's m_5456_ is the item that the helper
        // registered for it.
        assertSame(TreasureBlocks.BRACKET_FUNGUS.get().m_5456_(), TreasureItems.BRACKET_FUNGUS.get());
        assertSame(TreasureParticles.WISP_PARTICLE.get(), ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(Treasure.MODID, "wisp")));
        ForgeRegistry<Object> pieces = RegistryManager.ACTIVE.getRegistry(new ResourceLocation("worldgen/structure_piece"));
        assertSame(TreasureStructures.WITHER_TREE_PIECE.get(), pieces.getValue(new ResourceLocation(Treasure.MODID, "wither_tree")));
        assertSame(TreasureStructures.WITHER_GROVE.get(), RegistryManager.ACTIVE.getRegistry(new ResourceLocation("worldgen/structure_type"))
                .getValue(new ResourceLocation(Treasure.MODID, "wither_grove")));
        assertSame(ModProcessors.HANGING_ROOTS_PROCESSOR.get(), RegistryManager.ACTIVE.getRegistry(new ResourceLocation("worldgen/structure_processor"))
                .getValue(new ResourceLocation(Treasure.MODID, "hanging_roots")));
    }
}
