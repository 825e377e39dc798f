// Stand-in for JoJo's KnockbackCollisionImpact (util): per-entity record of a stand punch's knockback impact.
package com.github.standobyte.jojo.util.mc.damage;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.entity.stand.StandEntity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public class KnockbackCollisionImpact {
    private static final Map<Entity, KnockbackCollisionImpact> HANDLERS = new WeakHashMap<>();

    private final Entity entity;
    private StandEntity stand;

    private KnockbackCollisionImpact(Entity entity) {
        this.entity = entity;
    }

    // Every living entity has one.
    public static Optional<KnockbackCollisionImpact> getHandler(Entity entity) {
        if (!(entity instanceof LivingEntity)) {
            return Optional.empty();
        }
        KnockbackCollisionImpact handler = HANDLERS.get(entity);
        if (handler == null) {
            handler = new KnockbackCollisionImpact(entity);
            HANDLERS.put(entity, handler);
        }
        return Optional.of(handler);
    }

    public KnockbackCollisionImpact onPunchSetKnockbackImpact(Vector3d impactVec, StandEntity stand) {
        this.stand = stand;
        return this;
    }

    public KnockbackCollisionImpact withImpactExplosion(float radius, @Nullable DamageSource source, float damage) {
        return this;
    }

    // Breaks the blocks the entity was knocked through (those a stand could break), from one position to another.
    public void collideBreakBlocks(Vector3d from, Vector3d to, World world) {
        Vector3d delta = to.func_178788_d(from);
        double length = delta.func_72433_c();
        for (double d = 0; d <= length; d += 0.5) {
            BlockPos pos = new BlockPos(from.func_178787_e(delta.func_186678_a(length == 0 ? 0 : d / length)));
            if (!world.func_180495_p(pos).func_196958_f() && stand != null
                    && world.func_180495_p(pos).func_185887_b(world, pos) >= 0
                    && world.func_180495_p(pos).func_185887_b(world, pos) <= stand.getAttackDamage()) {
                world.func_175655_b(pos, true);
            }
        }
    }
}
