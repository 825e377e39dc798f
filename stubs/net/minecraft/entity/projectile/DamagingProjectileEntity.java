// Stand-in for Minecraft's DamagingProjectileEntity (host): a projectile pushed by its acceleration.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MoverType;
import net.minecraft.world.World;

public abstract class DamagingProjectileEntity extends ProjectileEntity {
    public double field_70232_b;
    public double field_70233_c;
    public double field_70230_d;

    protected DamagingProjectileEntity(EntityType<? extends DamagingProjectileEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Never checks for hits, and always slows by 0.95; Minecraft's ray-traces impacts and
        // slows more in water.
        func_213315_a(MoverType.SELF, func_213322_ci());
        func_213317_d(func_213322_ci().func_72441_c(field_70232_b, field_70233_c, field_70230_d).func_186678_a(0.95D));
    }
}
