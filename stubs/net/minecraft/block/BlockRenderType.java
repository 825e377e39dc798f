// Stand-in for Minecraft's BlockRenderType (host).
package net.minecraft.block;

public enum BlockRenderType {
    /**
     * Lacks Minecraft's ENTITYBLOCK_ANIMATED.
     */
    INVISIBLE, MODEL
}
