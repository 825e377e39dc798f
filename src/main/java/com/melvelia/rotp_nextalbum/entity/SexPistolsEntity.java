/*
 * A stand entity that keeps its pistol index and carried stack in synced entity data, so every
 * client tracking it sees them. On each server tick, a carried ice cube is passed to IceCubeItem
 * to melt and the result is written back. Saving and loading carry both values through NBT.
 */
package com.melvelia.rotp_nextalbum.entity;

import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityType;
import com.melvelia.rotp_nextalbum.item.IceCubeItem;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

/**
 * One of the six Sex Pistols. Each has an index (0-5, shown as its number through
 * InitStands.SEX_PISTOLS_NUMBERS) and can carry one item (an ice cube carried this way cools the
 * people nearby and melts as if held).
 */
public class SexPistolsEntity extends StandEntity {
    /**
     * Keys into this entity's data manager; values set on the server are sent to the clients that
     * track the entity.
     */
    private static final DataParameter<Integer> DATA_PISTOL_INDEX = EntityDataManager.<Integer>func_187226_a(SexPistolsEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<ItemStack> DATA_CARRIED_ITEM = EntityDataManager.<ItemStack>func_187226_a(SexPistolsEntity.class, DataSerializers.field_187196_f);

    public SexPistolsEntity(StandEntityType<SexPistolsEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Defaults must be registered here, before any get or set of these keys: index 0 and the
        // empty stack.
        this.field_70180_af.func_187214_a(DATA_PISTOL_INDEX, 0);
        this.field_70180_af.func_187214_a(DATA_CARRIED_ITEM, ItemStack.field_190927_a);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Melting runs only on the server; clients receive the new stack through the synced key.
        if (this.field_70170_p.field_72995_K) {
            return;
        }
        ItemStack carried = getCarriedItem();
        if (IceCubeItem.isIceCube(carried)) {
            IceCubeItem.tickHeldBy(carried, this.field_70170_p, this);
            // Re-set so the melt written into the stack's tag reaches the clients.
            setCarriedItem(carried.func_77946_l());
        }
    }

    public int getPistolIndex() {
        return this.field_70180_af.func_187225_a(DATA_PISTOL_INDEX);
    }

    /**
     * There is no range check, so any int is stored and synced exactly as given.
     */
    public void setPistolIndex(int index) {
        this.field_70180_af.func_187227_b(DATA_PISTOL_INDEX, index);
    }

    public ItemStack getCarriedItem() {
        return this.field_70180_af.func_187225_a(DATA_CARRIED_ITEM);
    }

    /** Null clears the carried item. */
    public void setCarriedItem(@Nullable ItemStack stack) {
        this.field_70180_af.func_187227_b(DATA_CARRIED_ITEM, stack != null ? stack : ItemStack.field_190927_a);
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_74768_a("PistolIndex", getPistolIndex());
        ItemStack carried = getCarriedItem();
        // An empty stack writes no Carried key, and loading reads a missing key back as an empty
        // stack.
        if (!carried.func_190926_b()) {
            nbt.func_218657_a("Carried", carried.func_77955_b(new CompoundNBT()));
        }
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        // A missing PistolIndex key reads as 0.
        setPistolIndex(nbt.func_74762_e("PistolIndex"));
        setCarriedItem(nbt.func_74764_b("Carried") ? ItemStack.func_199557_a(nbt.func_74775_l("Carried")) : ItemStack.field_190927_a);
    }
}
