// Stand-in for Minecraft's PacketBuffer (host): reads and writes over a netty ByteBuf (indices are the wrapped buffer's).
package net.minecraft.network;



import io.netty.buffer.ByteBuf;
import net.minecraft.util.math.BlockPos;

public class PacketBuffer {
    private final ByteBuf source;

    public PacketBuffer(ByteBuf source) {
        this.source = source;
    }

    public boolean release() { return source.release(); }

    // ---- plain ByteBuf values ----

    public PacketBuffer writeBoolean(boolean v) { source.writeBoolean(v); return this; }

    public boolean readBoolean() { return source.readBoolean(); }

    public PacketBuffer writeInt(int v) { source.writeInt(v); return this; }

    public int readInt() { return source.readInt(); }

    public PacketBuffer writeFloat(float v) { source.writeFloat(v); return this; }

    public float readFloat() { return source.readFloat(); }

    public PacketBuffer writeDouble(double v) { source.writeDouble(v); return this; }

    public double readDouble() { return source.readDouble(); }

    // ---- Minecraft encodings ----

    public PacketBuffer func_150787_b(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int func_150792_a() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) == 128);
        return value;
    }

    /**
     * Writes three 4-byte ints, 12 bytes in all, where the game packs the position into one 8-byte
     * long, so the two byte layouts differ.
     */
    public PacketBuffer func_179255_a(BlockPos pos) {
        source.writeInt(pos.func_177958_n());
        source.writeInt(pos.func_177956_o());
        source.writeInt(pos.func_177952_p());
        return this;
    }

    public BlockPos func_179259_c() { return new BlockPos(source.readInt(), source.readInt(), source.readInt()); }
}
