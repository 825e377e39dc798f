/*
 * Drives a body and a remote fishing-hook entity one tick at a time. The body moves through the
 * entity's own travel method with substituted input axes, view angles, jump and sneak, all
 * restored afterwards. A thread-local flag marks the span of that call. The hook uses its own
 * integration: buoyancy toward a rest level or diving in fluid, ground friction and gravity on
 * land, or free flight along the look vector. applyReelTug pushes an already hooked entity
 * sideways and vertically with collisions, weakened by its knockback resistance.
 */
package com.melvelia.rotp_nextalbum.util;

import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.mixin.LivingEntityJumpingAccessor;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

/**
 * Beach Boy — движение по образцу vanilla.
 * <p>
 * <b>Тело</b> ({@link LivingEntity}) двигается через {@link #travelLiving} — настоящим
 * {@link LivingEntity#travel(Vector3d)} с подставленными осями ввода, прыжком и приседанием.
 * Пока он идёт, {@link #isApplyingControl()} возвращает true.
 * <p>
 * <b>Крючок</b> двигается своей физикой ({@link #travelHook}, {@link #travelHookFree}): в воде —
 * плавучесть к поверхности, на суше — трение грунта и гравитация. Скорость берётся из
 * {@link BeachBoyHookEntity#getRemoteMoveSpeed()}.
 */
public final class BeachBoyVanillaMotion {

    /** Разгон в воздухе. */
    private static final float FLYING_SPEED = 0.02F;
    private static final float WATER_MOVE_SPEED = 0.02F;
    private static final float WATER_FRICTION = 0.8F;
    /** Множитель трения в воздухе. */
    private static final float AIR_FRICTION = 0.91F;
    /** Множитель ввода при приседании. */
    private static final float SNEAK_SCALE = 0.3F;
    /** Максимальная тяга лески в {@link #applyReelTug}: по горизонтали и по вертикали. */
    private static final double REEL_TUG_MAX_HORIZ = 0.145;
    /**
     * Vertical cap for the reel tug, scaled by the clamped up/down input and the tug strength.
     */
    private static final double REEL_TUG_MAX_VERT = 0.105;
    /**
     * Subtracted from the hook's vertical speed each airborne tick, and also used as a one-off
     * downward push when sneaking on ground.
     */
    private static final double GRAVITY = 0.08;
    private static final double WATER_SINK = 0.02;
    /** Подъём тела в жидкости при прыжке. */
    private static final double WATER_JUMP = 0.04;
    /** Скорость прыжка крючка с земли. */
    private static final double GROUND_JUMP = 0.42;

    /**
     * Divided by the cube of the slipperiness in frictionInfluencedSpeed; at slipperiness 0.6 the
     * cube is 0.216, so the ratio is about 1.0 and ground acceleration equals the walking speed.
     */
    private static final float FRICTION_SPEED_NUMERATOR = 0.21600002F;

    /**
     * Per-thread, so a travel call running on one thread is not seen as controlled on another.
     */
    private static final ThreadLocal<Boolean> APPLYING_CONTROL =
            ThreadLocal.withInitial(() -> Boolean.FALSE);

    /** На сколько блоков ниже уровня покоя крючок может нырнуть. */
    private static final double MAX_DIVE = 5.0;
    /** Темп погружения при нырянии (блоков/тик). */
    private static final double DIVE_ACCEL = 0.05;
    /**
     * Lower bound on vertical speed while diving; repeated dive ticks approach it but never go
     * below it.
     */
    private static final double DIVE_TERMINAL = -0.16;
    private static final double SOLID_SURFACE = 1.0;
    /** На сколько уровень покоя крючка ниже поверхности жидкости. */
    private static final double BOBBER_SUBMERGE = 0.32;
    /**
     * Multiplies all three motion components every tick the hook is in fluid, after buoyancy is
     * applied.
     */
    private static final double BOBBER_DRAG = 0.92;
    /**
     * Added to restY in clampImmersedY; at zero the hook can never rise above its rest level while
     * surfacing.
     */
    private static final double BOBBER_OVERSHOOT = 0.0;

    private BeachBoyVanillaMotion() {
    }

    /**
     * True only while travelLiving is inside its try block; the finally block resets it even if
     * travel throws.
     */
    public static boolean isApplyingControl() {
        return Boolean.TRUE.equals(APPLYING_CONTROL.get());
    }

