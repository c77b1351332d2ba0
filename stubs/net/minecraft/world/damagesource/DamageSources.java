// Stand-in for Minecraft 1.20.1's DamageSources: the sources a level hands out.
package net.minecraft.world.damagesource;

public class DamageSources {
    private final DamageSource sweetBerryBush = new DamageSource("sweetBerryBush");

    public DamageSource m_269555_() {
        return sweetBerryBush;
    }
}
