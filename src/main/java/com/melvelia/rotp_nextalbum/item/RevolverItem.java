package com.melvelia.rotp_nextalbum.item;

import com.melvelia.rotp_nextalbum.client.RevolverClientAnim;
import com.melvelia.rotp_nextalbum.util.RevolverBulletRedstoneUtil;

import java.util.HashSet;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.UseAction;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Revolver. Holding use aims down the sights and letting go fires one round as a hitscan shot
 * (which also flips levers, buttons and the like along its path). Using while sneaking toggles
 * reload mode; each use in reload mode loads one round from revolver ammo in the inventory, or
 * from an ammo bundle. The aim, reload and cylinder state live in the stack's tag, so other
 * clients see the poses too.
 */
public class RevolverItem extends Item {
    /**
     * Aiming and ReloadMode are removed rather than stored as false (see setFlag). Rounds is an
     * int clamped to the cylinder capacity.
     */
    public static final String AIMING_KEY = "Aiming";
    public static final String RELOAD_KEY = "ReloadMode";
    public static final String ROUNDS_KEY = "Rounds";

    /**
     * Every revolver uses RevolverStats.DEFAULT. setRounds reads capacity through the stack's own
     * item.
     */
    private final RevolverStats stats = RevolverStats.DEFAULT;

    public RevolverItem(Item.Properties properties) {
        super(properties);
    }

    public RevolverStats getStats() {
        return stats;
    }

    // ===== Stack state =====

    /** The aim flag stored in the stack, set while its holder draws the revolver. */
    public static boolean isAiming(ItemStack stack) {
        return isRevolver(stack) && stack.func_77942_o() && stack.func_77978_p().func_74767_n(AIMING_KEY);
    }

    /**
     * True while the entity is really holding use with this very stack, outside reload mode.
     */
    public static boolean isActivelyAiming(@Nullable LivingEntity entity, ItemStack stack) {
        // == is reference equality, so an equal copy of the stack does not count as aiming.
        return entity != null && isRevolver(stack) && !isReloadMode(stack)
                && entity.func_184587_cr() && entity.func_184607_cu() == stack;
    }

    public static boolean isReloadMode(ItemStack stack) {
        return isRevolver(stack) && stack.func_77942_o() && stack.func_77978_p().func_74767_n(RELOAD_KEY);
    }

    public static int getRounds(ItemStack stack) {
        // A negative stored count reads as 0.
        return isRevolver(stack) && stack.func_77942_o() ? Math.max(0, stack.func_77978_p().func_74762_e(ROUNDS_KEY)) : 0;
    }

    public static void setRounds(ItemStack stack, int rounds) {
        if (!isRevolver(stack)) return;
        int capacity = ((RevolverItem) stack.func_77973_b()).stats.capacity;
        // Clamped to 0..capacity: values above capacity store capacity, and negatives store 0.
        stack.func_196082_o().func_74768_a(ROUNDS_KEY, Math.max(0, Math.min(capacity, rounds)));
    }

    private static boolean isRevolver(ItemStack stack) {
        return stack != null && !stack.func_190926_b() && stack.func_77973_b() instanceof RevolverItem;
    }

    /**
     * A false value removes the key instead of writing false, and never creates a tag on an
     * untagged stack.
     */
    private static void setFlag(ItemStack stack, String key, boolean value) {
        if (value) {
            stack.func_196082_o().func_74757_a(key, true);
        } else if (stack.func_77942_o()) {
            stack.func_77978_p().func_82580_o(key);
        }
    }

