/*
 * A harmful status effect. Its overridden hook runs the superclass work, then calls
 * CigaretteFocusUtil.applyStandModifiers with only the entity, so the amplifier is not passed on.
 * No item clears it through the curative-item check.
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

public class LaxEffect extends Effect {
    public LaxEffect() {
        super(EffectType.HARMFUL, 0x6B7A8A);
    }

    @Override
    public void func_111187_a(LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
        super.func_111187_a(entity, attributes, amplifier);
        CigaretteFocusUtil.applyStandModifiers(entity);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        return Collections.emptyList();
    }
}
