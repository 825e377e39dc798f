package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvelia.rotp_nextalbum.client.RevolverClientAnim;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.item.RevolverItem;
import com.melvelia.rotp_nextalbum.item.RevolverStats;

import com.melvelia.rotp_nextalbum.item.AmmoBundleUtil;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.entity.MobEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Hand;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Client animation state is shared across tests, so each test starts from game() or from values it
 * sets itself, and asserts exact numbers after enough ticks.
 */
public class RevolverClientAnimTest {

    static TestGame game() {
        TestGame g = new TestGame();
        g.tick(40); // empty hands: whatever an earlier game left settles to rest
        return g;
    }

    static ItemStack holdRevolver(TestGame g) {
        ItemStack gun = new ItemStack(InitItems.REVOLVER.get());
        g.clientPlayer.func_184611_a(Hand.MAIN_HAND, gun);
        return gun;
    }

    /**
     * The config values are global and outlive a test, so every test that changes one relies on
     * this reset.
     */
    @AfterEach
    void restoreConfig() {
        NextAlbumConfig.CLIENT.gunSway.set(true);
        NextAlbumConfig.CLIENT.gunSwaySensitivity.set(1.0);
        NextAlbumConfig.getCommonConfigInstance(false).recoilMultiplier.set(1.0);
    }

    // Job 3: holding use aims (aim goes to 1), a shot kicks and settles, reload grip follows reload mode, another item returns to rest.
    @Test
    void postureFollowsRevolverStateAndRests() {
        TestGame g = game();
        ItemStack gun = holdRevolver(g);
        RevolverItem.setRounds(gun, 2);

        gun.func_77973_b().func_77659_a(g.clientWorld, g.clientPlayer, Hand.MAIN_HAND);
        assertTrue(RevolverItem.isActivelyAiming(g.clientPlayer, gun));
        // The first tick raises aim progress by 0.28 from rest, which is why the settle in game()
        // matters.
        g.tick(1);
        float first = RevolverClientAnim.getAimProgress(1.0F);
        assertEquals(0.28F, first, 1e-4F);
        g.tick(30);
        // A zero tolerance means aim progress must land exactly on 1.0 within 30 ticks, not just
        // approach it.
        assertEquals(1.0F, RevolverClientAnim.getAimProgress(1.0F), 0.0F);
        assertEquals(0.0F, RevolverClientAnim.getReloadProgress(1.0F), 0.0F);

        // release fires: kick and lift from the stats, cut 45% at full aim, then settle to zero
        g.clientPlayer.func_184597_cx();
        RevolverStats stats = ((RevolverItem) gun.func_77973_b()).getStats();
        assertEquals(1, RevolverItem.getRounds(gun));
        // The 0.55 factor is 1 - 0.45: the cut applies because aim reached 1.0 above.
        assertEquals(stats.visualRecoilKick * 0.55F, RevolverClientAnim.getGunKick(1.0F), 1e-5F);
        assertEquals(stats.visualRecoilLift * 0.55F, RevolverClientAnim.getGunLift(1.0F), 1e-4F);
        // A single shot also jolts sway by more than 1.7.
        assertTrue(Math.abs(RevolverClientAnim.getGunSway()) > 1.7F);
        g.tick(1);
        assertTrue(RevolverClientAnim.getGunKick(1.0F) < stats.visualRecoilKick * 0.55F);
        // Thirty ticks after the shot, kick and lift are exactly zero, and aim has fallen back to
        // zero because the shot ended aiming.
        g.tick(30);
        assertEquals(0.0F, RevolverClientAnim.getGunKick(1.0F), 0.0F);
        assertEquals(0.0F, RevolverClientAnim.getGunLift(1.0F), 0.0F);
        assertEquals(0.0F, RevolverClientAnim.getAimProgress(1.0F), 0.0F);

        // sneak-use: reload mode, the grip comes up
        g.clientPlayer.func_226284_e_(true);
        // Sneaking makes this use switch to reload mode instead of aiming.
        gun.func_77973_b().func_77659_a(g.clientWorld, g.clientPlayer, Hand.MAIN_HAND);
        assertTrue(RevolverItem.isReloadMode(gun));
        g.tick(30);
        assertEquals(1.0F, RevolverClientAnim.getReloadProgress(1.0F), 0.0F);

        // another item in hand: back to rest
        g.clientPlayer.func_184611_a(Hand.MAIN_HAND, new ItemStack(InitItems.REVOLVER_AMMO.get()));
        g.tick(30);
        assertEquals(0.0F, RevolverClientAnim.getReloadProgress(1.0F), 0.0F);
        assertEquals(0.0F, RevolverClientAnim.getAimProgress(1.0F), 0.0F);
    }

