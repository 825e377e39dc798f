// Stand-in for JoJo's StandEntityPunch (action): one stand hit on an entity, with damage, knockback and sweep settings.
package com.github.standobyte.jojo.action.stand.punch;

import java.util.List;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.util.mc.damage.StandEntityDamageSource;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.AxisAlignedBB;

public class StandEntityPunch {
    public final StandEntity stand;
    public final Entity target;
    public final StandEntityDamageSource dmgSource;
    private float damage;
    private float knockbackYRotDeg;
    private double sweepWidth;
    private double sweepHeight;
    private double sweepDepth;
    private float sweepDamage;
    private boolean sweeps;

    public StandEntityPunch(StandEntity stand, Entity target, StandEntityDamageSource dmgSource) {
        this.stand = stand;
        this.target = target;
        this.dmgSource = dmgSource;
        this.damage = (float) stand.getAttackDamage();
    }

    public StandEntityPunch copyProperties(StandEntityPunch other) {
        this.damage = other.damage;
        this.knockbackYRotDeg = other.knockbackYRotDeg;
        this.sweepWidth = other.sweepWidth;
        this.sweepHeight = other.sweepHeight;
        this.sweepDepth = other.sweepDepth;
        this.sweepDamage = other.sweepDamage;
        this.sweeps = other.sweeps;
        return this;
    }

    public StandEntityPunch damage(float damage) {
        this.damage = damage;
        return this;
    }

    public float getDamage() {
        return damage;
    }

    public StandEntityPunch knockbackYRotDeg(float degrees) {
        this.knockbackYRotDeg = degrees;
        return this;
    }

    /**
     * The chance is ignored in this stub, while the mod's punch keeps it for the hit.
     */
    public StandEntityPunch disableBlocking(float chance) {
        return this;
    }

    public StandEntityPunch sweepingAttack(double width, double height, double depth, float damage) {
        this.sweeps = true;
        this.sweepWidth = width;
        this.sweepHeight = height;
        this.sweepDepth = depth;
        this.sweepDamage = damage;
        return this;
    }

    // Hurts the target, then every other living entity in the sweep box; returns whether the target was hurt.
    public boolean doHit() {
        boolean landed = !onAttack(stand, target, dmgSource, damage);
        if (sweeps && target != null) {
            AxisAlignedBB box = target.func_174813_aQ().func_72314_b(sweepWidth, sweepHeight, sweepDepth);
            List<LivingEntity> around = stand.field_70170_p.func_217357_a(LivingEntity.class, box);
            for (LivingEntity entity : around) {
                if (entity != target && entity != stand && entity != stand.getUser()) {
                    stand.hurtTarget(entity, dmgSource, sweepDamage);
                }
            }
        }
        return landed;
    }

    // Returns true when the attack did not land (the callers treat it as cancelled).
    protected boolean onAttack(StandEntity stand, Entity target, StandEntityDamageSource dmgSource, float damage) {
        return !stand.hurtTarget(target, dmgSource, damage);
    }
}
