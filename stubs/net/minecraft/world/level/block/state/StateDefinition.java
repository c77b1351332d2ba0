// Stand-in for Minecraft 1.20.1's StateDefinition: a block's properties, and one shared state per combination.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Map<List<Comparable<?>>, BlockState> states = new HashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties) {
        this.owner = owner;
        // Properties keep the order they were added in; Minecraft sorts them by name.
        this.properties = List.copyOf(properties);
    }

    /** The state with each property at its first value. */
    @SuppressWarnings("unchecked")
    public S m_61090_() {
        List<Comparable<?>> values = new ArrayList<>();
        for (Property<?> property : properties) {
            values.add(property.m_6908_().get(0));
        }
        return (S) state(values);
    }

    List<Property<?>> properties() {
        return properties;
    }

    BlockState state(List<Comparable<?>> values) {
        return states.computeIfAbsent(List.copyOf(values), key -> new BlockState((Block) owner, this, key));
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> property : added) {
                // Only duplicate names are checked; Minecraft also rejects invalid names and
                // properties with fewer than two values.
                if (properties.stream().anyMatch(p -> p.m_61708_().equals(property.m_61708_()))) {
                    throw new IllegalArgumentException("Duplicate property " + property + " on " + owner);
                }
                properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> m_61101_() {
            return new StateDefinition<>(owner, properties);
        }
    }
}
