/*
 * Covers the downed state that a fatal hit can put a stand user into instead of death: who may
 * enter it, how long it lasts, what it blocks, how it ends, and how it reaches the client. Server
 * state sits in the player's persistent data under RotpNextAlbumResolveDowned and is read through
 * ResolveDownedUtil. The client side is checked through ResolveDownedClient after sync packets,
 * whether sent by the server logic or built by hand. Ticks on TestGame drive the timer, the
 * give-up hold and the cooldown. The config flag lastActionForAllStands is shared between tests,
 * so each test that turns it on turns it off again in a finally block.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import com.github.standobyte.jojo.init.ModStatusEffects;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.type.StandType;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadAgingAuraAction;
import com.melvelia.rotp_nextalbum.client.ResolveDownedClient;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;
import com.melvelia.rotp_nextalbum.network.ResolveDownedSyncPacket;
import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.gui.screen.DeathScreen;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.MovementInput;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.network.PacketDistributor;

import org.junit.jupiter.api.Test;

public class ResolveDownedTest {

    /**
     * Gives the stand, sets the resolve level and adds a long RESOLVE effect, which canStart
     * needs. The tests show 600 ticks of downed time per level: level 1 gives 600, 2 gives 1200, 3
     * gives 1800.
     */
    private static IStandPower stand(ServerPlayerEntity player, StandType<?> type, int resolve) {
        IStandPower power = IStandPower.getStandPowerOptional(player).orElse((IStandPower) null);
        power.givePower(type);
        power.setResolveLevel(resolve);
        player.func_195064_c(new EffectInstance(ModStatusEffects.RESOLVE.get(), 100000));
        return power;
    }

    /**
     * A 1000-point hit from this damage source is fatal unless the downing catches it.
     */
    private static void fatalHit(ServerPlayerEntity player) {
        player.func_70097_a(DamageSource.field_76367_g, 1000.0F);
    }

    /**
     * The compound holding Cooldown, Duration and the rest of the downed data.
     */
    private static CompoundNBT data(ServerPlayerEntity player) {
        return player.getPersistentData().func_74775_l("RotpNextAlbumResolveDowned");
    }

    /**
     * Writes the shared common config instance, so every true must be followed by a false.
     */
    private static void setAllStands(boolean on) {
        NextAlbumConfig.getCommonConfigInstance(false).lastActionForAllStands.set(on);
    }

    // Job 1: a fatal hit downs a Grateful Dead user (death cancelled, duration from resolve); a second fatal hit kills.
    @Test
    void fatalHitDownsThenSecondHitKills() {
        TestGame g = new TestGame();
        stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get(), 2);
        fatalHit(g.player);
        assertTrue(ResolveDownedUtil.isDowned(g.player));
        assertFalse(g.player.field_70128_L);
        // Resolve level 2 gives 1200 ticks.
        assertEquals(1200, ResolveDownedUtil.getTicksLeft(g.player));
        // The downed player is left at half of max health.
        assertEquals(g.player.func_110138_aP() * 0.5F, g.player.func_110143_aJ(), 0.001F);
        assertFalse(g.player.getReceivedMessages().isEmpty(), "death message broadcast");
        assertTrue(ResolveDownedClient.isDowned(g.clientPlayer), "synced to the player");

        // A second fatal hit while already downed kills, and the cooldown ends at 0.
        fatalHit(g.player);
        assertTrue(g.player.field_70128_L);
        assertFalse(ResolveDownedUtil.isDowned(g.player));
        assertEquals(0, data(g.player).func_74762_e("Cooldown"));
        assertFalse(ResolveDownedClient.isDowned(g.clientPlayer));
    }

    // Job 1 rules: players refused by canStart die; duration adds the Prosciutto bonus; the config opens it to all stands.
    @Test
    void refusedPlayersDieAndDurationRules() {
        TestGame g = new TestGame();
        // With no stand, canStart refuses and the hit kills as usual.
        fatalHit(g.player); // no stand
        assertTrue(g.player.field_70128_L);

        g = new TestGame();
        IStandPower power = stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get(), 1);
        g.player.func_195063_d(ModStatusEffects.RESOLVE.get());
        assertFalse(ResolveDownedUtil.canStart(g.player), "no resolve effect");
        g.player.func_195064_c(new EffectInstance(ModStatusEffects.RESOLVE.get(), 100000));
        g.player.func_71033_a(GameType.CREATIVE);
        assertFalse(ResolveDownedUtil.canStart(g.player), "creative");
        g.player.func_71033_a(GameType.SURVIVAL);
        power.setResolveLevel(0);
        assertFalse(ResolveDownedUtil.canStart(g.player), "resolve level 0");
        // Level 0 gives a duration of 0, matching the refusal.
        assertEquals(0, ResolveDownedUtil.computeDuration(g.player, power));
        power.setResolveLevel(3);
        assertTrue(ResolveDownedUtil.canStart(g.player));
        assertEquals(1800, ResolveDownedUtil.computeDuration(g.player, power));
        g.player.func_184201_a(EquipmentSlotType.CHEST, new ItemStack(InitItems.PROSCIUTTO_SUIT_CLOTH.get()));
        g.player.func_184201_a(EquipmentSlotType.LEGS, new ItemStack(InitItems.PROSCIUTTO_SUIT_PANTS.get()));
        g.player.func_184201_a(EquipmentSlotType.FEET, new ItemStack(InitItems.PROSCIUTTO_SUIT_BOOTS.get()));
        // The full Prosciutto suit adds 1200 ticks: 1800 + 1200 = 3000.
        assertEquals(3000, ResolveDownedUtil.computeDuration(g.player, power));

        power.givePower(InitStands.STAND_BEACH_BOY.get());
        assertFalse(ResolveDownedUtil.canStart(g.player), "other stand, config off");
        setAllStands(true);
        try {
            // With the config on, another stand is still refused until setWillSoulSpawn(true).
            assertFalse(ResolveDownedUtil.canStart(g.player), "soul would not spawn");
            power.setWillSoulSpawn(true);
            assertTrue(ResolveDownedUtil.canStart(g.player));
        } finally {
            setAllStands(false);
        }
    }

    // Job 2: the timer counts down per tick and reaches the client; jump, attack and interaction refused, pickup allowed.
    @Test
    void whileDownedTimerSyncAndRefusedInputs() {
        TestGame g = new TestGame();
        stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get(), 1);
        fatalHit(g.player);
        g.tick(20);
        // Level 1 gives 600 ticks; after 20 ticks 580 are left, and progress is 1 - 580/600, about
        // 0.033, on both server and client.
        assertEquals(580, ResolveDownedUtil.getTicksLeft(g.player));
        float expected = 1.0F - 580.0F / 600.0F;
        assertEquals(expected, ResolveDownedUtil.getProgress(g.player), 0.001F);
        assertEquals(expected, ResolveDownedClient.getProgress(g.clientPlayer), 0.001F);
        // field_70725_aQ is held at 18 while downed; the revive test shows it set back to 0.
        assertEquals(18, g.player.field_70725_aQ);

        // A jump velocity is set before the event is posted; the handler zeroes the vertical part.
        g.player.func_213293_j(0.1D, 0.42D, 0.1D);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(g.player));
        assertEquals(0.0D, g.player.func_213322_ci().field_72448_b, 0.0D);
        // post returns true when the event was cancelled: attack, item use and entity interaction
        // are cancelled, item pickup is not.
        assertTrue(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(g.player, g.clientPlayer)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(g.player, Hand.MAIN_HAND)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(g.player, Hand.OFF_HAND, g.clientPlayer)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(g.player,
                new ItemEntity(g.world, 0, 0, 0, new ItemStack(InitItems.PROSCIUTTO_SUIT_BOOTS.get())))));
    }

    // Job 2 rules: locked mode allows only the Aging Aura and ignores stamina; free mode drains the timer; Sex Pistols is always locked.
    @Test
    void actionLockAndStaminaDrain() {
        TestGame g = new TestGame();
        stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get(), 2);
        fatalHit(g.player);
        // In locked mode only the Aging Aura stays usable, so the punch is locked.
        assertTrue(ResolveDownedUtil.shouldLockAction(g.player, InitStands.THE_GRATEFUL_DEAD_PUNCH.get()));
        assertFalse(ResolveDownedUtil.shouldLockAction(g.player, InitStands.THE_GRATEFUL_DEAD_AGING_AURA.get()));
        ResolveDownedUtil.onStaminaConsumed(g.player, 50.0F);
        assertEquals(1200, ResolveDownedUtil.getTicksLeft(g.player), "locked mode: stamina does not drain");

        setAllStands(true);
        try {
            g = new TestGame();
            IStandPower power = stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get(), 2);
            power.setWillSoulSpawn(true);
            fatalHit(g.player);
            // With the config on and a soul spawn, the user is in free mode: actions stay open and
            // stamina drains the timer.
            assertFalse(ResolveDownedUtil.shouldLockAction(g.player, InitStands.THE_GRATEFUL_DEAD_PUNCH.get()));
            ResolveDownedUtil.onStaminaConsumed(g.player, 10.0F);
            assertEquals(1080, ResolveDownedUtil.getTicksLeft(g.player), "10% of a bar drains 10% of the duration");
            // Zero stamina drains nothing.
            ResolveDownedUtil.onStaminaConsumed(g.player, 0.0F);
            assertEquals(1080, ResolveDownedUtil.getTicksLeft(g.player));
            // 100 is a full bar, draining the whole 1200-tick timer, which kills.
            ResolveDownedUtil.onStaminaConsumed(g.player, 100.0F);
            assertTrue(g.player.field_70128_L, "draining the whole timer kills");

            g = new TestGame();
            power = stand(g.player, InitStands.STAND_SEX_PISTOLS.get(), 1);
            power.setWillSoulSpawn(true);
            fatalHit(g.player);
            assertTrue(ResolveDownedUtil.isDowned(g.player));
            // Sex Pistols is downed under the config but stays locked, where even the Aging Aura
            // action is locked.
            assertTrue(ResolveDownedUtil.shouldLockAction(g.player, InitStands.THE_GRATEFUL_DEAD_AGING_AURA.get()));
        } finally {
            setAllStands(false);
        }
    }

    // Job 3: holding sneak + jump on the client sends the give-up input; after the hold time the player dies; release resets.
    @Test
    void holdingGiveUpFromClientKills() {
        TestGame g = new TestGame();
        stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get(), 1);
        fatalHit(g.player);
        // Sneak and the jump key are held on the client; each tick the held input reaches the
        // server, which counts it.
        g.clientPlayer.func_226284_e_(true);
        g.mc.field_71474_y.field_74314_A.func_225593_a_(true);
        try {
            g.tick(30);
            assertEquals(30, ResolveDownedUtil.getGiveUpTicks(g.player));
            g.mc.field_71474_y.field_74314_A.func_225593_a_(false);
            g.tick(1);
            assertEquals(0, ResolveDownedUtil.getGiveUpTicks(g.player), "release resets the hold");
            g.mc.field_71474_y.field_74314_A.func_225593_a_(true);
            // One tick short of GIVE_UP_HOLD_TICKS the player is still alive; the next tick kills.
            g.tick(ResolveDownedUtil.GIVE_UP_HOLD_TICKS - 1);
            assertFalse(g.player.field_70128_L);
            g.tick(1);
            assertTrue(g.player.field_70128_L);
            assertFalse(ResolveDownedClient.isDowned(g.clientPlayer));
            assertEquals(ResolveDownedUtil.COOLDOWN_TICKS, data(g.player).func_74762_e("Cooldown"), "give-up keeps the cooldown");
        } finally {
            g.mc.field_71474_y.field_74314_A.func_225593_a_(false);
            g.clientPlayer.func_226284_e_(false);
        }
    }

    // Job 3: healing to full revives (as the Crazy Diamond heal does); the cooldown then refuses a new downing.
    @Test
    void healToFullRevivesAndCooldownRefusesNextDowning() {
        TestGame g = new TestGame();
        stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get(), 1);
        fatalHit(g.player);
        // Setting health to max is the full heal that revives on the next tick.
        g.player.func_70606_j(g.player.func_110138_aP());
        g.tick(1);
        assertFalse(ResolveDownedUtil.isDowned(g.player));
        assertEquals(0, g.player.field_70725_aQ);
        assertFalse(ResolveDownedClient.isDowned(g.clientPlayer));
        // Five ticks after the revive the cooldown has counted down by 5 from COOLDOWN_TICKS.
        g.tick(5);
        assertEquals(ResolveDownedUtil.COOLDOWN_TICKS - 5, data(g.player).func_74762_e("Cooldown"));
        fatalHit(g.player);
        assertTrue(g.player.field_70128_L, "cooldown refuses the second downing");
    }

    // Job 3 + advancements: the timer running out kills; an aura held a minute grants glorious_death, stamina in free mode last_words.
    @Test
    void timerEndKillsAndGrantsAdvancements() {
        TestGame g = new TestGame();
        // Registers the advancement on the server so its criterion can be granted and read back.
        Advancement glorious = g.server.func_191949_aK().addHostAdvancement(ResolveDownedUtil.ADVANCEMENT_ID);
        stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get(), 3);
        fatalHit(g.player);
        // The aura stays active through the whole 1800-tick timer of level 3, which is 90 seconds,
        // more than the minute needed.
        TheGratefulDeadAgingAuraAction.setAuraActive(g.player, true);
        // 1799 ticks leave one tick of the timer; the 1800th ends it.
        g.tick(1799);
        assertTrue(ResolveDownedUtil.isDowned(g.player));
        g.tick(1);
        assertTrue(g.player.field_70128_L);
        assertTrue(g.player.func_192039_O().hasHostCriterion(glorious, "glorious_death"));

        setAllStands(true);
        try {
            g = new TestGame();
            Advancement lastWords = g.server.func_191949_aK().addHostAdvancement(ResolveDownedUtil.LAST_WORDS_ADVANCEMENT_ID);
            glorious = g.server.func_191949_aK().addHostAdvancement(ResolveDownedUtil.ADVANCEMENT_ID);
            stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get(), 1).setWillSoulSpawn(true);
            fatalHit(g.player);
            // Stamina is spent in free mode before the killing hit, which grants last_words and
            // not glorious_death.
            ResolveDownedUtil.onStaminaConsumed(g.player, 1.0F);
            fatalHit(g.player);
            assertTrue(g.player.func_192039_O().hasHostCriterion(lastWords, "last_words"));
            assertFalse(g.player.func_192039_O().hasHostCriterion(glorious, "glorious_death"));
        } finally {
            setAllStands(false);
        }
        for (String id : new String[] {"glorious_death", "last_words"}) {
            InputStream in = getClass().getResourceAsStream("/data/rotp_nextalbum/advancements/" + id + ".json");
            // The \A delimiter makes next() return the whole stream as one string.
            String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(json.contains("\"" + id + "\""), "data file grants the criterion the code names");
        }
    }

    // Job 4: the clone is never downed; a dimension change carries the cooldown, a death zeroes it.
    @Test
    void cloneCarriesCooldownButNotDowned() {
        TestGame g = new TestGame();
        stand(g.player, InitStands.STAND_THE_GRATEFUL_DEAD.get(), 1);
        fatalHit(g.player);
        ServerPlayerEntity moved = new ServerPlayerEntity(g.world, "Tester");
        // A Clone with false, not after death, carries over the cooldown and duration but not the
        // downed state.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(moved, g.player, false));
        assertFalse(ResolveDownedUtil.isDowned(moved));
        assertEquals(ResolveDownedUtil.COOLDOWN_TICKS, data(moved).func_74762_e("Cooldown"));
        assertEquals(600, data(moved).func_74762_e("Duration"));
        ServerPlayerEntity respawned = new ServerPlayerEntity(g.world, "Tester");
        // With true, a clone after death, the cooldown is zeroed.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, g.player, true));
        assertFalse(ResolveDownedUtil.isDowned(respawned));
        assertEquals(0, data(respawned).func_74762_e("Cooldown"));
    }

    // Job 5: the client shows the synced state: progress, frozen input, no death screen, the timer bar over the XP bar; a stale sync is dropped.
    @Test
    void clientShowsSyncedDownedState() {
        TestGame g = new TestGame();
        int id = g.clientPlayer.func_145782_y();
        // 30 of 120 ticks left gives progress 1 - 30/120 = 0.75.
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), new ResolveDownedSyncPacket(id, true, 30, 120, 0, true));
        assertTrue(ResolveDownedClient.isDowned(g.clientPlayer));
        assertEquals(0.75F, ResolveDownedClient.getProgress(g.clientPlayer), 0.001F);
        assertTrue(ResolveDownedClient.shouldLockAction(g.clientPlayer, InitStands.THE_GRATEFUL_DEAD_PUNCH.get()));

        MovementInput input = new MovementInput();
        input.field_192832_b = 1.0F;
        input.field_78901_c = true;
        // The client input handler zeroes forward movement and clears the jump.
        MinecraftForge.EVENT_BUS.post(new InputUpdateEvent(g.clientPlayer, input));
        assertEquals(0.0F, input.field_192832_b, 0.0F);
        assertFalse(input.field_78901_c);
        // Opening a death screen while downed is refused, so no screen is current.
        g.mc.func_147108_a(new DeathScreen(new StringTextComponent("x"), false));
        assertNull(g.mc.field_71462_r);
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(null, 0.0F);
        // The EXPERIENCE Pre event is cancelled, where the timer bar is drawn; HEALTH is not.
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(null, parent, RenderGameOverlayEvent.ElementType.EXPERIENCE)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(null, parent, RenderGameOverlayEvent.ElementType.HEALTH)));
        g.tick(1);
        // On the client the same counter is held at 18 during a tick.
        assertEquals(18, g.clientPlayer.field_70725_aQ);

        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), new ResolveDownedSyncPacket(id, false, 0, 120, 0, false));
        assertFalse(ResolveDownedClient.isDowned(g.clientPlayer));
        assertEquals(0, g.clientPlayer.field_70725_aQ);
        // Health 0 makes the entity dead, so the next downed sync is dropped.
        g.clientPlayer.func_70606_j(0.0F);
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), new ResolveDownedSyncPacket(id, true, 30, 120, 0, true));
        assertFalse(ResolveDownedClient.isDowned(g.clientPlayer), "a downed sync for a dead entity is dropped");
    }
}
