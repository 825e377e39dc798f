// Stand-in for JoJo's ClientUtil (client): the client constants the mod uses.
package com.github.standobyte.jojo.client;

import net.minecraft.util.ResourceLocation;

public class ClientUtil {
    public static final int MAX_MODEL_LIGHT = 0xF000F0;
    public static final ResourceLocation ADDITIONAL_UI = new ResourceLocation("jojo", "textures/gui/additional.png");
}
