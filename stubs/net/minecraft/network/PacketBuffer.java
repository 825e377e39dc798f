// Stand-in for Minecraft's PacketBuffer (host): reads and writes over a netty ByteBuf (indices are the wrapped buffer's).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import io.netty.buffer.ByteBuf;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.ByteNBT;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.DoubleNBT;
import net.minecraft.nbt.FloatNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.IntArrayNBT;
import net.minecraft.nbt.IntNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.LongNBT;
import net.minecraft.nbt.NumberNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

public class PacketBuffer {
    private final ByteBuf source;

    public PacketBuffer(ByteBuf source) {
        this.source = source;
    }

    /** Host side: the wrapped netty buffer. */
    public ByteBuf unwrap() { return source; }

    public int readableBytes() { return source.readableBytes(); }

    public int readerIndex() { return source.readerIndex(); }

    public int writerIndex() { return source.writerIndex(); }

    public boolean release() { return source.release(); }

    // ---- plain ByteBuf values ----

    public PacketBuffer writeBoolean(boolean v) { source.writeBoolean(v); return this; }

    public boolean readBoolean() { return source.readBoolean(); }

    public PacketBuffer writeByte(int v) { source.writeByte(v); return this; }

    public byte readByte() { return source.readByte(); }

    public PacketBuffer writeShort(int v) { source.writeShort(v); return this; }

    public short readShort() { return source.readShort(); }

    public PacketBuffer writeInt(int v) { source.writeInt(v); return this; }

    public int readInt() { return source.readInt(); }

    public PacketBuffer writeLong(long v) { source.writeLong(v); return this; }

    public long readLong() { return source.readLong(); }

    public PacketBuffer writeFloat(float v) { source.writeFloat(v); return this; }

    public float readFloat() { return source.readFloat(); }

    public PacketBuffer writeDouble(double v) { source.writeDouble(v); return this; }

    public double readDouble() { return source.readDouble(); }

    public PacketBuffer writeBytes(byte[] bytes) { source.writeBytes(bytes); return this; }

    public PacketBuffer readBytes(byte[] into) { source.readBytes(into); return this; }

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

    public PacketBuffer func_179252_a(UUID id) {
        source.writeLong(id.getMostSignificantBits());
        source.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID func_179253_g() { return new UUID(source.readLong(), source.readLong()); }

    public PacketBuffer func_180714_a(String s) { return func_211400_a(s, 32767); }

    public PacketBuffer func_211400_a(String s, int maxLength) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 4) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength + ")");
        func_150787_b(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String func_218666_n() { return func_150789_c(32767); }

    public String func_150789_c(int maxLength) {
        int len = func_150792_a();
        if (len > maxLength * 4 || len < 0) throw new IllegalArgumentException("Bad string length " + len);
        byte[] bytes = new byte[len];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public PacketBuffer func_192572_a(ResourceLocation id) { return func_180714_a(id.toString()); }

    public ResourceLocation func_192575_l() { return new ResourceLocation(func_150789_c(32767)); }

    public PacketBuffer func_179249_a(Enum<?> value) { return func_150787_b(value.ordinal()); }

    public <T extends Enum<T>> T func_179257_a(Class<T> enumClass) { return enumClass.getEnumConstants()[func_150792_a()]; }

    public PacketBuffer func_179255_a(BlockPos pos) {
        source.writeInt(pos.func_177958_n());
        source.writeInt(pos.func_177956_o());
        source.writeInt(pos.func_177952_p());
        return this;
    }

    public BlockPos func_179259_c() { return new BlockPos(source.readInt(), source.readInt(), source.readInt()); }

    /** Writes the compound (or a null marker). */
    public PacketBuffer func_150786_a(@Nullable CompoundNBT nbt) {
        if (nbt == null) {
            source.writeByte(0);
        } else {
            source.writeByte(10);
            writeTag(nbt);
        }
        return this;
    }

    @Nullable
    public CompoundNBT func_150793_b() {
        byte type = source.readByte();
        return type == 0 ? null : (CompoundNBT) readTag(type);
    }

    public PacketBuffer func_150788_a(ItemStack stack) {
        if (stack.func_190926_b()) {
            writeBoolean(false);
        } else {
            writeBoolean(true);
            func_150786_a(stack.func_77955_b(new CompoundNBT()));
        }
        return this;
    }

    public ItemStack func_150791_c() {
        if (!readBoolean()) return ItemStack.field_190927_a;
        CompoundNBT nbt = func_150793_b();
        return nbt == null ? ItemStack.field_190927_a : ItemStack.func_199557_a(nbt);
    }

    private void writeTag(INBT tag) {
        switch (tag.func_74732_a()) {
            case 1: source.writeByte(((NumberNBT) tag).func_150290_f()); break;
            case 3: source.writeInt(((NumberNBT) tag).func_150287_d()); break;
            case 4: source.writeLong(((NumberNBT) tag).func_150291_c()); break;
            case 5: source.writeFloat(((NumberNBT) tag).func_150288_h()); break;
            case 6: source.writeDouble(((NumberNBT) tag).func_150286_g()); break;
            case 8: func_180714_a(tag.func_150285_a_()); break;
            case 11: {
                int[] ints = ((IntArrayNBT) tag).func_150302_c();
                source.writeInt(ints.length);
                for (int i : ints) source.writeInt(i);
                break;
            }
            case 9: {
                ListNBT list = (ListNBT) tag;
                source.writeByte(list.func_230528_d__());
                func_150787_b(list.size());
                for (INBT e : list) writeTag(e);
                break;
            }
            case 10: {
                CompoundNBT c = (CompoundNBT) tag;
                for (String key : c.func_150296_c()) {
                    INBT e = c.func_74781_a(key);
                    source.writeByte(e.func_74732_a());
                    func_180714_a(key);
                    writeTag(e);
                }
                source.writeByte(0);
                break;
            }
            default: throw new IllegalArgumentException("Unsupported tag type " + tag.func_74732_a());
        }
    }

    private INBT readTag(byte type) {
        switch (type) {
            case 1: return ByteNBT.func_229671_a_(source.readByte());
            case 3: return IntNBT.func_229692_a_(source.readInt());
            case 4: return LongNBT.func_229698_a_(source.readLong());
            case 5: return FloatNBT.func_229689_a_(source.readFloat());
            case 6: return DoubleNBT.func_229684_a_(source.readDouble());
            case 8: return StringNBT.func_229705_a_(func_218666_n());
            case 11: {
                int[] ints = new int[source.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = source.readInt();
                return new IntArrayNBT(ints);
            }
            case 9: {
                byte elementType = source.readByte();
                int n = func_150792_a();
                ListNBT list = new ListNBT();
                for (int i = 0; i < n; i++) list.add(readTag(elementType));
                return list;
            }
            case 10: {
                CompoundNBT c = new CompoundNBT();
                byte t;
                while ((t = source.readByte()) != 0) {
                    String key = func_218666_n();
                    c.func_218657_a(key, readTag(t));
                }
                return c;
            }
            default: throw new IllegalArgumentException("Unsupported tag type " + type);
        }
    }
}
