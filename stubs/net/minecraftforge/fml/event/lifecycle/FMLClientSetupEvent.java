// Stand-in for FML's FMLClientSetupEvent (host): fired once on the MOD bus by ModLoader.boot().
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
