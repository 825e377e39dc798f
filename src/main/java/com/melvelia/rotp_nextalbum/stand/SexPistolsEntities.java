package com.melvelia.rotp_nextalbum.stand;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.action.SexPistolsForcedTargetAction;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;
import com.melvelia.rotp_nextalbum.network.SexPistolsForcedTargetsPacket;
import com.melvelia.rotp_nextalbum.util.SexPistolsForcedTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * One Sex Pistols user's forced targets. They are kept in the user's persistent data, so they survive relogging, and
 * every change is sent to the user's client.
 */
public class SexPistolsEntities {
    public static final String NBT_FORCED_TARGETS = "RotpNextAlbumSexPistolsForcedTargets";

    private final IStandPower power;
    /**
     * Oldest first: when the list is full, index 0 is evicted first.
     */
    private final List<SexPistolsForcedTarget> forcedTargets = new ArrayList<>();
    /**
     * Set only once a user exists. Until then the list stays empty, and every read tries to load
     * again.
     */
    private boolean loaded;

    public SexPistolsEntities(IStandPower power) {
        this.power = power;
    }

    @Nullable
    private LivingEntity getUser() {
        return power.getUser();
    }

    public List<SexPistolsForcedTarget> getForcedTargets() {
        ensureLoaded();
        // Returns a copy, so callers cannot change the list, and later changes do not show in it.
        return Collections.unmodifiableList(new ArrayList<>(forcedTargets));
    }

    public int getForcedTargetCount() {
        ensureLoaded();
        return forcedTargets.size();
    }

    /**
     * Removes the target if it is already forced, otherwise adds it. When the list is full (see
     * SexPistolsForcedTargetAction.getMaxForcedTargets) the oldest target makes room. Only living
     * entities and blocks can be targets. Returns true if the list changed.
     */
    public boolean toggleForcedTarget(ActionTarget target, @Nullable IStandPower power) {
        ensureLoaded();
        if (target == null) {
            return false;
        }
        // A target that is already listed is removed rather than added twice. The comparison uses
        // matches.
        for (int i = 0; i < forcedTargets.size(); i++) {
            if (forcedTargets.get(i).matches(target)) {
                forcedTargets.remove(i);
                onChanged();
                return true;
            }
        }

        SexPistolsForcedTarget added = null;
        if (target.getType() == ActionTarget.TargetType.ENTITY) {
            Entity entity = target.getEntity();
            // Dead entities and the user themselves cannot be targets.
            if (entity instanceof LivingEntity && entity.func_70089_S() && entity != getUser()) {
                added = SexPistolsForcedTarget.entity((LivingEntity) entity);
            }
        } else if (target.getType() == ActionTarget.TargetType.BLOCK && target.getBlockPos() != null) {
            added = SexPistolsForcedTarget.block(target.getBlockPos());
        }
        if (added == null) {
            return false;
        }

        // A null power argument falls back to this group's own power.
        int max = SexPistolsForcedTargetAction.getMaxForcedTargets(power != null ? power : this.power);
        // Evicts from the front until a slot is free. If max is 0 or less, the list is emptied and
        // the new target is still added, leaving one target.
        while (forcedTargets.size() >= max && !forcedTargets.isEmpty()) {
            forcedTargets.remove(0);
        }
        forcedTargets.add(added);
        onChanged();
        return true;
    }

    /**
     * Clearing also saves and sends the now empty list.
     */
    public void clearForcedTargets() {
        ensureLoaded();
        forcedTargets.clear();
        onChanged();
    }

    /** Sends the whole list to the user's client. */
    private void syncForcedTargets() {
        LivingEntity user = getUser();
        if (user instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity) user;
            // Entity targets are re-read from the world so the client gets current network ids
            // (ids saved before a reload are stale).
            List<SexPistolsForcedTarget> sent = new ArrayList<>();
            for (SexPistolsForcedTarget target : forcedTargets) {
                // When the entity is not found in the world, the stored target is sent as it is.
                LivingEntity living = target.getLiving(player.field_70170_p);
                sent.add(living != null ? SexPistolsForcedTarget.entity(living) : target);
            }
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new SexPistolsForcedTargetsPacket(sent));
        }
    }

    private void onChanged() {
        save();
        syncForcedTargets();
    }

    /**
     * Loads at most once, lazily, from the user's persistent data. With no user yet, nothing is
     * marked loaded.
     */
    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        LivingEntity user = getUser();
        if (user == null) {
            return;
        }
        loaded = true;
        forcedTargets.clear();
        ListNBT list = user.getPersistentData().func_150295_c(NBT_FORCED_TARGETS, 10);
        for (int i = 0; i < list.size(); i++) {
            forcedTargets.add(SexPistolsForcedTarget.load(list.func_150305_b(i)));
        }
        // Targets saved in an earlier session reach the client the first time the server uses them.
        if (!forcedTargets.isEmpty() && user.field_70170_p != null && !user.field_70170_p.func_201670_d()) {
            syncForcedTargets();
        }
    }

    private void save() {
        LivingEntity user = getUser();
        if (user == null) {
            return;
        }
        ListNBT list = new ListNBT();
        for (SexPistolsForcedTarget target : forcedTargets) {
            list.add(target.save());
        }
        CompoundNBT data = user.getPersistentData();
        // An empty list removes the key rather than storing an empty tag.
        if (list.isEmpty()) {
            data.func_82580_o(NBT_FORCED_TARGETS);
        } else {
            data.func_218657_a(NBT_FORCED_TARGETS, list);
        }
    }
}
