/*
 * Keeps the client's copy of server-synced grabs, keyed by entity id. handleGrabSync applies each
 * update: it replaces or drops the grabber's record, keeps the grabbed-to-grabber index in step,
 * tracks who holds the local player and asks AgingEntityUtil to refresh downed poses. The query
 * methods read these maps, and most of them look up the local player's own record as a grabber. A
 * pending flag carries an entity grab that ended during the stand's heavy attack until that attack
 * stops. clear and clearIfInvolved remove state when an entity drops out of the grab.
 */
package com.melvelia.rotp_nextalbum.client;

import com.github.standobyte.jojo.action.stand.StandEntityHeavyAttack;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.melvelia.rotp_nextalbum.network.GrabStrugglePacket;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side mirror of the grab state synced from the server: which user holds which
 * entity or block, plus a reverse index from grabbed entity to grabber.
 * Transient: never persisted.
 */
@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT)
public final class ClientGrabState {

    /** Immutable snapshot of one active grab. */
    public static final class GrabRecord {
        public final int grabberId;
        /**
         * -1 means no entity is held; the reverse index gets no entry for it.
         */
        public final int grabbedId;
        public final float struggle;
        public final boolean blockGrab;
        /**
         * Null unless blockGrab, because it is built from the synced coordinates only for block
         * grabs.
         */
        public final BlockPos blockPos;
        /**
         * Raw state id, turned back into a block state by getHeldBlockState.
         */
        public final int blockStateId;
        /**
         * Every record this class stores is created with true, because a release removes the
         * record instead of storing one.
         */
        public final boolean grabbing;

        public GrabRecord(int grabberId, int grabbedId, float struggle, boolean blockGrab,
                   BlockPos blockPos, int blockStateId, boolean grabbing) {
            this.grabberId = grabberId;
            this.grabbedId = grabbedId;
            this.struggle = struggle;
            this.blockGrab = blockGrab;
            this.blockPos = blockPos;
            this.blockStateId = blockStateId;
            this.grabbing = grabbing;
        }
    }

    /**
     * At most one record per grabber; each sync replaces or removes it.
     */
    private static final Map<Integer, GrabRecord> BY_GRABBER = new HashMap<>();
    /**
     * Holds only grabs whose grabbedId is not -1; handleGrabSync keeps it consistent with
     * BY_GRABBER.
     */
    private static final Map<Integer, Integer> GRABBED_TO_GRABBER = new HashMap<>();
    /**
     * -1 unless the local player is the grabbed entity of some record; localStruggle holds that
     * record's struggle.
     */
    private static int localGrabbedBy = -1;
    private static float localStruggle = 0f;
    /** Set when an entity grab is released during the stand's heavy attack; cleared once that attack ends. */
    private static boolean pendingAgingInject = false;

    private ClientGrabState() {
    }

