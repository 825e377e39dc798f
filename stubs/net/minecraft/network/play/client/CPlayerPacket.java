// Stand-in for Minecraft's CPlayerPacket (host): a client move packet; getters fall back to the given value for parts it lacks.
package net.minecraft.network.play.client;

import net.minecraft.network.IPacket;
import net.minecraft.network.play.IServerPlayNetHandler;

public class CPlayerPacket implements IPacket<IServerPlayNetHandler> {
    protected double field_149479_a;
    protected double field_149477_b;
    protected double field_149478_c;
    protected float field_149476_e;
    protected float field_149473_f;
    protected boolean field_149474_g;
    protected boolean field_149480_h; // has position
    protected boolean field_149481_i; // has rotation

    public CPlayerPacket(boolean onGround) {
        this.field_149474_g = onGround;
    }

    public double func_186997_a(double def) { return field_149480_h ? field_149479_a : def; }

    public double func_186996_b(double def) { return field_149480_h ? field_149477_b : def; }

    public double func_187000_c(double def) { return field_149480_h ? field_149478_c : def; }

    public float func_186999_a(float def) { return field_149481_i ? field_149476_e : def; }

    public float func_186998_b(float def) { return field_149481_i ? field_149473_f : def; }

    public boolean func_149465_i() { return field_149474_g; }

    public static class PositionPacket extends CPlayerPacket {
        public PositionPacket(double x, double y, double z, boolean onGround) {
            super(onGround);
            this.field_149479_a = x;
            this.field_149477_b = y;
            this.field_149478_c = z;
            this.field_149480_h = true;
        }
    }

    public static class RotationPacket extends CPlayerPacket {
        public RotationPacket(float yaw, float pitch, boolean onGround) {
            super(onGround);
            this.field_149476_e = yaw;
            this.field_149473_f = pitch;
            this.field_149481_i = true;
        }
    }

    public static class PositionRotationPacket extends CPlayerPacket {
        public PositionRotationPacket(double x, double y, double z, float yaw, float pitch, boolean onGround) {
            super(onGround);
            this.field_149479_a = x;
            this.field_149477_b = y;
            this.field_149478_c = z;
            this.field_149476_e = yaw;
            this.field_149473_f = pitch;
            this.field_149480_h = true;
            this.field_149481_i = true;
        }
    }
}
