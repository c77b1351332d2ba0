// Stand-in for Minecraft 1.20.1's BlockState: a block with one value per property; states are shared, so
// identity compares them, and setting a property it lacks or a value it doesn't allow throws as in the host.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    private final Block owner;
    private final StateDefinition<?, ?> definition;
    private final List<Comparable<?>> values;

    BlockState(Block owner, StateDefinition<?, ?> definition, List<Comparable<?>> values) {
        this.owner = owner;
        this.definition = definition;
        this.values = values;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        int index = definition.properties().indexOf(property);
        if (index < 0) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.m_6908_().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        }
        if (values.get(index).equals(value)) {
            return this;
        }
        List<Comparable<?>> changed = new ArrayList<>(values);
        changed.set(index, value);
        return definition.state(changed);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        int index = definition.properties().indexOf(property);
        if (index < 0) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return (T) values.get(index);
    }

    public Block m_60734_() {
        return owner;
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tag.contains(ForgeRegistries.BLOCKS.getKey(owner));
    }

    public boolean m_60795_() {
        return owner.isAir();
    }

    public int m_60791_() {
        return owner.properties.lightEmission.applyAsInt(this);
    }

    public boolean m_247087_() {
        return owner.isReplaceable();
    }

    public boolean m_60629_(BlockPlaceContext context) {
        return owner.m_6864_(this, context);
    }

    public FluidState m_60819_() {
        return owner.m_5888_(this);
    }

    public boolean m_155947_() {
        return owner instanceof EntityBlock;
    }

    /** The collision shape, empty for blocks without collision, as the host's support shape. */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return owner.hasCollision() ? owner.m_5940_(this, level, pos, CollisionContext.m_82749_()) : Shapes.m_83040_();
    }

    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
        return m_60812_(level, pos).isFaceFull(direction);
    }

    /** Solid for movement: a collision shape big enough, as the host works out its solid blocks. */
    public boolean m_280555_() {
        // This passes a null level where Minecraft's shape cache uses an empty block getter, so a
        // shape that reads the level fails here.
        VoxelShape shape = m_60812_(null, new BlockPos(0, 0, 0));
        if (owner.isAir() || shape.m_83281_()) {
            return false;
        }
        double sizeX = shape.m_83297_(Direction.Axis.X) - shape.m_83288_(Direction.Axis.X);
        double sizeY = shape.m_83297_(Direction.Axis.Y) - shape.m_83288_(Direction.Axis.Y);
        double sizeZ = shape.m_83297_(Direction.Axis.Z) - shape.m_83288_(Direction.Axis.Z);
        // This skips the forceSolidOn and forceSolidOff overrides that Minecraft's solid check
        // applies before it measures the shape.
        return (sizeX + sizeY + sizeZ) / 3.0 >= 0.7291666666666666 || sizeY >= 1.0;
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return owner.m_7898_(this, level, pos);
    }

    public BlockState m_60717_(Rotation rotation) {
        return owner.m_6843_(this, rotation);
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "[", "]");
        for (int i = 0; i < values.size(); i++) {
            // Values print through toString rather than the property's serialized name, so plain
            // enum values appear in upper case where Minecraft writes lower case.
            joiner.add(definition.properties().get(i) + "=" + values.get(i));
        }
        return owner + (values.isEmpty() ? "" : joiner.toString());
    }
}
