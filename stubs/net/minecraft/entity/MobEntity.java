// Stand-in for Minecraft's MobEntity (host): attack target and navigator.
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;

public abstract class MobEntity extends LivingEntity {
    private final PathNavigator navigator = new PathNavigator();
    @Nullable
    private LivingEntity attackTarget;

    protected MobEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
    }

    public PathNavigator func_70661_as() { return navigator; }

    @Nullable
    public LivingEntity func_70638_az() { return attackTarget; }

    // Sets the target and posts LivingSetAttackTargetEvent as the host does.
    public void func_70624_b(@Nullable LivingEntity target) {
        this.attackTarget = target;
        MinecraftForge.EVENT_BUS.post(new LivingSetAttackTargetEvent(this, target));
    }
}
