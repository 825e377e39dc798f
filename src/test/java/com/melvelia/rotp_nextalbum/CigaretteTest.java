/*
 * Tests the spirit cigarette from lighting to burnout, the stack of up to five held in the mouth,
 * and the client view of both. The helpers put a stack in the main hand, call the item's use
 * directly, count particles of one type on the client world, and look up an advancement criterion
 * on the host. Each test starts a new TestGame. The mouth test registers a host advancement before
 * acting, and the layer test posts model events before rendering.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.jupiter.api.Test;

import com.melvelia.rotp_nextalbum.client.ClientCigaretteState;
import com.melvelia.rotp_nextalbum.init.InitEffects;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.item.SpiritCigaretteItem;
import com.melvelia.rotp_nextalbum.util.CigaretteAdvancements;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.SimpleBakedModel;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class CigaretteTest {

    /**
     * Returns the same stack that was put in the hand, so later checks see the burn, lit state and
     * count that use changes on it.
     */
    private static ItemStack hold(TestGame g, int count) {
        ItemStack stack = new ItemStack(InitItems.SPIRIT_CIGARETTE.get(), count);
        g.player.func_184611_a(Hand.MAIN_HAND, stack);
        return stack;
    }

    private static void use(TestGame g) {
        InitItems.SPIRIT_CIGARETTE.get().func_77659_a(g.world, g.player, Hand.MAIN_HAND);
    }

    /**
     * Counts every particle of one type spawned on the client world so far, so the count covers
     * the whole test.
     */
    private static long smoke(TestGame g) {
        return g.clientWorld.spawnedParticles.stream().filter(p -> p.data == ParticleTypes.field_218417_ae).count();
    }

    /**
     * Asks the host progress whether the criterion named by the path of the id has been granted
     * for this advancement.
     */
    private static boolean granted(TestGame g, ResourceLocation id, Advancement adv) {
        return g.player.func_192039_O().hasHostCriterion(adv, id.func_110623_a());
    }

    // Job 1: right-click lights, holding use 40 ticks burns at 4x, release gives 600 ticks of Focus and smoke on the client.
    @Test
    void lightThenSmoke() {
        TestGame g = new TestGame();
        ItemStack stack = hold(g, 1);
        // The first use only lights the cigarette. A second use is needed to start holding it.
        use(g);
        assertTrue(SpiritCigaretteItem.isLit(stack));
        assertFalse(g.player.func_184587_cr());
        use(g);
        assertTrue(g.player.func_184587_cr());
        g.tick(40);
        g.player.func_184597_cx();
        // Worked: 40 ticks at 4x out of 2400 gives a burn of 160 / 2400, about 0.0667.
        assertEquals(40 * 4 / 2400F, SpiritCigaretteItem.getBurn(stack), 1e-5F);
        EffectInstance focus = g.player.func_70660_b(InitEffects.FOCUS.get());
        assertEquals(600, focus.func_76459_b());
        assertEquals(0, focus.func_76458_c());
        // One puff every 3 ticks over 40 ticks gives 40 / 3 = 13 with integer division.
        assertEquals(13, smoke(g), "40 / 3 puffs");
    }

    // Job 1 rules: lighting one of a stack gives a separate lit copy; an inhale under 8 ticks gives nothing.
    @Test
    void lightingSplitsAndShortInhaleGivesNothing() {
        TestGame g = new TestGame();
        ItemStack stack = hold(g, 3);
        // Lighting one cigarette from a stack of 3 leaves 2 unlit in the hand and puts one lit
        // copy in inventory slot 1.
        use(g);
        assertEquals(2, stack.func_190916_E());
        assertFalse(SpiritCigaretteItem.isLit(stack));
        ItemStack lit = g.player.field_71071_by.func_70301_a(1);
        assertTrue(SpiritCigaretteItem.isLit(lit));
        assertEquals(1, lit.func_190916_E());

        // Selecting slot 1 makes the lit copy the main-hand item for the next use.
        g.player.field_71071_by.field_70461_c = 1;
        use(g);
        // A 5-tick inhale is under the 8-tick minimum, so it gives neither Focus nor smoke.
        g.tick(5);
        g.player.func_184597_cx();
        assertNull(g.player.func_70660_b(InitEffects.FOCUS.get()));
        assertEquals(0, smoke(g));
    }

    // Job 1 + advancement: one draw from a fresh cigarette to burnout uses it up, gives tier-3 Focus, full smoke and smoked_the_world; a draw started past 5% burn does not grant it.
    @Test
    void burnoutInOneDraw() {
        // The fresh run (burn 0) must grant the advancement. The run that starts at 0.06, just
        // past 5%, must not.
        for (float startBurn : new float[] {0F, 0.06F}) {
            TestGame g = new TestGame();
            Advancement adv = g.server.func_191949_aK().addHostAdvancement(CigaretteAdvancements.SMOKED_THE_WORLD);
            ItemStack stack = hold(g, 1);
            use(g);
            SpiritCigaretteItem.setBurn(stack, startBurn);
            use(g);
            // From burn 0 at 4x, burnout takes 2400 / 4 = 600 ticks, so a cap of 700 stops a run
            // that never empties without cutting off a normal one.
            for (int i = 0; i < 700 && !stack.func_190926_b(); i++) {
                g.tick(1);
            }
            assertTrue(stack.func_190926_b(), "used up");
            assertFalse(g.player.func_184587_cr());
            // An amplifier of 2 is tier 3 Focus, and both runs reach it.
            assertEquals(2, g.player.func_70660_b(InitEffects.FOCUS.get()).func_76458_c());
            assertEquals(28, smoke(g));
            assertEquals(startBurn == 0F, granted(g, CigaretteAdvancements.SMOKED_THE_WORLD, adv));
        }
        assertDataFileNamesCriterion("smoked_the_world");
        assertDataFileNamesCriterion("jotaro_trick");
    }

    private void assertDataFileNamesCriterion(String id) {
        // Reads the advancement JSON from the test classpath as one string. The \A delimiter makes
        // the whole stream a single token. A missing file makes the stream null, and the Scanner
        // then throws, failing the test.
        InputStream in = getClass().getResourceAsStream("/data/rotp_nextalbum/advancements/" + id + ".json");
        String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        assertTrue(json.contains("\"" + id + "\""), "data file grants the criterion the code names");
    }

    // Job 2: sneak-use puts lit cigarettes in the mouth up to five; the count reaches the client, the fifth grants jotaro_trick; five give 400 Focus per 20 ticks.
    @Test
    void mouthStacksToFive() {
        TestGame g = new TestGame();
        Advancement adv = g.server.func_191949_aK().addHostAdvancement(CigaretteAdvancements.JOTARO_TRICK);
        // With sneaking on, each use lights one cigarette from the 7 in hand and moves it to the
        // mouth.
        ItemStack stack = hold(g, 7);
        g.player.func_226284_e_(true);
        for (int i = 0; i < 4; i++) {
            use(g);
        }
        int id = g.clientPlayer.func_145782_y();
        // The count is read on the client by entity id, so it shows what was synced and not the
        // server state.
        assertEquals(4, ClientCigaretteState.getMouthCount(id));
        assertFalse(granted(g, CigaretteAdvancements.JOTARO_TRICK, adv));
        use(g);
        assertEquals(5, ClientCigaretteState.getMouthCount(id));
        assertTrue(granted(g, CigaretteAdvancements.JOTARO_TRICK, adv));
        // The sixth use leaves the stack at 7 - 5 = 2 and unlit, because the mouth is already
        // full.
        use(g);
        assertEquals(5, ClientCigaretteState.getMouthCount(id));
        assertEquals(2, stack.func_190916_E(), "the sixth stays in the hand");
        assertFalse(SpiritCigaretteItem.isLit(stack));
        g.tick(20);
        assertEquals(400, g.player.func_70660_b(InitEffects.FOCUS.get()).func_76459_b());
        assertEquals(1, g.clientWorld.spawnedParticles.stream().filter(p -> p.data == ParticleTypes.field_197601_L).count(), "one wisp per 15 client ticks");
    }

    // Job 2 rules: a mouth cigarette keeps its burn and burns out, the client count drops; a clone keeps the mouth, a death clears it.
    @Test
    void mouthBurnsOutAndFollowsClones() {
        TestGame g = new TestGame();
        ItemStack stack = hold(g, 2);
        g.player.func_226284_e_(true);
        // The burn is set on the hand stack before each use, so the first mouth cigarette starts
        // at 0.99 and the second at 0. Only the first burns out within 30 ticks.
        SpiritCigaretteItem.setBurn(stack, 0.99F);
        use(g);
        SpiritCigaretteItem.setBurn(stack, 0F);
        use(g);
        int id = g.clientPlayer.func_145782_y();
        assertEquals(2, ClientCigaretteState.getMouthCount(id));
        g.tick(30);
        assertEquals(1, ClientCigaretteState.getMouthCount(id));

        ServerPlayerEntity moved = new ServerPlayerEntity(g.world, "Tester");
        // A clone that is not a death copies the mouth list to the new player. The 10 in the
        // lookup is the NBT compound tag type.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(moved, g.player, false));
        assertEquals(1, moved.getPersistentData().func_150295_c("RotpNextAlbumMouthCigs", 10).size());
        ServerPlayerEntity dead = new ServerPlayerEntity(g.world, "Tester");
        // The dead clone first gets a copy of the list, so that clearing it can only be the death
        // clone's work.
        dead.getPersistentData().func_218657_a("RotpNextAlbumMouthCigs", g.player.getPersistentData().func_74781_a("RotpNextAlbumMouthCigs").func_74737_b());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(dead, g.player, true));
        assertFalse(dead.getPersistentData().func_74764_b("RotpNextAlbumMouthCigs"));
    }

    // Fault: the mouth counts do not carry over once the client has left its world.
    @Test
    void mouthCountsClearWhenTheClientLeavesItsWorld() {
        TestGame g = new TestGame();
        hold(g, 2);
        g.player.func_226284_e_(true);
        use(g);
        int id = g.clientPlayer.func_145782_y();
        assertEquals(1, ClientCigaretteState.getMouthCount(id));
        // Dropping the client world and running one client tick stands for leaving the world. The
        // synced count must read 0 afterwards.
        g.mc.field_71441_e = null;
        g.mc.func_71407_l();
        assertEquals(0, ClientCigaretteState.getMouthCount(id));
    }

    // Job 2: once the host has baked the models, the player layer draws one lit cigarette (and its glow) per synced mouth cigarette.
    @Test
    void mouthLayerDrawsSyncedCount() {
        TestGame g = new TestGame();
        // Posts model registry, then model bake with a placeholder for every special model, so the
        // layer can find the cigarette models by name.
        FMLJavaModLoadingContext.forMod("rotp_nextalbum").getModEventBus().post(new ModelRegistryEvent());
        Map<ResourceLocation, IBakedModel> baked = new HashMap<>();
        for (ResourceLocation rl : ModelLoader.getSpecialModels()) {
            baked.put(rl, new SimpleBakedModel(null));
        }
        FMLJavaModLoadingContext.forMod("rotp_nextalbum").getModEventBus().post(new ModelBakeEvent(baked, null));
        hold(g, 3);
        g.player.func_226284_e_(true);
        for (int i = 0; i < 3; i++) {
            use(g);
        }
        List<IBakedModel> drawn = g.mc.func_175599_af().renderedModels;
        drawn.clear();
        // Renders the client player with the default skin renderer at full-bright light, recording
        // every item model drawn.
        g.mc.func_175598_ae().getSkinMap().get("default").func_225623_a_(g.clientPlayer, 0F, 0F, new MatrixStack(),
                IRenderTypeBuffer.func_228455_a_(new BufferBuilder(256)), 0xF000F0);
        IBakedModel hand = baked.get(new ResourceLocation("rotp_nextalbum", "item/spirit_cigarette_burning_3d"));
        IBakedModel glow = baked.get(new ResourceLocation("rotp_nextalbum", "item/spirit_cigarette_burning_3d_glowing"));
        // Three mouth cigarettes, each drawn as the lit model plus its glow, give 3 * 2 = 6
        // models.
        assertEquals(6, drawn.size());
        assertEquals(3, drawn.stream().filter(m -> m == hand).count());
        assertEquals(3, drawn.stream().filter(m -> m == glow).count());
    }
}
