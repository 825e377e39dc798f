/*
 * Scales a manifested stand's stats while the user wears the full Pesci suit, and links the wearer
 * to a nearby downed player. On the server, tick first refreshes six MULTIPLY_TOTAL modifiers on
 * the stand, using a multiplier from 0.8 to 1.5 set by the user's resolve ratio. It then searches
 * for the nearest downed player within range. That player's UUID is stored in the wearer's
 * persistent data, and resolve is added each tick the player is seen. shouldHalveResolveDecay
 * reads the same stored UUID and returns true only while that player is still downed. Every piece
 * of state lives in persistent-data keys, which clearWatch and applyStandModifiers reset when the
 * conditions end.
 */
package com.melvelia.rotp_nextalbum.util;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.init.ModEntityAttributes;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.ResolveCounter;
import com.melvelia.rotp_nextalbum.item.PesciSuitArmorItem;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.ForgeMod;

/**
 * 佩西人头马服加成与 Beach Boy threads of will 的“继承”。
 * - 全套加成：替身数值倍率 80%~150%，跟精神力存量挂钩。
 * - 记录的倒地玩家仍倒地时，精神力衰减减半。
 * - Will 继承：玩家穿全套时，看到附近倒地玩家 → 增加精神力；Beach Boy 使用者第一次看到时播 sayBrother。
 */
public final class PesciSuitUtil {
    /**
     * Persistent-data keys: the watched player's UUID, whether the brother line has played in this
     * watch session, and whether suit modifiers were applied.
     */
    public static final String NBT_WATCHED = "RotpNextAlbumPesciInheritedWill";
    public static final String NBT_SOUND = "RotpNextAlbumPesciBrotherSaid";
    public static final String NBT_HAD_MODS = "RotpNextAlbumPesciStandMods";
    /**
     * Search radius in blocks. findNearbyDownedPlayer uses it both to widen the box and as a
     * distance cutoff.
     */
    public static final double LOOK_RANGE = 16.0;

    private static final UUID DAMAGE_MOD = UUID.fromString("a11e4c90-2b7d-4f31-9c88-6d0a1b2e3f40");
    private static final UUID SPEED_MOD = UUID.fromString("b22f5d01-3c8e-5042-ad99-7e1b2c3d4e51");
    private static final UUID DURABILITY_MOD = UUID.fromString("c33a6e12-4d9f-6153-beaa-8f2c3d4e5f62");
    private static final UUID PRECISION_MOD = UUID.fromString("d44b7f23-5e0a-7264-cfbb-9a3d4e5f6073");
    private static final UUID RANGE_MOD = UUID.fromString("e55c8034-6f1b-8375-d0cc-ab4e5f607184");
    private static final UUID MOVE_MOD = UUID.fromString("f66d9145-702c-9486-e1dd-bc5f60719295");

    private PesciSuitUtil() {}

    /**
     * Maps resolve linearly: 50 of 100 resolve gives 0.8 + 0.7 × 0.5 = 1.15. A zero maximum counts
     * as ratio 0, and so does a user without stand power, giving 0.8. Without the full set the
     * multiplier is a neutral 1.0.
     */
    public static float getStandStatMultiplier(LivingEntity user) {
        if (!PesciSuitArmorItem.hasFullSet(user)) {
            return 1.0F;
        }
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
        if (power != null && power.hasPower()) {
            ResolveCounter counter = power.getResolveCounter();
            float max = counter.getMaxResolveValue();
            float ratio = max > 0.0F ? MathHelper.func_76131_a(counter.getResolveValue() / max, 0.0F, 1.0F) : 0.0F;
            return 0.80F + 0.70F * ratio; // 倍率 80% ~ 150%
        }
        return 0.80F;
    }

    public static void tick(LivingEntity user) {
        if (user == null || user.field_70170_p.func_201670_d()) {
            return;
        }
        applyStandModifiers(user);
        tickInheritedWill(user);
    }

    public static void applyStandModifiers(LivingEntity user) {
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
        // Only a stand that is actually manifested gets modifiers. With no stand there is nothing
        // to remove, so only the flag is cleared, and only when the suit is off.
        StandEntity stand = power != null && power.getStandManifestation() instanceof StandEntity
                ? (StandEntity) power.getStandManifestation() : null;
        if (stand == null) {
            if (!PesciSuitArmorItem.hasFullSet(user)) {
                user.getPersistentData().func_82580_o(NBT_HAD_MODS);
            }
            return;
        }
        float mult = getStandStatMultiplier(user);
        double amount = mult - 1.0; // -0.20 ~ 0.50
        // At a resolve ratio of 2/7 the multiplier is exactly 1.0. The amount then falls below the
        // threshold and the modifiers are removed rather than set to zero.
        boolean active = PesciSuitArmorItem.hasFullSet(user) && !(Math.abs(amount) < 0.001);
        if (active) {
            user.getPersistentData().func_74757_a(NBT_HAD_MODS, true);
            addOrReplace(stand, Attributes.field_233823_f_, DAMAGE_MOD, "Pesci mammoni damage", amount);
            addOrReplace(stand, Attributes.field_233825_h_, SPEED_MOD, "Pesci mammoni speed", amount);
            addOrReplace(stand, ModEntityAttributes.STAND_DURABILITY.get(), DURABILITY_MOD, "Pesci mammoni durability", amount);
            addOrReplace(stand, ModEntityAttributes.STAND_PRECISION.get(), PRECISION_MOD, "Pesci mammoni precision", amount);
            addOrReplace(stand, ForgeMod.REACH_DISTANCE.get(), RANGE_MOD, "Pesci mammoni range", amount);
            addOrReplace(stand, Attributes.field_233821_d_, MOVE_MOD, "Pesci mammoni move", amount);
        } else {
            removeAll(stand);
            user.getPersistentData().func_82580_o(NBT_HAD_MODS);
        }
    }

