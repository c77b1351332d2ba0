// Stand-in for Minecraft 1.20.1's StructurePieceType: reads a piece back from its tag.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public interface StructurePieceType {
    StructurePiece m_214029_(StructurePieceSerializationContext context, CompoundTag tag);

    @FunctionalInterface
    interface ContextlessType extends StructurePieceType {
        StructurePiece m_214028_(CompoundTag tag);

        @Override
        default StructurePiece m_214029_(StructurePieceSerializationContext context, CompoundTag tag) {
            return m_214028_(tag);
        }
    }
}
