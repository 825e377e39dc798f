// Stand-in for Minecraft's INBT (host): a tag with a type id.
package net.minecraft.nbt;

public interface INBT {
    /** Type id: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    byte func_74732_a();

    INBT func_74737_b();

    default String func_150285_a_() { return toString(); }
}
