// Stand-in for Minecraft's BlockItem (host): the item of a block (what Block.func_199767_j returns).
package net.minecraft.item;

import net.minecraft.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        Block.BLOCK_TO_ITEM.put(block, this);
    }

    public Block func_179223_d() { return block; }
}
