/*
 * Hooks the downed stage into Forge events, with ResolveDownedUtil holding the state and its
 * rules. A lethal hit on a server player who is not downed asks tryStart to begin the stage and
 * cancels the death if it does; a lethal hit while downed calls onTrueDeath and lets vanilla death
 * proceed. While downed, jumps lose their vertical motion, attacks and four interaction events are
 * cancelled, and item pickup is explicitly left uncancelled. Server ticks advance the stage,
 * clones copy it, and respawn broadcasts it.
 */
package com.melvelia.rotp_nextalbum.event;

import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Hand;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 绝命防线（Resolve of the Downed）——所有事件统一在此注册。
 *
 * <p>设计要点：
 * <ul>
 *   <li>{@link LivingDeathEvent}：非倒地玩家触发时尝试进入倒地阶段，成功则取消本次死亡。</li>
 *   <li>{@link LivingEvent.LivingJumpEvent}：倒地时清零竖直速度以模拟"无法跳跃"。</li>
 *   <li>{@link AttackEntityEvent} / {@link PlayerInteractEvent} 子事件：倒地时取消。</li>
 *   <li>捡起：{@link EntityItemPickupEvent} 倒地时显式 setCanceled(false)。</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "rotp_nextalbum", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ResolveDownedEvents {

    private ResolveDownedEvents() {}

    // ---------------------------------------------------------------- 核心：拦截死亡 / 真死

    /** 最高优先级：拦截死亡进入倒地，或倒地内再次死亡 → 真死阶段。 */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDeath(LivingDeathEvent event) {
        // Client-side deaths are ignored, so the downed state is only ever started or ended by the
        // server.
        if (event.getEntityLiving().field_70170_p.func_201670_d()) return;

        // Entities that are not server players die normally, without any downed stage.
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getEntityLiving();

        if (ResolveDownedUtil.isDowned(player)) {
            // 倒地阶段再次致命：真死（不取消，让原版死亡流程继续）
            ResolveDownedUtil.onTrueDeath(player);
            return;
        }
        // 非倒地死亡：尝试进入倒地，成功则取消本次死亡
        if (ResolveDownedUtil.tryStart(player, event.getSource())) {
            // The cancel happens at HIGHEST priority, so lower-priority listeners that do not
            // receive cancelled events never see this death.
            event.setCanceled(true);
        }
    }

    // ---------------------------------------------------------------- 倒地 tick

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only at the END phase and only on the server, so tick advances each downed player
        // once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.field_70170_p.func_201670_d()) return;
        if (event.player instanceof ServerPlayerEntity) {
            ResolveDownedUtil.tick((ServerPlayerEntity) event.player);
        }
    }

    // ---------------------------------------------------------------- 状态迁移：克隆 / 重生

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // isWasDeath is passed through, so copyOnClone itself decides what survives a death and
        // what survives a dimension return.
        ResolveDownedUtil.copyOnClone(event.getOriginal(), event.getPlayer(), event.isWasDeath());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            // 重生后将状态同步通知所有人
            ResolveDownedUtil.syncToAll((ServerPlayerEntity) event.getPlayer());
        }
    }

    // ---------------------------------------------------------------- 禁止跳跃

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        // Multiplying by (1, 0, 1) keeps horizontal motion: for example, a velocity of (0.2, 0.42,
        // -0.1) becomes (0.2, 0, -0.1).
        if (ResolveDownedUtil.isDowned(event.getEntityLiving())) {
            // 跳跃事件不可取消，改为把竖直速度清零，效果仍是"倒地中无法跳跃"。
            event.getEntityLiving().func_213317_d(
                    event.getEntityLiving().func_213322_ci().func_216372_d(1.0, 0.0, 1.0));
        }
    }

    // ---------------------------------------------------------------- 禁止攻击 / 交互 / 物品使用

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(AttackEntityEvent event) {
        // The cancel happens at HIGHEST priority, so the swing is stopped before any damage is
        // dealt.
        if (ResolveDownedUtil.isDowned(event.getPlayer())) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // All four interaction handlers share cancelIfDowned and run at HIGHEST priority, so the
        // block comes before other listeners act on the event.
        cancelIfDowned(event.getPlayer(), event);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        cancelIfDowned(event.getPlayer(), event);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        cancelIfDowned(event.getPlayer(), event);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        cancelIfDowned(event.getPlayer(), event);
    }

    /**
     * Players who are not downed are left untouched; for a downed player, the event is cancelled
     * whichever hand it came from.
     */
    private static void cancelIfDowned(PlayerEntity player, PlayerInteractEvent event) {
        if (ResolveDownedUtil.isDowned(player)) {
            event.setCanceled(true);
            // 主手交互时同时停止当前的物品使用
            if (event.getHand() == Hand.MAIN_HAND) {
                player.func_184602_cy();
            }
        }
    }

    // ---------------------------------------------------------------- 允许捡起物品

    /**
     * 玩家倒地时显式放行拾取（{@code setCanceled(false)}）。
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onItemPickup(EntityItemPickupEvent event) {
        if (ResolveDownedUtil.isDowned(event.getPlayer())) event.setCanceled(false);
    }
}
