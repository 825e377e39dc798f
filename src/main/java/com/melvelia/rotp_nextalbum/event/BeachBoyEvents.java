/*
 * Routes Forge game events into the Beach Boy rod, hook and line helpers. Rod items are kept with
 * their user: tosses are cancelled, rod item entities are removed as they join the world, pickups
 * by non-users are blocked, and rods are stripped from the inventory while the stand is not
 * summoned. A hook embedded in a living entity slows its movement and block breaking, and collects
 * its drops on death. Attacks, projectiles and clicks that cross a line can be redirected through
 * BeachBoyLine, and BeachBoyLine.isConducting guards those handlers against re-entry. Block and
 * entity interactions also let BeachBoyCombatUtil fire armed traps.
 */
package com.melvelia.rotp_nextalbum.event;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.item.BeachBoyRodItem;
import com.melvelia.rotp_nextalbum.util.BeachBoyCombatUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;
import com.melvelia.rotp_nextalbum.util.BeachBoyPathSwim;
import com.melvelia.rotp_nextalbum.util.BeachBoySettings;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum")
public class BeachBoyEvents {
    /**
     * A fixed identifier lets tickHookedSlow find, add and remove the same modifier across ticks
     * instead of stacking new copies.
     */
    private static final UUID HOOKED_SPEED_UUID = UUID.fromString("c8a1b0d2-4e7f-4a91-9c3e-81b2a4d6e8f0");
    /**
     * This is applied with MULTIPLY_TOTAL, so the attribute keeps 60% of its value; for example,
     * 0.1 becomes 0.06.
     */
    private static final double HOOKED_SPEED_PENALTY = -0.4D;

    /**
     * Runs at HIGHEST priority, so a rod toss is cancelled before lower-priority listeners handle
     * it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onItemToss(ItemTossEvent event) {
        if (BeachBoyStandUtil.isRodItem(event.getEntityItem().func_92059_d())) {
            event.setCanceled(true);
        }
    }

    /**
     * This backs up onItemToss: a rod item entity that reaches the world by any other route is
     * removed as it joins, but only when the world's field_72995_K flag is false.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K) {
            return;
        }
        Entity entity = event.getEntity();
        if (entity instanceof ItemEntity && BeachBoyStandUtil.isRodItem(((ItemEntity) entity).func_92059_d())) {
            entity.func_70106_y();
        }
    }

    /**
     * Only a Beach Boy user may pick up a rod. Picking up an item with a hook embedded in it is
     * always cancelled, so the bait stays on the ground; if the trap is armed, it fires first.
     */
    @SubscribeEvent
    public static void onPickup(EntityItemPickupEvent event) {
        ItemEntity item = event.getItem();
        if (item == null) {
            return;
        }
        if (BeachBoyStandUtil.isRodItem(item.func_92059_d()) && !BeachBoyStandUtil.isBeachBoyUser(event.getPlayer())) {
            event.setCanceled(true);
            return;
        }
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHookEmbeddedIn(item);
        if (hook != null) {
            if (hook.isTrapArmed()) {
                hook.triggerTrap(event.getPlayer());
            }
            event.setCanceled(true);
        }
    }

