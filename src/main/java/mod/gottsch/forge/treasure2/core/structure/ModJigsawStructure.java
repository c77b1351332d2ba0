/*
 * Base for jigsaw structures that adds a percentage chance. m_214086_ rolls first and returns
 * empty on a miss; otherwise it samples a start height and passes the stored settings to
 * JigsawPlacement. verifyRange is a static check that reports through a DataResult and caps reach
 * plus terrain adaptation at 128 blocks. The fields are set once in the constructor and are only
 * read afterwards.
 */
package mod.gottsch.forge.treasure2.core.structure;

import com.mojang.serialization.DataResult;

import java.util.Optional;

import mod.gottsch.forge.treasure2.core.world.feature.IFeatureType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * A jigsaw structure that generates only with its probability, in percent, and carries the mod's feature type.
 */
public abstract class ModJigsawStructure extends Structure {
    /** The most a jigsaw may reach from its centre, terrain adaptation included. */
    private static final int MAX_REACH = 128;
    /** The extra reach of any terrain adaptation. */
    private static final int ADAPTATION_REACH = 12;

    protected final Holder<StructureTemplatePool> startPool;
    protected final Optional<ResourceLocation> startJigsawName;
    protected final int maxDepth;
    protected final HeightProvider startHeight;
    protected final boolean useExpansionHack;
    protected final Optional<Heightmap.Types> projectStartToHeightmap;
    protected final int maxDistanceFromCenter;
    protected final IFeatureType featureType;
    /**
     * Percent chance compared against the roll in m_214086_. It is a boxed Double that gets
     * unboxed there, so it must not be null.
     */
    protected final Double probability;

    public ModJigsawStructure(StructureSettings structureSettings, Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName, int maxDepth, HeightProvider startHeight, boolean useExpansionHack,
            Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter, IFeatureType featureType,
            Double probability) {
        super(structureSettings);
        this.startPool = startPool;
        this.startJigsawName = startJigsawName;
        this.maxDepth = maxDepth;
        this.startHeight = startHeight;
        this.useExpansionHack = useExpansionHack;
        this.projectStartToHeightmap = projectStartToHeightmap;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
        this.featureType = featureType;
        this.probability = probability;
    }

    /**
     * The jigsaw's reach from its centre, plus any terrain adaptation, may not exceed 128 blocks.
     */
    public static DataResult<ModJigsawStructure> verifyRange(ModJigsawStructure structure) {
        // Any terrain adaptation adds 12 to the reach. For example, maxDistanceFromCenter 116 with
        // adaptation gives 128 and passes, while 117 gives 129 and fails; with
        // TerrainAdjustment.NONE, a reach of 128 passes.
        int adaptation = structure.m_226620_() == TerrainAdjustment.NONE ? 0 : ADAPTATION_REACH;
        return structure.maxDistanceFromCenter + adaptation > MAX_REACH
                ? DataResult.error(() -> "Structure size including terrain adaptation must not exceed " + MAX_REACH)
                : DataResult.success(structure);
    }

    @Override
    public Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        // The roll is scaled to percent and must fall below probability. With probability 25, a
        // roll of 0.2 gives 20 and generation goes on, while 0.3 gives 30 and returns empty before
        // any placement work.
        if (context.f_226626_().m_188500_() * 100.0D >= probability) {
            return Optional.empty();
        }
        ChunkPos chunkPos = context.f_226628_();
        // The start height is drawn from startHeight using the same random source as the roll and
        // a WorldGenerationContext built from two fields of the context.
        int y = startHeight.m_213859_(context.f_226626_(), new WorldGenerationContext(context.f_226622_(), context.f_226629_()));
        BlockPos start = new BlockPos(chunkPos.m_45604_(), y, chunkPos.m_45605_());
        // JigsawPlacement's result is returned unchanged, with startJigsawName and
        // projectStartToHeightmap passed through even when they are empty.
        return JigsawPlacement.m_227238_(context, startPool, startJigsawName, maxDepth, start, useExpansionHack,
                projectStartToHeightmap, maxDistanceFromCenter);
    }
}
