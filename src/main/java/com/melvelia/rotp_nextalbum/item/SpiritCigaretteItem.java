/*
 * A stackable item whose state lives in the stack's tag: a lit flag, a burn fraction kept between
 * 0 and 1, and the burn value saved when a draw begins. Using an unlit stack lights one item;
 * using a lit stack saves the start burn and starts a continuous use, which func_77663_a counts as
 * inhaling only while func_184607_cu() returns this very stack. Burn advances in func_77663_a
 * through addBurn, which removes one item once burn reaches 1. The sneaking branch instead moves
 * one lit item into CigaretteMouth. Focus and smoke packets are paid either on release in
 * func_77615_a or when the item burns out mid-draw.
 */
package com.melvelia.rotp_nextalbum.item;

import com.github.standobyte.jojo.init.ModItems;
import com.melvelia.rotp_nextalbum.client.ClientCigaretteState;
import com.melvelia.rotp_nextalbum.client.render.CigaretteItemRenderer;
import com.melvelia.rotp_nextalbum.network.CigaretteSmokePacket;
import com.melvelia.rotp_nextalbum.util.CigaretteAdvancements;
import com.melvelia.rotp_nextalbum.util.CigaretteFocusUtil;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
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
import net.minecraftforge.fml.DistExecutor;

public class SpiritCigaretteItem extends Item {
    /**
     * Keys in the stack's tag; NBT_INHALE_START holds the burn fraction saved by func_77659_a when
     * a draw starts, and func_77663_a reads it back while inhaling.
     */
    public static final String NBT_LIT = "RotpNextAlbumCigLit";
    public static final String NBT_BURN = "RotpNextAlbumCigBurn";
    public static final String NBT_INHALE_START = "RotpNextAlbumCigInhaleStart";
    /**
     * Burn added per func_77663_a call when not inhaling: a fresh cigarette burns out after 2400
     * calls, or after 600 at the INHALE_BURN_MUL rate of 4.
     */
    public static final float BASE_BURN_PER_TICK = 1F / 2400F;
    private static final float INHALE_BURN_MUL = 4F;
    /**
     * Shortest draw, in elapsed use ticks, that earns focus and a smoke packet; shorter draws pay
     * nothing on release or on burn-out.
     */
    private static final int MIN_INHALE_TICKS = 8;

    /**
     * Registers the item in ModItems.MAIN_TAB, passes 16 to func_200917_a, and attaches
     * CigaretteItemRenderer as its ISTER so the stack draws through that renderer.
     */
    public SpiritCigaretteItem() {
        super(new Item.Properties()
                .func_200916_a(ModItems.MAIN_TAB)
                .func_200917_a(16)
                .setISTER(() -> CigaretteItemRenderer::new));
    }

    /**
     * Null-safe type test that every static helper below uses as its guard, so they accept any
     * stack.
     */
    public static boolean isCigarette(ItemStack stack) {
        return stack != null && !stack.func_190926_b() && stack.func_77973_b() instanceof SpiritCigaretteItem;
    }

    /**
     * Requires func_77942_o() before reading the flag, so a stack with no tag counts as unlit
     * until setLit writes one.
     */
    public static boolean isLit(ItemStack stack) {
        return isCigarette(stack) && stack.func_77942_o() && stack.func_77978_p().func_74767_n(NBT_LIT);
    }

    /**
     * Lighting assigns a random CigId only once so a lit cigarette keeps its identity; unlighting
     * removes the stored UUID.
     */
    public static void setLit(ItemStack stack, boolean lit) {
        // Foreign stacks are ignored, so callers may pass any held stack without checking first.
        if (!isCigarette(stack)) {
            return;
        }
        CompoundNBT tag = stack.func_196082_o();
        tag.func_74757_a(NBT_LIT, lit);
        if (lit) {
            if (!tag.func_186855_b("CigId")) {
                tag.func_186854_a("CigId", UUID.randomUUID());
            }
        } else {
            tag.func_82580_o("CigId");
        }
    }

    /**
     * Foreign or untagged stacks read as 0, and the stored float is clamped, so a tag value such
     * as 1.3 reads as 1.
     */
    public static float getBurn(ItemStack stack) {
        if (!isCigarette(stack) || !stack.func_77942_o()) {
            return 0F;
        }
        return MathHelper.func_76131_a(stack.func_77978_p().func_74760_g(NBT_BURN), 0F, 1F);
    }

