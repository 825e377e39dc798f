// Stand-in for Minecraft's ActionResultType (host).
package net.minecraft.util;

public enum ActionResultType {
    /**
     * No FAIL constant, unlike Minecraft.
     */
    SUCCESS, CONSUME, PASS;

    public boolean func_226246_a_() { return this == SUCCESS || this == CONSUME; }

    public static ActionResultType func_233537_a_(boolean isClient) { return isClient ? SUCCESS : CONSUME; }
}
