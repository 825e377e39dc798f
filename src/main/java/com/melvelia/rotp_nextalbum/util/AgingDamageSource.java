/*
 * Supplies one shared DamageSource for aging, reachable only through INSTANCE because the
 * constructor is private.
 */
package com.melvelia.rotp_nextalbum.util;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class AgingDamageSource extends DamageSource {

    public static final AgingDamageSource INSTANCE = new AgingDamageSource();

    private AgingDamageSource() {
        super("rotp_nextalbum.aging");
        func_76348_h();
        func_82726_p();
    }

    @Override
    public ITextComponent func_151519_b(LivingEntity player) {
        return new TranslationTextComponent("death.attack.rotp_nextalbum.aging", player.func_145748_c_());
    }
}