    // ===== Use =====

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (player.func_225608_bj_()) {
            // Sneak-use switches between shooting and reloading.
            setFlag(stack, RELOAD_KEY, !isReloadMode(stack));
            // Aiming is dropped on every toggle, so entering reload mode never leaves a drawn pose
            // behind.
            setFlag(stack, AIMING_KEY, false);
            return ActionResult.func_233538_a_(stack, world.func_201670_d());
        }
        if (isReloadMode(stack)) {
            // A full cylinder returns early without touching the inventory.
            if (getRounds(stack) >= stats.capacity) {
                return ActionResult.func_226251_d_(stack);
            }
            // The client skips this, so a round is taken from the inventory only once. The count
            // comes from the server's copy.
            if (!world.field_72995_K && takeOneRound(player)) {
                setRounds(stack, getRounds(stack) + 1);
            }
            return ActionResult.func_233538_a_(stack, world.func_201670_d());
        }
        // Aiming lasts while use is held; the shot comes on release.
        setFlag(stack, AIMING_KEY, true);
        player.func_184598_c(hand);
        return ActionResult.func_226249_b_(stack);
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, LivingEntity entity, int timeLeft) {
        // Cleared first, even when no shot follows (reload mode or an empty cylinder).
        setFlag(stack, AIMING_KEY, false);
        if (isReloadMode(stack) || getRounds(stack) <= 0) {
            return;
        }
        // The round is removed on both sides, but only the client adds the kick and only the
        // server fires.
        setRounds(stack, getRounds(stack) - 1);
        if (world.field_72995_K) {
            // DistExecutor keeps RevolverClientAnim from being loaded on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RevolverClientAnim.addGunKick(stats));
        } else {
            fire((ServerWorld) world, entity);
        }
    }

    /** Hitscan along the look: the first entity before any block takes the damage. */
    private void fire(ServerWorld world, LivingEntity shooter) {
        Vector3d start = shooter.func_174824_e(1.0F);
        Vector3d end = start.func_178787_e(shooter.func_70040_Z().func_186678_a(stats.range));
        // The path stops at the first block collider hit. Fluids are ignored.
        RayTraceResult blockHit = world.func_217299_a(new RayTraceContext(start, end,
                RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, shooter));
        if (blockHit != null && blockHit.func_216346_c() != RayTraceResult.Type.MISS) {
            end = blockHit.func_216347_e();
        }

        Entity hit = null;
        double hitDist = Double.MAX_VALUE;
        // The search box is grown by 1 on every side to gather entities near the line. The 0.3
        // growth below is the actual hit margin.
        AxisAlignedBB box = new AxisAlignedBB(start, end).func_186662_g(1.0D);
        for (Entity candidate : world.func_175674_a(shooter, box,
                entity -> entity != null && entity.func_70089_S() && entity.func_70067_L())) {
            // Each candidate's box is grown by 0.3 before the clip test, so near misses within 0.3
            // still hit.
            Optional<Vector3d> point = candidate.func_174813_aQ().func_186662_g(0.3D).func_216365_b(start, end);
            if (point.isPresent()) {
                // A squared distance, compared as squared, so the square root is taken only once,
                // for the winner.
                double dist = start.func_72436_e(point.get());
                if (dist < hitDist) {
                    hitDist = dist;
                    hit = candidate;
                }
            }
        }
        if (hit != null) {
            // Shortens the path to the hit entity: the unit direction times sqrt(hitDist). E.g.
            // hitDist 25 puts end 5 blocks from start.
            end = start.func_178787_e(end.func_178788_d(start).func_72432_b().func_186678_a(Math.sqrt(hitDist)));
            // Player shooters and other living shooters get different damage sources.
            DamageSource source = shooter instanceof PlayerEntity
                    ? DamageSource.func_76365_a((PlayerEntity) shooter)
                    : DamageSource.func_76358_a(shooter);
            hit.func_70097_a(source, stats.damage);
        }
        if (shooter instanceof ServerPlayerEntity) {
            // Redstone is triggered only from start to end, so blocks past the hit entity are not
            // reached. Only player shooters trigger it.
            RevolverBulletRedstoneUtil.activateAlongPath(world, start, end, (ServerPlayerEntity) shooter, new HashSet<>());
        }
    }

    /** Takes one round: loose ammo first, then the first ammo bundle holding any. */
    private static boolean takeOneRound(PlayerEntity player) {
        // In this case a round loads without anything being taken.
        if (player.func_184812_l_()) {
            return true;
        }
        // Two passes: loose ammo anywhere is taken first, so a bundle is opened only when no loose
        // round is left.
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (AmmoBundleUtil.isAmmoItem(stack)) {
                stack.func_190918_g(1);
                return true;
            }
        }
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            // consume must report 1. A bundle that yields 0 is skipped and the next one is tried.
            if (isAmmoBundle(stack) && AmmoBundleUtil.consume(stack, 1) == 1) {
                return true;
            }
        }
        return false;
    }

    /** A stack whose stored contents are all revolver ammo. */
    private static boolean isAmmoBundle(ItemStack stack) {
        // Loose ammo and empty bundles are excluded. A bundle holding any non-ammo item is
        // rejected as a whole.
        if (stack.func_190926_b() || AmmoBundleUtil.isAmmoItem(stack) || AmmoBundleUtil.getOccupancy(stack) <= 0) {
            return false;
        }
        for (ItemStack stored : AmmoBundleUtil.getContents(stack)) {
            if (!AmmoBundleUtil.isAmmoItem(stored)) return false;
        }
        return true;
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
        // A stale aim flag (use interrupted without a release) is cleared once the holder stops.
        if (isAiming(stack) && !(entity instanceof LivingEntity && isActivelyAiming((LivingEntity) entity, stack))) {
            setFlag(stack, AIMING_KEY, false);
        }
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        // Long enough (72000) that holding use never runs out by itself, so the shot only comes on
        // release.
        return 72000;
    }

    @Override
    public UseAction func_77661_b(ItemStack stack) {
        // No built-in use pose. The aim pose comes from the stack's Aiming flag instead.
        return UseAction.NONE;
    }
}
