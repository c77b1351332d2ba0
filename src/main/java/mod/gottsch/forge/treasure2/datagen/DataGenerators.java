/*
 * Subscribed on the mod bus by class, so gatherData is static; it adds one loot table provider
 * built from TreasureBlockLootTables.
 */
package mod.gottsch.forge.treasure2.datagen;

import java.util.List;
import java.util.Set;

import mod.gottsch.forge.treasure2.datagen.loot.TreasureBlockLootTables;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Adds the mod's data providers to a data generation run.
 */
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        // The provider is added only when event.includeServer() is true, and Set.of() names no
        // tables that must exist.
        generator.addProvider(event.includeServer(), new LootTableProvider(generator.getPackOutput(), Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(TreasureBlockLootTables::new, LootContextParamSets.f_81421_))));
    }
}
