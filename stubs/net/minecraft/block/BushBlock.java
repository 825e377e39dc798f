// Stand-in for Minecraft's BushBlock (host): a plant block (the mod checks instanceof).
package net.minecraft.block;

public class BushBlock extends Block {
    public BushBlock(AbstractBlock.Properties properties) {
        super(properties);
    }
}