    /**
     * Clamping on write as well means addBurn's stored value always stays below 1 until it burns
     * out.
     */
    public static void setBurn(ItemStack stack, float burn) {
        if (!isCigarette(stack)) {
            return;
        }
        stack.func_196082_o().func_74776_a(NBT_BURN, MathHelper.func_76131_a(burn, 0F, 1F));
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int inventorySlot, boolean isSelected) {
        // Burn advances only when func_201670_d() is false, the holder is a LivingEntity and the
        // stack is lit.
        if (world.func_201670_d() || !(entity instanceof LivingEntity) || !isLit(stack)) {
            return;
        }
        LivingEntity user = (LivingEntity) entity;
        // Reference equality with func_184607_cu() means another cigarette held in the other hand
        // does not count as inhaling this one.
        boolean inhaling = user.func_184587_cr() && user.func_184607_cu() == stack;
        int inhaledTicks = inhaling ? user.func_184612_cw() : 0;
        // While inhaling, this is the burn saved when the draw began; otherwise it falls back to
        // the current burn, which the advancement test below then sees.
        float inhaleStartBurn = inhaling && stack.func_77942_o() ? stack.func_77978_p().func_74760_g(NBT_INHALE_START) : getBurn(stack);
        // Worked number: inhaling gives 4 × 1/2400 = 1/600 per call, not inhaling 1/2400.
        float burnAmount = BASE_BURN_PER_TICK * (inhaling ? INHALE_BURN_MUL : 1F);
        boolean burnedOut = addBurn(stack, world, user, burnAmount);
        // Burning out mid-draw pays like a release, because the stack is then unlit or gone and
        // func_77615_a will pay nothing; for example 30 inhaled ticks give 30 ×
        // INHALE_FOCUS_PER_TICK focus.
        if (burnedOut && inhaling && inhaledTicks >= MIN_INHALE_TICKS) {
            CigaretteFocusUtil.addFocus(user, inhaledTicks * CigaretteFocusUtil.INHALE_FOCUS_PER_TICK);
            CigaretteSmokePacket.sendAround(user, inhaledTicks);
            // The advancement needs the draw to have started at a burn of 0.05 or less, so nearly
            // the whole cigarette went in one draw.
            if (inhaleStartBurn <= 0.05F && user instanceof ServerPlayerEntity) {
                CigaretteAdvancements.awardSmokedTheWorld((ServerPlayerEntity) user);
            }
        }
    }

