// Stand-in for Minecraft's ExperienceOrbEntity (host): an orb holding an xp value.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

public class ExperienceOrbEntity extends Entity {
    private static final EntityType<ExperienceOrbEntity> TYPE = new EntityType<>(ExperienceOrbEntity::new, EntityClassification.MISC, 0.5F, 0.5F);
    public int field_70530_e;

    public ExperienceOrbEntity(EntityType<? extends ExperienceOrbEntity> type, World world) {
        super(type, world);
    }

    public ExperienceOrbEntity(World world, double x, double y, double z, int xpValue) {
        this(TYPE, world);
        func_70107_b(x, y, z);
        this.field_70530_e = xpValue;
    }

    @Override
    protected void func_70088_a() {
    }

    /**
     * Value is stored as an int, unlike Minecraft, which writes it as a short beside the orb's age
     * and health.
     */
    @Override
    protected void func_213281_b(CompoundNBT nbt) { nbt.func_74768_a("Value", field_70530_e); }

    @Override
    protected void func_70037_a(CompoundNBT nbt) { this.field_70530_e = nbt.func_74762_e("Value"); }
}
