// Stand-in for Minecraft's CPlayerPacket (host): a client move packet; getters fall back to the given value for parts it lacks.
package net.minecraft.network.play.client;

import net.minecraft.network.IPacket;
import net.minecraft.network.play.IServerPlayNetHandler;

public class CPlayerPacket implements IPacket<IServerPlayNetHandler> {
    protected float field_149476_e;
    protected float field_149473_f;
    protected boolean field_149481_i; // has rotation

    /**
     * onGround is ignored; Minecraft stores it.
     */
    public CPlayerPacket(boolean onGround) {
    }

    public float func_186999_a(float def) { return field_149481_i ? field_149476_e : def; }

    public float func_186998_b(float def) { return field_149481_i ? field_149473_f : def; }
}
