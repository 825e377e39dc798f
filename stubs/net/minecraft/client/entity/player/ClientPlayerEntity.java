// Stand-in for Minecraft's ClientPlayerEntity (host): the local player with its movement input and render arm angles.
package net.minecraft.client.entity.player;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.MovementInput;

public class ClientPlayerEntity extends AbstractClientPlayerEntity {
    public MovementInput field_71158_b = new MovementInput();
    public float field_71154_f;
    public float field_71155_g;

    public ClientPlayerEntity(ClientWorld world, String name) {
        super(world, name);
    }

    /** tick: render arm angles trail the view angles as in the real game's living update */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        field_71155_g = field_71155_g + (field_70125_A - field_71155_g) * 0.5F;
        field_71154_f = field_71154_f + (field_70177_z - field_71154_f) * 0.5F;
    }
}
