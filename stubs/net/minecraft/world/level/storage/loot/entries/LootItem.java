// Stand-in for Minecraft 1.20.1's LootItem: an item entry, with the functions applied to what it drops.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraftforge.registries.ForgeRegistries;

public final class LootItem {
    private LootItem() {
    }

    public static Builder m_79579_(ItemLike item) {
        return new Builder(item.m_5456_());
    }

    public static class Builder extends LootPoolEntryContainer.Builder implements FunctionUserBuilder<Builder> {
        private final Item item;
        private final JsonArray functions = new JsonArray();

        Builder(Item item) {
            this.item = item;
        }

        @Override
        public Builder m_79078_(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        @Override
        public Builder m_79073_() {
            return this;
        }

        @Override
        protected JsonObject entry() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:item");
            json.addProperty("name", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
            if (!functions.isEmpty()) {
                json.add("functions", functions.deepCopy());
            }
            return json;
        }
    }
}
