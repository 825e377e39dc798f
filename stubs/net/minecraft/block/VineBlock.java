// Stand-in for Minecraft's VineBlock (host): vines (the mod checks instanceof).
package net.minecraft.block;

public class VineBlock extends Block {
    public VineBlock(AbstractBlock.Properties properties) {
        super(properties);
    }
}
