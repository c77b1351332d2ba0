// Stand-in for Minecraft 1.20.1's Monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public abstract class Monster extends LivingEntity {
}
