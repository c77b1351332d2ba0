package mod.gottsch.forge.treasure2;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.GameData;

/** Does the host's part for the tests: starts the mod once, makes terrain and places pieces chunk by chunk. */
public final class TestHost {
    private static boolean started;

    private TestHost() {
    }

    public static synchronized void start() {
        if (!started) {
            try {
                FMLJavaModLoadingContext.constructMod(Treasure.class);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            GameData.postRegisterEvents();
            started = true;
        }
    }

    /** A server level whose columns x1..x2, z1..z2 are the block from top - 4 up to top. */
    public static ServerLevel ground(int x1, int z1, int x2, int z2, int top, Block block) {
        ServerLevel level = new ServerLevel(new RegistryAccess(), 42L);
        fill(level, x1, top - 4, z1, x2, top, z2, block);
        return level;
    }

    public static void fill(Level level, int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 18);
                }
            }
        }
    }

    /** The host's writable area of a chunk. */
    public static BoundingBox chunkBox(ChunkPos chunk) {
        return new BoundingBox(chunk.m_45604_(), -63, chunk.m_45605_(), chunk.m_45608_(), 319, chunk.m_45609_());
    }

    /** Calls postProcess once for each chunk the piece's box touches. */
    public static void place(StructurePiece piece, ServerLevel level) {
        BoundingBox box = piece.m_73547_();
        for (int cx = box.m_162395_() >> 4; cx <= box.m_162399_() >> 4; cx++) {
            for (int cz = box.m_162398_() >> 4; cz <= box.m_162401_() >> 4; cz++) {
                ChunkPos chunk = new ChunkPos(cx, cz);
                piece.m_213694_(level, null, null, null, chunkBox(chunk), chunk, null);
            }
        }
    }

    /** Every block that is not air inside the box, by position. */
    public static Map<BlockPos, String> blocks(Level level, BoundingBox box) {
        Map<BlockPos, String> blocks = new HashMap<>();
        for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
            for (int y = box.m_162396_(); y <= box.m_162400_(); y++) {
                for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!level.m_8055_(pos).m_60795_()) {
                        blocks.put(pos, level.m_8055_(pos).toString());
                    }
                }
            }
        }
        return blocks;
    }
}
