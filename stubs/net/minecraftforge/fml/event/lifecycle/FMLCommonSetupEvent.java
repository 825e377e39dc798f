// Stand-in for FML's FMLCommonSetupEvent (host): fired once on the MOD bus by ModLoader.boot().
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