    /**
     * Builds a horizontal acceleration from input axes. The squared length decides the case: below
     * 1e-7 returns zero motion; above 1 the vector is normalized first, so diagonal input is not
     * faster. The result is scaled by speed and rotated by yaw. Example: strafe 1, forward 1 gives
     * a squared length of 2, normalized to about 0.707 on each axis; with yaw 0, sin is 0 and cos
     * is 1, so the rotation leaves it unchanged.
     */
    public static Vector3d inputVector(float strafe, float forward, float yaw, float speed) {
        double len = (double) strafe * strafe + (double) forward * forward;
        if (len < 1.0E-7D) {
            return Vector3d.field_186680_a;
        }
        Vector3d v = len > 1.0D ? new Vector3d(strafe, 0.0D, forward).func_72432_b()
                : new Vector3d(strafe, 0.0D, forward);
        v = v.func_186678_a(speed);
        float sin = MathHelper.func_76126_a(yaw * ((float) Math.PI / 180F));
        float cos = MathHelper.func_76134_b(yaw * ((float) Math.PI / 180F));
        return new Vector3d(v.field_72450_a * cos - v.field_72449_c * sin, 0.0D,
                v.field_72449_c * cos + v.field_72450_a * sin);
    }

    /**
     * Returns the per-tick acceleration. Airborne it is always FLYING_SPEED, whatever the walking
     * speed or slipperiness. On ground, slipperier blocks give less acceleration. Example:
     * slipperiness 0.98 cubes to about 0.941, so the speed is about 0.23 of walkingSpeed.
     */
    public static float frictionInfluencedSpeed(boolean onGround, float walkingSpeed, float slipperiness) {
        if (!onGround) {
            return FLYING_SPEED;
        }
        float friction = slipperiness * slipperiness * slipperiness;
        // Guards the division against a zero or near-zero slipperiness.
        if (friction < 1.0E-6F) {
            friction = 1.0E-6F;
        }
        return walkingSpeed * (FRICTION_SPEED_NUMERATOR / friction);
    }

    // ---------- Крючок: объём жидкости ----------

    /**
     * Столб жидкости в колонке крючка: уровень покоя у поверхности и нижняя граница ныряния.
     */
    public static final class BuoyancyVolume {
        /** Y покоя крючка у поверхности. */
        public final double restY;
        /** Y, ниже которого крючок не ныряет (не выше {@link #restY}). */
        public final double floorY;

        public BuoyancyVolume(double restY, double floorY) {
            this.restY = restY;
            // Keeps floorY no higher than restY, so diving can only go down from the rest level.
            this.floorY = Math.min(restY, floorY);
        }
    }

    /** Ищет столб жидкости под крючком; null, если сам блок крючка не жидкость. */
    @Nullable
    public static BuoyancyVolume findBuoyancyVolume(BeachBoyHookEntity hook) {
        // Searches only the column straight through the hook's block position; neighbouring
        // columns are never looked at.
        World world = hook.field_70170_p;
        BlockPos start = new BlockPos(hook.func_226277_ct_(), hook.func_226278_cu_(), hook.func_226281_cx_());
        if (!hook.isFluidLikeAt(start)) {
            return null;
        }
        int y0 = start.func_177956_o();
        int y1 = y0;
        // Walks up through contiguous fluid-like blocks, stopping below 255, to find the top block
        // y1.
        while (y1 < 255 && hook.isFluidLikeAt(new BlockPos(start.func_177958_n(), y1 + 1, start.func_177952_p()))) {
            y1++;
        }
        int yMin = y0;
        // Walks down to the lowest contiguous fluid-like block, stopping at 0.
        while (yMin > 0 && hook.isFluidLikeAt(new BlockPos(start.func_177958_n(), yMin - 1, start.func_177952_p()))) {
            yMin--;
        }
        BlockState surface = world.func_180495_p(new BlockPos(start.func_177958_n(), y1, start.func_177952_p()));
        // Без жидкости в верхнем блоке поверхностью считается его верх, иначе — высота жидкости.
        double restY = surface.func_204520_s().func_206888_e()
                ? y1 + 1.0D - BOBBER_SUBMERGE
                : y1 + surface.func_204520_s().func_215679_a(world, new BlockPos(start.func_177958_n(), y1, start.func_177952_p())) - BOBBER_SUBMERGE;
        // The dive floor is 0.12 above the column's bottom block, or MAX_DIVE below rest,
        // whichever is higher. Example: y1 = 62 with an empty fluid state gives restY 63 - 0.32 =
        // 62.68; with yMin = 60 the floor is max(60.12, 57.68) = 60.12.
        double bobberFloor = Math.max(yMin + 0.12D, restY - MAX_DIVE);
        return new BuoyancyVolume(restY, bobberFloor);
    }

