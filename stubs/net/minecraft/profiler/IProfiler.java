// Stand-in for Minecraft's IProfiler (host): sections are pushed and popped, nothing is measured.
package net.minecraft.profiler;

public interface IProfiler {
    void func_76320_a(String name);

    void func_76319_b();
}
