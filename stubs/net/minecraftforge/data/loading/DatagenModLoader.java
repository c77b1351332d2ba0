// Stand-in for Forge's DatagenModLoader: a server data run into the given folder, after the mod is constructed.
package net.minecraftforge.data.loading;

import java.nio.file.Path;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class DatagenModLoader {
    private DatagenModLoader() {
    }

    public static void begin(Path output) {
        DataGenerator generator = new DataGenerator(output);
        FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator, true));
        generator.m_123917_();
    }
}
