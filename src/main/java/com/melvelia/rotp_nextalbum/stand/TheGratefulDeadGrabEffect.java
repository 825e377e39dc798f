package com.melvelia.rotp_nextalbum.stand;

import com.github.standobyte.jojo.action.stand.StandEntityHeavyAttack;
import com.github.standobyte.jojo.action.stand.effect.StandEffectInstance;
import com.github.standobyte.jojo.action.stand.effect.StandEffectType;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandStatFormulas;
import com.github.standobyte.jojo.util.mc.damage.KnockbackCollisionImpact;
import com.github.standobyte.jojo.util.mc.damage.StandEntityDamageSource;
import com.melvelia.rotp_nextalbum.entity.ThrownGrabBlockEntity;
import com.melvelia.rotp_nextalbum.init.InitStandEffects;
import com.melvelia.rotp_nextalbum.network.GrabSyncPacket;
import com.melvelia.rotp_nextalbum.util.AgingEntityUtil;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * The Grateful Dead grab stand effect.
 *
 * Holds either a living entity or a block. Grab logic runs on the server;
 * the held target, block-grab info and struggle progress are synced to
 * tracking clients and to the grabbed player.
 */
public class TheGratefulDeadGrabEffect extends StandEffectInstance {

    public static final float STRUGGLE_ESCAPE_THRESHOLD = 20.0F;
    public static final float STRUGGLE_DECAY_PER_TICK = 0.1F;

    // minimum struggle change before it is resent to the grabbed player
    private static final float CLIENT_SYNC_STRUGGLE_STEP = 0.5F;

    // lookups by entity id of the user and of the grabbed entity
    private static final Map<Integer, TheGratefulDeadGrabEffect> BY_USER = new HashMap<Integer, TheGratefulDeadGrabEffect>();
    private static final Map<Integer, TheGratefulDeadGrabEffect> BY_GRABBED = new HashMap<Integer, TheGratefulDeadGrabEffect>();

    private int grabbedEntityId = -1;
    private UUID grabbedEntityUuid;

    // Integer.MIN_VALUE when no block is held
    private int grabbedBlockX = Integer.MIN_VALUE;
    private int grabbedBlockY = Integer.MIN_VALUE;
    private int grabbedBlockZ = Integer.MIN_VALUE;
    private BlockState heldBlockState = Blocks.field_150350_a.func_176223_P();

    private boolean isBlockGrab;
    private boolean forcedRemoteOnGrabbedStand;

    private float struggleAccumulated;
    private float lastStruggleSynced;
    private long lastStruggleAttackTick = Long.MIN_VALUE;

    public TheGratefulDeadGrabEffect() {
        this(InitStandEffects.THE_GRATEFUL_DEAD_GRAB.get());
    }

    public TheGratefulDeadGrabEffect(StandEffectType<?> effectType) {
        super(effectType);
    }

    @Override
    protected void start() {
        registerLookups();
        applyGrabPose();
        syncToTracking();
    }

    @Override
    protected void tick() {
        if (user == null || !user.func_70089_S()) {
            releaseGrab();
            return;
        }
        // The world is refreshed from the user each tick so lookups and syncs follow the user
        // across dimensions.
        world = user.field_70170_p;
        if (world.func_201670_d()) {
            return;
        }
        ServerWorld serverLevel = (ServerWorld) world;

        // Lookups are re-registered every tick because getGrabbedEntity can refresh the cached id
        // from the UUID, e.g. after the grabbed entity is reloaded with a new id.
        registerLookups();
        applyGrabPose();

        if (isBlockGrab) {
            tickBlockGrab(serverLevel);
        }
        else {
            tickEntityGrab(serverLevel);
        }

        // Decay runs after the grab tick, so a released grab never decays; with 0.1 per tick, a
        // grabbed entity that stops attacking loses 2 points per second.
        struggleAccumulated = Math.max(0.0F, struggleAccumulated - STRUGGLE_DECAY_PER_TICK);

        // Only an entity grab can be escaped; the check runs after decay, so an attack must push
        // the total to at least 20.1 before the tick for it to count.
        if (!isBlockGrab && struggleAccumulated >= STRUGGLE_ESCAPE_THRESHOLD) {
            releaseGrab();
            return;
        }

        syncToTracking();
    }