    /**
     * Returns true only when the burn reaches 1 and an item is consumed; foreign stacks and zero
     * or negative amounts change nothing and return false. Example: burn 0.999 plus 1/600 is about
     * 1.0007, so one item goes.
     */
    public static boolean addBurn(ItemStack stack, World world, LivingEntity user, float amount) {
        if (!isCigarette(stack) || amount <= 0F) {
            return false;
        }
        float next = getBurn(stack) + amount;
        if (next < 1F) {
            setBurn(stack, next);
            return false;
        }
        stack.func_190918_g(1);
        // Any items left in the same stack are reset to unlit with zero burn, so they do not
        // inherit the burnt-out state.
        if (!stack.func_190926_b()) {
            setLit(stack, false);
            setBurn(stack, 0F);
        }
        // The sound and func_184602_cy() on the user run only when func_201670_d() is false.
        if (!world.func_201670_d()) {
            world.func_184148_a(null, user.func_226277_ct_(), user.func_226278_cu_(), user.func_226281_cx_(), SoundEvents.field_187646_bt, SoundCategory.PLAYERS, 0.35F, 1.35F);
            user.func_184602_cy();
        }
        return true;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // Sneaking branch: puts one cigarette into CigaretteMouth, and refuses without change once
        // the mouth already holds MAX_MOUTH.
        if (player.func_225608_bj_()) {
            if (CigaretteMouth.getCount(player) >= CigaretteMouth.MAX_MOUTH) {
                return ActionResult.func_226251_d_(stack);
            }
            if (!world.func_201670_d()) {
                // A larger stack has one item split off so only one goes to the mouth; a single
                // item is inserted as is, and it is lit on the way in if it was unlit.
                boolean splitStack = stack.func_190916_E() > 1;
                ItemStack insertStack = splitStack ? stack.func_77979_a(1) : stack;
                boolean justLit = !isLit(insertStack);
                if (justLit) {
                    setLit(insertStack, true);
                }
                // If CigaretteMouth.add refuses, a split-off item goes back to the inventory or is
                // dropped when that fails, so it is not lost; an unsplit stack simply stays in the
                // hand.
                if (CigaretteMouth.add(player, insertStack)) {
                    world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                            justLit ? SoundEvents.field_187649_bu : SoundEvents.field_187728_s, SoundCategory.PLAYERS, 0.45F, justLit ? 1.15F : 1.2F);
                } else if (splitStack && !insertStack.func_190926_b() && !player.func_191521_c(insertStack)) {
                    player.func_71019_a(insertStack, false);
                }
            }
            // The hand is read again because insertion may have moved or changed the original
            // stack.
            return ActionResult.func_233538_a_(player.func_184586_b(hand), world.func_201670_d());
        }
        // An unlit stack is only lit here; no use starts until the next use.
        if (!isLit(stack)) {
            light(world, player, stack);
            return ActionResult.func_233538_a_(stack, world.func_201670_d());
        }
        // Saves the burn before starting the use, so func_77663_a knows how much was left when
        // this draw began.
        stack.func_196082_o().func_74776_a(NBT_INHALE_START, getBurn(stack));
        player.func_184598_c(hand);
        return ActionResult.func_226249_b_(stack);
    }

    @Override
    public void func_219972_a(World world, LivingEntity user, ItemStack stack, int ticksUsingItemLeft) {
        // Unlike the other paths, this runs only when func_201670_d() is true, since it only
        // spawns visual smoke.
        if (!world.func_201670_d() || !isLit(stack)) {
            return;
        }
        // Elapsed ticks are 72000 minus ticks left; for example 71990 left gives 10, so smoke
        // appears on every tenth tick. DistExecutor keeps ClientCigaretteState off the server
        // dist.
        int used = func_77626_a(stack) - ticksUsingItemLeft;
        if (used > 0 && used % 10 == 0) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientCigaretteState.spawnInhaleSmoke(user));
        }
    }

    /**
     * From a stack of several, one item is removed and a new lit single is given back, dropped if
     * the inventory refuses it, while the rest stay unlit; a single item is lit in place.
     */
    private static void light(World world, PlayerEntity player, ItemStack stack) {
        if (stack.func_190916_E() > 1) {
            stack.func_190918_g(1);
            ItemStack lit = new ItemStack(stack.func_77973_b());
            setLit(lit, true);
            if (!player.func_191521_c(lit)) {
                player.func_71019_a(lit, false);
            }
        }
        else {
            setLit(stack, true);
        }
        if (!world.func_201670_d()) {
            world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_187649_bu, SoundCategory.PLAYERS, 0.6F, 1.15F);
        }
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        // A long fixed duration, so elapsed ticks can be derived as this value minus the ticks
        // left.
        return 72000;
    }

    @Override
    public UseAction func_77661_b(ItemStack stack) {
        // Only lit stacks get the BOW use action; unlit stacks use NONE.
        return isLit(stack) ? UseAction.BOW : UseAction.NONE;
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, LivingEntity user, int timeLeft) {
        // Release payout needs at least MIN_INHALE_TICKS of use and a still-lit stack; for example
        // timeLeft 71950 gives 50 ticks and 50 × INHALE_FOCUS_PER_TICK focus.
        int used = func_77626_a(stack) - timeLeft;
        if (used < MIN_INHALE_TICKS || !isLit(stack)) {
            return;
        }
        if (!world.func_201670_d()) {
            CigaretteFocusUtil.addFocus(user, used * CigaretteFocusUtil.INHALE_FOCUS_PER_TICK);
            CigaretteSmokePacket.sendAround(user, used);
        }
    }

    @Override
    public boolean canContinueUsing(ItemStack oldStack, ItemStack newStack) {
        // A draw continues only onto the same item that is still lit, so a stack that burns out or
        // is unlit ends the use.
        return oldStack.func_77973_b() == newStack.func_77973_b() && isLit(newStack);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Burn changes alone do not replay the re-equip animation, so the per-tick tag updates do
        // not make the held item bob.
        return slotChanged || oldStack.func_77973_b() != newStack.func_77973_b() || isLit(oldStack) != isLit(newStack);
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        // The bar shows only while lit and once burn passes 0.02, so a freshly lit cigarette shows
        // no bar.
        return isLit(stack) && getBurn(stack) > 0.02F;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        // The bar value is the raw burn fraction, so a higher burn shows as a more depleted bar.
        return getBurn(stack);
    }

    @Override
    public int getRGBDurabilityForDisplay(ItemStack stack) {
        return isLit(stack) ? 0xE07A2F : 0xC8C8C8;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        // Both tooltip lines are fixed translations; they do not change with the lit or burn
        // state.
        tooltip.add(new TranslationTextComponent("item.nextalbum.spirit_cigarette.tooltip").func_240699_a_(TextFormatting.GRAY));
        tooltip.add(new TranslationTextComponent("item.nextalbum.spirit_cigarette.tooltip.mouth").func_240699_a_(TextFormatting.GRAY));
    }
}
