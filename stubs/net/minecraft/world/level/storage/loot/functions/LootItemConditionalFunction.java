// Stand-in for Minecraft 1.20.1's LootItemConditionalFunction: a function applied only under its conditions.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public final class LootItemConditionalFunction {
    private LootItemConditionalFunction() {
    }

    public static class Builder implements LootItemFunction.Builder, ConditionUserBuilder<Builder> {
        private final JsonObject json;
        private final JsonArray conditions = new JsonArray();

        public Builder(JsonObject json) {
            this.json = json;
        }

        @Override
        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        @Override
        public JsonObject build() {
            JsonObject built = json.deepCopy();
            if (!conditions.isEmpty()) {
                built.add("conditions", conditions.deepCopy());
            }
            return built;
        }
    }
}
