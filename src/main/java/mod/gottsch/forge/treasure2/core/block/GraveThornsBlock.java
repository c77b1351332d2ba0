/*
 * Implements a bush with a fixed, smaller-than-full shape that slows any living entity that is not
 * a monster. When level.f_46443_ is false, it deals 1.0 damage on each touch where the entity's
 * horizontal movement passes a small threshold. The touch logic matches the clinging vines but
 * uses stronger slowdown factors.
 */
package mod.gottsch.forge.treasure2.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Thorny bush that slows and hurts living entities other than monsters, like
 * sweet berry bushes.
 */
public class GraveThornsBlock extends BushBlock implements ITreasureBlock {

    /**
     * Inset one voxel on each horizontal side and 12 voxels tall.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 12, 15);

    public GraveThornsBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!(entity instanceof LivingEntity) || entity instanceof Monster) {
            return;
        }
        // Multipliers of 0.8 horizontally and 0.75 vertically slow harder than the vines' 0.85 and
        // 0.9.
        entity.m_7601_(state, new Vec3(0.8f, 0.75d, 0.8f));
        if (!level.f_46443_ && (entity.f_19790_ != entity.m_20185_() || entity.f_19792_ != entity.m_20189_())) {
            double dx = Math.abs(entity.m_20185_() - entity.f_19790_);
            double dz = Math.abs(entity.m_20189_() - entity.f_19792_);
            /* damage entities only while they move through the thorns */
            if (dx >= 0.003f || dz >= 0.003f) {
                entity.m_6469_(level.m_269111_().m_269555_(), 1.0f);
            }
        }
    }
}
