/*
 * Registers the hanging_roots processor type on a register that is made by registry name and
 * attached to the mod bus in the mod constructor.
 */
package mod.gottsch.forge.treasure2.core.structure.templatesystem;

import mod.gottsch.forge.treasure2.Treasure;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's template processor types.
 */
public class ModProcessors {
    public static final DeferredRegister<StructureProcessorType<?>> PROCESSORS =
            DeferredRegister.create(new ResourceLocation("worldgen/structure_processor"), Treasure.MODID);

    /**
     * The outer lambda supplies the registry entry; the inner lambda is the StructureProcessorType
     * that returns HangingRootsProcessor.CODEC.
     */
    public static final RegistryObject<StructureProcessorType<HangingRootsProcessor>> HANGING_ROOTS_PROCESSOR =
            PROCESSORS.register("hanging_roots", () -> () -> HangingRootsProcessor.CODEC);
}
