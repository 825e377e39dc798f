// Stand-in for Minecraft's TripWireHookBlock (host): a tripwire hook (the mod checks instanceof and POWERED).
package net.minecraft.block;

public class TripWireHookBlock extends PoweredBlock {
    public TripWireHookBlock(AbstractBlock.Properties properties) {
        super(properties);
    }
}
