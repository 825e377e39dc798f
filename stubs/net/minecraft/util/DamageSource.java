// Stand-in for Minecraft's DamageSource (host): a damage type name plus flags; the sources the mod names.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.entity.projectile.AbstractFireballEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class DamageSource {
    public static final DamageSource field_76367_g = new DamageSource("generic");
    public static final DamageSource field_76379_h = new DamageSource("fall").func_76348_h();
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld").func_76348_h().func_76359_i();
    public static final DamageSource field_191291_g = new DamageSource("cramming").func_76348_h();

    public final String field_76373_n;
    private boolean bypassArmor;
    private boolean allowedInCreative;
    private boolean fire;
    private boolean projectile;

    public DamageSource(String damageType) {
        this.field_76373_n = damageType;
    }

    public String func_76355_l() { return field_76373_n; }

    /** The entity responsible (e.g. the shooter); none for plain sources. */
    @Nullable
    public Entity func_76346_g() { return null; }

    /** The entity that touched the victim (e.g. the arrow); none for plain sources. */
    @Nullable
    public Entity func_76364_f() { return null; }

    public DamageSource func_76348_h() {
        this.bypassArmor = true;
        return this;
    }

    public DamageSource func_76359_i() {
        this.allowedInCreative = true;
        return this;
    }

    /**
     * Sets nothing here, whereas in Minecraft this marks the source as magic damage.
     */
    public DamageSource func_82726_p() {
        return this;
    }

    public DamageSource func_76361_j() {
        this.fire = true;
        return this;
    }

    public DamageSource func_76349_b() {
        this.projectile = true;
        return this;
    }

    /** Bypasses armor. */
    public boolean func_76363_c() { return bypassArmor; }

    public boolean func_180136_u() { return allowedInCreative; }

    /**
     * Always uses the plain key, whereas Minecraft switches to a .player key that names the
     * victim's attacker when there is one.
     */
    public ITextComponent func_151519_b(LivingEntity victim) {
        return new TranslationTextComponent("death.attack." + field_76373_n, victim.func_145748_c_());
    }

    public static DamageSource func_76358_a(LivingEntity mob) { return new EntityDamageSource("mob", mob); }

    public static DamageSource func_76365_a(PlayerEntity player) { return new EntityDamageSource("player", player); }

    public static DamageSource func_76353_a(AbstractArrowEntity arrow, @Nullable Entity shooter) {
        return new IndirectEntityDamageSource("arrow", arrow, shooter).func_76349_b();
    }

    public static DamageSource func_76356_a(Entity thrown, @Nullable Entity thrower) {
        return new IndirectEntityDamageSource("thrown", thrown, thrower).func_76349_b();
    }

    public static DamageSource func_76354_b(Entity source, @Nullable Entity indirect) {
        return new IndirectEntityDamageSource("indirectMagic", source, indirect).func_76348_h().func_82726_p();
    }

    public static DamageSource func_233547_a_(AbstractFireballEntity fireball, @Nullable Entity shooter) {
        return shooter == null
                ? new IndirectEntityDamageSource("onFire", fireball, fireball).func_76361_j().func_76349_b()
                : new IndirectEntityDamageSource("fireball", fireball, shooter).func_76361_j().func_76349_b();
    }

    @Override
    public String toString() { return "DamageSource (" + field_76373_n + ")"; }
}
