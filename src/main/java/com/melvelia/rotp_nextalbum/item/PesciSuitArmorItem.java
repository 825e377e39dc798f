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
 * A piece of Pesci's suit (cloth, pants, boots), drawn by GeckoLib. The full set powers
 * PesciSuitUtil: stand stats scaled by resolve, slower resolve decay near downed players, and the
 * inherited will. The pieces never break.
 */
public class PesciSuitArmorItem extends GeoArmorItem implements IAnimatable {
    /** Slots that make up the suit; wearing all three is the full set. */
    public static final EquipmentSlotType[] SUIT_SLOTS = {EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET};
    /**
     * Colour of this suit's tooltip lines, passed to CharacterSuitTooltips.effectLine.
     */
    public static final int THEME_COLOR = 0x6FA35A;

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public PesciSuitArmorItem(EquipmentSlotType slot, Item.Properties properties) {
        // The material sets the armour values. Wear hardly matters, since the stack is marked
        // unbreakable each tick below.
        super(ArmorMaterial.LEATHER, slot, properties);
    }

    /** Number of suit pieces the entity wears, 0 for null. */
    public static int countPieces(@Nullable LivingEntity entity) {
        if (entity == null) {
            return 0;
        }
        int count = 0;
        for (EquipmentSlotType slot : SUIT_SLOTS) {
            // Counts by instanceof on the item, so a Prosciutto piece never counts toward this
            // set.
            if (entity.func_184582_a(slot).func_77973_b() instanceof PesciSuitArmorItem) {
                count++;
            }
        }
        return count;
    }

    public static boolean hasFullSet(@Nullable LivingEntity entity) {
        // True only when all three slots hold a piece, that is when countPieces returns 3.
        return countPieces(entity) == SUIT_SLOTS.length;
    }

    public String getModelPath() {
        return "geo/pesci_suit_armor.geo.json";
    }

    public String getTexturePath() {
        return "textures/models/armor/pesci_suit_armor.png";
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
        // Runs for worn pieces too, so any piece a player holds is marked unbreakable.
        CharacterSuitTooltips.applyUnbreakable(stack);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        // May be null. countPieces treats null as zero pieces worn.
        PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        // The count is the viewer's worn pieces, not this stack's, so every piece shows the same
        // progress, e.g. 2 of 3.
        int worn = countPieces(player);
        tooltip.add(CharacterSuitTooltips.effectLine(THEME_COLOR, "item.nextalbum.pesci_suit.effect.stand",
                worn, SUIT_SLOTS.length, "item.nextalbum.pesci_suit.effect.stand.desc"));
        tooltip.add(CharacterSuitTooltips.effectLine(THEME_COLOR, "item.nextalbum.pesci_suit.effect.will",
                worn, SUIT_SLOTS.length, "item.nextalbum.pesci_suit.effect.will.desc"));
    }

    @Override
    public void registerControllers(AnimationData data) {
        // 20 is the transition length in ticks that GeckoLib uses when the animation changes.
        data.addAnimationController(new AnimationController(this, "controller", 20, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // The suit shares the Mista suit animation file and only loops its idle.
        event.getController().setAnimation(
                new AnimationBuilder().addAnimation("animation.mista_suit_armor.idle", true));
        return PlayState.CONTINUE;
    }
}
