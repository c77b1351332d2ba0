// Stand-in for Minecraft 1.20.1's StatePropertiesPredicate: exact property values, written as JSON strings.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import net.minecraft.world.level.block.state.properties.Property;

public final class StatePropertiesPredicate {
    private StatePropertiesPredicate() {
    }

    public static class Builder {
        private final JsonObject properties = new JsonObject();

        public static Builder m_67693_() {
            return new Builder();
        }

        public Builder m_67694_(Property<?> property, int value) {
            properties.addProperty(property.m_61708_(), Integer.toString(value));
            return this;
        }

        public <T extends Comparable<T>> Builder m_67697_(Property<T> property, T value) {
            properties.addProperty(property.m_61708_(), property.m_6940_(value));
            return this;
        }

        public Builder m_67700_(Property<?> property, boolean value) {
            properties.addProperty(property.m_61708_(), Boolean.toString(value));
            return this;
        }

        /**
         * The real builder has no JSON of its own; it builds a predicate, which then serializes
         * itself.
         */
        public JsonObject toJson() {
            return properties.deepCopy();
        }
    }
}
