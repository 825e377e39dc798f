/*
 * A beneficial status effect. Its overridden hook first runs the superclass work, then calls
 * CigaretteFocusUtil.onFocusEnded with the entity and the amplifier. The empty curative list means
 * no item clears it through Forge's curative-item check.
 */
package com.melvelia.rotp_nextalbum.potion;

import com.melvelia.rotp_nextalbum.util.CigaretteFocusUtil;

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

public class FocusEffect extends Effect {
    public FocusEffect() {
        super(EffectType.BENEFICIAL, 0xE8C36A);
    }

    @Override
    public void func_111187_a(LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
        super.func_111187_a(entity, attributes, amplifier);
        CigaretteFocusUtil.onFocusEnded(entity, amplifier);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        return Collections.emptyList();
    }
}
