// Stand-in for Minecraft 1.20.1's LootPoolEntryContainer: a pool entry with its conditions, or alternatives.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public final class LootPoolEntryContainer {
    private LootPoolEntryContainer() {
    }

    public abstract static class Builder implements ConditionUserBuilder<Builder> {
        private final JsonArray conditions = new JsonArray();

        @Override
        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        /** This entry, or the other one where this one's conditions fail. */
        public Builder m_7170_(Builder other) {
            Builder first = this;
            // Chaining nests here: a.otherwise(b).otherwise(c) gives alternatives of (alternatives
            // of a and b) and c, while the real alternatives builder appends c to one flat list.
            return new Builder() {
                @Override
                protected JsonObject entry() {
                    JsonObject json = new JsonObject();
                    json.addProperty("type", "minecraft:alternatives");
                    JsonArray children = new JsonArray();
                    children.add(first.build());
                    children.add(other.build());
                    json.add("children", children);
                    return json;
                }
            };
        }

        protected abstract JsonObject entry();

        public JsonObject build() {
            JsonObject json = entry();
            if (!conditions.isEmpty()) {
                json.add("conditions", conditions.deepCopy());
            }
            return json;
        }
    }
}