    private void tickEntityGrab(ServerWorld level) {
        LivingEntity grabbed = getGrabbedEntity();
        if (grabbed == null || !grabbed.func_70089_S()) {
            releaseGrab();
            return;
        }
        StandEntity stand = getStandEntity();
        if (stand == null || !stand.func_70089_S()) {
            releaseGrab();
            return;
        }

        Vector3d targetPos = TheGratefulDeadGrabUtil.getHeldEntitySnapPos(stand, grabbed, 1.0F);
        pinEntity(grabbed, stand, targetPos);

        // Struggle is resent to the grabbed player only after it has moved by at least 0.5 since
        // the last send, e.g. 3.0 synced and 3.4 now sends nothing, 3.5 sends.
        if (Math.abs(struggleAccumulated - lastStruggleSynced) >= CLIENT_SYNC_STRUGGLE_STEP) {
            syncToGrabbed(grabbed);
            // The reference point moves only when a packet goes out, so slow decay still adds up
            // to a resend after five ticks.
            lastStruggleSynced = struggleAccumulated;
        }
    }

    private void tickBlockGrab(ServerWorld level) {
        StandEntity stand = getStandEntity();
        if (stand == null || !stand.func_70089_S()) {
            releaseGrab();
            return;
        }
        if (heldBlockState == null || heldBlockState.func_196958_f()) {
            releaseGrab();
        }
    }

    /**
     * Holds the entity at the given position with no physics, no gravity and no motion.
     * Players are teleported when they drift away; other entities are turned to face the stand.
     */
    private void pinEntity(LivingEntity grabbed, StandEntity stand, Vector3d pos) {
        grabbed.field_70145_X = true;
        grabbed.func_189654_d(true);
        grabbed.func_213317_d(Vector3d.field_186680_a);
        grabbed.field_70133_I = true;
        grabbed.field_70143_R = 0.0F;
        grabbed.func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);

