package com.melvelia.rotp_nextalbum.item;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.melvelia.rotp_nextalbum.client.render.BeachBoyGeoRenderer;
import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyCombatUtil;
import com.melvelia.rotp_nextalbum.util.BeachBoyLine;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import javax.annotation.Nullable;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.UseAction;
import net.minecraft.stats.Stats;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

/**
 * The Beach Boy fishing rod. Usable only while Beach Boy is summoned: charging and releasing casts
 * a hook whose strength scales with the charge, and using it again while a hook is out reels it in.
 * The rod cannot be dropped; strikes trigger the Beach Boy rod effects.
 */
@SuppressWarnings("deprecation")
public class BeachBoyRodItem extends Item implements IAnimatable {
    /** Hook is currently cast. */
    public static final String CAST_KEY = "Cast";
    /** Currently reeled-out hook length, in blocks. */
    public static final String REEL_KEY = "Reel";

    /** NBT key for the rod's attack damage, synced from the stand state. */
    public static final String STAND_DAMAGE_KEY = "StandScaledDamage";

    /**
     * Ticks of drawing needed for a full-strength cast.
     */
    private static final int FULL_CHARGE_TICKS = 20;
    private static final double DIAMOND_AXE_ATTACK_SPEED = -3.0D; // vanilla diamond axe base speed

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public BeachBoyRodItem(Properties properties) {
        // Rendered through the GeckoLib item renderer.
        super(properties.setISTER(() -> BeachBoyGeoRenderer::new));
        // Default stats until a stand-scaled damage is stored; see {@link #getAttributeModifiers}.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Base stats before any stand-scaled damage is stored: 7 added attack damage and the axe
        // attack speed.
        builder.put(Attributes.field_233823_f_,
                new AttributeModifier(field_111210_e, "Weapon modifier",
                        7.0D, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.field_233825_h_,
                new AttributeModifier(field_185050_h, "Weapon modifier",
                        DIAMOND_AXE_ATTACK_SPEED, AttributeModifier.Operation.ADDITION));
        defaultModifiers = builder.build();
    }

    /**
     * In the main hand, the attack damage comes from the stand-scaled damage stored on the stack when
     * present; otherwise the default modifiers apply. Uses the vanilla base weapon modifier UUIDs.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlotType slot, ItemStack stack) {
        if (slot != EquipmentSlotType.MAINHAND) return super.getAttributeModifiers(slot, stack);
        if (stack.func_77942_o() && stack.func_77978_p().func_74764_b(STAND_DAMAGE_KEY)) {
            double scaledDamage = stack.func_77978_p().func_74769_h(STAND_DAMAGE_KEY);
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // Stores damage minus 1, since the player's own base damage of 1 is added on top; for
            // example a stored 8.0 yields a modifier of 7.0 and 8 total damage.
            builder.put(Attributes.field_233823_f_, new AttributeModifier(field_111210_e,
                    "Weapon modifier", scaledDamage - 1.0D, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.field_233825_h_, new AttributeModifier(field_185050_h,
                    "Weapon modifier", DIAMOND_AXE_ATTACK_SPEED, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return defaultModifiers;
    }

    /**
     * Stores the rod's stand-scaled attack damage on the stack.
     */
    public static void syncStandScaledDamage(PlayerEntity player, ItemStack rod) {
        // Must run with the rod in hand whenever stand stats change; the stored value is what
        // getAttributeModifiers reads.
        if (player == null || rod == null || rod.func_190926_b()) return;
        IStandPower power = IStandPower.getStandPowerOptional(player).orElse(null);
        double damage = whipDamage(power);
        rod.func_196082_o().func_74780_a(STAND_DAMAGE_KEY, damage);
    }

    /**
     * The summoned Beach Boy's attack damage, falling back to the stand's power stat; never below 4.
     */
    private static double whipDamage(@Nullable IStandPower power) {
        BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(power);
        if (stand != null) {
            // The summoned stand's damage wins; the 4.0 floor keeps weak stands from making the
            // rod near-harmless.
            return Math.max(4.0D, stand.getAttackDamage());
        }
        return Math.max(4.0D, TheGratefulDeadGrabUtil.getStandPowerStat(power));
    }

    /**
     * Strikes trigger the Beach Boy rod effects.
     */
    @Override
    public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        BeachBoyCombatUtil.tryApplyStrikeEffects(attacker, target);
        // Returns true so the hit counts as a use of the rod.
        return true;
    }

    public static boolean isCast(ItemStack stack) {
        return stack != null && !stack.func_190926_b() && stack.func_77942_o()
                && stack.func_77978_p().func_74767_n(CAST_KEY);
    }

    public static void setCast(ItemStack stack, boolean isCast) {
        if (stack == null || stack.func_190926_b()) return;
        stack.func_196082_o().func_74757_a(CAST_KEY, isCast);
    }

