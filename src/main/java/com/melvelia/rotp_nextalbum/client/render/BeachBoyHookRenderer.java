/*
 * Draws the fishing-hook entity, its line and its whip arc on the client, all at full brightness.
 * The entity render entry point either draws a glowing copy of the trapped block plus a short
 * hanging stub (trap armed) or the hook model plus a path-following line. Public static
 * "FromWorld" variants draw the same pieces from outside the entity pass, translating by world
 * position minus camera position themselves. Lines are drawn as flat ribbons: each path segment
 * becomes a double-sided quad whose width axis is the cross product of the segment with the
 * direction to the camera.
 */
package com.melvelia.rotp_nextalbum.client.render;

import com.github.standobyte.jojo.client.IEntityGlowColor;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.melvelia.rotp_nextalbum.client.BeachBoyClientRodTips;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyCombatUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyLinePath;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.model.data.EmptyModelData;

import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoCube;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.geo.render.built.GeoQuad;
import software.bernie.geckolib3.geo.render.built.GeoVertex;
import software.bernie.geckolib3.resource.GeckoLibCache;
import software.bernie.geckolib3.util.RenderUtils;

public class BeachBoyHookRenderer extends EntityRenderer<BeachBoyHookEntity> {
   private static final ResourceLocation GEO_MODEL = new ResourceLocation("rotp_nextalbum", "geo/beach_boy_hook.geo.json");
   private static final ResourceLocation TEXTURE = new ResourceLocation("rotp_nextalbum", "textures/entity/beach_boy_hook.png");
   private static final ResourceLocation LINE_TEXTURE = new ResourceLocation("rotp_nextalbum", "textures/misc/white.png");
   private static final RenderType HOOK_TYPE = BeachBoyFullBrightRenderType.hook(TEXTURE);
   private static final RenderType HOOK_SEE_THROUGH = BeachBoyFullBrightRenderType.hookSeeThrough(TEXTURE);
   private static final RenderType LINE_TYPE = BeachBoyFullBrightRenderType.line(LINE_TEXTURE);
   /**
    * Packed light with block and sky light both at 15: 15 << 4 = 240, plus 15 << 20 = 15728640,
    * gives 15728880.
    */
   private static final int FULLBRIGHT = 15728880;
   /**
    * Half the ribbon width in blocks, so a drawn line is 0.032 blocks wide.
    */
   private static final float LINE_HALF_WIDTH = 0.016F;
   /**
    * Fixed line colour as 0–255 channels, applied to every ribbon vertex over the white line
    * texture.
    */
   private static final int LINE_RED = 255;
   private static final int LINE_GREEN = 164;
   private static final int LINE_BLUE = 219;

   public BeachBoyHookRenderer(EntityRendererManager renderManager) {
      super(renderManager);
      // A shadow radius of zero means no ground shadow is drawn under the hook.
      field_76989_e = 0.0F;
   }

   /**
    * Always reports the hook as visible, so frustum culling never skips it; the line it draws can
    * reach far outside the hook's own box.
    */
   public boolean func_225626_a_(BeachBoyHookEntity entity, ClippingHelper clippingHelper, double camX, double camY, double camZ) {
      return true;
   }

