// Stand-in for JoJo's StandEntityDamageSource (util): damage dealt by a stand entity, knowing the stand power.
package com.github.standobyte.jojo.util.mc.damage;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;

import net.minecraft.entity.Entity;
import net.minecraft.util.EntityDamageSource;

public class StandEntityDamageSource extends EntityDamageSource {
    public StandEntityDamageSource(String msgId, Entity damageSource, @Nullable IStandPower standPower) {
        super(msgId, damageSource);
    }
}
