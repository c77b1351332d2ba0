/*
 * Exercises the clinging strangle vines and grave thorns blocks. It covers what happens when an
 * entity moves inside them, the shape of the thorns, how a scheduled tick trims vine faces that
 * have nothing to cling to, and the spores the vines shed on the client. Three small entity
 * subclasses expose the protected f_19865_ field, so a test can read the multiplier a block left
 * there. assertSlowsAndHurts is shared by both blocks. It runs one set of entities through a block
 * on a ServerLevel built from null and seed 1 and on a ClientLevel, and every entity starts at 20
 * health.
 */
package mod.gottsch.forge.treasure2.core.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mod.gottsch.forge.treasure2.TestHost;
import mod.gottsch.forge.treasure2.core.particle.TreasureParticles;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

class StrangleBlocksTest {
    private static final BlockPos POS = new BlockPos(0, 65, 0);
    private static ClingingStrangleVinesBlock vines;

    /**
     * A plain living entity: the kind both blocks slow and hurt.
     */
    static class Walker extends LivingEntity {
        Vec3 slowed() {
            return f_19865_;
        }
    }

    /**
     * A Monster subclass, which the blocks pass over.
     */
    static class Brute extends Monster {
        Vec3 slowed() {
            return f_19865_;
        }
    }

    /**
     * Not a LivingEntity at all, so the blocks pass it over as well.
     */
    static class Arrow extends Entity {
        Vec3 slowed() {
            return f_19865_;
        }
    }

    @BeforeAll
    static void start() {
        TestHost.start();
        vines = TreasureBlocks.CLINGING_STRANGLE_VINES.get();
    }

    /**
     * Puts the entity dx east of the block middle at y 65 and pins f_19790_ and f_19792_ at 0.5.
     * dx is then the sideways movement the block sees: 0.1 counts as moving, while 0 and 0.002 do
     * not.
     */
    private static <E extends Entity> E moved(E entity, double dx) {
        entity.m_6034_(0.5 + dx, 65, 0.5);
        entity.f_19790_ = 0.5;
        entity.f_19792_ = 0.5;
        return entity;
    }

    private static void assertSlowed(Vec3 slowed, double x, double y, double z) {
        // The 1e-6 tolerance absorbs float literals passed as expected values, since 0.85F widens
        // to about 0.85000002.
        assertEquals(x, slowed.f_82479_, 1e-6);
        assertEquals(y, slowed.f_82480_, 1e-6);
        assertEquals(z, slowed.f_82481_, 1e-6);
    }

    /** Moving sideways hurts and slows; standing still, barely moving or on the client only slows; others pass. */
    private static void assertSlowsAndHurts(Block block, double x, double y, double z) {
        BlockState state = block.m_49966_();
        // Damage needs a server level. The client run further down only slows.
        Level server = new ServerLevel(null, 1L);
        Walker walker = moved(new Walker(), 0.1);
        // A 0.1 sideways move is both slowed and hurt: one point of damage takes health from 20 to
        // 19, under the sweetBerryBush damage type.
        block.m_7892_(state, server, POS, walker);
        assertSlowed(walker.slowed(), x, y, z);
        assertEquals(19.0F, walker.m_21223_());
        assertEquals("sweetBerryBush", walker.m_21225_().msgId());
        // Walkers that are still or barely moving are slowed just the same but keep all 20 health.
        for (Walker slow : List.of(moved(new Walker(), 0.0), moved(new Walker(), 0.002))) {
            block.m_7892_(state, server, POS, slow);
            assertSlowed(slow.slowed(), x, y, z);
            assertEquals(20.0F, slow.m_21223_());
        }
        Walker client = moved(new Walker(), 0.1);
        // On a client level a moving walker is slowed but never damaged.
        block.m_7892_(state, new ClientLevel(), POS, client);
        assertSlowed(client.slowed(), x, y, z);
        assertEquals(20.0F, client.m_21223_());
        Brute brute = moved(new Brute(), 0.1);
        Arrow arrow = moved(new Arrow(), 0.1);
        block.m_7892_(state, server, POS, brute);
        block.m_7892_(state, server, POS, arrow);
        // A monster and a non-living entity keep f_19865_ at zero, showing the block never set it.
        assertSlowed(brute.slowed(), 0, 0, 0);
        assertSlowed(arrow.slowed(), 0, 0, 0);
        assertEquals(20.0F, brute.m_21223_());
    }

