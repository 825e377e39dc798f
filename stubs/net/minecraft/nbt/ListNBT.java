// Stand-in for Minecraft's ListNBT (host): a list of tags of one type (type id 9).
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListNBT extends AbstractList<INBT> implements INBT {
    private final List<INBT> list = new ArrayList<>();
    private byte type;

    @Override
    public byte func_74732_a() { return 9; }

    /** Type id of the elements (0 while empty). */
    public int func_230528_d__() { return type; }

    @Override
    public INBT get(int index) { return list.get(index); }

    @Override
    public int size() { return list.size(); }

    @Override
    public INBT set(int index, INBT tag) {
        check(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, INBT tag) {
        check(tag);
        list.add(index, tag);
    }

    @Override
    public INBT remove(int index) {
        INBT removed = list.remove(index);
        if (list.isEmpty()) type = 0;
        return removed;
    }

    private void check(INBT tag) {
        if (type == 0) type = tag.func_74732_a();
        else if (type != tag.func_74732_a()) throw new UnsupportedOperationException("Trying to add tag of type " + tag.func_74732_a() + " to list of " + type);
    }

    public CompoundNBT func_150305_b(int i) {
        if (i >= 0 && i < list.size() && list.get(i) instanceof CompoundNBT) return (CompoundNBT) list.get(i);
        return new CompoundNBT();
    }

    @Override
    public ListNBT func_74737_b() {
        ListNBT copy = new ListNBT();
        for (INBT tag : list) copy.add(tag.func_74737_b());
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof ListNBT && list.equals(((ListNBT) o).list); }

    @Override
    public int hashCode() { return list.hashCode(); }

    /**
     * Elements print with a comma and a space, as [1, 2]; the game writes [1,2].
     */
    @Override
    public String toString() { return list.toString(); }
}
