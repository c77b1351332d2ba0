/*
 * Swaps some empty cells of a placed structure template for another block when the cell above
 * counts as a ceiling. The processing method first indexes the template's processed blocks by
 * position, then walks them in order, giving each input exactly one output. Each ceiling check
 * prefers the template's own block above and falls back to the level. A position-seeded roll
 * compared with the configured probability picks which cells change.
 */
package mod.gottsch.forge.treasure2.core.structure.templatesystem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mod.gottsch.forge.treasure2.core.tags.TreasureTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class HangingRootsProcessor extends StructureProcessor {

    /**
     * Both fields are optional: a missing probability becomes 0.2 and must lie within 0 to 1, and
     * a missing tag becomes the treasure hanging-roots ceilings tag.
     */
    public static final Codec<HangingRootsProcessor> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                            Codec.floatRange(0.0F, 1.0F)
                                    .optionalFieldOf("probability", 0.2F)
                                    .forGetter(processor -> processor.probability),
                            TagKey.m_203886_(Registries.f_256747_)
                                    .optionalFieldOf("ceilings", TreasureTags.Blocks.HANGING_ROOTS_CEILINGS)
                                    .forGetter(processor -> processor.ceilings))
                    .apply(instance, HangingRootsProcessor::new)
    );

    /**
     * Threshold the per-cell roll must be below, so the default 0.2 converts roughly one in five
     * qualifying cells.
     */
    private final float probability;
    private final TagKey<Block> ceilings;

    public HangingRootsProcessor(float probability, TagKey<Block> ceilings) {
        this.probability = probability;
        this.ceilings = ceilings;
    }

    /**
     * Changes some of the air blocks to hanging roots if the block above such an air block is in the
     * ceilings tag and has a sturdy bottom face.
     */
    @Override
    public List<StructureTemplate.StructureBlockInfo> m_276976_(ServerLevelAccessor level, BlockPos offset, BlockPos pos, List<StructureTemplate.StructureBlockInfo> originalBlocks, List<StructureTemplate.StructureBlockInfo> processedBlocks, StructurePlaceSettings settings) {
        // Built before the main loop so a ceiling lookup sees template blocks at any position,
        // even ones later in the list; a duplicate position keeps its last state.
        Map<BlockPos, BlockState> map = new HashMap<>();

        // map the structure blocks
        for (StructureTemplate.StructureBlockInfo blockInfo : processedBlocks) {
            map.put(blockInfo.f_74675_(), blockInfo.f_74676_());
        }

        // Sized to the input because every processed block yields exactly one entry, keeping order
        // and count unchanged.
        List<StructureTemplate.StructureBlockInfo> list = new ArrayList<>(processedBlocks.size());

        for (StructureTemplate.StructureBlockInfo blockInfo : processedBlocks) {
            if (blockInfo.f_74676_().m_60795_()) {
                BlockPos ceilingPos = blockInfo.f_74675_().m_7494_();
                // prefer the template's own block above, otherwise the block already in the world
                BlockState ceilingState = map.containsKey(ceilingPos) ? map.get(ceilingPos) : level.m_8055_(ceilingPos);

                // The ceiling test runs first, so a cell with no ceiling above skips the roll.
                if (isCeiling(level, ceilingPos, ceilingState) && chance(level, blockInfo.f_74675_()) < probability) {
                    // The new entry keeps the position but carries no block-entity data.
                    list.add(new StructureTemplate.StructureBlockInfo(
                            blockInfo.f_74675_(),
                            Blocks.f_152548_.m_49966_(),
                            null
                    ));
                }
                else {
                    list.add(blockInfo);
                }
            }
            else {
                list.add(blockInfo);
            }
        }

        return list;
    }

    /**
     * Seeds a fresh random source from the position's hash XORed with a value from the level, so
     * the roll depends only on those two inputs and not on the placement settings.
     */
    private static float chance(ServerLevelAccessor level, BlockPos pos) {
        return RandomSource.m_216335_(Mth.m_14057_(pos) ^ level.m_6018_().m_7328_()).m_188501_();
    }

    /**
     * Requires both tag membership and a sturdy downward face at that position.
     */
    private boolean isCeiling(ServerLevelAccessor level, BlockPos pos, BlockState state) {
        return state.m_204336_(ceilings) && state.m_60783_(level, pos, Direction.DOWN);
    }

    /**
     * Returns the type registered in ModProcessors, which the game uses to identify this
     * processor.
     */
    protected StructureProcessorType<?> m_6953_() {
        return ModProcessors.HANGING_ROOTS_PROCESSOR.get();
    }
}
