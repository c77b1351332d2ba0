// Stand-in host example (stubs/): does the host's part for the mod. It constructs the @Mod class through the
// stand-in loading context, fires registration and prints, per registry, the mod's count and ids; given an output
// folder it then runs data generation into it and prints how many loot tables it wrote.
package net.minecraftforge.fml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.data.loading.DatagenModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.GameData;
import net.minecraftforge.registries.RegistryManager;

public final class ExampleHost {
    private ExampleHost() {
    }

    public static void main(String[] args) throws ReflectiveOperationException, IOException {
        Class<?> modClass = Class.forName("mod.gottsch.forge.treasure2.Treasure");
        String modid = modClass.getAnnotation(Mod.class).value();
        FMLJavaModLoadingContext.constructMod(modClass);
        GameData.postRegisterEvents();
        for (ForgeRegistry<?> registry : RegistryManager.ACTIVE.registries()) {
            List<ResourceLocation> ids = registry.getKeys().stream().filter(id -> id.m_135827_().equals(modid)).toList();
            if (!ids.isEmpty()) {
                System.out.println(registry.getRegistryName() + ": " + ids.size());
                ids.forEach(id -> System.out.println("  " + id));
            }
        }
        if (args.length > 0) {
            Path output = Path.of(args[0]);
            DatagenModLoader.begin(output);
            try (Stream<Path> files = Files.walk(output.resolve("data").resolve(modid).resolve("loot_tables"))) {
                System.out.println("loot tables written to " + output + ": " + files.filter(Files::isRegularFile).count());
            }
        }
    }
}
