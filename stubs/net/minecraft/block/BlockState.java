// Stand-in for Minecraft's BlockState (host): one state of a block.
package net.minecraft.block;

import java.util.Map;

import net.minecraft.state.Property;

public class BlockState extends AbstractBlock.AbstractBlockState {
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        super(block, values);
    }

    @Override
    protected BlockState func_230340_p_() { return this; }
}
