// Stand-in for Minecraft's UseAction (host).
package net.minecraft.item;

public enum UseAction {
    NONE, EAT, DRINK, BLOCK, BOW
}
