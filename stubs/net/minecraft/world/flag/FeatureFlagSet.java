// Stand-in for Minecraft 1.20.1's FeatureFlagSet: every block here is enabled, so the set only travels along.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
