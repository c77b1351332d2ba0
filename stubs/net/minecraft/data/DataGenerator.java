// Stand-in for Minecraft 1.20.1's DataGenerator (with Forge's getPackOutput and addProvider): runs its providers.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            providers.add(provider);
        }
        return provider;
    }

    public void m_123917_() {
        for (DataProvider provider : providers) {
            // Writes each file straight through, with no hash cache of earlier outputs, unlike the
            // real run.
            provider.m_213708_(CachedOutput.f_236016_).join();
        }
    }
}
