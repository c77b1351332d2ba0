// Stand-in for Minecraft 1.20.1's LootItemBlockStatePropertyCondition: the broken block and the properties it must have.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class LootItemBlockStatePropertyCondition {
    private LootItemBlockStatePropertyCondition() {
    }

    public static Builder m_81769_(Block block) {
        return new Builder(block);
    }

    public static class Builder implements LootItemCondition.Builder {
        private final Block block;
        private StatePropertiesPredicate.Builder properties = StatePropertiesPredicate.Builder.m_67693_();

        Builder(Block block) {
            this.block = block;
        }

        public Builder m_81784_(StatePropertiesPredicate.Builder properties) {
            this.properties = properties;
            return this;
        }

        @Override
        public JsonObject build() {
            JsonObject json = new JsonObject();
            json.addProperty("condition", "minecraft:block_state_property");
            json.addProperty("block", String.valueOf(ForgeRegistries.BLOCKS.getKey(block)));
            json.add("properties", properties.toJson());
            return json;
        }
    }
}
