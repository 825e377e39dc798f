// Stand-in for JoJo's StandEntity (entity): the summoned stand; follows its user and runs its current action task.
package com.github.standobyte.jojo.entity.stand;

import java.util.Optional;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.IHasStandPunch;
import com.github.standobyte.jojo.action.stand.StandEntityAction;
import com.github.standobyte.jojo.action.stand.punch.StandEntityPunch;
import com.github.standobyte.jojo.entity.damaging.projectile.ModdedProjectileEntity;
import com.github.standobyte.jojo.power.impl.stand.IStandManifestation;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.stats.StandStats;
import com.github.standobyte.jojo.util.mc.MCUtil;
import com.github.standobyte.jojo.util.mc.damage.StandEntityDamageSource;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public class StandEntity extends LivingEntity implements IStandManifestation {
    private static final DataParameter<Optional<StandEntityTask>> CURRENT_TASK =
            EntityDataManager.func_187226_a(StandEntity.class, StandEntityTask.SERIALIZER);

    private LivingEntity user;
    private IStandPower userPower;
    private boolean armsOnlyMode;
    private boolean manualControl;
    private boolean remotePositionFixed;
    private StandPose standPose = StandPose.SUMMON;

    public StandEntity(StandEntityType<? extends StandEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(CURRENT_TASK, Optional.empty());
    }

    // Host-side: ties the stand to its user and power; stats become the stand's attributes.
    public void setUserAndPower(LivingEntity user, IStandPower power) {
        this.user = user;
        this.userPower = power;
        if (power != null && power.getType() != null) {
            StandStats stats = power.getType().getStats();
            if (stats != null) {
                float dev = power.getStatsDevelopment();
                func_110148_a(Attributes.field_233823_f_).func_111128_a(stats.getBasePower() + stats.getDevPower(dev));
            }
        }
        if (user != null) {
            func_70080_a(user.func_226277_ct_(), user.func_226278_cu_(), user.func_226281_cx_(), user.field_70177_z, user.field_70125_A);
        }
    }

    @Nullable
    public LivingEntity getUser() {
        return user;
    }

    @Nullable
    public IStandPower getUserPower() {
        return userPower;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70128_L) {
            return;
        }
        if (!field_70170_p.field_72995_K && (user == null || !user.func_70089_S())) {
            func_70106_y();
            return;
        }
        StandEntityTask task = getCurrentTask().orElse(null);
        boolean movesByItself = task != null && userPower != null && task.getAction().movesByItself(userPower, this);
        if (user != null && !manualControl && !remotePositionFixed && !movesByItself) {
            followUser();
        }
        if (task != null) {
            task.tick(this);
        }
        else if (standPose == StandPose.SUMMON && field_70173_aa > 10) {
            standPose = StandPose.IDLE;
        }
    }

    // Stands half a block behind the user, facing where the user faces.
    private void followUser() {
        float yawRad = user.field_70177_z * (float) Math.PI / 180F;
        double x = user.func_226277_ct_() + Math.sin(yawRad) * 0.5;
        double z = user.func_226281_cx_() - Math.cos(yawRad) * 0.5;
        func_70107_b(x, user.func_226278_cu_(), z);
        if (getCurrentTask().map(t -> t.getTarget().getType() == ActionTarget.TargetType.EMPTY).orElse(true)) {
            defaultRotation();
        }
    }

    // ---- tasks ----

    public Optional<StandEntityTask> getCurrentTask() {
        return this.field_70180_af.func_187225_a(CURRENT_TASK);
    }

    // Host-side: starts the action as this stand's task (the old task is stopped first).
    public void setTask(StandEntityAction action, ActionTarget target, IStandPower power) {
        StandEntityTask current = getCurrentTask().orElse(null);
        if (current != null) {
            clearTask(current, action);
        }
        StandEntityTask task = new StandEntityTask(action, power, target != null ? target : ActionTarget.EMPTY, this);
        this.field_70180_af.func_187227_b(CURRENT_TASK, Optional.of(task));
        setStandPose(action.getStandPose(power, this, task));
    }

    public void stopTask() {
        getCurrentTask().ifPresent(task -> clearTask(task, null));
    }

    private void clearTask(StandEntityTask clearedTask, @Nullable StandEntityAction newAction) {
        StandEntityAction action = clearedTask.getAction();
        action.onTaskStopped(field_70170_p, this, userPower, clearedTask, newAction);
        if (newAction == null && isArmsOnlyMode() && userPower != null && action.standRetractsAfterTask(userPower, this)) {
            this.field_70180_af.func_187227_b(CURRENT_TASK, Optional.empty());
            if (userPower.getType() != null) {
                userPower.getType().unsummon(user, userPower);
            }
            return;
        }
        this.field_70180_af.func_187227_b(CURRENT_TASK, Optional.empty());
        setStandPose(StandPose.IDLE);
    }

    public boolean isArmsOnlyMode() {
        return armsOnlyMode;
    }

    public void setArmsOnlyMode(boolean armsOnlyMode) {
        this.armsOnlyMode = armsOnlyMode;
    }

    public void setStandPose(StandPose pose) {
        this.standPose = pose;
    }

    // ---- rotation and control ----

    public void defaultRotation() {
        if (user != null) {
            this.field_70177_z = user.field_70177_z;
            this.field_70125_A = user.field_70125_A;
            this.field_70759_as = user.field_70759_as;
        }
    }

    // Host-side: turns the stand to face the target's position.
    public void rotateTowards(ActionTarget target) {
        Vector3d pos = null;
        if (target.getType() == ActionTarget.TargetType.ENTITY && target.getEntity() != null) {
            pos = target.getEntity().func_213303_ch();
        }
        else if (target.getType() == ActionTarget.TargetType.BLOCK && target.getBlockPos() != null) {
            BlockPos b = target.getBlockPos();
            pos = new Vector3d(b.func_177958_n() + 0.5, b.func_177956_o() + 0.5, b.func_177952_p() + 0.5);
        }
        if (pos == null) {
            defaultRotation();
            return;
        }
        double dx = pos.field_72450_a - func_226277_ct_();
        double dy = pos.field_72448_b - func_226278_cu_();
        double dz = pos.field_72449_c - func_226281_cx_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        this.field_70177_z = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        this.field_70125_A = (float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI);
        this.field_70759_as = this.field_70177_z;
    }

    public boolean isManuallyControlled() {
        return manualControl;
    }

    public boolean isRemotePositionFixed() {
        return remotePositionFixed;
    }

    public void setManualControl(boolean manualControl, boolean keepPosition) {
        this.manualControl = manualControl;
        this.remotePositionFixed = !manualControl && keepPosition;
    }

    // ---- stats and attacks ----

    public double getAttackDamage() {
        return func_233637_b_(Attributes.field_233823_f_);
    }

    public double getAttackSpeed() {
        StandStats stats = userPower != null && userPower.getType() != null ? userPower.getType().getStats() : null;
        return stats != null ? stats.getBaseAttackSpeed() + stats.getDevAttackSpeed(userPower.getStatsDevelopment()) : 0;
    }

    public double getMaxRange() {
        StandStats stats = userPower != null && userPower.getType() != null ? userPower.getType().getStats()
                : func_200600_R() instanceof StandEntityType ? ((StandEntityType<?>) func_200600_R()).getStats() : null;
        return stats != null ? stats.getMaxRange() : 0;
    }

    // How far the stand reaches when aiming: its range, but never less than the aiming entity's pick range.
    public double getAimDistance(@Nullable LivingEntity aimingEntity) {
        double pick = aimingEntity != null ? MCUtil.getPickRange(aimingEntity) : 0;
        return Math.max(getMaxRange(), pick);
    }

    public StandEntityDamageSource getDamageSource() {
        return new StandEntityDamageSource("stand", this, userPower);
    }

    public boolean hurtTarget(Entity target, DamageSource dmgSource, float damage) {
        return target != null && target.func_70097_a(dmgSource, damage);
    }

    public boolean punch(StandEntityTask phase, IHasStandPunch punch, ActionTarget target) {
        return attackTarget(target, punch, phase);
    }

    public boolean attackTarget(ActionTarget target, IHasStandPunch punch, StandEntityTask task) {
        if (target.getType() == ActionTarget.TargetType.ENTITY && target.getEntity() != null && target.getEntity().func_70089_S()) {
            StandEntityPunch hit = punch.punchEntity(this, target.getEntity(), getDamageSource());
            return hit != null && hit.doHit();
        }
        return false;
    }

    // Launches the projectile (from where it was put) along the stand's look direction and adds it to the world.
    public void shootProjectile(ModdedProjectileEntity projectile, float velocity, float inaccuracy) {
        Vector3d look = func_70040_Z();
        // The inaccuracy argument is ignored, so the projectile flies exactly along the look
        // vector, whereas vanilla ProjectileEntity shooting adds a random spread scaled by
        // inaccuracy.
        projectile.func_213317_d(look.func_186678_a(velocity));
        field_70170_p.func_217376_c(projectile);
    }

    public float getAlpha(float partialTick) {
        return 1.0F;
    }
}
