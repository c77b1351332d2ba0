// Stand-in for Minecraft 1.20.1's HeightProvider: decodes a vertical anchor ({"absolute": y}, {"above_bottom": n}
// or {"below_top": n}) as a constant height, as the host decodes a bare anchor.
package net.minecraft.world.level.levelgen.heightproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

public abstract class HeightProvider {
    public static final Codec<HeightProvider> f_161970_ = json -> {
        if (!json.isJsonObject()) {
            return DataResult.error(() -> "Not a vertical anchor: " + json);
        }
        var anchor = json.getAsJsonObject();
        if (anchor.has("absolute")) {
            int y = anchor.get("absolute").getAsInt();
            return DataResult.success(constant(context -> y));
        } else if (anchor.has("above_bottom")) {
            int offset = anchor.get("above_bottom").getAsInt();
            return DataResult.success(constant(context -> context.m_142201_() + offset));
        } else if (anchor.has("below_top")) {
            int offset = anchor.get("below_top").getAsInt();
            return DataResult.success(constant(context -> context.m_142208_() - 1 + context.m_142201_() - offset));
        }
        // Typed providers such as uniform end here as errors, while Minecraft decodes them too.
        return DataResult.error(() -> "Not a vertical anchor: " + json);
    };

    public abstract int m_213859_(RandomSource random, WorldGenerationContext context);

    private static HeightProvider constant(java.util.function.ToIntFunction<WorldGenerationContext> anchor) {
        return new HeightProvider() {
            @Override
            public int m_213859_(RandomSource random, WorldGenerationContext context) {
                return anchor.applyAsInt(context);
            }
        };
    }
}
