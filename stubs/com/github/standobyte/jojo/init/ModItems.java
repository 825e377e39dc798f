// Stand-in for JoJo's ModItems (init): only the creative tab the mod puts its items in.
package com.github.standobyte.jojo.init;

import net.minecraft.item.ItemGroup;

public class ModItems {
    public static final ItemGroup MAIN_TAB = new ItemGroup("jojo");
}
