// Stand-in for Minecraft's PotionUtils (host): reads the "CustomPotionEffects" list of a tag or stack.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

public class PotionUtils {
    public static List<EffectInstance> func_185189_a(ItemStack stack) {
        return func_185185_a(stack.func_77978_p());
    }

    public static List<EffectInstance> func_185185_a(@Nullable CompoundNBT tag) {
        List<EffectInstance> list = new ArrayList<>();
        // Reads only CustomPotionEffects, whereas Minecraft first adds the effects of the tag's
        // Potion entry.
        if (tag != null && tag.func_150297_b("CustomPotionEffects", 9)) {
            ListNBT effects = tag.func_150295_c("CustomPotionEffects", 10);
            for (int i = 0; i < effects.size(); i++) {
                EffectInstance inst = EffectInstance.func_82722_b(effects.func_150305_b(i));
                if (inst != null) list.add(inst);
            }
        }
        return list;
    }
}
