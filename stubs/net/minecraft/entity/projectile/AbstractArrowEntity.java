// Stand-in for Minecraft's AbstractArrowEntity (host): an arrow with base damage.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

public abstract class AbstractArrowEntity extends ProjectileEntity {
    private double damage = 2.0D;

    protected AbstractArrowEntity(EntityType<? extends AbstractArrowEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void func_70088_a() {
    }

    public double func_70242_d() { return damage; }

    /**
     * Saves only damage, and nothing reads it back; Minecraft's arrow saves and loads many more
     * fields.
     */
    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_74780_a("damage", damage);
    }
}
