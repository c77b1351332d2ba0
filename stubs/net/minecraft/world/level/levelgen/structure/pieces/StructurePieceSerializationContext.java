// Stand-in for Minecraft 1.20.1's StructurePieceSerializationContext: handed to pieces, which don't use it here.
package net.minecraft.world.level.levelgen.structure.pieces;

public class StructurePieceSerializationContext {
}