    /** Уровень покоя по одному блоку {@code anchor}. */
    private static double localSurfaceY(BeachBoyHookEntity hook, BlockPos anchor) {
        // Fallback used when the hook's block is not fluid-like: it measures a single block with
        // no column scan.
        FluidState localFluid = hook.field_70170_p.func_180495_p(anchor).func_204520_s();
        double surface = anchor.func_177956_o() + 1.0D;
        if (!localFluid.func_206888_e()) {
            surface = anchor.func_177956_o() + localFluid.func_215679_a(hook.field_70170_p, anchor);
        }
        return surface - BOBBER_SUBMERGE;
    }

    /** Уровень покоя крючка для заданной высоты поверхности. */
    public static double restYFromSurface(double blockStateSurfaceY) {
        // Applies the same BOBBER_SUBMERGE offset as findBuoyancyVolume, for callers that already
        // know the surface height.
        return blockStateSurfaceY - BOBBER_SUBMERGE;
    }

    /** Плавучесть в жидкости: при {@code descend} — ныряние, иначе тяга к уровню покоя. */
    public static Vector3d applyImmersedBuoyancy(BeachBoyHookEntity hook, Vector3d motion, boolean descend) {
        // The column scan is done here and again inside clampImmersedY during the same tick.
        BuoyancyVolume volume = findBuoyancyVolume(hook);
        if (descend) {
            // Diving needs a fluid column; without one the motion is returned unchanged.
            if (volume == null) return motion;
            // Starting from rest, dive speed goes -0.05, then about -0.091, then about -0.125, and
            // is capped at DIVE_TERMINAL.
            double vy = Math.max(motion.field_72448_b * 0.82D - DIVE_ACCEL, DIVE_TERMINAL);
            return new Vector3d(motion.field_72450_a * 0.9D, vy, motion.field_72449_c * 0.9D);
        }
        double restY = volume != null ? volume.restY : localSurfaceY(hook, hook.func_233580_cy_());
        double delta = hook.func_226278_cu_() - restY;
        // Dead zone: within 0.02 of rest, vertical speed is zeroed and horizontal speed is damped
        // harder (0.86), so the hook settles instead of oscillating.
        if (Math.abs(delta) < 0.02D) {
            return new Vector3d(motion.field_72450_a * 0.86D, 0.0D, motion.field_72449_c * 0.86D);
        }
        // A damped spring: most of the old vertical speed is dropped and 0.42 of the offset is
        // pulled back. Example: a still hook one block below rest (delta -1) gets vy = 0.42
        // upward.
        double vy = motion.field_72448_b * 0.16D - delta * 0.42D;
        return new Vector3d(motion.field_72450_a * 0.9D, vy, motion.field_72449_c * 0.9D);
    }

    /**
     * Ограничивает Y в жидкости: при нырянии — не ниже {@code floorY}, иначе — не выше уровня покоя
     * и с прилипанием к нему вблизи.
     */
    public static double clampImmersedY(BeachBoyHookEntity hook, double nextY, boolean descend) {
        BuoyancyVolume volume = findBuoyancyVolume(hook);
        // Outside a fluid column the position passes through unchanged.
        if (volume == null) return nextY;
        if (descend && nextY < volume.floorY) return volume.floorY;
        if (!descend) {
            double restY = volume.restY;
            if (nextY > restY + BOBBER_OVERSHOOT) return restY + BOBBER_OVERSHOOT;
            // Snaps to rest inside the same 0.02 band that applyImmersedBuoyancy treats as
            // settled.
            if (Math.abs(nextY - restY) < 0.02D) return restY;
        }
        return nextY;
    }

    public static Vector3d applyBobberDrag(Vector3d motion) {
        return motion.func_186678_a(BOBBER_DRAG);
    }

