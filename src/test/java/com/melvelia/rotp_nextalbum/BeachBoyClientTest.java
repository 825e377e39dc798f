/*
 * Drives Beach Boy from the client side. Input events posted on the Forge event bus (mouse scroll,
 * clicks) must lead to packets whose effects show on server entities, and client ticks must drive
 * the reel angle, reel sound and glows around the user. game() gives the stand to both the server
 * and client players, summons it on each, copies the held rod to the client and opens the stand
 * HUD. cast() then adds one hook in each world. Packets are counted from the channel's sent log,
 * and sounds from the list of playing ticking sounds.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.OptionalInt;

import com.github.standobyte.jojo.capability.entity.EntityUtilCap;
import com.github.standobyte.jojo.capability.entity.EntityUtilCapProvider;
import com.github.standobyte.jojo.client.sound.ClientTickingSoundsHelper;
import com.github.standobyte.jojo.client.ui.actionshud.ActionsOverlayGui;
import com.github.standobyte.jojo.power.IPower;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.client.BeachBoyClientReel;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.init.InitSounds;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.network.BeachBoyLineLengthPacket;
import com.melvelia.rotp_nextalbum.network.BeachBoyReelTugPacket;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.entity.Entity;
import net.minecraft.entity.MobEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.network.simple.SimpleChannel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.resource.GeckoLibCache;

public class BeachBoyClientTest {

    /**
     * The overlay is one shared instance that game() switches to stand mode, so it is closed after
     * every test.
     */
    @AfterEach
    void closeHud() {
        ActionsOverlayGui.getInstance().setMode(false, IPower.PowerClassification.STAND);
    }

    /** Beach Boy summoned on the server; the client copy (power, stand, held rod) as the host syncs it; the stand HUD open. */
    static TestGame game() {
        TestGame g = new TestGame();
        g.player.func_70107_b(0, 64, 0);
        g.clientPlayer.func_70107_b(0, 64, 0);
        // Both sides go through the same steps: fetch the power from the capability, give it the
        // stand and summon. Each world ends up with its own stand entity.
        for (net.minecraft.entity.LivingEntity user : new net.minecraft.entity.LivingEntity[] { g.player, g.clientPlayer }) {
            IStandPower power = IStandPower.getStandPowerOptional(user).orElse((IStandPower) null);
            power.givePower(InitStands.STAND_BEACH_BOY.get());
            power.getType().summon(user, power, false);
        }
        g.tick(2);
        // After two ticks the server player's main-hand item, the rod, is copied into the client
        // player's hand, so client code that reads the held item sees it.
        g.clientPlayer.func_184611_a(Hand.MAIN_HAND, g.player.func_184614_ca().func_77946_l());
        ActionsOverlayGui.getInstance().setMode(true, IPower.PowerClassification.STAND);
        return g;
    }

    /** A hook cast by the player on the server and its client copy: {server, client}. */
    static BeachBoyHookEntity[] cast(TestGame g) {
        // Each world gets its own hook owned by that world's player. Tests that need both copies
        // embed them on each side themselves, as tugRun does.
        BeachBoyHookEntity hook = new BeachBoyHookEntity(g.world, g.player, 0F);
        g.world.func_217376_c(hook);
        BeachBoyHookEntity chook = new BeachBoyHookEntity(g.clientWorld, g.clientPlayer, 0F);
        g.clientWorld.func_217376_c(chook);
        return new BeachBoyHookEntity[] { hook, chook };
    }

    static MobEntity mob(World world, double x, double z) {
        MobEntity m = TestGame.MOB.func_200721_a(world);
        m.func_70107_b(x, 64, z);
        world.func_217376_c(m);
        return m;
    }

    /**
     * EventBus.post returns true when a listener cancelled the event, so true means the mod took
     * the scroll away from the hotbar.
     */
    static boolean scroll(double delta) {
        return MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollEvent(delta, false, false, false, 0, 0));
    }

    static EntityUtilCap cap(Entity e) {
        return e.getCapability(EntityUtilCapProvider.CAPABILITY).orElse(null);
    }

    // Job 1: scrolling sends BeachBoyLineLengthPacket (up lengthens, down shortens); the server's hook (or, with none, the stand) follows; HUD off sends nothing.
    @Test
    void scrollChangesServerLineLength() {
        TestGame g = game();
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(g.player);
        float start = stand.getMaxLineLength();
        assertTrue(scroll(-1), "scroll is taken from the hotbar");
        assertEquals(start - 1.5F, stand.getMaxLineLength(), 1e-4F, "no hook: the stand's stored length");

        ActionsOverlayGui.getInstance().setMode(false, IPower.PowerClassification.STAND);
        // Comparing counts taken before and after ignores packets that game() already sent.
        int sentBefore = sent(BeachBoyLineLengthPacket.class);
        assertFalse(scroll(-1));
        assertEquals(sentBefore, sent(BeachBoyLineLengthPacket.class), "HUD closed: nothing sent");
        ActionsOverlayGui.getInstance().setMode(true, IPower.PowerClassification.STAND);

        BeachBoyHookEntity hook = cast(g)[0];
        float len = hook.getMaxLineLength();
        // Two steps down and one up leave the hook 1.5 blocks shorter than it started. With a hook
        // out, the change lands on the hook.
        scroll(-1);
        scroll(-1);
        assertEquals(len - 3F, hook.getMaxLineLength(), 1e-4F, "down shortens");
        scroll(1);
        assertEquals(len - 1.5F, hook.getMaxLineLength(), 1e-4F, "up lengthens");
    }

    // Job 1: an attack click sends BeachBoyHitLinePacket and the swing is conducted along the line onto the hooked mob.
    @Test
    void attackClickHitsHookedEntity() {
        TestGame g = game();
        BeachBoyHookEntity hook = cast(g)[0];
        MobEntity m = mob(g.world, 0, 5);
        hook.embedIn(m);
        g.tick(1);
        // The first argument selects the click. 1 is the use click and must leave the mob at its
        // full 20 health; 0 is the attack click.
        MinecraftForge.EVENT_BUS.post(new InputEvent.ClickInputEvent(1, null, Hand.MAIN_HAND));
        assertEquals(20F, m.func_110143_aJ(), 1e-4F, "a use click is no hit");
        MinecraftForge.EVENT_BUS.post(new InputEvent.ClickInputEvent(0, null, Hand.MAIN_HAND));
        assertTrue(m.func_110143_aJ() < 20F, "hit conducted onto the hooked mob");
    }

    /** Reels a hooked mob in while the client player turns by yawStep a tick; the mob's x after 4 ticks. */
    static double tugRun(float yawStep) {
        // Each run starts a new game so all yaw steps start alike. Both hooks are embedded in a
        // mob at z = 14 on their own side and set retracting after one tick. Then four ticks
        // follow, each preceded by a yawStep turn of the client player.
        TestGame g = game();
        BeachBoyHookEntity[] hooks = cast(g);
        MobEntity m = mob(g.world, 0, 14);
        hooks[0].embedIn(m);
        hooks[1].embedIn(mob(g.clientWorld, 0, 14));
        g.tick(1);
        hooks[0].setRetracting(true);
        hooks[1].setRetracting(true);
        for (int i = 0; i < 4; i++) {
            g.clientPlayer.field_70177_z += yawStep;
            g.tick(1);
        }
        return m.func_213303_ch().field_72450_a;
    }

    /**
     * Counts every message of the given type in the channel log. Callers compare counts before and
     * after an action.
     */
    static int sent(Class<?> type) {
        int n = 0;
        for (SimpleChannel.SentMessage m : NetworkHandler.CHANNEL.getSentMessages()) {
            if (type.isInstance(m.message)) n++;
        }
        return n;
    }

    // Job 1: turning the view while reeling a hooked entity sends BeachBoyReelTugPacket; the server tugs the mob sideways; no hook, no tug.
    @Test
    void lookTugPullsHookedEntitySideways() {
        TestGame g = game();
        int before = sent(BeachBoyReelTugPacket.class);
        for (int i = 0; i < 3; i++) {
            g.clientPlayer.field_70177_z += 8F;
            g.tick(1);
        }
        assertEquals(before, sent(BeachBoyReelTugPacket.class), "no hook out: nothing sent");
        double left = tugRun(-8F);
        double right = tugRun(8F);
        double still = tugRun(0F);
        // A negative yaw step must leave the mob more than 0.1 block further toward +x than no
        // turn, and a positive step further toward -x.
        assertTrue(left > still + 0.1 && right < still - 0.1, "left " + left + " still " + still + " right " + right);
    }

    // Job 2: the reel turns by 28 degrees per 1.5 blocks of line change; shortening plays the reel-back sound, lengthening not.
    @Test
    void reelTurnsWithLengthAndSoundsOnShortening() {
        TestGame g = game();
        BeachBoyHookEntity chook = cast(g)[1];
        BeachBoyStandEntity cstand = BeachBoyStandUtil.getStand(g.clientPlayer);
        g.tick(1);
        // Both readings use partial tick 0, so only the change in line length moves the angle.
        float a0 = BeachBoyClientReel.angleFor(0F);
        int before = reelSounds(cstand);
        scroll(-1);
        scroll(-1);
        assertEquals(chook.getMaxLineLength(), cstand.getMaxLineLength(), 1e-4F, "client hook follows the client stand");
        g.tick(1);
        // Shortening by 3 blocks is two 1.5-block steps, so the angle grows by two 28-degree
        // steps, given in radians.
        assertEquals(a0 + 2 * Math.toRadians(28), BeachBoyClientReel.angleFor(0F), 1e-4, "shortening 3 blocks: two steps in");
        assertEquals(before + 1, reelSounds(cstand), "shortening plays the reel-back sound once, from the stand");
        // The rod's GeckoLib renderer (its ISTER) rolls the "roll" bone of the held rod to the reel angle.
        GeoModel geo = new GeoModel();
        GeoBone roll = new GeoBone();
        roll.name = "roll";
        geo.topLevelBones.add(roll);
        GeckoLibCache.getInstance().getGeoModels().put(new ResourceLocation("rotp_nextalbum", "geo/beach_boy.geo.json"), geo);
        ItemStack rod = g.clientPlayer.func_184614_ca();
        rod.func_77973_b().getItemStackTileEntityRenderer().func_239207_a_(rod, ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND,
                new MatrixStack(), g.mc.func_228019_au_().func_228487_b_(), 0xF000F0, 0);
        // One first-person render must leave the roll bone's X rotation equal to the reel angle at
        // partial tick 0.
        assertEquals(BeachBoyClientReel.angleFor(0F), roll.getRotationX(), 1e-4F);
        g.tick(10);
        int after = reelSounds(cstand);
        scroll(1);
        g.tick(1);
        // Lengthening by 1.5 blocks takes back one step, leaving a0 plus a single 28 degrees.
        assertEquals(a0 + Math.toRadians(28), BeachBoyClientReel.angleFor(0F), 1e-4, "lengthening 1.5 blocks: one step back");
        assertTrue(reelSounds(cstand) <= after, "no reel sound while lengthening");
    }

    /**
     * Counts playing reel-back sounds whose source is the given entity; the reel test passes the
     * client stand.
     */
    static int reelSounds(Entity source) {
        int n = 0;
        for (ClientTickingSoundsHelper.PlayingSound s : ClientTickingSoundsHelper.getPlaying()) {
            if (s.entity == source && s.sound == InitSounds.BEACH_BOY_REEL_BACK.get()) n++;
        }
        return n;
    }

    // Job 3: with sound sense on, mobs around glow (moving/still colours), the hooked one with the life-detector glow; off clears them.
    @Test
    void remoteSenseGlowsSurroundingsWhileOn() {
        TestGame g = game();
        BeachBoyHookEntity chook = cast(g)[1];
        // All four mobs exist only in the client world: hooked at z = 5, still at x = 4, moving at
        // x = -4 and far at x = 80.
        MobEntity hooked = mob(g.clientWorld, 0, 5);
        MobEntity still = mob(g.clientWorld, 4, 0);
        MobEntity moving = mob(g.clientWorld, -4, 0);
        MobEntity far = mob(g.clientWorld, 80, 0);
        chook.setHookedEntity(hooked);
        BeachBoyStandEntity cstand = BeachBoyStandUtil.getStand(g.clientPlayer);
        cstand.setSoundSenseEnabled(true);
        // Only this mob gets a velocity, so after two ticks it alone should show the moving
        // colour.
        moving.func_213293_j(0.2, 0, 0);
        g.tick(2);
        assertEquals(OptionalInt.of(0x3A88AA), cap(still).getClGlowingColor());
        assertEquals(OptionalInt.of(0x66EEFF), cap(moving).getClGlowingColor());
        assertFalse(cap(far).getClGlowingColor().isPresent(), "out of range");
        assertFalse(cap(g.clientPlayer).getClGlowingColor().isPresent(), "the user glows only in remote vision");
        assertEquals("gold_experience_life_detector", cap(hooked).getClGlowingContext());
        // The hooked mob takes the life-detector glow context and the colour from
        // BeachBoyStandUtil.beachBoyColor for the client player's power.
        assertEquals(OptionalInt.of(BeachBoyStandUtil.beachBoyColor(
                IStandPower.getStandPowerOptional(g.clientPlayer).orElse((IStandPower) null))), cap(hooked).getClGlowingColor());

        // Switching sense off clears every glow within one tick, the hooked mob's included.
        cstand.setSoundSenseEnabled(false);
        g.tick(1);
        assertFalse(cap(still).getClGlowingColor().isPresent());
        assertFalse(cap(moving).getClGlowingColor().isPresent());
        assertFalse(cap(hooked).getClGlowingColor().isPresent());
    }
}
