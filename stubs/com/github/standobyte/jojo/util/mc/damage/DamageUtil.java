// Stand-in for JoJo's DamageUtil (util): Hamon damage and damage that ignores invulnerability ticks.
package com.github.standobyte.jojo.util.mc.damage;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.IndirectEntityDamageSource;

public class DamageUtil {

    public static boolean dealHamonDamage(Entity target, float amount, @Nullable Entity srcDirect, @Nullable Entity srcIndirect) {
        return dealHamonDamage(target, amount, srcDirect, srcIndirect, null);
    }

    // Hamon damage: a "hamon" damage source from the attacker; the properties may scale it first.
    public static boolean dealHamonDamage(Entity target, float amount, @Nullable Entity srcDirect, @Nullable Entity srcIndirect,
            @Nullable Consumer<HamonAttackProperties> attackProperties) {
        if (target == null) {
            return false;
        }
        HamonAttackProperties properties = new HamonAttackProperties();
        if (attackProperties != null) {
            attackProperties.accept(properties);
        }
        DamageSource source = srcDirect == null ? new DamageSource("hamon")
                : srcIndirect == null ? new EntityDamageSource("hamon", srcDirect)
                : new IndirectEntityDamageSource("hamon", srcDirect, srcIndirect);
        return target.func_70097_a(source, amount * properties.getDamageMultiplier());
    }

    // Clears the target's invulnerability ticks, then hurts it.
    public static boolean hurtThroughInvulTicks(Entity target, DamageSource source, float amount) {
        if (target instanceof LivingEntity) {
            ((LivingEntity) target).field_70172_ad = 0;
        }
        return target.func_70097_a(source, amount);
    }

    public static class HamonAttackProperties {
        private float damageMultiplier = 1.0F;

        public float getDamageMultiplier() {
            return damageMultiplier;
        }
    }
}