    // Rule: view turning sways the gun in proportion to the configured sensitivity; sway off or no revolver lets it die out.
    @Test
    void swayScalesWithSensitivityAndConfig() {
        TestGame g = game();
        holdRevolver(g);
        g.clientPlayer.field_70177_z = 10.0F;
        g.tick(1);
        float yaw1 = RevolverClientAnim.getSwayYaw(1.0F);
        // The second game() below starts again from rest, so the doubled sensitivity is compared
        // against the same 5-degree delta: 2 * 2.1 = 4.2.
        assertEquals(0.42F * 5.0F, yaw1, 1e-4F); // renderArmYaw trails halfway: delta 5

        g = game();
        holdRevolver(g);
        NextAlbumConfig.CLIENT.gunSwaySensitivity.set(2.0);
        g.clientPlayer.field_70177_z = 10.0F;
        g.tick(1);
        assertEquals(2 * yaw1, RevolverClientAnim.getSwayYaw(1.0F), 1e-4F);

        NextAlbumConfig.CLIENT.gunSway.set(false);
        // With sway off, a new turn adds nothing and the current sway shrinks by a factor of 0.6
        // per tick.
        float before = RevolverClientAnim.getSwayYaw(1.0F);
        g.clientPlayer.field_70177_z = 40.0F;
        g.tick(1);
        assertEquals(before * 0.6F, RevolverClientAnim.getSwayYaw(1.0F), 1e-4F);
    }

