// Stand-in for Minecraft 1.20.1's BlockSetType: a named set of wooden doors, buttons and plates.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashSet;
import java.util.Set;

public record BlockSetType(String name) {
    private static final Set<BlockSetType> VALUES = new LinkedHashSet<>();

    public static BlockSetType m_272115_(BlockSetType type) {
        VALUES.add(type);
        return type;
    }
}
