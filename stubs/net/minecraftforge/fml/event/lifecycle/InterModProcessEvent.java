// Stand-in for FML's InterModProcessEvent (host): fired once on the MOD bus by ModLoader.boot().
package net.minecraftforge.fml.event.lifecycle;

public class InterModProcessEvent extends ParallelDispatchEvent {
}
