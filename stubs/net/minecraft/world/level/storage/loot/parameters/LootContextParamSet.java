// Stand-in for Minecraft 1.20.1's LootContextParamSet: named by the table type it stands for.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

public record LootContextParamSet(ResourceLocation name) {
}
