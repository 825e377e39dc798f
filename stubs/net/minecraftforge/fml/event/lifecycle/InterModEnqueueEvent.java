// Stand-in for FML's InterModEnqueueEvent (host): fired once on the MOD bus by ModLoader.boot().
package net.minecraftforge.fml.event.lifecycle;

public class InterModEnqueueEvent extends ParallelDispatchEvent {
}