    /** Current reel length in blocks. Returns a default when unset. */
    public static float getReel(ItemStack stack) {
        if (stack == null || stack.func_190926_b() || !stack.func_77942_o()
                || !stack.func_77978_p().func_74764_b(REEL_KEY)) {
            // Unset reels default to 16 blocks.
            return BeachBoyLine.DEFAULT_LENGTH;
        }
        return stack.func_77978_p().func_74760_g(REEL_KEY);
    }

    public static void setReel(ItemStack stack, float reel) {
        if (stack == null || stack.func_190926_b()) return;
        stack.func_196082_o().func_74776_a(REEL_KEY, reel);
    }

    public static float getChargeStrength(int usedTicks) {
        float f = usedTicks / (float) FULL_CHARGE_TICKS;
        // Same easing as a bow draw: 10 ticks gives f = 0.5, so (0.25 + 1.0) / 3 ≈ 0.42; 20 ticks
        // gives 1.0, and longer draws are clamped to 1.
        f = (f * f + f * 2.0F) / 3.0F;
        return MathHelper.func_76131_a(f, 0.0F, 1.0F);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity playerEntity, Hand hand) {
        ItemStack itemStack = playerEntity.func_184586_b(hand);
        // Without Beach Boy summoned the rod does nothing and passes use on to other handlers.
        if (!BeachBoyStandUtil.isBeachBoySummoned(playerEntity)) {
            return ActionResult.func_226251_d_(itemStack);
        }

        BeachBoyHookEntity existing = BeachBoyStandUtil.findHook(playerEntity);
        if (existing != null) {
            if (!world.field_72995_K) {
                // The hook entity is reeled in on the server only; both sides clear the cast flag
                // so the client shows the change right away.
                existing.reelIn();
            }
            setCast(itemStack, false);
            playerEntity.func_71029_a(Stats.field_75929_E.func_199076_b(this));
            return ActionResult.func_233538_a_(itemStack, world.func_201670_d());
        }

        // No hook out: start charging a cast.
        playerEntity.func_184598_c(hand);
        // Holding use keeps the rod drawing; casting happens on release.
        return ActionResult.func_226249_b_(itemStack);
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;

        // No cast while a hook is already out or the stand was dismissed during the draw.
        if (!BeachBoyStandUtil.isBeachBoySummoned(player) ||
                BeachBoyStandUtil.findHook(player) != null) {
            return;
        }
        // Ticks actually held, since timeLeft counts down from the use duration.
        int usedTicks = this.func_77626_a(stack) - timeLeft;
        float charge = getChargeStrength(usedTicks);
        setCast(stack, true);
        if (!world.field_72995_K) {
            BeachBoyHookEntity hook = new BeachBoyHookEntity(world, player, charge);
            world.func_217376_c(hook);
            // The server sound excludes the thrower, who plays it locally; louder and higher with more charge.
            world.func_184148_a(player, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                    SoundEvents.field_187612_G, SoundCategory.NEUTRAL, 0.5F + charge * 0.25F,
                    0.4F / (field_77697_d.nextFloat() * 0.4F + 0.8F) + charge * 0.15F);
        } else {
            // Client side: play the same throw sound locally, scaled by charge strength.
            world.func_184134_a(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                    SoundEvents.field_187612_G, SoundCategory.NEUTRAL, 0.5F + charge * 0.25F,
                    0.4F / (field_77697_d.nextFloat() * 0.4F + 0.8F) + charge * 0.15F, false);
        }
        player.func_71029_a(Stats.field_75929_E.func_199076_b(this));
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        // A long use duration so the draw lasts until the player lets go.
        return 72000;
    }

    @Override
    public int func_77619_b() {
        // Enchantability of 1, the lowest, so table rolls give few and weak enchantments.
        return 1;
    }

    @Override
    public boolean func_77616_k(ItemStack stack) {
        return true;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Fishing-rod enchantments are allowed, plus three named vanilla enchantments, on top of
        // those the base item allows.
        if (enchantment.field_77351_y == EnchantmentType.FISHING_ROD) return true;
        if (enchantment == Enchantments.field_185307_s
                || enchantment == Enchantments.field_185296_A
                || enchantment == Enchantments.field_190940_C) {
            return true;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return true;
    }

    /**
     * The rod cannot be dropped by the player.
     */
    @Override
    public boolean onDroppedByPlayer(ItemStack item, PlayerEntity player) {
        // Returning false blocks dropping it with the drop key.
        return false;
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return false;
    }

    @Override
    public UseAction func_77661_b(ItemStack stack) {
        return UseAction.BOW;
    }

    // Only an item change restarts the equip animation or interrupts use; tag-only changes
    // (cast, reel, damage) do not.
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Comparing items only stops NBT writes during use from restarting the equip animation or
        // breaking the draw.
        return oldStack.func_77973_b() != newStack.func_77973_b();
    }

    @Override
    public boolean canContinueUsing(ItemStack old, ItemStack newStack) {
        return old.func_77973_b() == newStack.func_77973_b();
    }

    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // The idle animation loops in every state.
        event.getController().setAnimation(
                new AnimationBuilder().addAnimation("animation.beach_boy.idle", true));
        return PlayState.CONTINUE;
    }
}
