// Stand-in for Minecraft 1.20.1's ExtraCodecs: a map codec whose decoded value must pass a check.
package net.minecraft.util;

import java.util.function.Function;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

public final class ExtraCodecs {
    private ExtraCodecs() {
    }

    public static <T> MapCodec<T> m_285994_(MapCodec<T> codec, Function<T, DataResult<T>> checker) {
        return object -> codec.decode(object).flatMap(checker);
    }
}
