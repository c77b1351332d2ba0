// Stand-in for Minecraft 1.20.1's FeatureFlagRegistry.
package net.minecraft.world.flag;

public final class FeatureFlagRegistry {
    public FeatureFlagSet m_247355_() {
        return new FeatureFlagSet();
    }
}