    /**
     * Applies a grab sync for one grabber: rewrites its record and the reverse index, updates
     * the local player's grabbed state, and refreshes the downed pose of affected entities.
     */
    public static void handleGrabSync(int grabber, int grabbed, float struggle, boolean blockGrab,
                                      int bx, int by, int bz, int stateId, boolean grabbing) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71441_e == null) return;

        // Read before the old record is removed, so the release branch can tell that a grab really
        // ended.
        boolean wasGrabbing = isUserGrabbing(grabber);
        GrabRecord previous = BY_GRABBER.remove(grabber);
        if (previous != null && previous.grabbedId != -1) {
            // The two-argument remove deletes the entry only if it still points at this grabber,
            // so a mapping that another grabber has since taken over survives.
            GRABBED_TO_GRABBER.remove(previous.grabbedId, grabber);
        }
        // The local grabbed state is reset first, and the new record below sets it again if the
        // local player is still held.
        if (mc.field_71439_g != null && previous != null && previous.grabbedId == mc.field_71439_g.func_145782_y()) {
            localGrabbedBy = -1;
            localStruggle = 0f;
        }

        if (!grabbing) {
            // Only the local player's own entity-grab release during a heavy attack raises the
            // flag; block grabs and releases by other users do not.
            if (wasGrabbing && mc.field_71439_g != null && grabber == mc.field_71439_g.func_145782_y()
                    && !previousBlockGrab(previous)) {
                StandEntity stand = TheGratefulDeadGrabUtil.getStandEntity(mc.field_71439_g);
                if (stand != null && stand.getCurrentTask()
                        .map(t -> t.getAction() instanceof StandEntityHeavyAttack)
                        .orElse(false)) {
                    pendingAgingInject = true;
                }
            }
            // A null next refreshes only the entity that was held before.
            refreshDownedPose(mc, previous, null);
            return;
        }

        BlockPos blockPos = blockGrab ? new BlockPos(bx, by, bz) : null;
        GrabRecord record = new GrabRecord(grabber, grabbed, struggle, blockGrab, blockPos, stateId, true);
        BY_GRABBER.put(grabber, record);
        // If another grabber already mapped to this target, its index entry is overwritten, but
        // its record stays in BY_GRABBER.
        if (grabbed != -1) GRABBED_TO_GRABBER.put(grabbed, grabber);

        if (mc.field_71439_g != null && grabbed == mc.field_71439_g.func_145782_y()) {
            localGrabbedBy = grabber;
            localStruggle = struggle;
        }

        refreshDownedPose(mc, previous, record);
    }

    private static void refreshDownedPose(Minecraft mc, GrabRecord previous,
                                            GrabRecord next) {
        if (mc.field_71441_e == null) return;
        int beforeId = previous == null ? -1 : previous.grabbedId;
        int afterId = next == null ? -1 : next.grabbedId;
        // Refreshes the entity that was held before, if it is still in the world and living.
        if (beforeId != -1 && mc.field_71441_e.func_73045_a(beforeId) instanceof LivingEntity) {
            AgingEntityUtil.syncDownedPose((LivingEntity) mc.field_71441_e.func_73045_a(beforeId));
        }
        // Skipped when the target has not changed, so re-syncing the same grab refreshes it once.
        if (afterId != -1 && afterId != beforeId && mc.field_71441_e.func_73045_a(afterId) instanceof LivingEntity) {
            AgingEntityUtil.syncDownedPose((LivingEntity) mc.field_71441_e.func_73045_a(afterId));
        }
        // The local player is also refreshed directly whenever it is on the grabbed side, before
        // or after, even if a lookup above already reached it.
        if (mc.field_71439_g != null && (beforeId == mc.field_71439_g.func_145782_y()
                || afterId == mc.field_71439_g.func_145782_y())) {
            AgingEntityUtil.syncDownedPose(mc.field_71439_g);
        }
    }

    @Nullable
    public static GrabRecord getRecord(int grabberId) {
        return BY_GRABBER.get(grabberId);
    }

    @Nullable
    public static GrabRecord getRecordForGrabbed(int grabbedId) {
        // Goes through the reverse index, so block grabs and unknown ids give null.
        Integer grabberId = GRABBED_TO_GRABBER.get(grabbedId);
        return grabberId == null ? null : BY_GRABBER.get(grabberId);
    }

    @Nullable
    public static LivingEntity getGrabberOf(LivingEntity grabbed) {
        if (grabbed == null || grabbed.field_70170_p == null) {
            return null;
        }
        GrabRecord rec = getRecordForGrabbed(grabbed.func_145782_y());
        // The grabber must also resolve to a living entity in the grabbed entity's own world.
        if (rec == null || !rec.grabbing || rec.blockGrab) {
            return null;
        }
        return grabbed.field_70170_p.func_73045_a(rec.grabberId) instanceof LivingEntity
                ? (LivingEntity) grabbed.field_70170_p.func_73045_a(rec.grabberId)
                : null;
    }

    @Nullable
    public static LivingEntity getGrabber() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return null;
        // Returns the local player itself when it has a record; it never resolves another entity.
        GrabRecord rec = BY_GRABBER.get(mc.field_71439_g.func_145782_y());
        if (rec == null) return null;
        return mc.field_71439_g;
    }

    @Nullable
    public static LivingEntity getGrabbed() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null) return null;
        GrabRecord rec = BY_GRABBER.get(mc.field_71439_g.func_145782_y());
        if (rec == null || rec.grabbedId == -1) return null;
        return mc.field_71441_e.func_73045_a(rec.grabbedId) instanceof LivingEntity
                ? (LivingEntity) mc.field_71441_e.func_73045_a(rec.grabbedId)
                : null;
    }

    public static boolean isUserGrabbing(int userId) {
        GrabRecord r = BY_GRABBER.get(userId);
        return r != null && r.grabbing;
    }

    public static boolean isGrabbing() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return false;
        return isUserGrabbing(mc.field_71439_g.func_145782_y());
    }

    public static boolean isGrabbingBlock() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return false;
        GrabRecord rec = BY_GRABBER.get(mc.field_71439_g.func_145782_y());
        return rec != null && rec.grabbing && rec.blockGrab;
    }

    @Nullable
    public static BlockPos getGrabbedBlock() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return null;
        GrabRecord rec = BY_GRABBER.get(mc.field_71439_g.func_145782_y());
        // blockPos is null for entity grabs, so this returns non-null only while a block is held.
        return rec == null ? null : rec.blockPos;
    }

    @Nullable
    public static BlockState getHeldBlockState(int grabberId) {
        GrabRecord rec = BY_GRABBER.get(grabberId);
        if (rec == null || !rec.blockGrab) return null;
        BlockState s = Block.func_196257_b(rec.blockStateId);
        return s.func_196958_f() ? Blocks.field_150350_a.func_176223_P() : s;
    }

    public static float getStruggleProgress() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return 0f;
        GrabRecord rec = BY_GRABBER.get(mc.field_71439_g.func_145782_y());
        // Struggle from the local player's record as grabber; when the local player is the one
        // held, getLocalStruggle gives the value.
        return rec == null ? 0f : rec.struggle;
    }

    public static boolean isLocalPlayerGrabbed() {
        return localGrabbedBy != -1;
    }

    /** The grabbed local player's swing is its struggle: the server checks that it hit the grabber or its stand. */
    @SubscribeEvent
    public static void onLocalAttack(AttackEntityEvent event) {
        // Sends only while the local player is held, passing the attacked entity's id unchanged
        // for the server to judge.
        if (event.getPlayer().field_70170_p.func_201670_d() && isLocalPlayerGrabbed()) {
            GrabStrugglePacket.send(event.getTarget().func_145782_y());
        }
    }

    public static int getLocalGrabbedBy() {
        return localGrabbedBy;
    }

    public static float getLocalStruggle() {
        return localStruggle;
    }

    /** True if the supplied entity is currently held by a living grabber (block grabs excluded). */
    public static boolean isEntityGrabbed(LivingEntity entity) {
        return entity != null && getGrabberOf(entity) != null;
    }

    /**
     * Whether the local stand's heavy attack should be shown as Aging Inject: while an entity
     * is held, or right after an entity grab was released during that attack.
     */
    public static boolean canShowAgingInject() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) {
            return false;
        }
        StandEntity stand = TheGratefulDeadGrabUtil.getStandEntity(mc.field_71439_g);
        // True only when the local stand's current task is a heavy attack.
        boolean usingInject = stand != null && stand.getCurrentTask()
                .map(t -> t.getAction() instanceof StandEntityHeavyAttack)
                .orElse(false);
        if (!usingInject) {
            // Leaving the heavy attack resets the flag, so the next attack starts without it.
            pendingAgingInject = false;
            return false;
        }
        // An entity grab qualifies at once, and a block grab falls through to the pending flag.
        if (isGrabbing() && !isGrabbingBlock()) {
            return true;
        }
        return pendingAgingInject;
    }

    public static void clearPendingAgingInject() {
        pendingAgingInject = false;
    }

    private static boolean previousBlockGrab(GrabRecord previous) {
        return previous != null && previous.blockGrab;
    }

    /** Drops every record and resets the local player's state. */
    public static void clear() {
        BY_GRABBER.clear();
        GRABBED_TO_GRABBER.clear();
        localGrabbedBy = -1;
        localStruggle = 0f;
        pendingAgingInject = false;
    }

    public static void clearIfInvolved(int entityId) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null && mc.field_71439_g.func_145782_y() == entityId) {
            // When the local player drops out, all state is cleared, not only its own records.
            clear();
            return;
        }
        GrabRecord asGrabber = BY_GRABBER.get(entityId);
        if (asGrabber != null) {
            // Goes through handleGrabSync so that the index, the local state and the downed poses
            // update together.
            handleGrabSync(entityId, -1, 0f, false, 0, 0, 0, 0, false);
        }
        // Looked up after the release above, so a record the entity held as grabber is already
        // gone.
        GrabRecord asVictim = getRecordForGrabbed(entityId);
        if (asVictim != null) {
            // Releases whoever holds this entity, which removes that grabber's whole record.
            handleGrabSync(asVictim.grabberId, -1, 0f, false, 0, 0, 0, 0, false);
        }
    }
}
