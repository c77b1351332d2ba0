// Stand-in for Minecraft 1.20.1's MultifaceBlock: one boolean face property per direction, all off by default.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Unlike Minecraft's, rotating or mirroring leaves the face properties unchanged.
 */
public abstract class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> FACES = new EnumMap<>(Direction.class);

    static {
        for (Direction direction : Direction.values()) {
            FACES.put(direction, BooleanProperty.m_61465_(direction.name().toLowerCase(java.util.Locale.ROOT)));
        }
    }

    protected MultifaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState state = m_49966_();
        for (BooleanProperty face : FACES.values()) {
            state = state.m_61124_(face, false);
        }
        m_49959_(state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACES.values().toArray(new BooleanProperty[0]));
    }

    public abstract MultifaceSpreader m_213612_();

    public static boolean m_153900_(BlockState state, Direction direction) {
        return state.m_61143_(m_153933_(direction));
    }

    public static BooleanProperty m_153933_(Direction direction) {
        return FACES.get(direction);
    }

    public static boolean m_153960_(BlockState state) {
        return FACES.values().stream().anyMatch(state::m_61143_);
    }

    /** Whether the block at pos, lying in the given direction, has a full face turned back to the vines. */
    public static boolean m_153829_(BlockGetter level, Direction direction, BlockPos pos, BlockState state) {
        return state.m_60783_(level, pos, direction.m_122424_());
    }
}
