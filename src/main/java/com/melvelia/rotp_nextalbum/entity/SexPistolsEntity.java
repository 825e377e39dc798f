package com.melvelia.rotp_nextalbum.entity;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityType;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.item.IceCubeItem;
import com.melvelia.rotp_nextalbum.stand.SexPistolsEntities;
import com.melvelia.rotp_nextalbum.stand.SexPistolsStandType;
import com.melvelia.rotp_nextalbum.util.ResolveDownedUtil;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

/**
 * One of the six Sex Pistols. Each has an index (0-5, shown as its number through
 * InitStands.SEX_PISTOLS_NUMBERS), can be parked at a fixed remote position, and can carry one
 * item (an ice cube carried this way cools the people nearby and melts as if held).
 */
public class SexPistolsEntity extends StandEntity {
    public static final int PISTOL_COUNT = 6;

    private static final DataParameter<Integer> DATA_PISTOL_INDEX = EntityDataManager.<Integer>func_187226_a(SexPistolsEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> DATA_REMOTE_FIXED = EntityDataManager.<Boolean>func_187226_a(SexPistolsEntity.class, DataSerializers.field_187198_h);
    private static final DataParameter<ItemStack> DATA_CARRIED_ITEM = EntityDataManager.<ItemStack>func_187226_a(SexPistolsEntity.class, DataSerializers.field_187196_f);

    public SexPistolsEntity(StandEntityType<SexPistolsEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(DATA_PISTOL_INDEX, 0);
        this.field_70180_af.func_187214_a(DATA_REMOTE_FIXED, false);
        this.field_70180_af.func_187214_a(DATA_CARRIED_ITEM, ItemStack.field_190927_a);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (this.field_70170_p.field_72995_K) {
            return;
        }
        SexPistolsEntities group = getGroup();
        if (group != null) {
            group.addPistol(this);
            // Only the first pistol keeps the forced-target list clean, once per second.
            if (getPistolIndex() == 0 && this.field_70173_aa % 20 == 0) {
                group.pruneForcedTargets();
            }
        }
        ItemStack carried = getCarriedItem();
        if (IceCubeItem.isIceCube(carried)) {
            IceCubeItem.tickHeldBy(carried, this.field_70170_p, this);
            // Re-set so the melt written into the stack's tag reaches the clients.
            setCarriedItem(carried.func_77946_l());
        }
        if (ResolveDownedUtil.shouldKeepStandAppearance(this)) {
            // While the user is downed the pistol stays where it is instead of drifting off.
            this.func_213293_j(0.0D, 0.0D, 0.0D);
        }
    }

    @Nullable
    private SexPistolsEntities getGroup() {
        LivingEntity user = getUser();
        if (user == null) {
            return null;
        }
        IStandPower power = IStandPower.getStandPowerOptional(user).orElse(null);
        return SexPistolsStandType.getSexPistolsEntities(power).orElse(null);
    }

    public int getPistolIndex() {
        return this.field_70180_af.func_187225_a(DATA_PISTOL_INDEX);
    }

    /** Clamped to 0..5. */
    public void setPistolIndex(int index) {
        this.field_70180_af.func_187227_b(DATA_PISTOL_INDEX, Math.max(0, Math.min(PISTOL_COUNT - 1, index)));
    }

    @Override
    public boolean isRemotePositionFixed() {
        // Parked either through this pistol's own flag or through the host's remote control.
        return this.field_70180_af.func_187225_a(DATA_REMOTE_FIXED) || super.isRemotePositionFixed();
    }

    public void setRemotePositionFixed(boolean fixed) {
        this.field_70180_af.func_187227_b(DATA_REMOTE_FIXED, fixed);
    }

    public ItemStack getCarriedItem() {
        return this.field_70180_af.func_187225_a(DATA_CARRIED_ITEM);
    }

    /** Null clears the carried item. */
    public void setCarriedItem(@Nullable ItemStack stack) {
        this.field_70180_af.func_187227_b(DATA_CARRIED_ITEM, stack != null ? stack : ItemStack.field_190927_a);
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        SexPistolsEntities group = getGroup();
        if (group != null) {
            group.removePistol(this);
        }
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_74768_a("PistolIndex", getPistolIndex());
        nbt.func_74757_a("RemoteFixed", isRemotePositionFixed());
        ItemStack carried = getCarriedItem();
        if (!carried.func_190926_b()) {
            nbt.func_218657_a("Carried", carried.func_77955_b(new CompoundNBT()));
        }
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        setPistolIndex(nbt.func_74762_e("PistolIndex"));
        setRemotePositionFixed(nbt.func_74767_n("RemoteFixed"));
        setCarriedItem(nbt.func_74764_b("Carried") ? ItemStack.func_199557_a(nbt.func_74775_l("Carried")) : ItemStack.field_190927_a);
    }
}
