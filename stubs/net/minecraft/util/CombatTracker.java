// Stand-in for Minecraft's CombatTracker (host): remembers an entity's recent damage to word its death message.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class CombatTracker {
    private final List<DamageSource> sources = new ArrayList<>();
    private final LivingEntity fighter;

    public CombatTracker(LivingEntity fighter) {
        this.fighter = fighter;
    }

    /** Records one hit (health before it, damage dealt). */
    public void func_76122_a(DamageSource source, float health, float damage) {
        sources.add(source);
    }

    /** Death message of the last recorded hit, or the generic one. */
    public ITextComponent func_151521_b() {
        // Last hit only, unlike Minecraft, which also credits earlier falls.
        DamageSource last = sources.isEmpty() ? null : sources.get(sources.size() - 1);
        return last == null ? new TranslationTextComponent("death.attack.generic", fighter.func_145748_c_()) : last.func_151519_b(fighter);
    }
}
