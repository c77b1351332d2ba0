// Stand-in for Minecraft 1.20.1's ItemStack.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    private final Item item;

    public ItemStack(ItemLike item) {
        this.item = item == null ? Items.f_41852_ : item.m_5456_();
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }

    /**
     * Only air is empty here; vanilla stacks are also empty at count zero.
     */
    public boolean m_41619_() {
        return item == Items.f_41852_;
    }
}
