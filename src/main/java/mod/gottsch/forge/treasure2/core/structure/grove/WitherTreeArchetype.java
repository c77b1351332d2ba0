package mod.gottsch.forge.treasure2.core.structure.grove;

import net.minecraft.util.RandomSource;

/**
 * The named tree structures a grove member can be.
 */
public enum WitherTreeArchetype {
    /** The baseline wither tree. */
    WITHER,
    /** The giant variant; not chosen by {@link #choose}. */
    GREAT;

    /**
     * The archetype for a grove member at the given normalised distance from the grove centre.
     * Currently always {@link #WITHER}.
     */
    public static WitherTreeArchetype choose(double distance, RandomSource random) {
        return WITHER;
    }

    /**
     * The match is exact and case-sensitive on the constant name. An unknown name, or null, falls
     * back to WITHER.
     */
    public static WitherTreeArchetype byName(String name) {
        for (WitherTreeArchetype archetype : values()) {
            if (archetype.name().equals(name)) {
                return archetype;
            }
        }
        return WITHER;
    }
}
