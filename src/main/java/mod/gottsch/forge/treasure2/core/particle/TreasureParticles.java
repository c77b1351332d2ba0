/*
 * Registers two particle types, black_spore and wisp, as SimpleParticleType on a register that the
 * mod constructor attaches to the mod bus. WISP_PARTICLE shares the "wisp" path with the wisp
 * block, which works because ids are kept per registry.
 */
package mod.gottsch.forge.treasure2.core.particle;

import mod.gottsch.forge.treasure2.Treasure;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The particles of the withered grove's blocks.
 */
public class TreasureParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, Treasure.MODID);

    public static final RegistryObject<SimpleParticleType> BLACK_SPORE_PARTICLE = PARTICLE_TYPES.register("black_spore", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> WISP_PARTICLE = PARTICLE_TYPES.register("wisp", () -> new SimpleParticleType(false));
}
