// Stand-in for Minecraft 1.20.1's Entity: a position, the one before it, and the slowing a block puts on it.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public double f_19790_;
    public double f_19792_;
    private double x;
    private double y;
    private double z;
    protected Vec3 f_19865_ = new Vec3(0, 0, 0);

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20189_() {
        return z;
    }

    public void m_7601_(BlockState state, Vec3 multiplier) {
        f_19865_ = multiplier;
    }

    /** A plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }
}
