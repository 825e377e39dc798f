// Stand-in for Minecraft's ProjectileEntity (host): owner, shooting and hit dispatch.
package net.minecraft.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public abstract class ProjectileEntity extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity owner;

    protected ProjectileEntity(EntityType<? extends ProjectileEntity> type, World world) {
        super(type, world);
    }

    public void func_212361_a(@Nullable Entity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.func_110124_au();
    }

    @Nullable
    public Entity func_234616_v_() {
        // Once found, the owner stays cached and is returned even after it leaves the world;
        // Minecraft's looks the entity up by its UUID on each call.
        if (owner == null && ownerUUID != null && field_70170_p instanceof ServerWorld) {
            owner = ((ServerWorld) field_70170_p).func_217461_a(ownerUUID);
        }
        return owner;
    }

    // Sets the motion along (x, y, z) at the given speed; inaccuracy adds gaussian spread.
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        Vector3d dir = new Vector3d(x, y, z).func_72432_b().func_72441_c(
                field_70146_Z.nextGaussian() * 0.0075D * inaccuracy,
                field_70146_Z.nextGaussian() * 0.0075D * inaccuracy,
                field_70146_Z.nextGaussian() * 0.0075D * inaccuracy).func_186678_a(velocity);
        func_213317_d(dir);
        float horizontal = (float) Math.sqrt(dir.field_72450_a * dir.field_72450_a + dir.field_72449_c * dir.field_72449_c);
        this.field_70177_z = (float) Math.toDegrees(Math.atan2(dir.field_72450_a, dir.field_72449_c));
        this.field_70125_A = (float) Math.toDegrees(Math.atan2(dir.field_72448_b, horizontal));
        this.field_70126_B = field_70177_z;
        this.field_70127_C = field_70125_A;
    }

    // Shoots along the shooter's rotation and adds the shooter's own motion.
    public void func_234612_a_(Entity shooter, float pitch, float yaw, float roll, float velocity, float inaccuracy) {
        double rp = Math.toRadians(pitch), ry = Math.toRadians(yaw), rr = Math.toRadians(pitch + roll);
        func_70186_c(-Math.sin(ry) * Math.cos(rp), -Math.sin(rr), Math.cos(ry) * Math.cos(rp), velocity, inaccuracy);
        Vector3d sm = shooter.func_213322_ci();
        func_213317_d(func_213322_ci().func_72441_c(sm.field_72450_a, shooter.func_233570_aj_() ? 0.0D : sm.field_72448_b, sm.field_72449_c));
    }

    protected void func_70227_a(RayTraceResult result) {
        RayTraceResult.Type type = result.func_216346_c();
        if (type == RayTraceResult.Type.ENTITY) func_213868_a((EntityRayTraceResult) result);
        else if (type == RayTraceResult.Type.BLOCK) func_230299_a_((BlockRayTraceResult) result);
    }

    protected void func_213868_a(EntityRayTraceResult result) {
    }

    protected void func_230299_a_(BlockRayTraceResult result) {
    }

    protected boolean func_230298_a_(Entity entity) {
        // Spectators are not skipped here, unlike Minecraft's check, which also rules out
        // spectator entities.
        if (!entity.func_70089_S() || !entity.func_70067_L()) return false;
        Entity shooter = func_234616_v_();
        return shooter == null || !shooter.func_184223_x(entity);
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        if (ownerUUID != null) nbt.func_186854_a("Owner", ownerUUID);
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        if (nbt.func_186855_b("Owner")) this.ownerUUID = nbt.func_186857_a("Owner");
    }
}
