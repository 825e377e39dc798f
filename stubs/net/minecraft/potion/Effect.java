// Stand-in for Minecraft's Effect (host): type, colour, numeric id and the attribute hooks.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Effect extends ForgeRegistryEntry<Effect> {
    private static final List<Effect> BY_ID = new ArrayList<>();
    private final EffectType type;
    private final int liquidColor;
    private final int id;

    protected Effect(EffectType type, int liquidColor) {
        this.type = type;
        this.liquidColor = liquidColor;
        synchronized (BY_ID) {
            this.id = BY_ID.size() + 1;
            BY_ID.add(this);
        }
    }

    @Nullable
    public static Effect func_188412_a(int id) {
        synchronized (BY_ID) {
            return id >= 1 && id <= BY_ID.size() ? BY_ID.get(id - 1) : null;
        }
    }

    public boolean func_188408_i() { return type == EffectType.BENEFICIAL; }

    public int func_76401_j() { return liquidColor; }

    // Called when the effect starts; the stand-in effects carry no attribute modifiers of their own.
    public void func_111185_a(LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
    }

    // Called when the effect ends or is removed.
    public void func_111187_a(LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
    }

    /**
     * Always false here, so wither never deals damage, unlike Minecraft.
     */
    public boolean func_76397_a(int duration, int amplifier) { return false; }

    public void func_76394_a(LivingEntity entity, int amplifier) {
    }

    public boolean shouldRenderHUD(EffectInstance effect) { return true; }

    /**
     * Empty here; Forge lists a milk bucket.
     */
    public List<ItemStack> getCurativeItems() {
        List<ItemStack> list = new ArrayList<>();
        return list;
    }
}
