/*
 * Ice cube item that melts over time, with the melt kept in its NBT as a fraction from 0 to 1. The
 * melt rate comes from the environment temperature and grows when the cube is held and more when
 * it is being drunk. A full melt removes one cube and plays a sound. Drinking it, fully or for at
 * least 8 ticks, starts a cooling effect on the drinker's AgingRateState. Static helpers let other
 * code ask whether an entity is cooled by held ice or by a nearby SexPistolsEntity carrying ice,
 * and whether a player's inventory holds unmelted ice.
 */
package com.melvelia.rotp_nextalbum.item;

import com.github.standobyte.jojo.init.ModItems;
import com.melvelia.rotp_nextalbum.compat.TemperatureCompat;
import com.melvelia.rotp_nextalbum.entity.SexPistolsEntity;
import com.melvelia.rotp_nextalbum.util.AgingRateState;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.UseAction;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class IceCubeItem extends Item {
    public static final String NBT_MELT = "RotpNextAlbumIceMelt";
    public static final int USE_DURATION = 32;
    /**
     * About 1/1800 per tick: at neutral temperature an idle cube melts in 1800 ticks, a held one
     * (x2.4) in 750, and one being drunk (x6) in 300.
     */
    private static final float BASE_MELT_PER_TICK = 0.00055555557F;
    private static final float HELD_MELT_MUL = 2.4F;
    private static final float USE_MELT_MUL = 6.0F;

    public IceCubeItem() {
        super(new Item.Properties().func_200916_a(ModItems.MAIN_TAB).func_200917_a(1));
    }

    public static boolean isIceCube(ItemStack stack) {
        return stack != null && !stack.func_190926_b() && stack.func_77973_b() instanceof IceCubeItem;
    }

    public static boolean isHolding(PlayerEntity player) {
        return isIceCube(player.func_184614_ca()) || isIceCube(player.func_184592_cb());
    }

    /**
     * Cooling counts from the player's own main or off hand, or else from a SexPistolsEntity
     * nearby that carries a cube.
     */
    public static boolean isProvidingCooling(LivingEntity entity) {
        if (entity instanceof PlayerEntity && isHolding((PlayerEntity) entity)) {
            return true;
        }
        return isNearCarriedIce(entity);
    }

    /**
     * Searches for that class in the entity's bounding box grown by 2.5 blocks each way; only
     * living ones whose carried item is a cube count.
     */
    public static boolean isNearCarriedIce(LivingEntity entity) {
        if (entity == null || entity.field_70170_p == null) {
            return false;
        }
        return !entity.field_70170_p.func_175647_a(SexPistolsEntity.class,
                entity.func_174813_aQ().func_186662_g(2.5D),
                stand -> stand.func_70089_S() && isIceCube(stand.getCarriedItem())).isEmpty();
    }

    /**
     * Melts a held cube for callers outside the inventory tick and always applies the held
     * multiplier. With envNorm 1.0 the factor is 1 + 0.85 = 1.85, times 2.4 = 4.44, so a cube
     * lasts about 405 ticks.
     */
    public static void tickHeldBy(ItemStack stack, World world, LivingEntity holder) {
        if (world.func_201670_d() || !isIceCube(stack) || holder == null) {
            return;
        }
        float envNorm = TemperatureCompat.getEnvironmentNorm(world, holder.func_233580_cy_(), holder);
        float meltMul = 1.0F + (envNorm * 0.85F);
        // The clamp keeps melting going even in very cold places and caps it in hot ones: envNorm
        // -1.2 would give -0.02, which is raised to 0.12.
        meltMul = MathHelper.func_76131_a(meltMul, 0.12F, 2.1F);
        meltMul *= HELD_MELT_MUL;
        addMelt(stack, world, holder, BASE_MELT_PER_TICK * meltMul);
    }

    /**
     * True when any inventory slot, or the stack on the cursor, holds a cube that is not fully
     * melted.
     */
    public static boolean protectsInventory(PlayerEntity player) {
        if (player == null) {
            return false;
        }
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (isIceCube(stack) && getMelt(stack) < 1.0F) {
                return true;
            }
        }
        ItemStack carried = player.field_71071_by.func_70445_o();
        return isIceCube(carried) && getMelt(carried) < 1.0F;
    }

    /**
     * A fixed 0.4 only while the player is actively using a cube, otherwise 0.
     */
    public static float getUseCooling(PlayerEntity player) {
        if (player.func_184587_cr() && isIceCube(player.func_184607_cu())) {
            return 0.4F;
        }
        return 0.0F;
    }

    /**
     * A stack with no tag reads as 0, and the stored value is clamped to 0..1.
     */
    public static float getMelt(ItemStack stack) {
        if (!isIceCube(stack) || !stack.func_77942_o()) {
            return 0.0F;
        }
        return MathHelper.func_76131_a(stack.func_77978_p().func_74760_g(NBT_MELT), 0.0F, 1.0F);
    }

    public static void setMelt(ItemStack stack, float melt) {
        if (!isIceCube(stack)) {
            return;
        }
        // Creates the tag when absent, so even writing 0 gives the stack a tag.
        CompoundNBT tag = stack.func_196082_o();
        tag.func_74776_a(NBT_MELT, MathHelper.func_76131_a(melt, 0.0F, 1.0F));
    }

    /**
     * Runs on the server for cubes in a living entity's inventory. Held means selected, or the
     * very same stack object sitting in the off hand. Using takes priority over held, so a drunk
     * cube gets x6, not x2.4 and then x6.
     */
    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
        if (world.func_201670_d() || !(entity instanceof LivingEntity)) {
            return;
        }
        LivingEntity living = (LivingEntity) entity;
        boolean held = selected || living.func_184592_cb() == stack;
        boolean using = living.func_184587_cr() && living.func_184607_cu() == stack;
        float envNorm = TemperatureCompat.getEnvironmentNorm(world, living.func_233580_cy_(), living);
        float meltMul = 1.0F + (envNorm * 0.85F);
        meltMul = MathHelper.func_76131_a(meltMul, 0.12F, 2.1F);
        if (using) {
            meltMul *= USE_MELT_MUL;
        } else if (held) {
            meltMul *= HELD_MELT_MUL;
        }
        addMelt(stack, world, living, BASE_MELT_PER_TICK * meltMul);
    }

    /**
     * Zero or negative amounts are ignored. Below 1.0 the melt is only stored. Reaching 1.0
     * shrinks the stack by one, resets melt to 0 on any cubes left instead of carrying the excess
     * over, and plays a sound on the server.
     */
    public static void addMelt(ItemStack stack, World world, LivingEntity holder, float amount) {
        if (!isIceCube(stack) || amount <= 0.0F) {
            return;
        }
        float next = getMelt(stack) + amount;
        if (next < 1.0F) {
            setMelt(stack, next);
            return;
        }
        // 融化完毕：減少1个
        stack.func_190918_g(1);
        // 如果还有剩余冰块，重置melt
        if (!stack.func_190926_b()) {
            setMelt(stack, 0.0F);
        }
        if (!world.func_201670_d()) {
            world.func_184148_a(null, holder.func_226277_ct_(), holder.func_226278_cu_(), holder.func_226281_cx_(),
                    SoundEvents.field_187646_bt, SoundCategory.PLAYERS, 0.35F, 1.35F);
        }
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return USE_DURATION;
    }

    @Override
    public UseAction func_77661_b(ItemStack stack) {
        return UseAction.DRINK;
    }

    /**
     * Only starts the drinking use; the cooling comes when the use finishes or is released.
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        player.func_184598_c(hand);
        return ActionResult.func_226249_b_(player.func_184586_b(hand));
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity entity) {
        applyLeftoverCool(entity, 1.0F);
        return stack;
    }

    /**
     * Releasing before 8 of the 32 ticks gives nothing. After that, strength is the fraction used:
     * 16 ticks gives 0.5.
     */
    @Override
    public void func_77615_a(ItemStack stack, World world, LivingEntity entity, int timeLeft) {
        int used = USE_DURATION - timeLeft;
        if (used < 8) {
            return;
        }
        applyLeftoverCool(entity, used / (float) USE_DURATION);
    }

    /**
     * Intensity uses strength clamped to at least 0.25, giving 0.3 * 0.5 = 0.15 at half strength.
     * Duration scales ICE_COOL_MAX_TICKS by strength but never drops below 24 ticks. The state is
     * read, changed and saved back to the entity.
     */
    private static void applyLeftoverCool(LivingEntity entity, float strength) {
        AgingRateState state = AgingRateState.of(entity);
        state.startIceCool(0.3F * MathHelper.func_76131_a(strength, 0.25F, 1.0F), Math.max(24, (int) (AgingRateState.ICE_COOL_MAX_TICKS * strength)));
        state.save(entity);
    }

    /**
     * The bar appears once melt passes 0.02; Forge reads the display value as the fraction used,
     * so the bar empties as melt nears 1.
     */
    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return getMelt(stack) > 0.02F;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        return getMelt(stack);
    }

    @Override
    public int getRGBDurabilityForDisplay(ItemStack stack) {
        return 0x7EC8E3;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        tooltip.add(new TranslationTextComponent("item.nextalbum.ice_cube.tooltip").func_240699_a_(TextFormatting.GRAY));
        tooltip.add(new TranslationTextComponent("item.nextalbum.ice_cube.tooltip.inventory").func_240699_a_(TextFormatting.GRAY));
    }
}
