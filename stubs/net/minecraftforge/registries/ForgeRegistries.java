// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = RegistryManager.ACTIVE.getRegistry(new ResourceLocation("block"));
    public static final ForgeRegistry<Item> ITEMS = RegistryManager.ACTIVE.getRegistry(new ResourceLocation("item"));
    /**
     * Loading this class adds particle_type to the registries here, while Forge has it from
     * startup.
     */
    public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES = RegistryManager.ACTIVE.getRegistry(new ResourceLocation("particle_type"));

    private ForgeRegistries() {
    }
}
