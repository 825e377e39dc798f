// Stand-in for JoJo's IndirectStandEntityDamageSource (util): stand damage through another entity, knowing the stand power.
package com.github.standobyte.jojo.util.mc.damage;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;

import net.minecraft.entity.Entity;
import net.minecraft.util.IndirectEntityDamageSource;

public class IndirectStandEntityDamageSource extends IndirectEntityDamageSource {
    public IndirectStandEntityDamageSource(String msgId, Entity damageSource, @Nullable Entity owner, @Nullable IStandPower standPower) {
        super(msgId, damageSource, owner);
    }
}