    // ---------- Скользкость грунта ----------

    /** Скользкость блока под ногами. */
    public static float groundSlipperiness(World world, LivingEntity entity) {
        // Samples 0.5000001 below the bounding box bottom, so an entity standing on a block's top
        // face reads that block rather than the air at its feet.
        BlockPos pos = new BlockPos(entity.func_226277_ct_(), entity.func_174813_aQ().field_72338_b - 0.5000001D,
                entity.func_226281_cx_());
        return world.func_180495_p(pos).getSlipperiness(world, pos, entity);
    }

    /**
     * Same probe as the LivingEntity overload, applied to the hook's bounding box.
     */
    public static float groundSlipperiness(BeachBoyHookEntity hook) {
        World world = hook.field_70170_p;
        BlockPos pos = new BlockPos(hook.func_226277_ct_(), hook.func_174813_aQ().field_72338_b - 0.5000001D,
                hook.func_226281_cx_());
        BlockState state = world.func_180495_p(pos);
        return state.getSlipperiness(world, pos, hook);
    }

    // ---------- Ходьба тела: сам LivingEntity.travel ----------

    /**
     * Двигает {@code LivingEntity} через {@link LivingEntity#travel(Vector3d)} с подставленными осями
     * ввода и взглядом. Поворот, оси, приседание и флаг прыжка после шага восстанавливаются.
     * <ul>
     *   <li>{@code jump} на земле вне жидкости — прыжок с земли; в жидкости — подъём на
     *       {@link #WATER_JUMP}.</li>
     *   <li>{@code sneak} — оси ужимаются на {@link #SNEAK_SCALE} и ставится приседание.</li>
     * </ul>
     */
    public static void travelLiving(LivingEntity host, float strafe, float forward, float viewYaw, float viewPitch,
                                    boolean jump, boolean sneak) {
        // Everything travel may change is saved here and restored in finally, so the host's own
        // rotation, head and body angles, sneak state and input axes survive the controlled step.
        float oldYaw = host.field_70177_z;
        float oldYawO = host.field_70126_B;
        float oldPitch = host.field_70125_A;
        float oldPitchO = host.field_70127_C;
        float oldHead = host.field_70759_as;
        float oldHeadO = host.field_70758_at;
        float oldBody = host.field_70761_aq;
        float oldBodyO = host.field_70760_ar;
        boolean oldShift = host.func_225608_bj_();
        float oldXxa = host.field_70702_br;
        float oldYya = host.field_70701_bs;
        float oldZza = host.field_191988_bg;
        boolean oldJumping = false;
        // Jump control works only on hosts that implement the accessor; for other hosts the jump
        // flag is left untouched and a ground jump cannot happen.
        boolean canJump = host instanceof LivingEntityJumpingAccessor;
        if (canJump) {
            oldJumping = ((LivingEntityJumpingAccessor) host).rotpNextAlbum$isJumping();
            ((LivingEntityJumpingAccessor) host).rotpNextAlbum$setJumping(jump);
        }
        // Set before any field is overwritten, so code that checks isApplyingControl during travel
        // sees the substituted state.
        APPLYING_CONTROL.set(Boolean.TRUE);
        try {
            host.field_70177_z = viewYaw;
            host.field_70126_B = viewYaw;
            host.field_70125_A = viewPitch;
            host.field_70127_C = viewPitch;

            float strafeV = MathHelper.func_76131_a(strafe, -1.0F, 1.0F);
            float forwardV = MathHelper.func_76131_a(forward, -1.0F, 1.0F);
            if (sneak) {
                strafeV *= SNEAK_SCALE;
                forwardV *= SNEAK_SCALE;
                host.func_226284_e_(true);
            } else if (host instanceof PlayerEntity) {
                host.func_226284_e_(false);
            }
            host.field_70702_br = strafeV;
            // The middle input slot is zeroed, so travel gets no vertical input from this call.
            host.field_70701_bs = 0.0F;
            host.field_191988_bg = forwardV;

            boolean inFluid = host.func_70090_H() || host.func_180799_ab();
            // A ground jump needs ground contact, no water or lava, and the accessor. In fluid the
            // jump only adds WATER_JUMP to the current motion before travel runs.
            if (jump && host.func_233570_aj_() && !inFluid && canJump) {
                ((LivingEntityJumpingAccessor) host).rotpNextAlbum$jumpFromGround();
            } else if (jump && inFluid) {
                host.func_213317_d(host.func_213322_ci().func_72441_c(0.0D, WATER_JUMP, 0.0D));
            }
            host.func_213352_e(new Vector3d(host.field_70702_br, host.field_70701_bs, host.field_191988_bg));
        } finally {
            APPLYING_CONTROL.set(Boolean.FALSE);
            host.field_70177_z = oldYaw;
            host.field_70126_B = oldYawO;
            host.field_70125_A = oldPitch;
            host.field_70127_C = oldPitchO;
            host.field_70759_as = oldHead;
            host.field_70758_at = oldHeadO;
            host.field_70761_aq = oldBody;
            host.field_70760_ar = oldBodyO;
            host.func_226284_e_(oldShift);
            host.field_70702_br = oldXxa;
            host.field_70701_bs = oldYya;
            host.field_191988_bg = oldZza;
            if (canJump) {
                ((LivingEntityJumpingAccessor) host).rotpNextAlbum$setJumping(oldJumping);
            }
        }
        // These two flags are set after the restore and are left set, unlike the other fields.
        host.field_70133_I = true;
        host.field_70160_al = true;
    }

