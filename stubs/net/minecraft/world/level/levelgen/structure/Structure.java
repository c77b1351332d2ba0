// Stand-in for Minecraft 1.20.1's Structure: its settings (biomes, terrain adaptation), generation context and stub.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    /** The shared settings fields of a structure's JSON: "biomes" (one id or a list) and "terrain_adaptation". */
    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(structure -> structure.settings);
    }

    public HolderSet<Biome> m_226559_() {
        return settings.biomes();
    }

    public TerrainAdjustment m_226620_() {
        return settings.terrainAdaptation();
    }

    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public void m_214110_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator, RandomSource random,
            BoundingBox box, ChunkPos chunkPos, PiecesContainer pieces) {
    }

    public abstract StructureType<?> m_213658_();

    public record StructureSettings(HolderSet<Biome> biomes, TerrainAdjustment terrainAdaptation) {
        private static final Codec<HolderSet<Biome>> BIOMES = json -> {
            JsonArray ids = new JsonArray();
            if (json.isJsonArray()) {
                ids = json.getAsJsonArray();
            } else {
                ids.add(json);
            }
            List<ResourceKey<Biome>> keys = new ArrayList<>();
            for (var id : ids) {
                // A tag such as "#minecraft:is_forest" fails here as an id, while Minecraft's
                // biome list codec accepts tags.
                DataResult<ResourceLocation> location = ResourceLocation.f_135803_.decode(id);
                if (location.error().isPresent()) {
                    return DataResult.error(() -> location.error().get().message());
                }
                keys.add(ResourceKey.m_135785_(Registries.f_256952_, location.result().get()));
            }
            return DataResult.success(new HolderSet<>(keys));
        };
        /**
         * Reads only biomes and terrain_adaptation; Minecraft's codec also requires step and
         * spawn_overrides.
         */
        static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                BIOMES.fieldOf("biomes").forGetter(StructureSettings::biomes),
                TerrainAdjustment.CODEC.optionalFieldOf("terrain_adaptation", TerrainAdjustment.NONE).forGetter(StructureSettings::terrainAdaptation))
                .apply(instance, StructureSettings::new));
    }

    public record GenerationContext(RegistryAccess f_226621_, ChunkGenerator f_226622_, BiomeSource f_226623_, RandomState f_226624_,
            StructureTemplateManager f_226625_, RandomSource f_226626_, long f_226627_, ChunkPos f_226628_, LevelHeightAccessor f_226629_,
            Predicate<Holder<Biome>> f_226630_) {

        /** The worldgen random is seeded from the world seed and the chunk, as the host seeds large features. */
        public GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState,
                StructureTemplateManager structureTemplateManager, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor,
                Predicate<Holder<Biome>> validBiome) {
            this(registryAccess, chunkGenerator, biomeSource, randomState, structureTemplateManager, largeFeatureRandom(seed, chunkPos),
                    seed, chunkPos, heightAccessor, validBiome);
        }

        private static RandomSource largeFeatureRandom(long seed, ChunkPos chunkPos) {
            LegacyRandomSource random = new LegacyRandomSource(seed);
            long a = random.m_188505_();
            long b = random.m_188505_();
            random.m_188584_((long) chunkPos.f_45578_ * a ^ (long) chunkPos.f_45579_ * b ^ seed);
            return random;
        }
    }

    public record GenerationStub(BlockPos f_226669_, Consumer<StructurePiecesBuilder> generator) {
        public StructurePiecesBuilder m_226677_() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder;
        }
    }
}