    // Rule: the recoil multiplier scales the kick and rapid shots are clamped (kick <= 0.28, lift <= 18).
    @Test
    void recoilMultiplierAndClamp() {
        TestGame g = game();
        holdRevolver(g);
        NextAlbumConfig.getCommonConfigInstance(false).recoilMultiplier.set(2.0);
        // At multiplier 2 one kick doubles the default, and five more exceed the clamp: kick stops
        // at 0.28 and lift at 18.
        RevolverClientAnim.addGunKick(RevolverStats.DEFAULT);
        assertEquals(RevolverStats.DEFAULT.visualRecoilKick * 2, RevolverClientAnim.getGunKick(1.0F), 1e-5F);
        for (int i = 0; i < 5; i++) {
            RevolverClientAnim.addGunKick(RevolverStats.DEFAULT);
        }
        assertEquals(0.28F, RevolverClientAnim.getGunKick(1.0F), 1e-6F);
        assertEquals(18.0F, RevolverClientAnim.getGunLift(1.0F), 1e-6F);
        // Sway from stacked shots stays within 8.
        assertFalse(Math.abs(RevolverClientAnim.getGunSway()) > 8.0F);
        // Taking the revolver out of the main hand lets the clamped kick decay to exactly zero
        // within 40 ticks.
        g.clientPlayer.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_190931_a));
        g.tick(40);
        assertEquals(0.0F, RevolverClientAnim.getGunKick(1.0F), 0.0F);
    }

    // Rule: with the revolver in the main hand the first-person hand render is taken over (both hands), otherwise left alone.
    @Test
    void firstPersonHandRenderTakenOverOnlyWithRevolver() {
        TestGame g = game();
        MatrixStack matrix = new MatrixStack();
        RenderHandEvent main = new RenderHandEvent(Hand.MAIN_HAND, matrix, null, 0, 1.0F, 0, 0.3F, 0.2F, ItemStack.field_190927_a);
        // Forge's post returns true only when a listener cancels the event, so false means the
        // vanilla hand render goes ahead.
        assertFalse(MinecraftForge.EVENT_BUS.post(main));

        ItemStack gun = holdRevolver(g);
        main = new RenderHandEvent(Hand.MAIN_HAND, matrix, null, 0, 1.0F, 0, 0.3F, 0.2F, gun);
        // The same matrix stack is reused, so the check below shows the takeover left it balanced.
        assertTrue(MinecraftForge.EVENT_BUS.post(main));
        assertTrue(matrix.func_227867_d_()); // every push popped again
        // The off-hand event is cancelled as well, although its own stack is empty, because the
        // main hand holds the revolver.
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderHandEvent(Hand.OFF_HAND, matrix, null, 0, 1.0F, 0, 0, 0, ItemStack.field_190927_a)));
    }

    // Rule: the server revolver loads from loose ammo, then from a bundle, only in reload mode; a released shot hits the mob in line.
    @Test
    void serverReloadFromAmmoAndBundleThenShoot() {
        // This test uses a plain TestGame and checks only server-side state, not the client
        // animation.
        TestGame g = new TestGame();
        g.player.func_70107_b(0.5, 64, 0.5);
        // The mob stands 6 blocks straight ahead of the player.
        MobEntity mob = SexPistolsForcedTargetTest.mob(g, 0.5, 64, 6.5);
        ItemStack gun = new ItemStack(InitItems.REVOLVER.get());
        g.player.func_184611_a(Hand.MAIN_HAND, gun);
        // One loose round in slot 5 and one in the bundle in slot 6: the first two loads use the
        // loose round first, then the bundle.
        g.player.field_71071_by.func_70299_a(5, new ItemStack(InitItems.REVOLVER_AMMO.get(), 1));
        ItemStack bundle = new ItemStack(AmmoBundleUtilTest.POUCH);
        AmmoBundleUtil.insert(bundle, new ItemStack(InitItems.REVOLVER_AMMO.get(), 1));
        g.player.field_71071_by.func_70299_a(6, bundle);

        g.player.func_226284_e_(true);
        gun.func_77973_b().func_77659_a(g.world, g.player, Hand.MAIN_HAND);
        // Sneak is released so that the loads below load rounds instead of toggling the mode
        // again.
        g.player.func_226284_e_(false);
        assertTrue(RevolverItem.isReloadMode(gun));
        for (int i = 0; i < 3; i++) gun.func_77973_b().func_77659_a(g.world, g.player, Hand.MAIN_HAND);
        assertEquals(2, RevolverItem.getRounds(gun)); // the third use found nothing to load
        assertTrue(g.player.field_71071_by.func_70301_a(5).func_190926_b());
        assertEquals(0, AmmoBundleUtil.getOccupancy(bundle));
        assertFalse(g.player.func_184587_cr());

        g.player.func_226284_e_(true);
        // A second sneak-use leaves reload mode, and the plain use that follows starts aiming.
        gun.func_77973_b().func_77659_a(g.world, g.player, Hand.MAIN_HAND);
        g.player.func_226284_e_(false);
        gun.func_77973_b().func_77659_a(g.world, g.player, Hand.MAIN_HAND);
        assertTrue(RevolverItem.isAiming(gun));
        float health = mob.func_110143_aJ();
        g.player.func_184597_cx();
        assertFalse(RevolverItem.isAiming(gun));
        assertEquals(1, RevolverItem.getRounds(gun));
        // The hit removes exactly the default damage.
        assertEquals(health - RevolverStats.DEFAULT.damage, mob.func_110143_aJ(), 1e-4F);
    }
}
