// Stand-in for Minecraft's ITag (host): a set of registry objects.
package net.minecraft.tags;



public interface ITag<T> {
    boolean func_230235_a_(T element);

    interface INamedTag<T> extends ITag<T> {
    }
}
