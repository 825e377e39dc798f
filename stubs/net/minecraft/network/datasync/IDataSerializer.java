// Stand-in for Minecraft's IDataSerializer (host): makes the parameter keys of synced entity values.
package net.minecraft.network.datasync;

public interface IDataSerializer<T> {
    default DataParameter<T> func_187161_a(int id) { return new DataParameter<T>(id, this); }
}
