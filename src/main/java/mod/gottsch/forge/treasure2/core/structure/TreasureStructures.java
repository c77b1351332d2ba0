/*
 * Creates deferred registers for structure types and structure piece types by registry name, and
 * fills them with the wither grove type and its four piece types. The mod constructor attaches
 * both registers to the mod bus, and each RegistryObject resolves after that.
 */
package mod.gottsch.forge.treasure2.core.structure;

import mod.gottsch.forge.treasure2.Treasure;
import mod.gottsch.forge.treasure2.core.structure.grove.WitherBoulderPiece;
import mod.gottsch.forge.treasure2.core.structure.grove.WitherFallenLogPiece;
import mod.gottsch.forge.treasure2.core.structure.grove.WitherGroveAreaPiece;
import mod.gottsch.forge.treasure2.core.structure.grove.WitherGroveStructure;
import mod.gottsch.forge.treasure2.core.structure.grove.WitherTreePiece;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The wither grove's structure type and the types of its pieces, each reading its piece back from a tag.
 */
public class TreasureStructures {
    /**
     * Built from a registry name rather than a ForgeRegistries constant, so the register binds to
     * whichever registry carries that name; the test looks it up the same way.
     */
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(new ResourceLocation("worldgen/structure_type"), Treasure.MODID);
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES =
            DeferredRegister.create(new ResourceLocation("worldgen/structure_piece"), Treasure.MODID);

    /**
     * The outer lambda is the register's supplier; the inner one is the StructureType itself,
     * whose single method returns WitherGroveStructure.CODEC.
     */
    public static final RegistryObject<StructureType<WitherGroveStructure>> WITHER_GROVE =
            STRUCTURE_TYPES.register("wither_grove", () -> () -> WitherGroveStructure.CODEC);

    /**
     * The cast picks the ContextlessType shape, so the constructor used here takes only the saved
     * tag; all four piece types follow the same pattern.
     */
    public static final RegistryObject<StructurePieceType> WITHER_TREE_PIECE =
            STRUCTURE_PIECES.register("wither_tree", () -> (StructurePieceType.ContextlessType) WitherTreePiece::new);
    public static final RegistryObject<StructurePieceType> WITHER_BOULDER_PIECE =
            STRUCTURE_PIECES.register("wither_boulder", () -> (StructurePieceType.ContextlessType) WitherBoulderPiece::new);
    public static final RegistryObject<StructurePieceType> WITHER_FALLEN_LOG_PIECE =
            STRUCTURE_PIECES.register("wither_fallen_log", () -> (StructurePieceType.ContextlessType) WitherFallenLogPiece::new);
    public static final RegistryObject<StructurePieceType> WITHER_GROVE_AREA_PIECE =
            STRUCTURE_PIECES.register("wither_grove_area", () -> (StructurePieceType.ContextlessType) WitherGroveAreaPiece::new);
}
