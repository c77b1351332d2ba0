/*
 * Mod entry point. Forge constructs this class, and the constructor attaches each of the six
 * deferred registers to the mod event bus so that their suppliers run during registry events. It
 * then subscribes DataGenerators for data runs.
 */
package mod.gottsch.forge.treasure2;

import mod.gottsch.forge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.forge.treasure2.core.item.TreasureItems;
import mod.gottsch.forge.treasure2.core.particle.TreasureParticles;
import mod.gottsch.forge.treasure2.core.structure.TreasureStructures;
import mod.gottsch.forge.treasure2.core.structure.templatesystem.ModProcessors;
import mod.gottsch.forge.treasure2.datagen.DataGenerators;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry class: hands every registry to the mod event bus and hooks data generation.
 */
@Mod(Treasure.MODID)
public class Treasure {
    /**
     * Namespace used by every register, tag and test lookup shown here, so changing it changes
     * every registered id.
     */
    public static final String MODID = "treasure2";

    public Treasure() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        TreasureBlocks.BLOCKS.register(modEventBus);
        TreasureItems.ITEMS.register(modEventBus);
        TreasureParticles.PARTICLE_TYPES.register(modEventBus);
        TreasureStructures.STRUCTURE_TYPES.register(modEventBus);
        TreasureStructures.STRUCTURE_PIECES.register(modEventBus);
        ModProcessors.PROCESSORS.register(modEventBus);
        // Passing the class rather than an instance subscribes only its static @SubscribeEvent
        // methods, which is why gatherData is static.
        modEventBus.register(DataGenerators.class);
    }
}
