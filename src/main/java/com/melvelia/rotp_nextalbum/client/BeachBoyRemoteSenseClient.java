/*
 * Gives the Beach Boy user remote senses on the client: subtitle labels for audible sounds, and
 * glow on nearby living entities and dropped items coloured by whether they move. It also blacks
 * out the fog while the stand is manually controlled. onPlaySound adds labels to SOUND_LABELS,
 * onClientTick ages them and rescans glow, and renderOverlays draws them using a buffer from its
 * caller. wasSenseActive and wasRemoteVision remember the previous tick, so glow set here is reset
 * once when the sense or remote vision turns off.
 */
package com.melvelia.rotp_nextalbum.client;

import com.github.standobyte.jojo.capability.entity.EntityUtilCap;
import com.github.standobyte.jojo.capability.entity.EntityUtilCapProvider;
import com.github.standobyte.jojo.client.ClientUtil;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.SoundEventAccessor;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ArmorStandEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BeachBoyRemoteSenseClient {
    /**
     * Blocks the glow scan box reaches out from the user and, in remote view, from the camera
     * entity.
     */
    private static final double SENSE_RANGE = 48.0D;
    /**
     * The glow scan runs only on game ticks divisible by this value.
     */
    private static final int SCAN_INTERVAL = 2;
    private static final int MOVING_GLOW_COLOR = 0x66EEFF;
    private static final int BREATH_GLOW_COLOR = 0x3A88AA;
    private static final int USER_GLOW_COLOR = 0xFFA4DB;
    /**
     * Label lifetime in ticks; 100 ticks is 5 seconds at 20 ticks per second.
     */
    private static final int SOUND_LABEL_LIFE = 100;
    /**
     * Cap on live labels; when it is exceeded the oldest, at index 0, are dropped.
     */
    private static final int MAX_SOUND_LABELS = 48;
    private static final List<SoundLabel> SOUND_LABELS = new ArrayList<>();
    /**
     * True if the sense was on in the previous handled tick, so clearKineticGlow runs only on the
     * switch-off.
     */
    private static boolean wasSenseActive;
    /**
     * Remote-vision state from the previous tick; a change from true to false clears the user's
     * own glow.
     */
    private static boolean wasRemoteVision;

    private BeachBoyRemoteSenseClient() {}

    /**
     * Remote vision means the local player's Beach Boy stand exists and is manually controlled.
     */
    public static boolean isRemoteVision() {
        Minecraft mc = Minecraft.func_71410_x();
        PlayerEntity player = mc.field_71439_g;
        if (player == null) {
            return false;
        }
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(player);
        return stand != null && stand.isManuallyControlled();
    }

    public static boolean isSoundSenseActive() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) {
            return false;
        }
        return BeachBoyStandUtil.isSoundSenseEnabled(IStandPower.getStandPowerOptional(mc.field_71439_g).orElse(null));
    }

    /**
     * The kinetic sense shares the sound sense's switch.
     */
    public static boolean isKineticSenseActive() {
        return isSoundSenseActive();
    }

    /**
     * LOWEST priority makes this listener run last, so its black fog colour wins over earlier
     * changes.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFogColors(EntityViewRenderEvent.FogColors event) {
        if (!isRemoteVision()) {
            return;
        }
        event.setRed(0.0F);
        event.setGreen(0.0F);
        event.setBlue(0.0F);
    }

    /**
     * Cancelling the event makes the set density take effect; 2.0 is very thick fog, which
     * together with the black colour hides distant terrain.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFogDensity(EntityViewRenderEvent.FogDensity event) {
        if (!isRemoteVision()) {
            return;
        }
        event.setDensity(2.0F);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the work runs once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        // With no player or while paused, labels are not aged; they are dropped only if the sense
        // is off.
        if (mc.field_71439_g == null || mc.func_147113_T()) {
            if (!isSoundSenseActive()) {
                SOUND_LABELS.clear();
            }
            return;
        }

        if (!isSoundSenseActive()) {
            SOUND_LABELS.clear();
            // The glow reset runs only on the transition, not on every tick the sense stays off.
            if (wasSenseActive) {
                clearKineticGlow(mc);
                wasSenseActive = false;
            }
            wasRemoteVision = false;
            return;
        }

        wasSenseActive = true;
        boolean remote = isRemoteVision();
        // On leaving remote vision the user stops qualifying in isSenseTarget, so the glow given
        // to them is cleared here.
        if (wasRemoteVision && !remote) {
            clearUserGlow(mc);
        }
        wasRemoteVision = remote;

        tickSoundLabels();
        tickKineticSense(mc);
    }

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        if (!isSoundSenseActive()) {
            return;
        }
        // Any exception from building a label is swallowed, so a bad sound cannot break the sound
        // event.
        try {
            addSoundLabel(event.getSound());
        }
        catch (Exception ignored) {
            // 忽略异常，不影响声音播放。
        }
    }

    public static void renderOverlays(RenderWorldLastEvent event, IRenderTypeBuffer buffer) {
        if (!isSoundSenseActive() || SOUND_LABELS.isEmpty()) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.func_175606_aa() == null) {
            return;
        }

        // Labels are placed relative to the active render camera position, since the world-last
        // matrix stack is camera-relative.
        Vector3d camPos = mc.field_71460_t.func_215316_n().func_216785_c();
        FontRenderer font = mc.field_71466_p;
        MatrixStack matrixStack = event.getMatrixStack();
        float partialTicks = event.getPartialTicks();

        // Depth testing is off so labels show through blocks; it is turned back on after the loop.
        RenderSystem.disableDepthTest();
        for (int i = 0; i < SOUND_LABELS.size(); i++) {
            SoundLabel label = SOUND_LABELS.get(i);
            // life is the used fraction of the lifetime. For example, age 50 with partial tick 0.5
            // gives 0.505, and alpha (1 − 0.505)·255 = 126. The clamp keeps alpha at least 24
            // until the label is removed.
            float life = (label.age + partialTicks) / label.lifetime;
            if (life >= 1.0F) {
                continue;
            }
            int alpha = MathHelper.func_76125_a((int) ((1.0F - life) * 255.0F), 24, 255);
            // Alpha goes in the top byte over a fixed light-red RGB.
            int color = (alpha << 24) | 0xFF6666;

            matrixStack.func_227860_a_();
            // The label is lifted 0.35 blocks above the sound source.
            matrixStack.func_227861_a_(label.x - camPos.field_72450_a, label.y - camPos.field_72448_b + 0.35D, label.z - camPos.field_72449_c);
            // Rotating by the camera orientation makes the text face the viewer.
            matrixStack.func_227863_a_(mc.func_175598_ae().func_229098_b_());
            // Scales the text down to world size; the negative X and Y flip the font's screen axes
            // into world axes.
            matrixStack.func_227862_a_(-0.025F, -0.025F, 0.025F);

            Matrix4f pose = matrixStack.func_227866_c_().func_227870_a_();
            // A negative half text width centres the label on its anchor.
            float width = -font.func_238414_a_(label.title) / 2.0F;
            // Background opacity comes from the text-background setting (default 0.25) times the
            // label alpha, so it fades with the text.
            int background = MathHelper.func_76125_a((int) (mc.field_71474_y.func_216840_a(0.25F) * alpha), 0, 255) << 24;
            // MAX_MODEL_LIGHT is full block and sky light, so the labels stay bright in the dark.
            font.func_243247_a(label.title, width, 0.0F, color, false, pose, buffer, true, background, ClientUtil.MAX_MODEL_LIGHT);
            matrixStack.func_227865_b_();
        }
        RenderSystem.enableDepthTest();
    }

    private static void addSoundLabel(ISound sound) {
        if (sound == null || sound.func_217861_m()) {
            return;
        }
        SoundCategory category = sound.func_184365_d();
        // Music, records, master, ambient and weather sounds are skipped, leaving discrete world
        // sounds.
        if (category == SoundCategory.MUSIC || category == SoundCategory.RECORDS
                || category == SoundCategory.MASTER || category == SoundCategory.AMBIENT
                || category == SoundCategory.WEATHER) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        PlayerEntity user = mc.field_71439_g;
        if (user == null || mc.func_147118_V() == null) {
            return;
        }

        double x = sound.func_147649_g();
        double y = sound.func_147654_h();
        double z = sound.func_147651_i();
        if (!isWithinHearRange(user, x, y, z)) {
            return;
        }

        // The label text is the sound event's subtitle; sounds without a subtitle or with an empty
        // one get no label.
        SoundEventAccessor accessor = mc.func_147118_V().func_184398_a(sound.func_147650_b());
        ITextComponent subtitle = accessor == null ? null : accessor.func_188712_c();
        if (subtitle == null || subtitle.getString().isEmpty()) {
            return;
        }

        // A new label is dropped if a label under 4 ticks old has the same subtitle within 0.6
        // blocks, so rapid repeats of one sound don't stack.
        for (int i = 0; i < SOUND_LABELS.size(); i++) {
            SoundLabel existing = SOUND_LABELS.get(i);
            if (existing.age < 4 && existing.title.getString().equals(subtitle.getString())
                    && existing.distanceToSqr(x, y, z) < 0.60D * 0.60D) {
                return;
            }
        }

        SOUND_LABELS.add(new SoundLabel(x, y, z, subtitle, SOUND_LABEL_LIFE));
        // The list is in insertion order, so removing index 0 drops the oldest labels first.
        while (SOUND_LABELS.size() > MAX_SOUND_LABELS) {
            SOUND_LABELS.remove(0);
        }
    }

    /**
     * A sound counts if it lies within SOUND_HEAR_RANGE of the user, the camera entity in remote
     * view, or the user's hook; squared distances avoid square roots.
     */
    private static boolean isWithinHearRange(PlayerEntity user, double x, double y, double z) {
        double rangeSq = BeachBoyStandUtil.SOUND_HEAR_RANGE * BeachBoyStandUtil.SOUND_HEAR_RANGE;
        if (user.func_70092_e(x, y, z) <= rangeSq) {
            return true;
        }
        Entity camera = Minecraft.func_71410_x().func_175606_aa();
        if (camera != null && camera != user && camera.func_70092_e(x, y, z) <= rangeSq) {
            return true;
        }
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        return hook != null && hook.func_70092_e(x, y, z) <= rangeSq;
    }

    /**
     * Ages each label once per unpaused tick and removes it when age reaches its lifetime.
     */
    private static void tickSoundLabels() {
        Iterator<SoundLabel> it = SOUND_LABELS.iterator();
        while (it.hasNext()) {
            SoundLabel label = it.next();
            label.age++;
            if (label.age >= label.lifetime) {
                it.remove();
            }
        }
    }

    private static void tickKineticSense(Minecraft mc) {
        ClientWorld world = mc.field_71441_e;
        Entity camera = mc.func_175606_aa();
        PlayerEntity user = mc.field_71439_g;
        if (world == null || camera == null || user == null) {
            return;
        }

        // World game time modulo SCAN_INTERVAL limits the entity scan to every second tick.
        if (world.func_82737_E() % SCAN_INTERVAL != 0L) {
            return;
        }

        // The scan box is the user's box grown by 48 blocks each way; in remote view it is merged
        // with the camera's grown box, so one box spans both.
        AxisAlignedBB box = user.func_174813_aQ().func_186662_g(SENSE_RANGE);
        if (camera != user) {
            box = box.func_111270_a(camera.func_174813_aQ().func_186662_g(SENSE_RANGE));
        }
        List<LivingEntity> nearby = world.func_175647_a(LivingEntity.class, box, entity ->
                isSenseTarget(entity, camera, user));
        for (int i = 0; i < nearby.size(); i++) {
            LivingEntity target = nearby.get(i);
            boolean moving = isMovingOrInteracting(target);
            // The user, who appears here only in remote view, gets pink; moving targets get cyan
            // and still ones dim blue. Durations 20, 40 and 24 follow the same order.
            int color = target == user ? USER_GLOW_COLOR : moving ? MOVING_GLOW_COLOR : BREATH_GLOW_COLOR;
            int duration = target == user ? 20 : moving ? 40 : 24;
            target.getCapability(EntityUtilCapProvider.CAPABILITY).ifPresent(cap ->
                    cap.setClGlowingColor(OptionalInt.of(color), duration));
        }

        List<ItemEntity> items = world.func_175647_a(ItemEntity.class, box, entity ->
                entity != null && entity.func_70089_S());
        for (int i = 0; i < items.size(); i++) {
            ItemEntity item = items.get(i);
            Vector3d vel = item.func_213322_ci();
            // An item counts as moving above 0.02 blocks per tick (0.0004 squared) or whenever it
            // is off the ground.
            boolean moving = vel.func_189985_c() > 0.0004D || !item.func_233570_aj_();
            int color = moving ? MOVING_GLOW_COLOR : BREATH_GLOW_COLOR;
            item.getCapability(EntityUtilCapProvider.CAPABILITY).ifPresent(cap ->
                    cap.setClGlowingColor(OptionalInt.of(color), moving ? 40 : 24));
        }
    }

    /**
     * Resets glow in a box 8 blocks larger than the scan box, so lit entities that drifted
     * slightly past the scan range are reset too.
     */
    private static void clearKineticGlow(Minecraft mc) {
        if (mc.field_71441_e == null || mc.field_71439_g == null) {
            return;
        }
        Entity hooked = null;
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(mc.field_71439_g);
        if (hook != null) {
            hooked = hook.getHookedEntity();
        }

        AxisAlignedBB box = mc.field_71439_g.func_174813_aQ().func_186662_g(SENSE_RANGE + 8.0D);
        Entity camera = mc.func_175606_aa();
        if (camera != null && camera != mc.field_71439_g) {
            box = box.func_111270_a(camera.func_174813_aQ().func_186662_g(SENSE_RANGE + 8.0D));
        }
        for (LivingEntity target : mc.field_71441_e.func_175647_a(LivingEntity.class, box, Entity::func_70089_S)) {
            // The entity on the user's hook keeps its glow.
            if (target == hooked) {
                continue;
            }
            target.getCapability(EntityUtilCapProvider.CAPABILITY).ifPresent(EntityUtilCap::resetClGlowingColor);
        }
        for (ItemEntity item : mc.field_71441_e.func_175647_a(ItemEntity.class, box, Entity::func_70089_S)) {
            item.getCapability(EntityUtilCapProvider.CAPABILITY).ifPresent(EntityUtilCap::resetClGlowingColor);
        }
    }

    private static void clearUserGlow(Minecraft mc) {
        if (mc.field_71439_g == null) {
            return;
        }
        mc.field_71439_g.getCapability(EntityUtilCapProvider.CAPABILITY).ifPresent(EntityUtilCap::resetClGlowingColor);
    }

    /**
     * The user qualifies only in remote vision. The camera entity, armor stands, stand entities
     * and the entity on the user's hook never qualify.
     */
    private static boolean isSenseTarget(LivingEntity target, Entity camera, PlayerEntity user) {
        if (target == null || !target.func_70089_S()) {
            return false;
        }
        if (target == user) {
            return isRemoteVision();
        }
        if (target == camera || target instanceof ArmorStandEntity || target instanceof StandEntity) {
            return false;
        }
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(user);
        if (hook != null && hook.getHookedEntity() == target) {
            return false;
        }
        return true;
    }

    private static boolean isMovingOrInteracting(LivingEntity entity) {
        Vector3d vel = entity.func_213322_ci();
        // Squared horizontal speed above 0.001 (about 0.032 blocks per tick) counts as moving. So
        // do an arm swing or upward velocity above 0.1, but falling does not.
        double speedSqr = vel.field_72450_a * vel.field_72450_a + vel.field_72449_c * vel.field_72449_c;
        if (speedSqr > 0.001D) {
            return true;
        }
        return entity.field_82175_bq || vel.field_72448_b > 0.1D;
    }

    /**
     * One floating subtitle with a fixed position and text; tickSoundLabels raises its age until
     * it reaches lifetime.
     */
    private static final class SoundLabel {
        final double x;
        final double y;
        final double z;
        final ITextComponent title;
        final int lifetime;
        int age;

        SoundLabel(double x, double y, double z, ITextComponent title, int lifetime) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.title = title;
            this.lifetime = lifetime;
        }

        double distanceToSqr(double ox, double oy, double oz) {
            double dx = x - ox;
            double dy = y - oy;
            double dz = z - oz;
            return dx * dx + dy * dy + dz * dz;
        }
    }
}
