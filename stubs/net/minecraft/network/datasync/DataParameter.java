// Stand-in for Minecraft's DataParameter (host): the key of one synced entity value.
package net.minecraft.network.datasync;

public class DataParameter<T> {
    private final int id;

    /**
     * The serializer is dropped; Minecraft keeps it.
     */
    public DataParameter(int id, IDataSerializer<T> serializer) {
        this.id = id;
    }

    public int func_187155_a() { return id; }

    @Override
    public boolean equals(Object o) { return o instanceof DataParameter && ((DataParameter<?>) o).id == id; }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return "<entity data: " + id + ">"; }
}
