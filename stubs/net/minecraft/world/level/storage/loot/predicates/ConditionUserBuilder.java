// Stand-in for Minecraft 1.20.1's ConditionUserBuilder.
package net.minecraft.world.level.storage.loot.predicates;

public interface ConditionUserBuilder<T> {
    T m_79080_(LootItemCondition.Builder condition);
}
