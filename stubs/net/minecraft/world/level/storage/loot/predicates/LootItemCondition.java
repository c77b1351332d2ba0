// Stand-in for Minecraft 1.20.1's LootItemCondition: a condition builder writes its JSON.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public interface LootItemCondition {
    @FunctionalInterface
    interface Builder {
        JsonObject build();
    }
}
