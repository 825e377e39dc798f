// Stand-in for Minecraft's IDataSerializer (host): how a synced entity value is written, read and copied.
package net.minecraft.network.datasync;

import net.minecraft.network.PacketBuffer;

public interface IDataSerializer<T> {
    void func_187160_a(PacketBuffer buf, T value);

    T func_187159_a(PacketBuffer buf);

    default T func_192717_a(T value) { return value; }

    default DataParameter<T> func_187161_a(int id) { return new DataParameter<T>(id, this); }
}
