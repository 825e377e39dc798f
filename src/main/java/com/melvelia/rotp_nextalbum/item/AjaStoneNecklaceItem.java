package com.melvelia.rotp_nextalbum.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The Aja Stone Necklace, worn in the Curios necklace slot (see AjaStoneNecklaceCurios). The item
 * caches the model that draws it on the wearer; the cache is typed loosely so the server never
 * loads client classes.
 */
public class AjaStoneNecklaceItem extends Item {
    @Nullable
    private Object clientRenderer;

    public AjaStoneNecklaceItem(Item.Properties properties) {
        super(properties);
    }

    @Nullable
    public Object getClientRenderer() {
        return clientRenderer;
    }

    public void setClientRenderer(@Nullable Object renderer) {
        this.clientRenderer = renderer;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        tooltip.add(new TranslationTextComponent("item.nextalbum.aja_stone_necklace.tooltip").func_240699_a_(TextFormatting.GRAY));
    }
}
