// Stand-in for Minecraft's TallGrassBlock (host): grass and ferns (the mod checks instanceof).
package net.minecraft.block;

public class TallGrassBlock extends BushBlock {
    public TallGrassBlock(AbstractBlock.Properties properties) {
        super(properties);
    }
}