    /** 玩家穿全套，且记录的倒地玩家仍处于倒地状态 → 精神力衰减减半。 */
    public static boolean shouldHalveResolveDecay(LivingEntity user) {
        if (!PesciSuitArmorItem.hasFullSet(user) || user.field_70170_p == null) {
            return false;
        }
        CompoundNBT data = user.getPersistentData();
        // Returns false in four cases: the suit is off, no watch is recorded, the world is not a
        // ServerWorld, or the stored UUID no longer resolves to a downed player.
        if (!data.func_186855_b(NBT_WATCHED)) {
            return false;
        }
        UUID target = data.func_186857_a(NBT_WATCHED);
        if (user.field_70170_p instanceof ServerWorld) {
            Entity entity = ((ServerWorld) user.field_70170_p).func_217461_a(target);
            return entity instanceof PlayerEntity && ResolveDownedUtil.isDowned((LivingEntity) entity);
        }
        return false;
    }

    private static void tickInheritedWill(LivingEntity user) {
        // Taking off the suit or not being a player ends the watch session, which also resets the
        // sound flag.
        if (!PesciSuitArmorItem.hasFullSet(user) || !(user instanceof PlayerEntity)) {
            clearWatch(user);
            return;
        }
        PlayerEntity watched = findNearbyDownedPlayer(user);
        CompoundNBT data = user.getPersistentData();
        if (watched == null) {
            // The record outlives line of sight: it is cleared only once the recorded player no
            // longer resolves to a downed player, not when they leave range.
            if (data.func_186855_b(NBT_WATCHED)) {
                // 附近没有倒地玩家，且记录的目标已不再倒地 → 清除记录。
                UUID watchedId = data.func_186857_a(NBT_WATCHED);
                Entity entity = user.field_70170_p instanceof ServerWorld
                        ? ((ServerWorld) user.field_70170_p).func_217461_a(watchedId) : null;
                if (!(entity instanceof PlayerEntity) || !ResolveDownedUtil.isDowned((LivingEntity) entity)) {
                    clearWatch(user);
                }
            }
            return;
        }
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
        if (power == null || !power.hasPower()) {
            return;
        }
        // Seeing a different downed player counts as a new first sight. The sound flag stays set
        // until clearWatch, though, so sayBrother plays at most once per watch session.
        boolean firstSight = !data.func_186855_b(NBT_WATCHED)
                || !data.func_186857_a(NBT_WATCHED).equals(watched.func_110124_au());
        data.func_186854_a(NBT_WATCHED, watched.func_110124_au());
        // Runs every tick while a downed player is in range, so resolve keeps rising for as long
        // as one is seen.
        power.getResolveCounter().soulAddResolveLook();
        if (firstSight && BeachBoyStandUtil.isBeachBoyUser(user) && !data.func_74767_n(NBT_SOUND)) {
            data.func_74757_a(NBT_SOUND, true);
            BeachBoySoundUtil.sayBrother(user);
        }
    }

    private static void clearWatch(LivingEntity user) {
        CompoundNBT data = user.getPersistentData();
        data.func_82580_o(NBT_WATCHED);
        data.func_82580_o(NBT_SOUND);
    }

    @Nullable
    private static PlayerEntity findNearbyDownedPlayer(LivingEntity observer) {
        // The box reaches 16 blocks along each axis, so its corners lie farther than 16 blocks
        // away. Starting bestDistance at 16² rejects those corner candidates, because the
        // comparison is on squared distance.
        AxisAlignedBB box = observer.func_174813_aQ().func_186662_g(LOOK_RANGE);
        List<PlayerEntity> players = observer.field_70170_p.func_175647_a(PlayerEntity.class, box,
                candidate -> candidate != observer && candidate.func_70089_S()
                        && ResolveDownedUtil.isDowned(candidate));
        PlayerEntity best = null;
        double bestDistance = LOOK_RANGE * LOOK_RANGE;
        for (int i = 0; i < players.size(); i++) {
            PlayerEntity candidate = players.get(i);
            double distance = observer.func_70068_e(candidate);
            // The <= comparison means that when two candidates tie, the later one in the list
            // wins.
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }

    private static void addOrReplace(LivingEntity entity, Attribute attribute, UUID uuid, String name, double amount) {
        ModifiableAttributeInstance instance = entity.func_110148_a(attribute);
        if (instance == null) {
            return;
        }
        // The existing modifier with this UUID is removed before the new amount is added, so
        // repeated ticks replace the modifier instead of colliding.
        instance.func_188479_b(uuid);
        instance.func_233767_b_(new AttributeModifier(uuid, name, amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /**
     * Removes all six modifiers that the active branch of applyStandModifiers adds, using the same
     * attributes and UUIDs.
     */
    private static void removeAll(LivingEntity entity) {
        removeModifier(entity, Attributes.field_233823_f_, DAMAGE_MOD);
        removeModifier(entity, Attributes.field_233825_h_, SPEED_MOD);
        removeModifier(entity, ModEntityAttributes.STAND_DURABILITY.get(), DURABILITY_MOD);
        removeModifier(entity, ModEntityAttributes.STAND_PRECISION.get(), PRECISION_MOD);
        removeModifier(entity, ForgeMod.REACH_DISTANCE.get(), RANGE_MOD);
        removeModifier(entity, Attributes.field_233821_d_, MOVE_MOD);
    }

    private static void removeModifier(LivingEntity entity, Attribute attribute, UUID uuid) {
        ModifiableAttributeInstance instance = entity.func_110148_a(attribute);
        if (instance != null) {
            instance.func_188479_b(uuid);
        }
    }
}