    /**
     * Path swimming and the hooked slowdown run whatever the field_72995_K flag is. Puppet AI
     * suppression and walk traps run only when it is false.
     */
    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        LivingEntity living = event.getEntityLiving();
        BeachBoyPathSwim.keep(living);
        tickHookedSlow(living);
        if (living.field_70170_p.field_72995_K) {
            return;
        }
        BeachBoyStandUtil.suppressPuppetAi(living);
        BeachBoyCombatUtil.tryTriggerWalk(living);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        PlayerEntity player = event.player;
        if (player.field_70170_p.field_72995_K) {
            return;
        }
        // For users, the settings helper and the held rod's stand-scaled damage sync run every
        // tick. The sync is skipped when no rod is held.
        if (BeachBoyStandUtil.isBeachBoyUser(player)) {
            BeachBoySettings.ensure(player);
            ItemStack held = BeachBoyStandUtil.getHeldRod(player);
            if (!held.func_190926_b()) {
                BeachBoyRodItem.syncStandScaledDamage(player, held);
            }
        }
        // While the stand is summoned, rods and the hook are left alone. Only after this return
        // are they stripped.
        if (BeachBoyStandUtil.isBeachBoySummoned(player)) {
            return;
        }
        // Stand is not summoned: strip rods from the inventory and remove the hook
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (BeachBoyStandUtil.isRodItem(stack)) {
                player.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
            }
        }
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(player);
        if (hook != null) {
            hook.func_70106_y();
        }
    }

    /**
     * A player with a hook embedded breaks blocks at 40% speed; for example, a speed of 5.0
     * becomes 2.0.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (BeachBoyStandUtil.findHookEmbeddedIn(event.getPlayer()) != null) {
            event.setNewSpeed(event.getNewSpeed() * 0.4F);
        }
    }

    /**
     * Reconciles the speed modifier with the hook state each tick. The modifier is added once when
     * a hook is embedded and none is present, removed once the hook is gone, and otherwise left as
     * it is, so it never stacks. Entities without the attribute are skipped.
     */
    private static void tickHookedSlow(LivingEntity living) {
        ModifiableAttributeInstance speed = living.func_110148_a(Attributes.field_233821_d_);
        if (speed == null) {
            return;
        }
        boolean hooked = BeachBoyStandUtil.findHookEmbeddedIn(living) != null;
        AttributeModifier existing = speed.func_111127_a(HOOKED_SPEED_UUID);
        if (hooked && existing == null) {
            speed.func_233767_b_(new AttributeModifier(HOOKED_SPEED_UUID, "Beach Boy hooked",
                    HOOKED_SPEED_PENALTY, AttributeModifier.Operation.MULTIPLY_TOTAL));
        } else if (!hooked && existing != null) {
            speed.func_188479_b(HOOKED_SPEED_UUID);
        }
    }

    /**
     * Removes the dead entity's own hook. If a hook is embedded in the entity, that hook is marked
     * so onHookedDrops can still find it through the nearby search if the embedding lookup fails
     * by then.
     */
    @SubscribeEvent
    public static void onUserDeath(LivingDeathEvent event) {
        if (event.getEntityLiving().field_70170_p.field_72995_K) {
            return;
        }
        LivingEntity dead = event.getEntityLiving();
        BeachBoyHookEntity ownHook = BeachBoyStandUtil.findHook(dead);
        if (ownHook != null) {
            ownHook.func_70106_y();
        }
        BeachBoyHookEntity embedded = BeachBoyStandUtil.findHookEmbeddedIn(dead);
        if (embedded != null) {
            embedded.markPendingDeathLoot(dead);
        }
    }

    /**
     * LOWEST priority lets other listeners add or change drops first, so the hook takes the final
     * list.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHookedDrops(LivingDropsEvent event) {
        if (event.getEntityLiving().field_70170_p.field_72995_K) {
            return;
        }
        LivingEntity dead = event.getEntityLiving();
        BeachBoyHookEntity hook = BeachBoyStandUtil.findHookEmbeddedIn(dead);
        if (hook == null && event.getEntityLiving() != null) {
            // Fall back to a nearby hook that was marked on death
            for (BeachBoyHookEntity candidate : dead.field_70170_p.func_175647_a(BeachBoyHookEntity.class,
                    dead.func_174813_aQ().func_186662_g(8.0D), Entity::func_70089_S)) {
                // Only a live hook within 8 blocks that onUserDeath marked for this exact entity
                // qualifies. The first match is used.
                if (candidate.isPendingDeathLoot(dead)) {
                    hook = candidate;
                    break;
                }
            }
        }
        if (hook == null) {
            return;
        }
        // Each non-empty drop is copied into the hook's loot and its entity removed. Clearing the
        // list keeps the drops from spawning. Clearing the pending mark stops a later drops event
        // from matching this hook.
        for (ItemEntity drop : event.getDrops()) {
            if (drop != null && !drop.func_92059_d().func_190926_b()) {
                hook.addDeathLoot(drop.func_92059_d().func_77946_l());
                drop.func_70106_y();
            }
        }
        event.getDrops().clear();
        hook.clearPendingDeathLoot();
    }

    /**
     * Hitting a hook entity is always cancelled and handed to its line as melee. Other targets are
     * checked for entity traps when field_72995_K is false.
     */
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Entity target = event.getTarget();
        if (target instanceof BeachBoyHookEntity) {
            BeachBoyLine.tryConductMelee((BeachBoyHookEntity) target, event.getPlayer());
            event.setCanceled(true);
            return;
        }
        if (!event.getPlayer().field_70170_p.field_72995_K) {
            BeachBoyCombatUtil.tryTriggerEntityTrap(target, event.getPlayer());
        }
    }

    /**
     * At HIGHEST priority, a projectile that a thorns-enabled line conducts has its impact
     * cancelled before other listeners see it. Hooks themselves are skipped, as are impacts that
     * arrive while a line is already conducting.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof ProjectileEntity) || entity.field_70170_p.field_72995_K
                || BeachBoyLine.isConducting()) return;
        ProjectileEntity projectile = (ProjectileEntity) entity;
        if (entity instanceof BeachBoyHookEntity) return;
        RayTraceResult result = event.getRayTraceResult();
        // Lines are searched in the projectile's box grown by 256 blocks in each direction.
        AxisAlignedBB box = projectile.func_174813_aQ().func_186662_g(256.0D);
        for (BeachBoyLine line : BeachBoyLine.allIn(projectile.field_70170_p, box)) {
            LivingEntity hooked = line.getHookedLiving();
            if (hooked == null) {
                continue;
            }
            if (!line.isThornsEnabled()) {
                continue;
            }
            // A projectile that reaches the hooked entity itself is cancelled only if this hook
            // already conducted it, matched by func_145782_y. Otherwise this line lets it hit
            // normally.
            if (result instanceof EntityRayTraceResult && ((EntityRayTraceResult) result).func_216348_a() == hooked) {
                if (line.getHook().hasConductedProjectile(projectile.func_145782_y())) {
                    event.setCanceled(true);
                    return;
                }
                continue;
            }
            // Either crossing test can place the line in the projectile's way, but the impact is
            // cancelled only when tryConductProjectile succeeds.
            if ((line.crossesImpact(projectile, result) || line.crossesProjectilePath(projectile))
                    && line.tryConductProjectile(projectile, result)) {
                event.setCanceled(true);
                return;
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        if (BeachBoyLine.isConducting() || event.getEntityLiving().field_70170_p.field_72995_K) {
            return;
        }
        DamageSource source = event.getSource();
        if (source == null) {
            return;
        }
        Entity attacker = source.func_76346_g();
        Entity direct = source.func_76364_f();
        LivingEntity victim = event.getEntityLiving();
        // The query box is the union of the victim's and attacker's boxes, each grown by 264. It
        // is grown by a further 256 when lines are fetched.
        AxisAlignedBB box = victim.func_174813_aQ().func_186662_g(264.0D);
        if (attacker != null) {
            AxisAlignedBB other = attacker.func_174813_aQ().func_186662_g(264.0D);
            box = new AxisAlignedBB(Math.min(box.field_72340_a, other.field_72340_a),
                    Math.min(box.field_72338_b, other.field_72338_b), Math.min(box.field_72339_c, other.field_72339_c),
                    Math.max(box.field_72336_d, other.field_72336_d), Math.max(box.field_72337_e, other.field_72337_e),
                    Math.max(box.field_72334_f, other.field_72334_f));
        }
        for (BeachBoyLine line : BeachBoyLine.allIn(victim.field_70170_p, box.func_186662_g(256.0D))) {
            LivingEntity hooked = line.getHookedLiving();
            // Lines hooked into the victim or the attacker are ignored.
            if (hooked == null || hooked == victim || hooked == attacker) {
                continue;
            }
            boolean hitLine = false;
            // For melee by a living attacker, the line is hit if it crosses the look ray out to
            // reach. It is also hit if it crosses the ray to the victim's centre when the victim
            // is within reach plus 1; for example, with reach 3 the victim must be within 4.
            // minDist is 1.75 from the owner's side, and extra is 0.35 for StandEntity attackers.
            if (attacker instanceof LivingEntity && !(direct instanceof ProjectileEntity)) {
                LivingEntity living = (LivingEntity) attacker;
                double reach = BeachBoyLine.getMeleeReach(living);
                Vector3d start = living.func_174824_e(1.0F);
                Vector3d end = victim.func_174813_aQ().func_189972_c();
                Vector3d lookEnd = start.func_178787_e(living.func_70040_Z().func_186678_a(reach));
                double extra = living instanceof StandEntity ? 0.35D : 0.0D;
                double minDist = line.isFromOwnerSide(living) ? 1.75D : 0.0D;
                boolean victimInReach = start.func_72438_d(end) <= reach + 1.0D;
                hitLine = line.intersectsRay(start, lookEnd, minDist, extra)
                        || (victimInReach && line.intersectsRay(start, end, minDist, extra));
                // From the far side, an attacker within reach plus 1 of the hook who intersects
                // the line also counts as hitting it.
                if (!line.isFromOwnerSide(living)) {
                    hitLine = hitLine
                            || (living.func_70032_d(line.getHook()) <= reach + 1.0D
                            && line.intersectsEntity(living));
                }
            } else if (direct != null && direct != line.getHook()) {
                hitLine = line.intersectsEntity(direct);
            }
            if (hitLine && line.tryConductAttack(source, event.getAmount(),
                    direct instanceof ProjectileEntity ? direct : null)) {
                event.setCanceled(true);
                return;
            }
        }
        // Reached only when no line conducted the attack.
        BeachBoyCombatUtil.tryTriggerEntityTrap(victim, attacker);
    }

    /**
     * Block traps are checked only when field_72995_K is false. The line strike is tried in either
     * case, and the click is cancelled if a line conducts it.
     */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (!event.getPlayer().field_70170_p.field_72995_K) {
            BeachBoyCombatUtil.tryTriggerBlockTrap(event.getPlayer(), event.getPos());
        }
        if (tryHitLine(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getPlayer().field_70170_p.field_72995_K) {
            BeachBoyCombatUtil.tryTriggerBlockTrap(event.getPlayer(), event.getPos());
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!event.getPlayer().field_70170_p.field_72995_K) {
            BeachBoyCombatUtil.tryTriggerEntityTrap(event.getTarget(), event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (!event.getPlayer().field_70170_p.field_72995_K) {
            BeachBoyCombatUtil.tryTriggerEntityTrap(event.getTarget(), event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        PlayerEntity player = event.getPlayer();
        BlockPos pos = event.getPos();
        if (player == null || player.field_70170_p.field_72995_K) {
            return;
        }
        BeachBoyCombatUtil.tryTriggerBlockTrap(player, pos);
    }

    /**
     * Returns false while a line is already conducting or a Hamon action is held. Otherwise it
     * casts the player's look ray out to melee reach and gathers lines in that box grown by 2. It
     * then conducts melee on the first line that either crosses the ray with a 1.75 minimum
     * distance or, if the player does not own it, intersects the player within reach plus 1 of the
     * hook.
     */
    public static boolean tryHitLine(PlayerEntity player) {
        if (player == null || player.field_70170_p == null || BeachBoyLine.isConducting()) {
            return false;
        }
        if (BeachBoyLine.isHoldingHamonAction(player)) return false;
        double reach = BeachBoyLine.getMeleeReach(player);
        Vector3d start = player.func_174824_e(1.0F);
        Vector3d end = start.func_178787_e(player.func_70040_Z().func_186678_a(reach));
        AxisAlignedBB box = new AxisAlignedBB(start, end).func_186662_g(2.0D);
        for (BeachBoyLine line : BeachBoyLine.allIn(player.field_70170_p, box)) {
            boolean hit = line.intersectsRay(start, end, 1.75D);
            if (!line.isOwnedBy(player)) {
                hit = hit || (player.func_70032_d(line.getHook()) <= reach + 1.0D
                        && line.intersectsEntity(player));
            }
            if (hit && line.tryConductMelee(player)) {
                return true;
            }
        }
        return false;
    }
}
