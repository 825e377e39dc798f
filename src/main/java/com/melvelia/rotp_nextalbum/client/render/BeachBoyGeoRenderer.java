/*
 * Renders the Beach Boy rod item through GeckoLib, picking its texture from a cast state and
 * turning the "roll" bone toward a reel-derived angle each time that bone is drawn. For a stack
 * the local player is holding, cast and reel come from the live hook or the Stand found through
 * BeachBoyStandUtil. Any other stack falls back to the values stored on the item. The smoothed
 * angle and its timestamp are instance fields, so every rod drawn by this renderer shares one
 * damped roll.
 */
package com.melvelia.rotp_nextalbum.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.melvelia.rotp_nextalbum.client.BeachBoyClientReel;
import com.melvelia.rotp_nextalbum.client.render.model.BeachBoyGeoModel;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.item.BeachBoyRodItem;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.renderers.geo.GeoItemRenderer;

public class BeachBoyGeoRenderer extends GeoItemRenderer<BeachBoyRodItem> {

    /**
     * Only the bone with exactly this name is rotated in renderRecursively.
     */
    private static final String ROLL_BONE = "roll";

    /**
     * Rate constant for damp: with a 0.05 s frame, alpha = 1 - e^(-0.6) ≈ 0.45, so about 45% of
     * the gap to the target closes that frame.
     */
    private static final float ROLL_SMOOTH_SPEED = 12.0F;

    private final BeachBoyGeoModel geoModel;

    /** Smoothed roll angle applied to the roll bone render-side. */
    private float currentRoll;

    /** Monotonic timestamp (ns) of the last roll-smoothing update, for frame-rate-independent damping. */
    private long lastRollNs;

    public BeachBoyGeoRenderer() {
        super(new BeachBoyGeoModel());
        // The model handed to super is read back and cast, so its two-argument getTextureLocation
        // can be called.
        this.geoModel = (BeachBoyGeoModel) this.getGeoModelProvider();
    }

    @Override
    public Integer getUniqueID(BeachBoyRodItem animatable) {
        // The ID comes from the item object rather than the stack, so every stack of this item
        // maps to the same ID.
        return animatable.hashCode();
    }

    @Override
    public ResourceLocation getTextureLocation(BeachBoyRodItem instance) {
        // currentItemStack is the stack the base renderer is drawing, and its cast state picks the
        // texture.
        return geoModel.getTextureLocation(instance, resolveCast(currentItemStack));
    }

    @Override
    public RenderType getRenderType(BeachBoyRodItem animatable, float partialTicks, MatrixStack stack,
                                    IRenderTypeBuffer renderTypeBuffer, IVertexBuilder vertexBuilder,
                                    int packedLightIn, ResourceLocation textureLocation) {
        return RenderType.func_228640_c_(textureLocation);
    }

    @Override
    public void renderRecursively(GeoBone bone, MatrixStack matrixStack, IVertexBuilder buffer, int packedLight,
                                  int packedOverlay, float red, float green, float blue, float alpha) {
        if (ROLL_BONE.equals(bone.getName())) {
            float reel = resolveReel(currentItemStack);
            // The locally held rod uses the reel phase angle; other holders map the replicated
            // reel length to a roll.
            float target = isLocalHeldStack(currentItemStack)
                    ? BeachBoyClientReel.angleFor(reel)
                    : BeachBoyClientReel.reelToRoll(reel);
            // The rotation is set before the super call so that this bone and its children are
            // drawn with it.
            currentRoll = damp(currentRoll, target);
            bone.setRotationX(currentRoll);
            // Y and Z are zeroed so that only the smoothed X rotation is applied.
            bone.setRotationY(0f);
            bone.setRotationZ(0f);
        }
        super.renderRecursively(bone, matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /** Frame-rate-independent exponential smoothing toward {@code target}. */
    private float damp(float current, float target) {
        long now = System.nanoTime();
        // On the first call the angle snaps to the target instead of sweeping in from zero.
        if (lastRollNs == 0L) {
            lastRollNs = now;
            return target;
        }
        // dt is capped at 0.08 s, so after a pause or a frame spike one step closes at most 1 -
        // e^(-0.96) ≈ 62% of the gap.
        float dt = MathHelper.func_76131_a((now - lastRollNs) / 1_000_000_000F, 0f, 0.08f);
        lastRollNs = now;
        float alpha = 1f - (float) Math.exp(-ROLL_SMOOTH_SPEED * dt);
        return current + (target - current) * alpha;
    }

    private static boolean resolveCast(ItemStack stack) {
        // For the locally held rod, a live hook or a whipping Stand counts as cast; other
        // stacks use their stored cast flag.
        if (isLocalHeldStack(stack)) {
            // player is non-null here because isLocalHeldStack already returned false when it was
            // null.
            net.minecraft.client.entity.player.ClientPlayerEntity player =
                    net.minecraft.client.Minecraft.func_71410_x().field_71439_g;
            if (BeachBoyStandUtil.findHook(player) != null) return true;
            BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(player);
            return stand != null && stand.getWhipTicks() > 0;
        }
        return BeachBoyRodItem.isCast(stack);
    }

    private static float resolveReel(ItemStack stack) {
        if (isLocalHeldStack(stack)) {
            BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(
                    net.minecraft.client.Minecraft.func_71410_x().field_71439_g);
            if (hook != null) return hook.getVisualReelLength();
            // No hook: with a Stand present, show the full line length.
            BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(
                    net.minecraft.client.Minecraft.func_71410_x().field_71439_g);
            if (stand != null) return stand.getMaxLineLength();
        }
        // Reached for stacks the local player is not holding, and for a held rod with neither a
        // hook nor a Stand.
        return BeachBoyRodItem.getReel(stack);
    }

    /** True when {@code stack} is an item the LOCAL client is currently holding. */
    private static boolean isLocalHeldStack(ItemStack stack) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
        if (mc.field_71439_g == null || stack == null || stack.func_190926_b()) return false;
        // The comparison is by identity against the two stacks read from the local player, so an
        // equal copy of a held stack does not count.
        return stack == mc.field_71439_g.func_184614_ca() || stack == mc.field_71439_g.func_184592_cb();
    }
}
