// Stand-in for Minecraft's Item (host, with the Forge additions the mod overrides): only the members this mod calls or overrides.
package net.minecraft.item;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider {
    protected static final UUID field_111210_e = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"); // attack damage modifier id
    protected static final UUID field_185050_h = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3"); // attack speed modifier id
    protected static final Random field_77697_d = new Random();

    private final int maxStackSize;
    private final int maxDamage;
    @Nullable private final ItemGroup group;
    @Nullable private final Food food;
    @Nullable private final Supplier<Callable<ItemStackTileEntityRenderer>> ister;
    private ItemStackTileEntityRenderer isterInstance;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.group = properties.group;
        this.food = properties.food;
        this.ister = properties.ister;
    }

    @Override
    public Item func_199767_j() { return this; }

    public int func_77639_j() { return maxStackSize; }

    public int func_77612_l() { return maxDamage; }

    public boolean func_77645_m() { return maxDamage > 0; }

    public boolean func_219971_r() { return food != null; }

    @Nullable
    public Food func_219967_s() { return food; }

    /** Right click: food starts eating, everything else passes. */
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // Starts eating even on a full hunger bar; Minecraft's first checks whether the player can
        // eat this food.
        if (func_219971_r()) {
            player.func_184598_c(hand);
            return ActionResult.func_226249_b_(stack);
        }
        return ActionResult.func_226251_d_(stack);
    }

    /** Called every tick while the item is being used. */
    public void func_219972_a(World world, LivingEntity user, ItemStack stack, int ticksUsingItemLeft) {
    }

    /** Use finished: eaten food takes one off the stack. */
    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity entity) {
        // Only shrinks the stack, even in creative; Minecraft's eating also fills hunger, applies
        // the food's effects and keeps the stack for creative players.
        if (func_219971_r()) stack.func_190918_g(1);
        return stack;
    }

    public void func_77615_a(ItemStack stack, World world, LivingEntity entity, int timeLeft) {
    }

    public int func_77626_a(ItemStack stack) {
        return food == null ? 0 : (food.func_221465_d() ? 16 : 32);
    }

    public UseAction func_77661_b(ItemStack stack) {
        return food == null ? UseAction.NONE : UseAction.EAT;
    }

    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
    }

    public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected) {
    }

    public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    public int func_77619_b() { return 0; }

    public boolean func_77616_k(ItemStack stack) { return func_77639_j() == 1 && func_77645_m(); }

    public boolean func_77636_d(ItemStack stack) { return stack.func_77962_s(); }

    // ---- Forge additions ----

    public boolean showDurabilityBar(ItemStack stack) { return stack.func_77951_h(); }

    public double getDurabilityForDisplay(ItemStack stack) {
        return stack.func_77958_k() <= 0 ? 0.0D : (double) stack.func_77952_i() / (double) stack.func_77958_k();
    }

    /** Green at full durability, red when worn out. */
    public int getRGBDurabilityForDisplay(ItemStack stack) {
        // Mixes red and green linearly, so half durability gives r = g = 127, a dark 0x7F7F00,
        // where Forge's hue-based colour gives bright yellow.
        float f = (float) Math.max(0.0D, 1.0D - getDurabilityForDisplay(stack));
        int r = (int) (255 * (1.0F - f));
        int g = (int) (255 * f);
        return (r << 16) | (g << 8);
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlotType slot, ItemStack stack) {
        return ImmutableMultimap.of();
    }

    /** The stand-in has no enchantment type table: plain items take no table enchantments. */
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return false; }

    public boolean isBookEnchantable(ItemStack stack, ItemStack book) { return true; }

    public boolean onDroppedByPlayer(ItemStack item, PlayerEntity player) { return true; }

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Forge's version returns only whether the stacks differ and does not force the animation
        // on a slot change.
        return slotChanged || oldStack != newStack;
    }

    public boolean canContinueUsing(ItemStack oldStack, ItemStack newStack) {
        return oldStack == newStack || oldStack.func_77973_b() == newStack.func_77973_b();
    }

    /** The item's special renderer, made once from the Properties' supplier (null when none). */
    @Nullable
    public final ItemStackTileEntityRenderer getItemStackTileEntityRenderer() {
        // Forge's version returns a shared default renderer rather than null when no supplier was
        // given.
        if (isterInstance == null && ister != null) {
            try {
                isterInstance = ister.get().call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return isterInstance;
    }

    @Override
    public String toString() { return getRegistryName() != null ? getRegistryName().toString() : super.toString(); }

    /**
     * No food setter here, unlike Minecraft's Properties, so every item in this stub has no food.
     */
    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private ItemGroup group;
        private Food food;
        private Supplier<Callable<ItemStackTileEntityRenderer>> ister;

        public Item.Properties func_200917_a(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }

        public Item.Properties func_200918_c(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        /** Default max damage: only applied when none is set yet. */
        public Item.Properties func_200915_b(int damage) {
            return maxDamage == 0 ? func_200918_c(damage) : this;
        }

        public Item.Properties func_200916_a(ItemGroup group) {
            this.group = group;
            return this;
        }

        public Item.Properties setISTER(Supplier<Callable<ItemStackTileEntityRenderer>> ister) {
            this.ister = ister;
            return this;
        }
    }
}
