// Stand-in for Minecraft's ThrowableEntity (host): hits the first entity in its path, moves by motion, slows and falls.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MoverType;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class ThrowableEntity extends ProjectileEntity {
    protected ThrowableEntity(EntityType<? extends ThrowableEntity> type, World world) {
        super(type, world);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        Vector3d motion = func_213322_ci();
        // Hits only entities, never blocks, and never slows more in water; Minecraft's ray-traces
        // both and drags harder in water.
        AxisAlignedBB swept = func_174813_aQ().func_216361_a(motion).func_186662_g(1.0D);
        for (Entity e : field_70170_p.func_175674_a(this, swept, this::func_230298_a_)) {
            func_70227_a(new EntityRayTraceResult(e, e.func_213303_ch()));
            break;
        }
        if (field_70128_L) return;
        func_213315_a(MoverType.SELF, motion);
        Vector3d slowed = motion.func_186678_a(0.99D);
        if (!func_189652_ae()) slowed = slowed.func_178786_a(0.0D, func_70185_h(), 0.0D);
        func_213317_d(slowed);
    }

    protected float func_70185_h() { return 0.03F; }
}
