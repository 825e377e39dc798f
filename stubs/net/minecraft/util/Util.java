// Stand-in for Minecraft's Util (host): only the nil UUID the mod passes as a message sender.
package net.minecraft.util;

import java.util.UUID;

public class Util {
    public static final UUID field_240973_b_ = new UUID(0L, 0L);
}
