// Stand-in for Forge's GameData: fires registration for every registry on the mod's event bus.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class GameData {
    private GameData() {
    }

    public static void postRegisterEvents() {
        for (ForgeRegistry<?> registry : List.copyOf(RegistryManager.ACTIVE.registries())) {
            FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(registry));
        }
    }
}
