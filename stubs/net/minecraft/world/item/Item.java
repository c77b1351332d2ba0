// Stand-in for Minecraft 1.20.1's Item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public Item(Item.Properties properties) {
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /**
     * Vanilla prints only the registry path.
     */
    @Override
    public String toString() {
        return "Item{" + ForgeRegistries.ITEMS.getKey(this) + "}";
    }

    public static class Properties {
    }
}
