// Stand-in for Minecraft's EntityDamageSource (host): damage caused directly by an entity.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

/**
 * Inherits the plain death message, whereas Minecraft's version also names the attacker.
 */
public class EntityDamageSource extends DamageSource {
    @Nullable protected final Entity field_76386_o;

    public EntityDamageSource(String damageType, @Nullable Entity entity) {
        super(damageType);
        this.field_76386_o = entity;
    }

    public EntityDamageSource func_180138_v() {
        return this;
    }

    @Nullable
    @Override
    public Entity func_76346_g() { return field_76386_o; }

    @Nullable
    @Override
    public Entity func_76364_f() { return field_76386_o; }
}