   public void func_225623_a_(
      BeachBoyHookEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight
   ) {
      // Trap-armed hooks draw the trap block glow and a short dangling stub instead of the hook
      // model and full line. In both branches the owner's view through a remote camera suppresses
      // the stub or line. The super call still runs with full light, so name tags and similar base
      // drawing keep working.
      if (entity.isTrapArmed()) {
         renderTrapBlockGlow(entity, partialTicks, matrixStack, buffer);
         Entity owner = entity.func_234616_v_();
         if (owner != null && !isRemoteCameraFor(entity)) {
            renderTrapStub(entity, owner, partialTicks, matrixStack, buffer, FULLBRIGHT);
         }
         super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, FULLBRIGHT);
      } else {
         renderHookModel(entity, partialTicks, matrixStack, buffer, FULLBRIGHT);
         Entity owner = entity.func_234616_v_();
         // The line is also hidden while the owner's stand is whipping a hooked target, because
         // the whip arc is drawn separately by renderWhipFromWorld.
         if (owner != null && !isRemoteCameraFor(entity) && !isWhippingHookedTarget(entity, owner)) {
            renderLine(entity, owner, partialTicks, matrixStack, buffer, FULLBRIGHT);
         }

         super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, FULLBRIGHT);
      }
   }

   /**
    * Block light and sky light are both forced to the maximum of 15, so the hook never darkens in
    * shadow or at night.
    */
   protected int func_225624_a_(BeachBoyHookEntity entity, BlockPos pos) {
      return 15;
   }

   protected int func_239381_b_(BeachBoyHookEntity entity, BlockPos pos) {
      return 15;
   }

   /**
    * Only the owning local player sees the glow, and only when a trap block position exists and
    * that block is not air. The glow colour is taken from the local player's stand power;
    * orElse(null) passes null to beachBoyColor when the player has no stand power.
    */
   private void renderTrapBlockGlow(BeachBoyHookEntity entity, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer) {
      Minecraft mc = Minecraft.func_71410_x();
      if (mc.field_71439_g != null && mc.field_71439_g == entity.func_234616_v_()) {
         Optional<BlockPos> trap = entity.getTrapBlockPos();
         if (!trap.isPresent() || entity.field_70170_p == null) {
            return;
         }

         BlockPos pos = trap.get();
         BlockState state = entity.field_70170_p.func_180495_p(pos);
         if (state.func_196958_f()) {
            return;
         }

         if (entity instanceof IEntityGlowColor) {
            ((IEntityGlowColor)entity).setGlowColor(OptionalInt.of(
               BeachBoyStandUtil.beachBoyColor(IStandPower.getStandPowerOptional(mc.field_71439_g).orElse(null))
            ));
         }

         // The matrix stack arrives positioned at the hook's interpolated position, so the block
         // corner is reached by subtracting that same position. For example, a hook at (10.5,
         // 64.2, 3.5) and a block at (10, 63, 3) give a translation of (-0.5, -1.2, -0.5).
         double x = MathHelper.func_219803_d(partialTicks, entity.field_70142_S, entity.func_226277_ct_());
         double y = MathHelper.func_219803_d(partialTicks, entity.field_70137_T, entity.func_226278_cu_());
         double z = MathHelper.func_219803_d(partialTicks, entity.field_70136_U, entity.func_226281_cx_());
         matrixStack.func_227860_a_();
         matrixStack.func_227861_a_(pos.func_177958_n() - x, pos.func_177956_o() - y, pos.func_177952_p() - z);
         IVertexBuilder builder = buffer.getBuffer(RenderType.func_228654_j_(AtlasTexture.field_110575_b));
         BlockRendererDispatcher dispatcher = Minecraft.func_71410_x().func_175602_ab();
         // The block's own baked model is re-rendered with white tint, full light and no overlay,
         // producing a bright copy drawn over the real block.
         dispatcher.func_175019_b()
            .renderModel(
               matrixStack.func_227866_c_(),
               builder,
               state,
               dispatcher.func_184389_a(state),
               1.0F,
               1.0F,
               1.0F,
               FULLBRIGHT,
               OverlayTexture.field_229196_a_,
               EmptyModelData.INSTANCE
            );
         matrixStack.func_227865_b_();
      } else {
         return;
      }
   }

   /**
    * True only when the hook has caught an entity and the owner is a living entity whose stand
    * currently has positive whip ticks. Any null or non-living input returns false.
    */
   private static boolean isWhippingHookedTarget(BeachBoyHookEntity hook, Entity owner) {
      if (hook != null && owner != null) {
         if (hook.getHookedEntity() == null) {
            return false;
         } else if (!(owner instanceof LivingEntity)) {
            return false;
         } else {
            BeachBoyStandEntity stand = BeachBoyStandUtil.getStand((LivingEntity)owner);
            return stand != null && stand.getWhipTicks() > 0;
         }
      } else {
         return false;
      }
   }

   /**
    * True when the current camera entity is a stand whose user is this hook's owner, or when the
    * camera is the hook itself. The entity pass then skips the model and line.
    */
   private static boolean isRemoteCameraFor(BeachBoyHookEntity hook) {
      Entity camera = Minecraft.func_71410_x().func_175606_aa();
      if (camera instanceof BeachBoyStandEntity) {
         return ((BeachBoyStandEntity)camera).getUser() == hook.func_234616_v_();
      } else {
         return camera == hook;
      }
   }

   /**
    * World-pass hook drawing, skipped for trap-armed hooks, hooks that hold an entity, and
    * first-person view. It uses the see-through render type and applies its own camera-relative
    * translation.
    */
   public static void renderHookFromWorld(BeachBoyHookEntity hook, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
      Minecraft mc = Minecraft.func_71410_x();
      if (!hook.isTrapArmed()) {
         if (hook.getHookedEntity() != null) {
            return;
         }

         if (mc.field_71474_y.func_243230_g() != null && mc.field_71474_y.func_243230_g().func_243192_a()) {
            return;
         }

         Vector3d camera = mc.field_71460_t.func_215316_n().func_216785_c();
         Vector3d origin = interpolatedOrigin(hook, partialTicks);
         matrixStack.func_227860_a_();
         matrixStack.func_227861_a_(origin.field_72450_a - camera.field_72450_a, origin.field_72448_b - camera.field_72448_b, origin.field_72449_c - camera.field_72449_c);
         renderHookModel(hook, partialTicks, matrixStack, buffer, packedLight, HOOK_SEE_THROUGH);
         matrixStack.func_227865_b_();
      }
   }

   /**
    * Entity-pass model draw, which exits for remote-camera views, armed traps and hooks holding an
    * entity. The remaining case delegates with the normal hook render type.
    */
   private void renderHookModel(BeachBoyHookEntity entity, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
      if (!isRemoteCameraFor(entity)) {
         if (entity.isTrapArmed()) {
            return;
         }
         if (entity.getHookedEntity() != null) {
            return;
         }
         renderHookModel(entity, partialTicks, matrixStack, buffer, packedLight, HOOK_TYPE);
      }
   }

   /**
    * Returns silently if the geo model is not yet loaded in the GeckoLib cache. The model is
    * rotated by the interpolated yaw, negated about Y, and then by the pitch about X, before every
    * top-level bone is emitted with white tint.
    */
   private static void renderHookModel(BeachBoyHookEntity entity, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, RenderType renderType) {
      GeoModel geoModel = GeckoLibCache.getInstance().getGeoModels().get(GEO_MODEL);
      if (geoModel == null) {
         return;
      }

      float yRot = MathHelper.func_219799_g(partialTicks, entity.field_70126_B, entity.field_70177_z);
      float xRot = MathHelper.func_219799_g(partialTicks, entity.field_70127_C, entity.field_70125_A);
      matrixStack.func_227860_a_();
      matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-yRot));
      matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(xRot));
      IVertexBuilder vertexBuilder = buffer.getBuffer(renderType);

      for (GeoBone bone : geoModel.topLevelBones) {
         renderBoneRecursive(bone, matrixStack, vertexBuilder, packedLight, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
      }

      matrixStack.func_227865_b_();
   }

   /**
    * Each bone pushes its own matrix, so children inherit its translation, pivot rotation and
    * scale while siblings do not; the final pop restores the caller's stack. The transform order
    * is translate, move to pivot, rotate, scale, then move back, which rotates and scales the bone
    * about its pivot.
    */
   private static void renderBoneRecursive(
      GeoBone bone,
      MatrixStack stack,
      IVertexBuilder bufferIn,
      int packedLight,
      int packedOverlay,
      float red,
      float green,
      float blue,
      float alpha
   ) {
      stack.func_227860_a_();
      RenderUtils.translate(bone, stack);
      RenderUtils.moveToPivot(bone, stack);
      RenderUtils.rotate(bone, stack);
      RenderUtils.scale(bone, stack);
      RenderUtils.moveBackFromPivot(bone, stack);
      // A hidden bone skips only its own cubes. Its child bones are still drawn unless
      // childBonesAreHiddenToo reports true.
      if (!bone.isHidden() && bone.childCubes != null) {
         for (GeoCube cube : bone.childCubes) {
            if (cube != null) {
               // Each cube gets its own push and pop because renderCube changes the stack with its
               // pivot rotation.
               stack.func_227860_a_();
               renderCube(cube, stack, bufferIn, packedLight, packedOverlay, red, green, blue, alpha);
               stack.func_227865_b_();
            }
         }
      }

      if (!bone.childBonesAreHiddenToo()) {
         for (GeoBone child : bone.childBones) {
            renderBoneRecursive(child, stack, bufferIn, packedLight, packedOverlay, red, green, blue, alpha);
         }
      }

      stack.func_227865_b_();
   }

   private static void renderCube(
      GeoCube cube,
      MatrixStack stack,
      IVertexBuilder bufferIn,
      int packedLight,
      int packedOverlay,
      float red,
      float green,
      float blue,
      float alpha
   ) {
      // The cube is rotated about its own pivot before the pose matrices are read, so the position
      // and normal matrices include that rotation.
      RenderUtils.moveToPivot(cube, stack);
      RenderUtils.rotate(cube, stack);
      RenderUtils.moveBackFromPivot(cube, stack);
      Matrix4f matrix4f = stack.func_227866_c_().func_227870_a_();
      Matrix3f matrix3f = stack.func_227866_c_().func_227872_b_();
      if (cube.quads == null) {
         return;
      }

      for (GeoQuad quad : cube.quads) {
         if (quad != null) {
            // The quad normal is copied before it is transformed, so the model's stored normal is
            // not rotated again on later frames.
            Vector3f normal = quad.normal.func_229195_e_();
            normal.func_229188_a_(matrix3f);

            for (GeoVertex vertex : quad.vertices) {
               bufferIn.func_227888_a_(matrix4f, vertex.position.func_195899_a(), vertex.position.func_195900_b(), vertex.position.func_195902_c())
                  .func_227885_a_(red, green, blue, alpha)
                  .func_225583_a_(vertex.textureU, vertex.textureV)
                  .func_227891_b_(packedOverlay)
                  .func_227886_a_(packedLight)
                  .func_227887_a_(matrix3f, normal.func_195899_a(), normal.func_195900_b(), normal.func_195902_c())
                  .func_181675_d();
            }
         }
      }
   }

   /**
    * World-pass line entry: armed traps get only the stub, a whip on a hooked target draws
    * nothing, and otherwise the full line is drawn. The stack is translated to the hook's position
    * relative to the camera, matching the frame renderLine expects.
    */
   public static void renderLineFromWorld(
      BeachBoyHookEntity hook, Entity owner, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight
   ) {
      if (hook.isTrapArmed()) {
         renderTrapStubFromWorld(hook, owner, partialTicks, matrixStack, buffer);
      } else {
         if (isWhippingHookedTarget(hook, owner)) {
            return;
         }

         Vector3d camera = Minecraft.func_71410_x().field_71460_t.func_215316_n().func_216785_c();
         Vector3d origin = interpolatedOrigin(hook, partialTicks);
         matrixStack.func_227860_a_();
         matrixStack.func_227861_a_(origin.field_72450_a - camera.field_72450_a, origin.field_72448_b - camera.field_72448_b, origin.field_72449_c - camera.field_72449_c);
         renderLine(hook, owner, partialTicks, matrixStack, buffer, FULLBRIGHT);
         matrixStack.func_227865_b_();
      }
   }

   /**
    * Anchors run from the rod tip, through every wrap point in order, to the hook's line end.
    * BeachBoyLinePath turns them into the drawn path using the maximum line length and the
    * block-collision flag. All points are then made relative to the hook's interpolated position,
    * because the stack is already translated there.
    */
   private static void renderLine(BeachBoyHookEntity hook, Entity owner, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
      Vector3d origin = interpolatedOrigin(hook, partialTicks);
      Vector3d startWorld = getLineStartForRender(hook, owner, partialTicks);
      List<Vector3d> anchors = new ArrayList<>(hook.getWrapPoints().size() + 2);
      anchors.add(startWorld);
      anchors.addAll(hook.getWrapPoints());
      anchors.add(hook.getLineEnd(partialTicks));
      List<Vector3d> path = BeachBoyLinePath.buildPath(hook.field_70170_p, anchors, hook.getMaxLineLength(), hook.hasLineBlockCollision(), hook);
      // A path with fewer than two points has no segment to draw.
      if (path.size() < 2) {
         return;
      }

      Vector3d camera = Minecraft.func_71410_x().field_71460_t.func_215316_n().func_216785_c();
      MatrixStack.Entry pose = matrixStack.func_227866_c_();
      IVertexBuilder ribbon = buffer.getBuffer(LINE_TYPE);
      Vector3d prev = path.get(0).func_178788_d(origin);

      for (int i = 1; i < path.size(); i++) {
         Vector3d next = path.get(i).func_178788_d(origin);
         Vector3d segment = next.func_178788_d(prev);
         // Segments shorter than 1e-6 blocks (squared length below 1e-12) are skipped, but prev
         // still advances to the next point, so the following segment starts there.
         if (!(segment.func_189985_c() < 1.0E-12)) {
            // The camera direction is measured from the segment midpoint in world coordinates. The
            // cross product of the segment with that direction lies across the segment and at
            // right angles to the view, so the ribbon faces the camera. For example, segment
            // (1,0,0) with toCam (0,0,5) gives side (0,-5,0), which scales to (0,-0.016,0).
            Vector3d worldMid = origin.func_178787_e(prev.func_178787_e(next).func_186678_a(0.5));
            Vector3d toCam = camera.func_178788_d(worldMid);
            Vector3d side = segment.func_72431_c(toCam);
            // When the segment points straight at the camera, the cross product vanishes, so world
            // up is used instead. A segment that is also vertical still yields nothing and is
            // skipped.
            if (side.func_189985_c() < 1.0E-10) {
               side = segment.func_72431_c(new Vector3d(0.0, 1.0, 0.0));
            }

            if (side.func_189985_c() < 1.0E-10) {
               prev = next;
            } else {
               // Side is scaled to the half width, so the four corners are each end point plus or
               // minus side, and the quad is 0.032 wide.
               side = side.func_72432_b().func_186678_a(LINE_HALF_WIDTH);
               addRibbonQuad(
                  ribbon,
                  pose,
                  prev.func_178787_e(side),
                  prev.func_178788_d(side),
                  next.func_178788_d(side),
                  next.func_178787_e(side),
                  packedLight
               );
               prev = next;
            }
         } else {
            prev = next;
         }
      }
   }

   /**
    * Blends last-tick and current position by partialTicks, so the line and model move smoothly
    * between ticks.
    */
   private static Vector3d interpolatedOrigin(BeachBoyHookEntity hook, float partialTicks) {
      return new Vector3d(
         MathHelper.func_219803_d(partialTicks, hook.field_70142_S, hook.func_226277_ct_()),
         MathHelper.func_219803_d(partialTicks, hook.field_70137_T, hook.func_226278_cu_()),
         MathHelper.func_219803_d(partialTicks, hook.field_70136_U, hook.func_226281_cx_())
      );
   }

   /**
    * For a living owner, the first-person rod tip is preferred when BeachBoyClientRodTips provides
    * one; otherwise the hook entity's rod tip helper is used. For other owners, the hook's own
    * line start is used, or the owner's position when no hook is given. renderWhipFromWorld passes
    * a null hook with a living user, so it always takes the living branch.
    */
   private static Vector3d getLineStartForRender(BeachBoyHookEntity hook, Entity owner, float partialTicks) {
      if (owner instanceof LivingEntity) {
         Vector3d firstPerson = BeachBoyClientRodTips.tryFirstPerson((LivingEntity)owner, partialTicks);
         if (firstPerson != null) {
            return firstPerson;
         }

         return BeachBoyHookEntity.getRodTip((LivingEntity)owner, partialTicks);
      } else {
         return hook != null ? hook.getLineStart(partialTicks) : owner.func_213303_ch();
      }
   }

   // Emits the quad in both windings so the ribbon is visible from either side.
   private static void addRibbonQuad(
      IVertexBuilder builder, MatrixStack.Entry pose, Vector3d a0, Vector3d a1, Vector3d b1, Vector3d b0, int packedLight
   ) {
      addRibbonVertex(builder, pose, a0, packedLight);
      addRibbonVertex(builder, pose, a1, packedLight);
      addRibbonVertex(builder, pose, b1, packedLight);
      addRibbonVertex(builder, pose, b0, packedLight);
      addRibbonVertex(builder, pose, b0, packedLight);
      addRibbonVertex(builder, pose, b1, packedLight);
      addRibbonVertex(builder, pose, a1, packedLight);
      addRibbonVertex(builder, pose, a0, packedLight);
   }

   /**
    * Draws the whip only while the stand has positive whip ticks. Progress rises from 0 toward 1
    * as ticks run out, clamped to 0–1. For example, 6 remaining ticks, partialTicks 0.5 and an
    * animation length of 10 give 1 - 0.55 = 0.45. The arc starts at the rod tip and follows the
    * user's interpolated look direction; its range depends on whether the swing is vertical.
    */
   public static void renderWhipFromWorld(
      LivingEntity user, BeachBoyStandEntity stand, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer
   ) {
      if (user != null && stand != null && stand.getWhipTicks() > 0) {
         float progress = 1.0F - MathHelper.func_76131_a((stand.getWhipTicks() - partialTicks) / BeachBoyCombatUtil.WHIP_ANIM_TICKS, 0.0F, 1.0F);
         Vector3d origin = getLineStartForRender(null, user, partialTicks);
         Vector3d look = user.func_70676_i(partialTicks);
         List<Vector3d> path = BeachBoyCombatUtil.buildWhipArc(
            origin,
            look,
            stand.isWhipVertical(),
            stand.isWhipLeftToRight(),
            stand.isWhipUpward(),
            progress,
            BeachBoyCombatUtil.whipRange(stand.isWhipVertical())
         );
         renderWorldRibbon(path, matrixStack, buffer);
         // The hook model is drawn at the arc tip only when no living entity is hooked. It points
         // along the last segment, from the second-last point to the tip.
         if (path.size() >= 2 && BeachBoyCombatUtil.hookedLiving(BeachBoyStandUtil.findHook(user)) == null) {
            Vector3d tip = path.get(path.size() - 1);
            Vector3d prev = path.get(path.size() - 2);
            renderHookAtWorld(tip, tip.func_178788_d(prev), matrixStack, buffer);
         }
      } else {
         return;
      }
   }

   /**
    * Yaw is atan2(x, z) in degrees and pitch is atan2(y, horizontal length). For example,
    * direction (1,0,0) gives yaw 90 and pitch 0, and (0,1,0) gives pitch 90. A near-zero direction
    * falls back to +Z. The model is drawn with the see-through type, full light and white tint.
    */
   public static void renderHookAtWorld(Vector3d worldPos, Vector3d direction, MatrixStack matrixStack, IRenderTypeBuffer buffer) {
      GeoModel geoModel = GeckoLibCache.getInstance().getGeoModels().get(GEO_MODEL);
      if (geoModel == null) {
         return;
      }

      Vector3d dir = direction.func_189985_c() < 1.0E-10 ? new Vector3d(0.0, 0.0, 1.0) : direction.func_72432_b();
      float yRot = (float)(MathHelper.func_181159_b(dir.field_72450_a, dir.field_72449_c) * (180.0 / Math.PI));
      float xRot = (float)(
         MathHelper.func_181159_b(dir.field_72448_b, MathHelper.func_76133_a(dir.field_72450_a * dir.field_72450_a + dir.field_72449_c * dir.field_72449_c))
            * (180.0 / Math.PI)
      );
      Vector3d camera = Minecraft.func_71410_x().field_71460_t.func_215316_n().func_216785_c();
      matrixStack.func_227860_a_();
      matrixStack.func_227861_a_(worldPos.field_72450_a - camera.field_72450_a, worldPos.field_72448_b - camera.field_72448_b, worldPos.field_72449_c - camera.field_72449_c);
      matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-yRot));
      matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-xRot));
      IVertexBuilder vertexBuilder = buffer.getBuffer(HOOK_SEE_THROUGH);

      for (GeoBone bone : geoModel.topLevelBones) {
         renderBoneRecursive(bone, matrixStack, vertexBuilder, FULLBRIGHT, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
      }

      matrixStack.func_227865_b_();
   }

   /**
    * Translates to the hook's position relative to the camera so renderTrapStub can work in the
    * same hook-relative frame as the entity pass.
    */
   private static void renderTrapStubFromWorld(BeachBoyHookEntity hook, Entity owner, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer) {
      Vector3d camera = Minecraft.func_71410_x().field_71460_t.func_215316_n().func_216785_c();
      Vector3d origin = interpolatedOrigin(hook, partialTicks);
      matrixStack.func_227860_a_();
      matrixStack.func_227861_a_(origin.field_72450_a - camera.field_72450_a, origin.field_72448_b - camera.field_72448_b, origin.field_72449_c - camera.field_72449_c);
      renderTrapStub(hook, owner, partialTicks, matrixStack, buffer, FULLBRIGHT);
      matrixStack.func_227865_b_();
   }

   /**
    * The stub is a single two-point ribbon from the rod tip down to trapStubEnd, offset by the
    * hook's interpolated position.
    */
   private static void renderTrapStub(
      BeachBoyHookEntity hook, Entity owner, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight
   ) {
      Vector3d origin = interpolatedOrigin(hook, partialTicks);
      Vector3d start = getLineStartForRender(hook, owner, partialTicks);
      Vector3d end = trapStubEnd(owner, start);
      List<Vector3d> path = new ArrayList<>();
      path.add(start);
      path.add(end);
      renderRibbonRelative(path, origin, matrixStack, buffer, packedLight);
   }

   /**
    * Casts a block ray up to 2.6 blocks straight down from the start, ignoring fluids. A block hit
    * ends the stub there. With no hit and an owner, the stub ends directly below the start at the
    * owner's feet height; with no owner, it ends the full 2.6 blocks down.
    */
   private static Vector3d trapStubEnd(Entity owner, Vector3d start) {
      Vector3d down = start.func_72441_c(0.0, -2.6, 0.0);
      if (owner != null && owner.field_70170_p != null) {
         RayTraceResult hit = owner.field_70170_p
            .func_217299_a(
               new RayTraceContext(start, down, RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, owner)
            );
         if (hit.func_216346_c() == RayTraceResult.Type.BLOCK) {
            return hit.func_216347_e();
         }
      }

      return owner != null ? new Vector3d(start.field_72450_a, owner.func_226278_cu_(), start.field_72449_c) : down;
   }

   /**
    * Uses the first point as origin, so the stack is translated to that point relative to the
    * camera and all points are measured from it. Fewer than two points draws nothing.
    */
   private static void renderWorldRibbon(List<Vector3d> worldPoints, MatrixStack matrixStack, IRenderTypeBuffer buffer) {
      if (worldPoints.size() < 2) {
         return;
      }

      Vector3d camera = Minecraft.func_71410_x().field_71460_t.func_215316_n().func_216785_c();
      Vector3d origin = worldPoints.get(0);
      matrixStack.func_227860_a_();
      matrixStack.func_227861_a_(origin.field_72450_a - camera.field_72450_a, origin.field_72448_b - camera.field_72448_b, origin.field_72449_c - camera.field_72449_c);
      renderRibbonRelative(worldPoints, origin, matrixStack, buffer, FULLBRIGHT);
      matrixStack.func_227865_b_();
   }

   /**
    * Builds the same camera-facing, double-sided ribbon as renderLine, but for any point list
    * measured from the given origin. worldPoints must hold at least one point, because its first
    * element is read unchecked.
    */
   private static void renderRibbonRelative(List<Vector3d> worldPoints, Vector3d origin, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
      Vector3d camera = Minecraft.func_71410_x().field_71460_t.func_215316_n().func_216785_c();
      MatrixStack.Entry pose = matrixStack.func_227866_c_();
      IVertexBuilder ribbon = buffer.getBuffer(LINE_TYPE);
      Vector3d prev = worldPoints.get(0).func_178788_d(origin);

      for (int i = 1; i < worldPoints.size(); i++) {
         Vector3d next = worldPoints.get(i).func_178788_d(origin);
         Vector3d segment = next.func_178788_d(prev);
         if (!(segment.func_189985_c() < 1.0E-12)) {
            Vector3d worldMid = origin.func_178787_e(prev.func_178787_e(next).func_186678_a(0.5));
            Vector3d toCam = camera.func_178788_d(worldMid);
            Vector3d side = segment.func_72431_c(toCam);
            if (side.func_189985_c() < 1.0E-10) {
               side = segment.func_72431_c(new Vector3d(0.0, 1.0, 0.0));
            }

            if (side.func_189985_c() < 1.0E-10) {
               prev = next;
            } else {
               side = side.func_72432_b().func_186678_a(LINE_HALF_WIDTH);
               addRibbonQuad(
                  ribbon,
                  pose,
                  prev.func_178787_e(side),
                  prev.func_178788_d(side),
                  next.func_178788_d(side),
                  next.func_178787_e(side),
                  packedLight
               );
               prev = next;
            }
         } else {
            prev = next;
         }
      }
   }

   /**
    * Every ribbon vertex uses the fixed line colour with full alpha, texture coordinate (0,0) of
    * the white texture, no overlay, the given light and a constant up normal. Its position is
    * transformed by the current pose matrix.
    */
   private static void addRibbonVertex(IVertexBuilder builder, MatrixStack.Entry pose, Vector3d pos, int packedLight) {
      builder.func_227888_a_(pose.func_227870_a_(), (float)pos.field_72450_a, (float)pos.field_72448_b, (float)pos.field_72449_c)
         .func_225586_a_(LINE_RED, LINE_GREEN, LINE_BLUE, 255)
         .func_225583_a_(0.0F, 0.0F)
         .func_227891_b_(OverlayTexture.field_229196_a_)
         .func_227886_a_(packedLight)
         .func_227887_a_(pose.func_227872_b_(), 0.0F, 1.0F, 0.0F)
         .func_181675_d();
   }

   /**
    * The hook texture is the one bound by both hook render types.
    */
   public ResourceLocation func_110775_a(BeachBoyHookEntity entity) {
      return TEXTURE;
   }
}
