package mod.gottsch.forge.treasure2.core.tags;

import mod.gottsch.forge.treasure2.Treasure;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * The mod's tags.
 */
public class TreasureTags {
    public static class Blocks {
        /** Blocks under which template air may grow hanging roots. */
        public static final TagKey<Block> HANGING_ROOTS_CEILINGS = BlockTags.create(new ResourceLocation(Treasure.MODID, "hanging_roots_ceilings"));
    }
}
