// Stand-in for Minecraft 1.20.1's LivingEntity: health that damage takes away.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private DamageSource lastDamageSource;

    public float m_21223_() {
        return health;
    }

    public DamageSource m_21225_() {
        return lastDamageSource;
    }

    /**
     * Takes the full amount on each call; vanilla also applies armor and brief post-hit
     * invulnerability.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        health = Math.max(0.0F, health - amount);
        lastDamageSource = source;
        return true;
    }
}
