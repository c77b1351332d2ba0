// Stand-in for Minecraft 1.20.1's TerrainAdjustment.
package net.minecraft.world.level.levelgen.structure;

import java.util.Arrays;
import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public enum TerrainAdjustment {
    NONE, BURY, BEARD_THIN, BEARD_BOX;

    public static final Codec<TerrainAdjustment> CODEC = Codec.STRING.comapFlatMap(name -> Arrays.stream(values())
            .filter(value -> value.name().toLowerCase(Locale.ROOT).equals(name)).findFirst().map(DataResult::success)
            .orElseGet(() -> DataResult.error(() -> "Unknown terrain adjustment: " + name)), value -> value.name().toLowerCase(Locale.ROOT));
}