    /**
     * Двигает крючок: ввод {@code strafe}/{@code forward} относительно {@code yaw}. В жидкости —
     * плавучесть, пробел поднимает, шифт ныряет; на суше — трение грунта, прыжок на
     * {@link #GROUND_JUMP}, гравитация в воздухе.
     */
    public static void travelHook(BeachBoyHookEntity hook, float strafe, float forward, float yaw,
                                  boolean jump, boolean sneak) {
        float speed = hook.getRemoteMoveSpeed();
        // Swimming uses 85% of the remote move speed.
        float swimSpeed = speed * 0.85F;
        float strafeV = MathHelper.func_76131_a(strafe, -1.0F, 1.0F);
        float forwardV = MathHelper.func_76131_a(forward, -1.0F, 1.0F);
        boolean inFluid = hook.isImmersedAt(hook.func_213303_ch());
        // Being in fluid excludes being on ground, so the two branches below never mix.
        boolean onGround = !inFluid && hook.isOnWalkSurface();
        // Вне жидкости шифт замедляет ввод; в жидкости он отвечает за ныряние.
        if (sneak && !inFluid) {
            strafeV *= SNEAK_SCALE;
            forwardV *= SNEAK_SCALE;
        }

        Vector3d motion = hook.func_213322_ci();
        if (inFluid) {
            motion = motion.func_178787_e(inputVector(strafeV, forwardV, yaw, swimSpeed));
            if (jump) {
                // The 0.12 lift is added before buoyancy; when not diving, buoyancy then keeps
                // only 0.16 of the vertical speed, so the lift is much reduced by the same tick.
                motion = motion.func_72441_c(0.0D, 0.12D, 0.0D);
            }
            // Sneak doubles as the dive flag here.
            motion = applyImmersedBuoyancy(hook, motion, sneak);
            motion = applyBobberDrag(motion);
        } else {
            if (jump && onGround) {
                // Replaces vertical speed rather than adding to it, then treats this tick as
                // airborne, so air acceleration and gravity apply at once.
                motion = new Vector3d(motion.field_72450_a, GROUND_JUMP, motion.field_72449_c);
                onGround = false;
            } else if (sneak && onGround) {
                motion = motion.func_72441_c(0.0D, -GRAVITY, 0.0D);
            }
            // The 0.6 air value has no effect on the result, since frictionInfluencedSpeed returns
            // FLYING_SPEED whenever onGround is false.
            float slip = onGround ? groundSlipperiness(hook) : 0.6F;
            float accel = frictionInfluencedSpeed(onGround, speed, slip);
            motion = motion.func_178787_e(inputVector(strafeV, forwardV, yaw, accel));
            if (onGround) {
                // Ground damping is slipperiness times 0.91, and vertical speed is left as is; at
                // slipperiness 0.6 horizontal speed keeps 0.546 per tick.
                float blended = slip * AIR_FRICTION;
                motion = new Vector3d(motion.field_72450_a * blended, motion.field_72448_b,
                        motion.field_72449_c * blended);
            } else {
                motion = new Vector3d(motion.field_72450_a * AIR_FRICTION,
                        motion.field_72448_b - GRAVITY,
                        motion.field_72449_c * AIR_FRICTION);
            }
        }

        Vector3d startPos = hook.func_213303_ch();
        // The path limit is applied before the landing and fluid clamps, so those work on a
        // position the hook can actually reach.
        Vector3d nextPos = hook.limitMoveByPath(startPos, startPos.func_178787_e(motion));

        // Падение в жидкость почти отвесно: если по пути верхняя грань блока, крючок встаёт на неё.
        if (!inFluid && hook.isImmersedAt(nextPos) && motion.field_72448_b < -0.02D) {
            Vector3d horiz = new Vector3d(motion.field_72450_a, 0.0D, motion.field_72449_c);
            boolean obliqueToWall = sneak
                    || horiz.func_189985_c() > motion.field_72448_b * motion.field_72448_b * 0.35D;
            if (!obliqueToWall) {
                // Fluids are ignored, so the ray finds the solid block under the fluid.
                RayTraceResult probe = hook.field_70170_p.func_217299_a(new RayTraceContext(startPos, nextPos,
                        RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, hook));
                if (probe.func_216346_c() == RayTraceResult.Type.BLOCK) {
                    BlockRayTraceResult blockHit = (BlockRayTraceResult) probe;
                    Direction side = blockHit.func_216354_b();
                    // Only an upward-facing hit counts; side or bottom faces leave nextPos alone.
                    if (side.func_176740_k() == Direction.Axis.Y && side.func_96559_d() > 0) {
                        nextPos = new Vector3d(nextPos.field_72450_a,
                                blockHit.func_216347_e().field_72448_b + 0.06D, nextPos.field_72449_c);
                        motion = new Vector3d(motion.field_72450_a * 0.6D, 0.0D, motion.field_72449_c * 0.6D);
                    }
                }
            }
        }

        if (hook.isImmersedAt(nextPos)) {
            double clampedY = clampImmersedY(hook, nextPos.field_72448_b, sneak);
            if (clampedY != nextPos.field_72448_b) {
                // Гасим вертикальную скорость в сторону упора.
                double vy = (clampedY < nextPos.field_72448_b) ? Math.min(0.0D, motion.field_72448_b)
                        : Math.max(0.0D, motion.field_72448_b);
                nextPos = new Vector3d(nextPos.field_72450_a, clampedY, nextPos.field_72449_c);
                motion = new Vector3d(motion.field_72450_a, vy, motion.field_72449_c);
            }
        }

        hook.func_70107_b(nextPos.field_72450_a, nextPos.field_72448_b, nextPos.field_72449_c);
        // Stores the motion with any clamp applied, so the next tick does not carry speed into the
        // boundary again.
        hook.func_213317_d(motion);
        hook.field_70160_al = true;

        // Receives the old and new heights plus the final motion, after all clamps.
        hook.sampleSurfaceFx(startPos.field_72448_b, nextPos.field_72448_b, motion);
    }

