// Stand-in for Minecraft's ItemEntity (host): a dropped stack with a pickup delay.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

public class ItemEntity extends Entity {
    private static final EntityType<ItemEntity> TYPE = new EntityType<>(ItemEntity::new, EntityClassification.MISC, 0.25F, 0.25F);
    private ItemStack item = ItemStack.field_190927_a;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, World world) {
        super(type, world);
    }

    public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
        this(TYPE, world);
        func_70107_b(x, y, z);
        this.item = stack;
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (age != -32768) age++;
        func_213315_a(net.minecraft.entity.MoverType.SELF, func_213322_ci());
        if (item.func_190926_b()) func_70106_y();
    }

    public ItemStack func_92059_d() { return item; }

    public void func_92058_a(ItemStack stack) { this.item = stack; }

    public void func_174867_a(int ticks) { this.pickupDelay = ticks; }

    /**
     * Only PickupDelay and Age are saved, as ints, and the stack is not, unlike Minecraft, which
     * writes shorts plus health and the stack under Item.
     */
    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74768_a("PickupDelay", pickupDelay);
        nbt.func_74768_a("Age", age);
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        this.pickupDelay = nbt.func_74762_e("PickupDelay");
        this.age = nbt.func_74762_e("Age");
    }
}
