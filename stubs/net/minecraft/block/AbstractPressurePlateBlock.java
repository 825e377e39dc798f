// Stand-in for Minecraft's AbstractPressurePlateBlock (host): a pressure plate (the mod checks instanceof and POWERED).
package net.minecraft.block;

public abstract class AbstractPressurePlateBlock extends PoweredBlock {
    protected AbstractPressurePlateBlock(AbstractBlock.Properties properties) {
        super(properties);
    }
}
