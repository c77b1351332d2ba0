// Stand-in for Forge's RegistryManager: every registry by name, blocks and items first.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new LinkedHashMap<>();

    private RegistryManager() {
        getRegistry(new ResourceLocation("block"));
        getRegistry(new ResourceLocation("item"));
    }

    @SuppressWarnings("unchecked")
    public <V> ForgeRegistry<V> getRegistry(ResourceLocation name) {
        // An unknown name makes a new empty registry here, while Forge's getRegistry returns null.
        return (ForgeRegistry<V>) registries.computeIfAbsent(name, ForgeRegistry::new);
    }

    public Collection<ForgeRegistry<?>> registries() {
        return registries.values();
    }
}