    /**
     * Свободный полёт крючка по взгляду ({@code yaw}/{@code pitch}): пробел — вверх, шифт — вниз.
     */
    public static void travelHookFree(BeachBoyHookEntity hook, float strafe, float forward, float yaw,
                                      float pitch, boolean jump, boolean sneak) {
        // Free flight is 12% faster than travelHook and has no gravity, buoyancy or friction.
        float speed = hook.getRemoteMoveSpeed() * 1.12F;
        float strafeV = MathHelper.func_76131_a(strafe, -1.0F, 1.0F);
        float forwardV = MathHelper.func_76131_a(forward, -1.0F, 1.0F);
        Vector3d look = Vector3d.func_189986_a(pitch, yaw);
        float yawRad = yaw * ((float) Math.PI / 180F);
        // Horizontal strafe axis taken from yaw alone, so pitch does not tilt sideways movement.
        Vector3d strafeLook = new Vector3d(MathHelper.func_76134_b(yawRad), 0.0D, MathHelper.func_76126_a(yawRad));
        Vector3d dir = look.func_186678_a(forwardV).func_178787_e(strafeLook.func_186678_a(strafeV));
        if (jump) {
            dir = dir.func_72441_c(0.0D, 1.0D, 0.0D);
        }
        if (sneak) {
            dir = dir.func_72441_c(0.0D, -1.0D, 0.0D);
        }
        // Normalized only when longer than unit, so combined inputs are not faster while partial
        // inputs stay proportional.
        if (dir.func_189985_c() > 1.0D) {
            dir = dir.func_72432_b();
        }
        // Keeps 70% of the previous motion each tick, so the hook coasts briefly and then stops
        // once input ends.
        Vector3d motion = hook.func_213322_ci().func_186678_a(0.7D).func_178787_e(dir.func_186678_a(speed));
        Vector3d startPos = hook.func_213303_ch();
        Vector3d nextPos = hook.limitMoveByPath(startPos, startPos.func_178787_e(motion));
        hook.func_70107_b(nextPos.field_72450_a, nextPos.field_72448_b, nextPos.field_72449_c);
        // Stores the actual displacement after the path limit instead of the requested motion, so
        // speed does not build up against obstacles.
        hook.func_213317_d(nextPos.func_178788_d(startPos));
        hook.field_70160_al = true;
    }

