package com.melvelia.rotp_nextalbum.item;

import javax.annotation.Nullable;

import net.minecraft.item.Item;

/**
 * The Aja Stone Necklace, worn in the Curios necklace slot (see AjaStoneNecklaceCurios). The item
 * caches the model that draws it on the wearer; the cache is typed loosely so the server never
 * loads client classes.
 */
public class AjaStoneNecklaceItem extends Item {
    /**
     * There is one item instance per registration, so every necklace stack shares this cache. It
     * stays null until setClientRenderer runs, and callers must handle null.
     */
    @Nullable
    private Object clientRenderer;

    public AjaStoneNecklaceItem(Item.Properties properties) {
        super(properties);
    }

    @Nullable
    public Object getClientRenderer() {
        return clientRenderer;
    }

    public void setClientRenderer(@Nullable Object renderer) {
        this.clientRenderer = renderer;
    }
}
