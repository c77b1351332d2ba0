// Stand-in for Minecraft 1.20.1's LootTable: its pools, written with the table's type and random sequence.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public final class LootTable {
    private LootTable() {
    }

    public static Builder m_79147_() {
        return new Builder();
    }

    public static class Builder {
        private final JsonArray pools = new JsonArray();

        public Builder m_79161_(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        /**
         * The real builder takes the type and random sequence through setters and returns a
         * LootTable, not JSON.
         */
        public JsonObject build(LootContextParamSet type, ResourceLocation randomSequence) {
            JsonObject json = new JsonObject();
            json.addProperty("type", type.name().toString());
            json.add("pools", pools.deepCopy());
            json.addProperty("random_sequence", randomSequence.toString());
            return json;
        }
    }
}
