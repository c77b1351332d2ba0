/*
 * Feature kinds, with a string codec that uses the lower-cased constant names.
 */
package mod.gottsch.forge.treasure2.core.world.feature;

import java.util.Arrays;
import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/**
 * The world feature kinds, written in lower case in a structure's JSON.
 */
public enum FeatureType implements IFeatureType {
    TERRANEAN;

    /**
     * Decoding compares exactly against each lower-cased name: "terranean" yields TERRANEAN, while
     * "Terranean" gives an error that names the string.
     */
    public static final Codec<FeatureType> CODEC = Codec.STRING.comapFlatMap(name -> Arrays.stream(values())
            .filter(type -> type.name().toLowerCase(Locale.ROOT).equals(name)).findFirst().map(DataResult::success)
            .orElseGet(() -> DataResult.error(() -> "Unknown feature type: " + name)), type -> type.name().toLowerCase(Locale.ROOT));
}
