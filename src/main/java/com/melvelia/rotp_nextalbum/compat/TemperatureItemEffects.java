/*
 * Sums cooling and heating for an entity and returns heat minus cool, clamped to [-0.70, 0.45].
 * The sources are ice cube use, held and worn items matched by registry-name substrings, and three
 * Cold Sweat effects looked up by id. The item part lives in the nested AgingItemTemperature and
 * contributes only while TemperatureCompat reports a precise temperature mod. The effect part
 * applies whenever the ids are registered.
 */
package com.melvelia.rotp_nextalbum.compat;

import com.melvelia.rotp_nextalbum.item.IceCubeItem;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Temperature-modifying items and effects.
 * Negative values cool the temperature norm, positive values warm it.
 */
public final class TemperatureItemEffects {

    private TemperatureItemEffects() {}

    public static float getItemOffset(@Nullable LivingEntity entity) {
        if (entity == null) {
            return 0.0F;
        }
        float cool = 0.0F;
        float heat = 0.0F;

        // Ice cube and item terms require a PlayerEntity, so other living entities get only the
        // effect terms.
        if (entity instanceof PlayerEntity) {
            cool += IceCubeItem.getUseCooling((PlayerEntity) entity);
        }

        cool += entity instanceof PlayerEntity
            ? AgingItemTemperature.getExternalCooling((PlayerEntity) entity) : 0.0F;
        heat += entity instanceof PlayerEntity
            ? AgingItemTemperature.getExternalHeating((PlayerEntity) entity) : 0.0F;

        cool += potionOffset(entity, "cold_sweat:ice_resistance", 0.16F);
        cool += potionOffset(entity, "cold_sweat:grace", 0.10F);

        heat += potionOffset(entity, "cold_sweat:warmth", 0.16F);

        float net = heat - cool;
        // The negative bound is wider than the positive one: cool 0.9 with heat 0.1 gives -0.8,
        // which is clamped to -0.70.
        return MathHelper.func_76131_a(net, -0.70F, 0.45F);
    }

    private static float potionOffset(LivingEntity entity, String id, float amount) {
        // An unregistered id yields null and contributes nothing.
        Effect effect = ForgeRegistries.POTIONS.getValue(new ResourceLocation(id));
        if (effect == null) {
            return 0.0F;
        }
        EffectInstance instance = entity.func_70660_b(effect);
        if (instance == null) {
            return 0.0F;
        }
        // Grows by a quarter of the base amount per step of func_76458_c, so 0.16 stays 0.16 at 0
        // and becomes 0.24 at 2.
        return amount * (1.0F + 0.25F * instance.func_76458_c());
    }

    /** Held item and armor offsets, matched by registry name; active only with a precise temperature mod. */
    public static final class AgingItemTemperature {

        private AgingItemTemperature() {}

        public static float getExternalCooling(PlayerEntity player) {
            if (!TemperatureCompat.hasPreciseTemperature()) {
                return 0.0F;
            }
            float cool = 0.0F;
            cool += heldCooling(player.func_184614_ca());
            cool += heldCooling(player.func_184592_cb());
            // Each armor-group slot adds at most one piece's value, on top of the two stacks read
            // above.
            for (EquipmentSlotType slot : EquipmentSlotType.values()) {
                if (slot.func_188453_a() == EquipmentSlotType.Group.ARMOR) {
                    cool += armorCooling(player.func_184582_a(slot));
                }
            }
            // Capped at 0.40: two matching held stacks (0.36) plus two matching armor pieces
            // (0.12) give 0.48, which is returned as 0.40.
            return Math.min(0.40F, cool);
        }

        public static float getExternalHeating(PlayerEntity player) {
            if (!TemperatureCompat.hasPreciseTemperature()) {
                return 0.0F;
            }
            float heat = 0.0F;
            heat += heldHeating(player.func_184614_ca());
            heat += heldHeating(player.func_184592_cb());
            for (EquipmentSlotType slot : EquipmentSlotType.values()) {
                if (slot.func_188453_a() == EquipmentSlotType.Group.ARMOR) {
                    heat += armorHeating(player.func_184582_a(slot));
                }
            }
            return Math.min(0.30F, heat);
        }

        /**
         * Matching is by substring on the full namespace:path string, so any item whose name
         * contains a token counts. One stack yields a single value however many tokens it matches.
         */
        private static float heldCooling(ItemStack stack) {
            String path = itemPath(stack);
            if (path.isEmpty()) {
                return 0.0F;
            }
            if (containsAny(path, "waterskin", "canteen", "ice_pack", "soul_sprout")) {
                return 0.18F;
            }
            return 0.0F;
        }

        private static float heldHeating(ItemStack stack) {
            String path = itemPath(stack);
            // An empty stack gives an empty string, which contains none of the tokens, so it
            // contributes 0.
            if (containsAny(path, "lava", "magma", "blaze")) {
                return 0.16F;
            }
            return 0.0F;
        }

        private static float armorCooling(ItemStack stack) {
            String path = itemPath(stack);
            if (containsAny(path, "wool", "fur", "hoglin", "chameleon")) {
                return 0.06F;
            }
            return 0.0F;
        }

        private static float armorHeating(ItemStack stack) {
            String path = itemPath(stack);
            if (containsAny(path, "honey", "netherite", "magma")) {
                return 0.05F;
            }
            return 0.0F;
        }

        private static String itemPath(ItemStack stack) {
            // Null stacks, empty stacks and items without a registry name all map to the empty
            // string.
            if (stack == null || stack.func_190926_b() || stack.func_77973_b().getRegistryName() == null) {
                return "";
            }
            return stack.func_77973_b().getRegistryName().toString();
        }

        private static boolean containsAny(String path, String... tokens) {
            for (String token : tokens) {
                if (path.contains(token)) {
                    return true;
                }
            }
            return false;
        }
    }
}
