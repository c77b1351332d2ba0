// Stand-in for Minecraft 1.20.1's BlockBehaviour and its Properties (strength, sound, collision, replaceable, light).
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties properties;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.properties = properties;
    }

    public float m_155943_() {
        return properties.destroyTime;
    }

    public SoundType m_49962_(BlockState state) {
        return properties.soundType;
    }

    public boolean hasCollision() {
        return properties.hasCollision;
    }

    public boolean isAir() {
        return properties.isAir;
    }

    public boolean isReplaceable() {
        return properties.replaceable;
    }

    public static class Properties {
        float destroyTime;
        SoundType soundType = SoundType.f_56742_;
        boolean hasCollision = true;
        boolean replaceable;
        boolean isAir;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60978_(float strength) {
            destroyTime = strength;
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            soundType = sound;
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> light) {
            lightEmission = light;
            return this;
        }

        public Properties m_60910_() {
            hasCollision = false;
            return this;
        }

        public Properties m_280170_() {
            replaceable = true;
            return this;
        }

        public Properties air() {
            isAir = true;
            // This also clears collision and sets replaceable, whereas Minecraft's air() only sets
            // the air flag.
            return m_60910_().m_280170_();
        }
    }
}
