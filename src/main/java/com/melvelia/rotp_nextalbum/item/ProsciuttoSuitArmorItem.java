/*
 * Defines one Prosciutto suit piece and static helpers that read the set from an entity's chest,
 * legs and feet slots. A stack's mode is an int in its tag, wrapped into 0..2 by Math.floorMod on
 * both read and write, so getMode, setMode and cycleMode never see an out-of-range value. Each
 * tick in an inventory marks the stack unbreakable. The tooltip reports how many pieces the local
 * player wears, and GeckoLib plays one looping idle animation.
 */
package com.melvelia.rotp_nextalbum.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorMaterial;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.item.GeoArmorItem;
import software.bernie.geckolib3.util.GeckoLibUtil;

/**
 * A piece of Prosciutto's suit (cloth, pants, boots), drawn by GeckoLib. Every piece stores a mode
 * (0, 1, 2) that right-clicking a worn piece cycles for the whole set; mode 2 is the stealth mode
 * of ProsciuttoShadowUtil. The full set also lengthens the resolve-downed phase. The pieces never
 * break.
 */
public class ProsciuttoSuitArmorItem extends GeoArmorItem implements IAnimatable {
    /**
     * countPieces checks these slots in this order. The array length, 3, is the full-set threshold
     * and the tooltip's denominator.
     */
    public static final EquipmentSlotType[] SUIT_SLOTS = {EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET};
    /**
     * Each stack keeps its own mode under this key, so setting one piece does not change the
     * others.
     */
    public static final String MODE_KEY = "SuitMode";
    /**
     * The divisor for every mode calculation, so valid modes are 0, 1 and 2.
     */
    public static final int MODE_COUNT = 3;
    public static final int THEME_COLOR = 0xB07BC6;

    /**
     * There is one factory per item object, so all stacks of the same piece share it.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public ProsciuttoSuitArmorItem(EquipmentSlotType slot, Item.Properties properties) {
        super(ArmorMaterial.LEATHER, slot, properties);
    }

    /**
     * Null, empty and non-suit stacks all give false; the other helpers rely on this guard before
     * touching the tag.
     */
    public static boolean isProsciuttoSuit(@Nullable ItemStack stack) {
        return stack != null && !stack.func_190926_b() && stack.func_77973_b() instanceof ProsciuttoSuitArmorItem;
    }

    /**
     * Counts only Prosciutto pieces; for example, chest and boots worn together with a Pesci pants
     * piece gives 2.
     */
    public static int countPieces(@Nullable LivingEntity entity) {
        if (entity == null) {
            return 0;
        }
        int count = 0;
        for (EquipmentSlotType slot : SUIT_SLOTS) {
            if (isProsciuttoSuit(entity.func_184582_a(slot))) {
                count++;
            }
        }
        return count;
    }

    public static boolean hasFullSet(@Nullable LivingEntity entity) {
        return countPieces(entity) == SUIT_SLOTS.length;
    }

    /** 0 for stacks that are not suit pieces or have no mode stored; out-of-range values wrap. */
    public static int getMode(@Nullable ItemStack stack) {
        // The hasTag check comes first, so getTag is never read on a stack without a tag.
        if (!isProsciuttoSuit(stack) || !stack.func_77942_o()) {
            return 0;
        }
        // A missing key reads as 0. floorMod keeps negative values in range: a stored -1 gives 2
        // and a stored 4 gives 1.
        return Math.floorMod(stack.func_77978_p().func_74762_e(MODE_KEY), MODE_COUNT);
    }

    public static void setMode(@Nullable ItemStack stack, int mode) {
        if (!isProsciuttoSuit(stack)) {
            return;
        }
        // Creates the tag if it is absent and stores the wrapped value, so 3 is saved as 0 and -2
        // as 1.
        stack.func_196082_o().func_74768_a(MODE_KEY, Math.floorMod(mode, MODE_COUNT));
    }

    /** Advances the stack to the next mode (0, 1, 2, 0, ...) and returns it. */
    public static int cycleMode(@Nullable ItemStack stack) {
        // From mode 2 the next mode is 0. On a non-suit stack getMode gives 0 and setMode does
        // nothing, so 1 is returned but never stored.
        int next = (getMode(stack) + 1) % MODE_COUNT;
        setMode(stack, next);
        return next;
    }

    public String getModelPath() {
        return "geo/prosciutto_suit_armor.geo.json";
    }

    public String getTexturePath() {
        return "textures/models/armor/prosciutto_suit_armor.png";
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
        // Runs for worn pieces too, so any piece a player holds is marked unbreakable.
        CharacterSuitTooltips.applyUnbreakable(stack);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        // Counts the pieces the local player wears, not the pieces of the stack's holder; with no
        // player, countPieces gives 0.
        PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        int worn = countPieces(player);
        tooltip.add(CharacterSuitTooltips.effectLine(THEME_COLOR, "item.nextalbum.prosciutto_suit.effect.resolve",
                worn, SUIT_SLOTS.length, "item.nextalbum.prosciutto_suit.effect.resolve.desc"));
        tooltip.add(CharacterSuitTooltips.effectLine(THEME_COLOR, "item.nextalbum.prosciutto_suit.effect.stealth",
                worn, SUIT_SLOTS.length, "item.nextalbum.prosciutto_suit.effect.stealth.desc"));
    }

    @Override
    public void registerControllers(AnimationData data) {
        // One controller named controller, with a 20-tick transition, driven by predicate.
        data.addAnimationController(new AnimationController(this, "controller", 20, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    /**
     * Always sets the looping idle and returns CONTINUE, so the animation never stops.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        event.getController().setAnimation(
                new AnimationBuilder().addAnimation("animation.mista_suit_armor.idle", true));
        return PlayState.CONTINUE;
    }
}
