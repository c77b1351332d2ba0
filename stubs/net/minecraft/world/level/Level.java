// Stand-in for Minecraft 1.20.1's Level: an in-memory world of blocks, block entities, biomes per quart cell,
// day time, particles and scheduled ticks. Setting a block without flag 16 updates its neighbours' shapes.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    private final RegistryAccess registryAccess;
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private Holder<Biome> defaultBiome;
    private long dayTime;

    protected Level(boolean clientSide, RegistryAccess registryAccess) {
        this.f_46443_ = clientSide;
        this.registryAccess = registryAccess;
    }

    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    public record ScheduledTick(BlockPos pos, Block block, int delay) {
    }

    /**
     * Any unset position reads as plain air here, even outside the height range, where vanilla
     * gives void air; nothing bounds y.
     */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(ChunkPos.m_45589_(pos.m_123341_(), pos.m_123343_()));
        BlockState state = column == null ? null : column.get(pos.m_123342_());
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    private boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        TreeMap<Integer, BlockState> column = columns.computeIfAbsent(ChunkPos.m_45589_(pos.m_123341_(), pos.m_123343_()), key -> new TreeMap<>());
        if (state.m_60795_()) {
            column.remove(pos.m_123342_());
        } else {
            column.put(pos.m_123342_(), state);
        }
        if (state.m_60734_() != old.m_60734_()) {
            blockEntities.remove(pos);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                blockEntities.put(pos, entityBlock.m_142194_(pos, state));
            }
        }
        // Only shape updates run here; vanilla also sends flag-1 neighbour updates, calls place
        // and remove hooks, and destroys a neighbour whose shape update yields air.
        if ((flags & 16) == 0 && recursionLeft > 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = pos.m_121945_(direction);
                BlockState neighbour = m_8055_(neighbourPos);
                BlockState updated = neighbour.m_60734_().m_7417_(neighbour, direction.m_122424_(), state, this, neighbourPos, pos);
                if (updated != neighbour) {
                    setBlock(neighbourPos, updated, flags & ~32, recursionLeft - 1);
                }
            }
        }
        return true;
    }

    /**
     * This always leaves air, whereas vanilla leaves the block's fluid behind.
     */
    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    /**
     * The tick is only recorded here and never runs.
     */
    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos, block, delay));
    }

    public List<ScheduledTick> scheduledTicks() {
        return scheduledTicks;
    }

    /** The first y above the column's top block that the heightmap type counts; the bottom when none. */
    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> column = columns.get(ChunkPos.m_45589_(x, z));
        if (column != null) {
            for (Map.Entry<Integer, BlockState> entry : column.descendingMap().entrySet()) {
                if (type.counts(entry.getValue())) {
                    return entry.getKey() + 1;
                }
            }
        }
        return m_141937_();
    }

    @Override
    public ChunkAccess m_6325_(int chunkX, int chunkZ) {
        return new ChunkAccess(this, new ChunkPos(chunkX, chunkZ));
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    @Override
    public int m_141937_() {
        return -64;
    }

    @Override
    public int m_141928_() {
        return 384;
    }

    /** The biome of a quart cell (quart coordinates), or the level's default. */
    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ) {
        return biomes.getOrDefault(new BlockPos(quartX, quartY, quartZ), defaultBiome);
    }

    public void setNoiseBiome(int quartX, int quartY, int quartZ, Holder<Biome> biome) {
        biomes.put(new BlockPos(quartX, quartY, quartZ), biome);
    }

    public void setDefaultBiome(Holder<Biome> biome) {
        defaultBiome = biome;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void m_8615_(long time) {
        dayTime = time;
    }

    /** Night once the sky has darkened to 4 or more, from the time of day as the overworld reckons it (no weather). */
    public boolean m_46462_() {
        // Computed on every call, whereas vanilla caches the darkening once per tick.
        double day = dayTime / 24000.0 - 0.25;
        day -= Math.floor(day);
        double eased = 0.5 - Math.cos(day * Math.PI) / 2.0;
        float timeOfDay = (float) (day * 2.0 + eased) / 3.0F;
        double light = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(timeOfDay * Math.PI * 2)));
        return (int) ((1.0 - light) * 11.0) >= 4;
    }

    /**
     * Vanilla's Level ignores this call; only the client level shows particles.
     */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, x, y, z, dx, dy, dz));
    }

    public List<Particle> particles() {
        return particles;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }
}
