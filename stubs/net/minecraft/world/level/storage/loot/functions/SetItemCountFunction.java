// Stand-in for Minecraft 1.20.1's SetItemCountFunction.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public final class SetItemCountFunction {
    private SetItemCountFunction() {
    }

    public static LootItemConditionalFunction.Builder m_165412_(NumberProvider count) {
        return m_165414_(count, false);
    }

    public static LootItemConditionalFunction.Builder m_165414_(NumberProvider count, boolean add) {
        JsonObject json = new JsonObject();
        json.addProperty("function", "minecraft:set_count");
        json.add("count", count.toJson());
        json.addProperty("add", add);
        return new LootItemConditionalFunction.Builder(json);
    }
}
