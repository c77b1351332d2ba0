/*
 * Implements vines that can hold any set of block faces, slow and hurt living entities other than
 * monsters that move through them, and shed spores on the client. The method taking a ServerLevel
 * re-checks every face the state holds against the block behind it, clears those that fail, and
 * removes the block once none are left. on() builds a state with one face set.
 */
package mod.gottsch.forge.treasure2.core.block;

import mod.gottsch.forge.treasure2.core.particle.TreasureParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.MultifaceSpreader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Strangle vines that cling to any face of a block, like glow lichen.
 */
public class ClingingStrangleVinesBlock extends MultifaceBlock implements ITreasureBlock {

    /**
     * One spreader per block instance, built around this block and handed out by the override
     * below.
     */
    private final MultifaceSpreader spreader = new MultifaceSpreader(this);

    public ClingingStrangleVinesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MultifaceSpreader m_213612_() {
        return spreader;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Non-living entities and monsters pass through untouched; every other living entity is
        // slowed and may be hurt.
        if (!(entity instanceof LivingEntity) || entity instanceof Monster) {
            return;
        }
        // Horizontal motion is scaled by 0.85 and vertical by 0.9, a milder slowdown than the
        // grave thorns use.
        entity.m_7601_(state, new Vec3(0.85f, 0.9d, 0.85f));
        // Damage is considered only when level.f_46443_ is false and the entity's current x or z
        // differs from f_19790_ or f_19792_.
        if (!level.f_46443_ && (entity.f_19790_ != entity.m_20185_() || entity.f_19792_ != entity.m_20189_())) {
            double dx = Math.abs(entity.m_20185_() - entity.f_19790_);
            double dz = Math.abs(entity.m_20189_() - entity.f_19792_);
            /* damage entities only while they move through the vines */
            if (dx >= 0.003f || dz >= 0.003f) {
                entity.m_6469_(level.m_269111_().m_269555_(), 1.0f);
            }
        }
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // About one call in 40 spawns a spore; the rest return early.
        if (random.m_188503_(40) != 0) {
            return;
        }
        // Spawned at a random point inside the block's cube with zero velocity.
        level.m_7106_(TreasureParticles.BLACK_SPORE_PARTICLE.get(),
                pos.m_123341_() + random.m_188500_(), pos.m_123342_() + random.m_188500_(), pos.m_123343_() + random.m_188500_(),
                0, 0, 0);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        /* drop any face that can no longer attach to the block behind it */
        BlockState pruned = state;
        // All six directions are checked, and each cleared face carries into the next check
        // through pruned.
        for (Direction face : Direction.values()) {
            BlockPos behind = pos.m_121945_(face);
            if (m_153900_(pruned, face) && !m_153829_(level, face, behind, level.m_8055_(behind))) {
                pruned = pruned.m_61124_(m_153933_(face), false);
            }
        }
        /* with no face left, the vines are gone */
        if (!m_153960_(pruned)) {
            // The block is removed outright instead of being left as a state with no faces.
            level.m_7471_(pos, false);
        } else if (pruned != state) {
            // The state is written only when a face was actually cleared, with flag 2.
            level.m_7731_(pos, pruned, 2);
        }
    }

    /**
     * Helper returning a state with the face enabled.
     */
    public BlockState on(Direction face) {
        // Every other face keeps its value from the default state.
        return m_49966_().m_61124_(m_153933_(face), true);
    }
}
