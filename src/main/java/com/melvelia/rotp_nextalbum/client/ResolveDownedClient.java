/*
 * Keeps a client-side record of which entities are downed, filled from server syncs through
 * handleSync, and uses it in every render and input hook here. A downed entity holds a fixed death
 * pose and gets soul particles, and the local player loses movement input, first-person hands and
 * the death screen. The local player's experience bar is also swapped for a countdown bar. Each
 * client tick prunes entries whose entity is unloaded or really dead. While downed, the local
 * player reports every tick whether the sneak-and-jump give-up combination is held. All state is
 * static and shared by the event handlers and by shouldLockAction.
 */
package com.melvelia.rotp_nextalbum.client;

import com.github.standobyte.jojo.client.ClientUtil;
import com.github.standobyte.jojo.init.ModParticles;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;
import com.melvelia.rotp_nextalbum.network.ResolveDownedGiveUpPacket;
import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.DeathScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.KeybindTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ResolveDownedClient {

    /**
     * Keys are entity network IDs and each value is the last snapshot synced from the server.
     * Nothing on the client counts ticksLeft down, so the progress and the timer bar only move
     * when a new sync arrives.
     */
    private static final Map<Integer, DownedView> STATES = new HashMap<>();
    private static final ITextComponent GIVE_UP_MESSAGE = new TranslationTextComponent(
            "jojo.message.skip_soul_ascension",
            new KeybindTextComponent("key.sneak")
    ).func_240702_b_(" + ").func_230529_a_(new KeybindTextComponent("key.jump"));

    /**
     * Remembers the last give-up value sent, so that one final false goes out after the local
     * player stops being downed and no more after that.
     */
    private static boolean lastGiveUpPacket;

    private ResolveDownedClient() {
    }

    public static void handleSync(int entityId, boolean downed, int ticksLeft, int duration, int giveUpTicks, boolean lockSkills) {
        Minecraft mc = Minecraft.func_71410_x();
        // On a non-downed sync the entry is dropped and the death-time counter goes back to 0,
        // which releases the held pose. Entities that really are dead keep their counter so their
        // normal death animation can finish.
        if (!downed) {
            STATES.remove(entityId);
            if (mc.field_71441_e != null) {
                Entity entity = mc.field_71441_e.func_73045_a(entityId);
                if (entity instanceof LivingEntity) {
                    LivingEntity living = (LivingEntity) entity;
                    if (!isActuallyDead(living)) {
                        living.field_70725_aQ = 0;
                    }
                }
            }
            return;
        }

        // A downed sync for an entity the client already sees as dead is thrown away rather than
        // stored.
        if (mc.field_71441_e != null && mc.field_71441_e.func_73045_a(entityId) instanceof LivingEntity
                && isActuallyDead((LivingEntity) mc.field_71441_e.func_73045_a(entityId))) {
            STATES.remove(entityId);
            return;
        }
        STATES.put(entityId, new DownedView(ticksLeft, duration, giveUpTicks, lockSkills));
    }

    private static boolean isActuallyDead(LivingEntity entity) {
        // A null entity counts as dead, as does a health of zero or less and any of the other
        // flags checked here.
        return entity == null || entity.field_70128_L || entity.func_233643_dh_() || entity.func_110143_aJ() <= 0.0F;
    }

    public static boolean isDowned(Entity entity) {
        return entity != null && STATES.containsKey(entity.func_145782_y());
    }

    public static float getProgress(Entity entity) {
        if (entity == null) {
            return 0.0F;
        }
        DownedView view = STATES.get(entity.func_145782_y());
        if (view == null || view.duration <= 0) {
            return 0.0F;
        }
        // Returns the fraction of time used up. For example, ticksLeft 30 with duration 120 gives
        // 1 - 0.25 = 0.75. A duration of zero or less returns 0 so the division is never reached.
        return 1.0F - (float) view.ticksLeft / (float) view.duration;
    }

    /**
     * Nothing is locked unless the server sent lockSkills. When it did, every action that
     * ResolveDownedUtil does not allow is blocked.
     */
    public static boolean shouldLockAction(LivingEntity user, Object action) {
        DownedView view = user == null ? null : STATES.get(user.func_145782_y());
        if (view == null || !view.lockSkills) {
            return false;
        }
        return !ResolveDownedUtil.isAllowedAction(user, action);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        // Every helper below relies on this check, because spawnSoulParticles reads the world
        // without testing it for null.
        if (mc.field_71439_g == null || mc.field_71441_e == null || mc.func_147113_T()) {
            return;
        }

        // Particles are spawned before pruning, so an entity that died since the last tick can
        // still get one last round of particles.
        spawnSoulParticles(mc);
        pruneDeadStates(mc);

        DownedView view = STATES.get(mc.field_71439_g.func_145782_y());
        if (view == null) {
            // Once the local player is no longer downed, a single false packet clears any give-up
            // still pending on the server.
            if (lastGiveUpPacket) {
                NetworkHandler.CHANNEL.sendToServer(new ResolveDownedGiveUpPacket(false));
                lastGiveUpPacket = false;
            }
            return;
        }

        // Hold the death animation at a fixed frame while downed
        mc.field_71439_g.field_70725_aQ = ResolveDownedUtil.DOWNED_POSE_TICKS;
        // Holding means sneak and jump are both down. The packet is sent on every downed tick, not
        // only when the value changes.
        boolean holding = mc.field_71439_g.func_225608_bj_() && mc.field_71474_y.field_74314_A.func_151470_d();
        NetworkHandler.CHANNEL.sendToServer(new ResolveDownedGiveUpPacket(holding));
        lastGiveUpPacket = holding;
        if (holding) {
            mc.field_71456_v.func_175188_a(new TranslationTextComponent("message.rotp_nextalbum.resolve_downed.give_up"), false);
        }
    }

    private static void pruneDeadStates(Minecraft mc) {
        if (STATES.isEmpty() || mc.field_71441_e == null) {
            return;
        }
        // Removing through the iterator avoids a concurrent modification error. Entities the
        // client world no longer has are also dropped, so they stay un-downed until the server
        // syncs them again.
        Iterator<Integer> iterator = STATES.keySet().iterator();
        while (iterator.hasNext()) {
            Integer entityId = iterator.next();
            Entity entity = mc.field_71441_e.func_73045_a(entityId);
            if (!(entity instanceof LivingEntity) || isActuallyDead((LivingEntity) entity)) {
                iterator.remove();
            }
        }
    }

    private static void spawnSoulParticles(Minecraft mc) {
        if (STATES.isEmpty()) {
            return;
        }
        long gameTime = mc.field_71441_e.func_82737_E();
        for (Integer entityId : STATES.keySet()) {
            Entity entity = mc.field_71441_e.func_73045_a(entityId);
            if (!(entity instanceof LivingEntity)) {
                continue;
            }
            LivingEntity living = (LivingEntity) entity;
            // The two schedules never fire on the same tick, because 5 mod 10 needs an odd game
            // time and 0 mod 8 needs an even one. For example, tick 45 spawns the single particle
            // and tick 48 spawns three soul clouds.
            if (gameTime % 10L == 5L) {
                mc.field_71441_e.func_195594_a(
                        ParticleTypes.field_197598_I,
                        living.func_226282_d_(1.0),
                        living.func_226283_e_(living.func_70681_au().nextDouble() * 0.25),
                        living.func_226287_g_(1.0),
                        living.func_70681_au().nextGaussian() * 0.02,
                        living.func_70681_au().nextGaussian() * 0.02,
                        living.func_70681_au().nextGaussian() * 0.02
                );
            }
            if (gameTime % 8L == 0L) {
                for (int i = 0; i < 3; i++) {
                    mc.field_71441_e.func_195594_a(
                            ModParticles.SOUL_CLOUD.get(),
                            living.func_226282_d_(1.0),
                            living.func_226279_cv_(),
                            living.func_226287_g_(1.0),
                            living.func_70681_au().nextGaussian() * 0.02,
                            living.func_70681_au().nextGaussian() * 0.02,
                            living.func_70681_au().nextGaussian() * 0.02
                    );
                }
            }
        }
    }

    @SubscribeEvent
    public static void onInput(InputUpdateEvent event) {
        if (!isDowned(event.getPlayer())) {
            return;
        }
        // Zeroes both movement impulses and clears every directional and jump flag, so a downed
        // player cannot walk or jump.
        event.getMovementInput().field_192832_b = 0.0F;
        event.getMovementInput().field_78902_a = 0.0F;
        event.getMovementInput().field_78901_c = false;
        event.getMovementInput().field_187255_c = false;
        event.getMovementInput().field_187256_d = false;
        event.getMovementInput().field_187257_e = false;
        event.getMovementInput().field_187258_f = false;
        // The input's sneak flag is overwritten with the player's sneak state unless the give-up
        // combination is held. In that case the flag keeps the value the input gave it, so sneak
        // stays held together with jump.
        if (!event.getPlayer().func_225608_bj_() || !Minecraft.func_71410_x().field_71474_y.field_74314_A.func_151470_d()) {
            event.getMovementInput().field_228350_h_ = event.getPlayer().func_225608_bj_();
        }
    }

    /**
     * Running at the highest priority cancels the event before lower-priority handlers see it, and
     * those handlers are skipped unless they accept cancelled events.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void cancelHands(RenderHandEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null && isDowned(mc.field_71439_g)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void cancelDeathScreen(GuiOpenEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // The death screen stays closed only while the local player is downed; after that it opens
        // as normal.
        if (event.getGui() instanceof DeathScreen && mc.field_71439_g != null && isDowned(mc.field_71439_g)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (!isDowned(entity)) {
            return;
        }
        if (isActuallyDead(entity)) {
            STATES.remove(entity.func_145782_y());
            return;
        }
        // This runs every frame for every downed entity, so other players keep the held pose too.
        // onClientTick only sets the pose for the local player.
        entity.field_70725_aQ = ResolveDownedUtil.DOWNED_POSE_TICKS;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void renderTimer(RenderGameOverlayEvent.Pre event) {
        // Cancelling only the experience element swaps the bar for the countdown and leaves the
        // rest of the HUD in place.
        if (event.getType() != RenderGameOverlayEvent.ElementType.EXPERIENCE) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        // Spectators see the normal HUD even when they are downed.
        if (mc.field_71439_g == null || !isDowned(mc.field_71439_g) || mc.field_71439_g.func_175149_v()) {
            return;
        }

        DownedView view = STATES.get(mc.field_71439_g.func_145782_y());
        if (view == null) {
            return;
        }

        event.setCanceled(true);
        MatrixStack matrixStack = event.getMatrixStack();
        mc.func_213239_aq().func_76320_a("expBar");
        mc.func_110434_K().func_110577_a(ClientUtil.ADDITIONAL_UI);
        // The bar is 182 pixels wide, centred on screen, and sits 29 pixels above the bottom edge.
        int xPos = mc.func_228018_at_().func_198107_o() / 2 - 91;
        int yPos = mc.func_228018_at_().func_198087_p() - 32 + 3;
        int width = 182;
        float remaining = view.duration <= 0 ? 0.0F : (float) view.ticksLeft / (float) view.duration;
        // Remaining time scales to width + 1 pixels. For example, 60 of 120 ticks left gives 0.5 ×
        // 183 = 91 pixels of fill.
        int fill = (int) (remaining * (float) (width + 1));

        // The background strip comes from texture row 208 and the fill strip from row 213. Both
        // are 5 pixels tall on a 256×256 sheet, and the fill is drawn over the background from the
        // left.
        AbstractGui.func_238464_a_(matrixStack, xPos, yPos, 0, 0.0F, 208.0F, width, 5, 256, 256);
        if (fill > 0) {
            AbstractGui.func_238464_a_(matrixStack, xPos, yPos, 0, 0.0F, 213.0F, fill, 5, 256, 256);
        }
        mc.func_213239_aq().func_76319_b();
    }

    /**
     * Holds one immutable snapshot of a sync. Every field is set once in the constructor.
     */
    private static final class DownedView {
        final int ticksLeft;
        final int duration;
        final int giveUpTicks;
        final boolean lockSkills;

        DownedView(int ticksLeft, int duration, int giveUpTicks, boolean lockSkills) {
            this.ticksLeft = ticksLeft;
            this.duration = duration;
            this.giveUpTicks = giveUpTicks;
            this.lockSkills = lockSkills;
        }
    }
}
