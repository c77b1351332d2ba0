/*
 * Tests the wisp block. It renders nothing, has an empty collision box and takes random ticks. A
 * random tick on the server sets LIT from the time of day and writes only when the value differs.
 * Client animate ticks add wisp particles at night but not by day. Each test sets the level's time
 * with m_8615_ before calling the block.
 */
package mod.gottsch.forge.treasure2.core.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.gottsch.forge.treasure2.TestHost;
import mod.gottsch.forge.treasure2.core.particle.TreasureParticles;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

class WispBlockTest {
    private static final BlockPos POS = new BlockPos(3, 70, 3);
    private static Block wisp;

    @BeforeAll
    static void start() {
        TestHost.start();
        wisp = TreasureBlocks.WISP.get();
    }

    @Test
    void aWispIsInvisibleWithoutCollisionAndTicksRandomly() {
        BlockState state = wisp.m_49966_();
        assertEquals(RenderShape.INVISIBLE, wisp.m_7514_(state));
        // Level and context are null, so the empty shape comes from the state alone.
        assertTrue(wisp.m_5940_(state, null, POS, null).m_83281_());
        assertTrue(wisp.m_6724_(state));
        assertFalse(state.m_61143_(WispBlock.LIT));
    }

    @Test
    void aRandomTickLightsItAtNightAndPutsItOutByDay() {
        BlockState dark = wisp.m_49966_();
        BlockState lit = dark.m_61124_(WispBlock.LIT, true);
        ServerLevel level = new ServerLevel(null, 1L);
        level.m_7731_(POS, dark, 18);
        // 18_000 counts as night here, so the random tick lights the dark wisp.
        level.m_8615_(18_000L);
        wisp.m_213898_(dark, level, POS, RandomSource.m_216335_(1L));
        assertSame(lit, level.m_8055_(POS));
        // Only the lit state gives off light, at WispBlock.LIGHT; the dark state gives 0.
        assertEquals(WispBlock.LIGHT, lit.m_60791_());
        assertEquals(0, dark.m_60791_());
        // 30_000 counts as day, so the lit wisp is put out.
        level.m_8615_(30_000L);
        wisp.m_213898_(lit, level, POS, RandomSource.m_216335_(1L));
        assertSame(dark, level.m_8055_(POS));
        // LIT already matches the time: nothing is written
        level.m_8615_(18_000L);
        // The level holds dark while lit is passed in. The check reads the state argument, so the
        // level would have turned lit only if a write had happened.
        wisp.m_213898_(lit, level, POS, RandomSource.m_216335_(1L));
        assertSame(dark, level.m_8055_(POS));
    }

    @Test
    void onTheClientWispParticlesRiseAtNightOnly() {
        ClientLevel level = new ClientLevel();
        // One random source runs through both loops, so the day pass continues the sequence where
        // the night pass left off.
        RandomSource random = RandomSource.m_216335_(5L);
        level.m_8615_(37_000L);
        for (int i = 0; i < 60; i++) {
            wisp.m_214162_(wisp.m_49966_(), level, POS, random);
        }
        assertFalse(level.particles().isEmpty());
        for (Level.Particle particle : level.particles()) {
            assertSame(TreasureParticles.WISP_PARTICLE.get(), particle.options());
            // Particles start within one block of the middle on x and within 0.75 of it on y.
            assertTrue(Math.abs(particle.x() - 3.5) <= 1 && Math.abs(particle.y() - 70.5) <= 0.75);
        }
        level.particles().clear();
        // 12_999 counts as day, so sixty animate ticks add nothing.
        level.m_8615_(12_999L);
        for (int i = 0; i < 60; i++) {
            wisp.m_214162_(wisp.m_49966_(), level, POS, random);
        }
        assertTrue(level.particles().isEmpty());
    }
}
