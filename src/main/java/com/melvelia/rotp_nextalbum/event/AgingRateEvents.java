/*
 * These are server-side Forge handlers that feed each player's AgingRateState. Mining events only
 * record the player's UUID. The END phase of the player tick then adds sprint heat, mining heat
 * and heat from stand stamina loss. It also decays the state, cools a downed player and saves the
 * state, then advances the aging aura and the aged entities. Jumps and finished meals add heat and
 * save at once, login syncs the aura, and living entities joining a server world are tracked.
 */
package com.melvelia.rotp_nextalbum.event;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadAgingAuraAction;
import com.melvelia.rotp_nextalbum.compat.TemperatureCompat;
import com.melvelia.rotp_nextalbum.network.AgingAuraSyncPacket;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;
import com.melvelia.rotp_nextalbum.util.AgingRateState;
import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Food;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 监听玩家的各类活动事件，累加不同的 Aging 加速通道。
 *
 * 每个角色的加热速率由 {@link AgingRateState} 维护，本类负责：
 *  - 收集事件 → 调用 state.add*;
 *  - 挖掘事件先记录，在玩家 tick 中统一加热（避免单 tick 多次事件重复叠加）；
 *  - 替身体力下降 → 在玩家 tick 中按下降比例加热。
 */
@Mod.EventBusSubscriber(modid = "rotp_nextalbum", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AgingRateEvents {

    /** 当前 tick 内触发过挖掘事件的玩家（BreakSpeed 可能多次触发，用集合去重）。 */
    private static final Set<UUID> MINING_THIS_TICK = new HashSet<UUID>();

    /**
     * All handlers are static, so the class is never instantiated.
     */
    private AgingRateEvents() {}

    /** 玩家挖掘方块 → 记录下来，在玩家 tick 中统一加热 */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        PlayerEntity player = event.getPlayer();
        // Client-side events are skipped, so the set only holds UUIDs of server-side players.
        if (player == null || player.field_70170_p.func_201670_d()) return;
        // Because a set is used, repeated events in one tick still count once.
        MINING_THIS_TICK.add(player.func_110124_au());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Filtering to the END phase keeps each tick's heat from being added twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.field_70170_p.func_201670_d()) return;
        PlayerEntity p = event.player;
        AgingRateState s = AgingRateState.of(p);

        // —— 冲刺 ——
        if (p.func_70051_ag() && !p.func_184218_aH()) {
            s.addMoveHeat(AgingRateState.SPRINT_HEAT_PER_TICK);
        }
        // 挖掘
        if (MINING_THIS_TICK.remove(p.func_110124_au())) {
            s.addMoveHeat(AgingRateState.MINE_HEAT_PER_TICK);
        }

        // —— 替身体力消耗量 ——
        IStandPower power = IStandPower.getStandPowerOptional(p).orElse(null);
        if (power != null && power.hasPower()) {
            float cur = power.getStamina();
            float max = power.getMaxStamina();
            // The first tick that has a power only records a baseline; max > 0 prevents division
            // by zero.
            if (s.hasLastStamina && max > 0) {
                if (cur < s.lastStamina) {
                    // 体力下降 → 按下降比例加热
                    float drop = (s.lastStamina - cur) / max;
                    if (drop > 0) s.addStandHeat(0.7F * drop);
                }
            }
            // The baseline updates every tick, including on regeneration, so the next drop is
            // measured from the latest value.
            s.lastStamina = cur;
            s.hasLastStamina = true;
        }

        // —— 衰减 + 昏迷降温 + 存档 ——
        // 有精确温度兼容时消化热上限减半
        float digestCap = TemperatureCompat.hasPreciseTemperature()
                ? 0.09F
                : AgingRateState.DIGESTION_CAP;
        // Decay and downed cooling run before save, so the stored state includes everything done
        // this tick.
        s.tickDecay(digestCap);
        s.tickDownedCool(ResolveDownedUtil.isDowned(p));
        s.save(p);

        // —— 老化光环 + 被老化者（每个世界每 tick 只结算一次） ——
        TheGratefulDeadAgingAuraAction.tickAura(p);
        // This is called from every player's tick with that player's world.
        AgingEntityUtil.tickAgedEntities(p.field_70170_p);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            AgingAuraSyncPacket.sync((ServerPlayerEntity) event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (!event.getWorld().func_201670_d() && event.getEntity() instanceof LivingEntity) {
            // Only server-side living entities are registered.
            AgingEntityUtil.trackLoaded((LivingEntity) event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntityLiving().field_70170_p.func_201670_d()) return;
        if (!(event.getEntityLiving() instanceof PlayerEntity)) return;
        PlayerEntity p = (PlayerEntity) event.getEntityLiving();
        AgingRateState s = AgingRateState.of(p);
        // The state is saved here rather than waiting for the next player tick.
        s.addMoveHeat(AgingRateState.JUMP_HEAT);
        s.save(p);
    }

    /** 进食完成时按饥饿值与饱和度累加消化热 */
    @SubscribeEvent
    public static void onFinishUsingItem(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntityLiving().field_70170_p.func_201670_d()) return;
        if (!(event.getEntityLiving() instanceof PlayerEntity)) return;
        PlayerEntity p = (PlayerEntity) event.getEntityLiving();
        ItemStack stack = event.getItem();

        // 仅处理食物
        if (!stack.func_77973_b().func_219971_r()) return;
        Food foodProp = stack.func_77973_b().func_219967_s();
        if (foodProp == null) return;

        float hp = foodProp.func_221466_a();
        float sat = foodProp.func_221469_b();
        // 消化热强度限制在 0.15 ~ 1.0，有精确温度兼容时再减半
        float gain = (hp + sat * hp * 2f) / 20f;
        // For example, hunger 6 and saturation 0.6 give (6 + 7.2) / 20 = 0.66. Hunger 1 and
        // saturation 0.1 give 0.06, which is raised to 0.15.
        gain = Math.max(0.15f, Math.min(1.0f, gain));
        if (TemperatureCompat.hasPreciseTemperature()) gain *= 0.5f;

        AgingRateState s = AgingRateState.of(p);
        // This is the same cap choice as in onPlayerTick, so both paths bound digestion heat
        // alike.
        float digestCap = TemperatureCompat.hasPreciseTemperature()
                ? 0.09F
                : AgingRateState.DIGESTION_CAP;
        // With the 0.66 example halved to 0.33, this adds 0.1485 against the 0.09 cap.
        s.addDigestion(0.45F * gain, digestCap);
        s.save(p);
    }
}
