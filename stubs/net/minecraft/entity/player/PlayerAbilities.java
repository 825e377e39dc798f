// Stand-in for Minecraft's PlayerAbilities (host).
package net.minecraft.entity.player;

public class PlayerAbilities {
    public boolean field_75098_d;
}
