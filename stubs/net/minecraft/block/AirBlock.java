// Stand-in for Minecraft's AirBlock (host): the air block.
package net.minecraft.block;

public class AirBlock extends Block {
    public AirBlock(AbstractBlock.Properties properties) {
        super(properties);
    }
}
