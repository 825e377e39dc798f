// Stand-in for Minecraft's MovementInput (host): the local player's movement keys for this tick.
package net.minecraft.util;

public class MovementInput {
    public float field_78902_a;   // strafe
    public float field_192832_b;  // forward
    public boolean field_187255_c; // forward key
    public boolean field_187256_d; // back key
    public boolean field_187257_e; // left key
    public boolean field_187258_f; // right key
    public boolean field_78901_c;  // jump
    public boolean field_228350_h_; // sneak
}