    // ---------- Тяга лески ----------

    /**
     * Тянет подцепленную сущность леской: вбок относительно {@code viewYaw} и вверх/вниз.
     * Сила масштабируется {@code strength} и ослабляется сопротивлением отбрасыванию.
     */
    public static void applyReelTug(Entity hooked, float lureRight, float lureUp, float viewYaw, float strength) {
        if (hooked == null) {
            return;
        }
        float lr = MathHelper.func_76131_a(lureRight, -1.0F, 1.0F);
        float lu = MathHelper.func_76131_a(lureUp, -1.0F, 1.0F);
        // Dead zone: with both inputs near zero, nothing is moved or changed.
        if (Math.abs(lr) < 1.0E-4F && Math.abs(lu) < 1.0E-4F) {
            return;
        }
        float tug = MathHelper.func_76131_a(strength, 0.0F, 1.0F);
        if (hooked instanceof LivingEntity) {
            ModifiableAttributeInstance kbAttr =
                    ((LivingEntity) hooked).func_110148_a(Attributes.field_233820_c_);
            if (kbAttr != null) {
                // With knockback resistance r the factor is clamp(1 - 0.5r, 0.42, 1); r = 1 halves
                // the tug, and no resistance leaves it whole.
                tug *= MathHelper.func_76131_a(1.0F - (float) kbAttr.func_111126_e() * 0.5F, 0.42F, 1.0F);
            }
        }
        if (tug <= 1.0E-4F) {
            return;
        }
        // Forward input is zero and |lr| is at most 1, so no normalization happens and the
        // sideways push has length |lr| * 0.145 * tug.
        Vector3d tangent = inputVector(-lr, 0.0F, viewYaw, (float) (REEL_TUG_MAX_HORIZ * tug));
        double vy = lu * REEL_TUG_MAX_VERT * tug;
        Vector3d add = new Vector3d(tangent.field_72450_a, vy, tangent.field_72449_c);
        // Сдвиг через move сущности — с коллизиями.
        hooked.func_213315_a(MoverType.SELF, add);
        Vector3d movement = hooked.func_213322_ci();
        // After the direct move, horizontal velocity blends 70% of the old value with 52% of the
        // push; vertical keeps 82% plus the whole push.
        double nx = movement.field_72450_a * 0.7D + add.field_72450_a * 0.52D;
        double ny = movement.field_72448_b * 0.82D + add.field_72448_b;
        double nz = movement.field_72449_c * 0.7D + add.field_72449_c * 0.52D;
        // Clamps vertical velocity to -0.24 to 0.28 so repeated tugs cannot launch or slam the
        // entity.
        ny = MathHelper.func_151237_a(ny, -0.24D, 0.28D);
        hooked.func_213293_j(nx, ny, nz);
        // Only a clear upward pull, above 0.015, zeroes this field.
        if (add.field_72448_b > 0.015D) {
            hooked.field_70143_R = 0.0F;
        }
        hooked.field_70133_I = true;
        hooked.field_70160_al = true;
        if (hooked instanceof ServerPlayerEntity) {
            // Server players also get their position sent through BeachBoyPlayerSync with their
            // look kept.
            BeachBoyPlayerSync.sendPositionKeepLook((ServerPlayerEntity) hooked);
        }
    }
}