    @Test
    void vinesSlowAndHurtLivingEntitiesThatAreNoMonsters() {
        // The vines slow vertical movement less than sideways movement: 0.9 against 0.85.
        assertSlowsAndHurts(vines, 0.85F, 0.9, 0.85F);
    }

    @Test
    void graveThornsHaveTheirInsetShapeAndSlowAndHurt() {
        Block thorns = TreasureBlocks.GRAVE_THORNS.get();
        // The thorns fill x and z from 1 to 15 pixels and stand 12 pixels high from the floor of
        // the cell.
        VoxelShape shape = thorns.m_5940_(thorns.m_49966_(), null, POS, null);
        assertEquals(1 / 16.0, shape.m_83288_(Direction.Axis.X), 1e-9);
        assertEquals(15 / 16.0, shape.m_83297_(Direction.Axis.Z), 1e-9);
        assertEquals(0.0, shape.m_83288_(Direction.Axis.Y), 1e-9);
        assertEquals(12 / 16.0, shape.m_83297_(Direction.Axis.Y), 1e-9);
        // The thorns slow harder than the vines on every axis: 0.8 and 0.75.
        assertSlowsAndHurts(thorns, 0.8F, 0.75, 0.8F);
    }

    @Test
    void aTickDropsFacesThatCanNoLongerAttachAndRemovesBareVines() {
        ServerLevel level = TestHost.ground(0, 0, 0, 0, 64, Blocks.f_50493_);
        // The state has a DOWN face, which the ground under POS holds, plus a NORTH face with
        // nothing solid to its north.
        BlockState downAndNorth = vines.on(Direction.DOWN).m_61124_(ClingingStrangleVinesBlock.m_153933_(Direction.NORTH), true);
        level.m_7731_(POS, downAndNorth, 18);
        // The tick keeps the supported DOWN face and drops NORTH.
        vines.m_213897_(downAndNorth, level, POS, RandomSource.m_216335_(1L));
        assertSame(vines.on(Direction.DOWN), level.m_8055_(POS));

        // nothing dropped: the level is left as it is
        level.m_7731_(POS, downAndNorth, 18);
        // The tick works from the state it is handed rather than from the level. Given a state
        // with no unsupported face, it leaves the stored two-face state untouched.
        vines.m_213897_(vines.on(Direction.DOWN), level, POS, RandomSource.m_216335_(1L));
        assertSame(downAndNorth, level.m_8055_(POS));

        BlockPos hanging = new BlockPos(5, 70, 5);
        // High above the ground, an UP face has nothing over it to cling to.
        level.m_7731_(hanging, vines.on(Direction.UP), 18);
        vines.m_213897_(vines.on(Direction.UP), level, hanging, RandomSource.m_216335_(1L));
        // With its only face dropped, the vine is removed outright rather than left bare.
        assertTrue(level.m_8055_(hanging).m_60795_());
    }

    @Test
    void onTheClientVinesNowAndThenShedBlackSpores() {
        ClientLevel level = new ClientLevel();
        RandomSource random = RandomSource.m_216335_(7L);
        // Runs 400 client animate ticks with a fixed seed. Fewer than 40 spores means less than
        // one tick in ten sheds one.
        for (int i = 0; i < 400; i++) {
            vines.m_214162_(vines.on(Direction.DOWN), level, POS, random);
        }
        assertFalse(level.particles().isEmpty());
        assertTrue(level.particles().size() < 40);
        for (Level.Particle particle : level.particles()) {
            assertSame(TreasureParticles.BLACK_SPORE_PARTICLE.get(), particle.options());
            // Every spore starts inside the block's own cell: x from 0 to 1 and y from 65 to 66.
            assertTrue(particle.y() >= 65 && particle.y() < 66 && particle.x() >= 0 && particle.x() < 1);
        }
    }
}
