// Stand-in for Minecraft 1.20.1's LootItemFunction: a function builder writes its JSON.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;

public interface LootItemFunction {
    @FunctionalInterface
    interface Builder {
        JsonObject build();
    }
}