        if (grabbed instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity) grabbed;
            // Players are only teleported once they are more than 0.2 blocks from the snap point
            // (0.2 squared is 0.04), so small drift is not resent to the client every tick.
            if (player.func_213303_ch().func_72436_e(pos) > 0.04) {
                player.field_71135_a.func_147364_a(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, player.field_70177_z, player.field_70125_A);
            }
        }
        else {
            float face = stand.field_70177_z + 180.0F;
            grabbed.field_70177_z = face;
            grabbed.field_70761_aq = face;
            grabbed.field_70759_as = face;
        }
    }

    /**
     * Starts holding the given entity: disables its physics and gravity,
     * forces a grabbed stand into remote mode and syncs the grab.
     */
    public void startEntityGrab(LivingEntity target) {
        // Any held block is cleared first, so switching to an entity grab does not drop or keep
        // the block.
        clearHeldBlock();
        grabbedEntityId = target.func_145782_y();
        grabbedEntityUuid = target.func_110124_au();
        isBlockGrab = false;
        struggleAccumulated = 0.0F;
        lastStruggleSynced = 0.0F;
        lastStruggleAttackTick = Long.MIN_VALUE;

        target.field_70145_X = true;
        target.func_189654_d(true);
        // This must run before registerLookups so the forced flag is set when a later release
        // restores the stand.
        forceGrabbedStandRemote(target);

        registerLookups();
        applyGrabPose();
        // The downed pose is synced after the lookups are registered, so it can see the entity as
        // grabbed.
        AgingEntityUtil.syncDownedPose(target);

        StandEntity stand = getStandEntity();
        if (stand != null) {
            pinEntity(target, stand, TheGratefulDeadGrabUtil.getHeldEntitySnapPos(stand, target, 1.0F));
        }
        // The grabbed player is first told the grab began with zero struggle, then syncToGrabbed
        // resends the current value.
        if (target instanceof ServerPlayerEntity) {
            GrabSyncPacket.sendToGrabbed((ServerPlayerEntity) target, user.func_145782_y(), 0.0F, true);
        }
        syncToTracking();
        syncToGrabbed(target);
    }

    /**
     * Lifts a block out of the world into the grab.
     * @return false if the position holds air
     */
    public boolean startBlockGrab(World level, BlockPos pos) {
        BlockState state = level.func_180495_p(pos);
        if (state.func_196958_f()) {
            return false;
        }
        // The block is removed only on the server and without drops; the held state carries it
        // until it is thrown, placed or dropped.
        if (!level.func_201670_d()) {
            level.func_175655_b(pos, false);
        }
        grabbedEntityId = -1;
        grabbedEntityUuid = null;
        grabbedBlockX = pos.func_177958_n();
        grabbedBlockY = pos.func_177956_o();
        grabbedBlockZ = pos.func_177952_p();
        heldBlockState = state;
        isBlockGrab = true;
        struggleAccumulated = 0.0F;
        lastStruggleSynced = 0.0F;

        registerLookups();
        applyGrabPose();
        syncToTracking();
        return true;
    }

    /**
     * Releases the held target: a held entity gets its physics back,
     * a held block is dropped at the stand. Then the state is cleared and the effect removed.
     */
    public void releaseGrab() {
        // The entity is read before clearState wipes the id, so its pose can still be synced after
        // release.
        LivingEntity grabbedEntity = getGrabbedEntity();
        restoreGrabbedEntity();
        dropHeldBlockAtStand();
        clearState();
        syncToTracking();
        // This runs after the lookups are removed, so the entity is no longer seen as grabbed.
        AgingEntityUtil.syncDownedPose(grabbedEntity);
        remove();
    }

    /**
     * Throws the held target: an entity is launched and damaged,
     * a block is shot as a projectile. The effect is removed afterwards.
     */
    public void throwGrabbed() {
        if (isBlockGrab) {
            throwBlock();
        }
        else {
            throwEntity();
        }
    }

    /**
     * Lets go of the held target without launching it: an entity is set down
     * with no motion, a block is given to the user as an item.
     */
    public void placeGrabbed() {
        if (isBlockGrab) {
            placeBlockAsItem();
        }
        else {
            placeEntity();
        }
    }

    private void throwEntity() {
        LivingEntity grabbed = getGrabbedEntity();
        StandEntity stand = getStandEntity();
        if (grabbed == null || user == null || stand == null) {
            releaseGrab();
            return;
        }
        // Physics and gravity come back before the launch motion is set, otherwise the entity
        // would stay pinned and weightless.
        restoreGrabbedEntity();

        // launch along the look source's throw direction
        LivingEntity lookSource = TheGratefulDeadGrabUtil.getLookSource(stand);
        Vector3d look = TheGratefulDeadGrabUtil.getThrowVector(lookSource, stand);
        grabbed.func_213317_d(look);
        grabbed.field_70133_I = true;
        grabbed.field_70143_R = 0.0F;

        StandEntityDamageSource dmgSource = stand.getDamageSource();
        // Throw damage is 85% of the stand's heavy attack damage times the throw scale; for
        // example, a heavy damage of 10 and a scale of 1.2 give 10.2.
        float throwDamage = StandStatFormulas.getHeavyAttackDamage(stand.getAttackDamage()) * 0.85F
            * TheGratefulDeadGrabUtil.getThrowScale(stand);
        stand.hurtTarget(grabbed, dmgSource, throwDamage);
        KnockbackCollisionImpact.getHandler(grabbed).ifPresent(
            cap -> cap.onPunchSetKnockbackImpact(look, stand).withImpactExplosion(
                Math.max(StandEntityHeavyAttack.calcExplosionRadius(stand) - 0.5F, 0.0F), null, 0.0F));

        clearState();
        syncToTracking();
        AgingEntityUtil.syncDownedPose(grabbed);
        remove();
    }

    private void throwBlock() {
        StandEntity stand = getStandEntity();
        if (world == null || world.func_201670_d() || user == null || stand == null || heldBlockState == null || heldBlockState.func_196958_f()) {
            releaseGrab();
            return;
        }

        Vector3d spawnPos = TheGratefulDeadGrabUtil.getHoldAnchor(stand, 1.0F);
        LivingEntity projectileOwner = user != null ? user : stand;
        ThrownGrabBlockEntity projectile = new ThrownGrabBlockEntity(projectileOwner, world);
        projectile.setBlockState(heldBlockState);
        projectile.setThrowStrength((float) stand.getAttackDamage() * TheGratefulDeadGrabUtil.getThrowScale(stand));
        // The block spawns 0.35 below the hold anchor.
        projectile.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b - 0.35, spawnPos.field_72449_c);

        float speed = TheGratefulDeadGrabUtil.getBlockThrowSpeed(stand);
        stand.shootProjectile(projectile, speed, 0.0F);
        // shootProjectile may set the stand as owner, so the user is set again to own the
        // projectile.
        if (projectileOwner != stand) {
            projectile.func_212361_a(projectileOwner);
        }

        // The block is cleared before clearState so no copy is dropped at the stand after it was
        // thrown.
        clearHeldBlock();
        clearState();
        syncToTracking();
        remove();
    }

    private void placeEntity() {
        LivingEntity grabbed = getGrabbedEntity();
        restoreGrabbedEntity();
        if (grabbed != null) {
            grabbed.func_213317_d(Vector3d.field_186680_a);
            grabbed.field_70133_I = true;
        }
        clearState();
        syncToTracking();
        AgingEntityUtil.syncDownedPose(grabbed);
        remove();
    }

    private void placeBlockAsItem() {
        if (world == null || world.func_201670_d() || heldBlockState == null || heldBlockState.func_196958_f()) {
            releaseGrab();
            return;
        }

        ItemStack stack = new ItemStack(heldBlockState.func_177230_c().func_199767_j());
        // Players get the block as an item, or it is dropped at their feet if the inventory is
        // full; an air item is never given.
        if (!stack.func_190926_b() && user instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) user;
            if (!player.field_71071_by.func_70441_a(stack)) {
                player.func_71019_a(stack, false);
            }
        } else if (!stack.func_190926_b()) {
            // Without a user the item falls at the world origin.
            BlockPos dropPos = user != null ? user.func_233580_cy_() : BlockPos.field_177992_a;
            Block.func_180635_a(world, dropPos, stack);
        }

        clearHeldBlock();
        clearState();
        syncToTracking();
        remove();
    }

    /**
     * Switches a grabbed stand that is neither manually controlled nor fixed in place
     * to remote control, remembering that it was forced.
     */
    private void forceGrabbedStandRemote(LivingEntity grabbed) {
        if (!(grabbed instanceof StandEntity)) {
            return;
        }
        StandEntity grabbedStand = (StandEntity) grabbed;
        // A stand that is already manually controlled or fixed in place is left alone, so release
        // does not change a mode it was put in by its owner.
        if (grabbedStand.isManuallyControlled() || grabbedStand.isRemotePositionFixed()) {
            return;
        }
        grabbedStand.setManualControl(false, true);
        forcedRemoteOnGrabbedStand = true;
    }

    /** Undo {@link #forceGrabbedStandRemote} if we forced it. */
    private void restoreForcedRemote(LivingEntity grabbed) {
        if (forcedRemoteOnGrabbedStand && grabbed instanceof StandEntity) {
            ((StandEntity) grabbed).setManualControl(false, false);
        }
        // The flag is cleared even for a non-stand, so it never carries into the next grab.
        forcedRemoteOnGrabbedStand = false;
    }

    /** Gives the grabbed entity back its physics and gravity and tells a grabbed player it was released. */
    private void restoreGrabbedEntity() {
        LivingEntity grabbed = getGrabbedEntity();
        if (grabbed == null) {
            return;
        }
        restoreForcedRemote(grabbed);
        grabbed.field_70145_X = false;
        grabbed.func_184224_h(false);
        grabbed.func_189654_d(false);
        if (grabbed instanceof ServerPlayerEntity) {
            GrabSyncPacket.sendToGrabbed((ServerPlayerEntity) grabbed, -1, 0.0F, false);
        }
    }

    @Nullable
    public LivingEntity getUser() {
        return user;
    }

    /** Drops the held block's resources at the stand, or at the user if there is no stand. */
    private void dropHeldBlockAtStand() {
        if (world == null || world.func_201670_d() || heldBlockState == null || heldBlockState.func_196958_f()) {
            return;
        }
        StandEntity stand = getStandEntity();
        // The drop falls back from the stand to the user and then to the world origin.
        BlockPos dropPos = stand != null ? stand.func_233580_cy_() : user != null ? user.func_233580_cy_() : BlockPos.field_177992_a;
        Block.func_220075_c(heldBlockState, world, dropPos);
        clearHeldBlock();
    }

    private void clearHeldBlock() {
        heldBlockState = Blocks.field_150350_a.func_176223_P();
        grabbedBlockX = Integer.MIN_VALUE;
        grabbedBlockY = Integer.MIN_VALUE;
        grabbedBlockZ = Integer.MIN_VALUE;
    }

    private void clearState() {
        unregisterLookups();
        grabbedEntityId = -1;
        grabbedEntityUuid = null;
        isBlockGrab = false;
        struggleAccumulated = 0.0F;
        lastStruggleSynced = 0.0F;
        lastStruggleAttackTick = Long.MIN_VALUE;
        forcedRemoteOnGrabbedStand = false;
        clearHeldBlock();
    }

    /** Sets the grab pose on the stand while it has no current task. */
    private void applyGrabPose() {
        StandEntity stand = getStandEntity();
        // The pose is not set while the stand has a task, so it does not override the pose of an
        // attack in progress.
        if (stand == null || !stand.func_70089_S() || stand.getCurrentTask().isPresent()) {
            return;
        }
        stand.setStandPose(TheGratefulDeadStandPose.GRAB);
    }

    /**
     * The held entity, looked up by UUID on the server and by id otherwise,
     * or {@code null} when holding a block or nothing.
     */
    @Nullable
    public LivingEntity getGrabbedEntity() {
        if (isBlockGrab || world == null) {
            return null;
        }
        // On the server the UUID is preferred and its current entity id is written back, so the
        // int id stays valid after the entity is reloaded.
        if (grabbedEntityUuid != null && world instanceof ServerWorld) {
            Entity byUuid = ((ServerWorld) world).func_217461_a(grabbedEntityUuid);
            if (byUuid instanceof LivingEntity) {
                grabbedEntityId = byUuid.func_145782_y();
                return (LivingEntity) byUuid;
            }
        }
        // On the client only the synced int id is available.
        if (grabbedEntityId != -1 && world.func_73045_a(grabbedEntityId) instanceof LivingEntity) {
            return (LivingEntity) world.func_73045_a(grabbedEntityId);
        }
        return null;
    }

    /** Held block position, or {@code null} if no block is held. */
    @Nullable
    public BlockPos getGrabbedBlockPos() {
        // Only X is checked; all three coordinates are always set and cleared together.
        if (grabbedBlockX == Integer.MIN_VALUE) {
            return null;
        }
        return new BlockPos(grabbedBlockX, grabbedBlockY, grabbedBlockZ);
    }

    /** The held block's state; air if none. */
    public BlockState getHeldBlockState() {
        return heldBlockState;
    }

    /** true if currently holding anything (entity or block). */
    public boolean isGrabbing() {
        // A grab started and then released by UUID alone still reports as grabbing while the id is
        // set; the id is -1 only after clearState or a block grab.
        return grabbedEntityId != -1 || isBlockGrab;
    }

    /** true if currently holding an entity; struggle only applies here, never for a block. */
    public boolean isGrabbingEntity() {
        // The UUID check also covers the moment before the id has been resolved.
        return !isBlockGrab && (grabbedEntityId != -1 || grabbedEntityUuid != null);
    }

    /** true if currently holding a block (not entity). */
    public boolean isGrabbingBlock() {
        return isBlockGrab;
    }

    public int getGrabbedEntityId() {
        return grabbedEntityId;
    }

    /** current struggle progress toward {@link #STRUGGLE_ESCAPE_THRESHOLD}. */
    public float getStruggleProgress() {
        return struggleAccumulated;
    }

    /**
     * Adds raw struggle (no-op while holding a block, since there is nothing to struggle).
     */
    public void addStruggle(float amount) {
        if (amount > 0.0F && isGrabbingEntity()) {
            struggleAccumulated += amount;
        }
    }

    /**
     * Adds struggle from an attack, at most once every 5 ticks.
     * The amount is {@code max(1, ATTACK_DAMAGE)} of the attacker, or 1 without that attribute.
     * @return true when struggle was added
     */
    public boolean addStruggleFromAttack(LivingEntity attacker) {
        if (!isGrabbingEntity() || attacker == null || world == null) {
            return false;
        }
        long gameTime = world.func_82737_E();
        // Long.MIN_VALUE means no attack yet since the reset, so the first attack always counts.
        if (lastStruggleAttackTick != Long.MIN_VALUE && gameTime - lastStruggleAttackTick < 5L) {
            return false;   
        }
        lastStruggleAttackTick = gameTime;

        float amount = 1.0F;
        // Entities without an attack damage attribute still add 1, and weak attackers never add
        // less than 1.
        if (attacker.func_110148_a(Attributes.field_233823_f_) != null) {
            amount = Math.max(1.0F, (float) attacker.func_233637_b_(Attributes.field_233823_f_));
        }
        addStruggle(amount);
        return true;
    }

    @Nullable
    public StandEntity getStandEntity() {
        return TheGratefulDeadGrabUtil.getStandEntity(user);
    }

    /** 
     * @return the effect of this user, or {@code null}.
     */
    @Nullable
    public static TheGratefulDeadGrabEffect findByUser(LivingEntity user) {
        if (user == null) {
            return null;
        }
        return BY_USER.get(user.func_145782_y());
    }

    /** 
     * @return the holding effect, or {@code null}.
     */
    @Nullable
    public static TheGratefulDeadGrabEffect findHolding(LivingEntity grabbed) {
        if (grabbed == null) {
            return null;
        }
        return BY_GRABBED.get(grabbed.func_145782_y());
    }

    public static boolean isEntityGrabbed(LivingEntity entity) {
        return findHolding(entity) != null;
    }

    /** Registers this effect under the user's and the grabbed entity's ids. */
    private void registerLookups() {
        if (user != null) {
            BY_USER.put(user.func_145782_y(), this);
        }
        LivingEntity grabbed = getGrabbedEntity();
        if (grabbed != null) {
            BY_GRABBED.put(grabbed.func_145782_y(), this);
        }
    }

    private void unregisterLookups() {
        if (user != null) {
            // The two-argument remove only drops the entry if it still maps to this effect, so a
            // newer grab for the same id is kept.
            BY_USER.remove(user.func_145782_y(), this);
        }
        if (grabbedEntityId != -1) {
            BY_GRABBED.remove(grabbedEntityId, this);
        }
    }

    /** Sends the grab state to the user and tracking clients. */
    private void syncToTracking() {
        if (world == null || world.func_201670_d() || user == null) {
            return;
        }
        GrabSyncPacket.sendToTrackingAndSelf(user, grabbedEntityId, struggleAccumulated,
                                        isBlockGrab, grabbedBlockX, grabbedBlockY, grabbedBlockZ,
                                        Block.func_196246_j(heldBlockState), isGrabbing());
    }

    /** Sends the grab and struggle progress to a grabbed player. */
    private void syncToGrabbed(LivingEntity grabbed) {
        if (user == null || !(grabbed instanceof ServerPlayerEntity)) {
            return;
        }
        GrabSyncPacket.sendToGrabbed((ServerPlayerEntity) grabbed, user.func_145782_y(), struggleAccumulated, true);
    }

    @Override
    protected void writeAdditionalSaveData(CompoundNBT nbt) {
        // no extra data
    }

    @Override
    protected void readAdditionalSaveData(CompoundNBT nbt) {
        // no extra data
    }

    @Override
    protected void stop() {
        // stop repeats the release steps without calling remove, since the effect is already being
        // removed.
        LivingEntity grabbedEntity = getGrabbedEntity();
        restoreGrabbedEntity();
        dropHeldBlockAtStand();
        clearState();
        syncToTracking();
        AgingEntityUtil.syncDownedPose(grabbedEntity);
        // This runs again after clearState, which only unregisters under the ids present at that
        // time.
        unregisterLookups();
    }

    @Override
    public boolean removeOnUserDeath() {
        return true;
    }

    @Override
    protected boolean needsTarget() {
        return false;
    }
}
