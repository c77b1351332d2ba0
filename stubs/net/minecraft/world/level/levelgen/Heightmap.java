// Stand-in for Minecraft 1.20.1's Heightmap types and the blocks each one counts.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        public static final Codec<Types> f_64274_ = Codec.STRING.comapFlatMap(name -> Arrays.stream(values())
                .filter(type -> type.name().equals(name)).findFirst().map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "Unknown heightmap type: " + name)), Types::name);

        /** Whether the block counts toward this heightmap's surface. */
        public boolean counts(BlockState state) {
            return switch (this) {
                case WORLD_SURFACE_WG, WORLD_SURFACE -> !state.m_60795_();
                case OCEAN_FLOOR_WG, OCEAN_FLOOR -> state.m_280555_();
                case MOTION_BLOCKING -> state.m_280555_() || !state.m_60819_().m_76178_();
                // The host excludes leaves by testing whether the block is a LeavesBlock; this
                // stub tests a block tag instead.
                case MOTION_BLOCKING_NO_LEAVES -> (state.m_280555_() || !state.m_60819_().m_76178_()) && !state.m_204336_(BlockTags.f_13035_);
            };
        }
    }
}
