// Stand-in for Minecraft's PotionEntity (host): a thrown potion holding its item.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class PotionEntity extends ThrowableEntity {
    private ItemStack item = ItemStack.field_190927_a;

    public PotionEntity(EntityType<? extends PotionEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void func_70088_a() {
    }

    /**
     * Always the empty stack, as nothing here sets it; Minecraft's returns the thrown potion item.
     */
    public ItemStack func_184543_l() { return item; }

    @Override
    protected float func_70185_h() { return 0.05F; }
}
