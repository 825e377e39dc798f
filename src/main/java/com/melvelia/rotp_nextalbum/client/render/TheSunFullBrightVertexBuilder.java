package com.melvelia.rotp_nextalbum.client.render;

import com.mojang.blaze3d.vertex.IVertexBuilder;

/**
 * Passes every vertex on to the wrapped builder with the light forced to full brightness, so what
 * is drawn through it glows like The Sun whatever the light around it. The bulk vertex methods of
 * IVertexBuilder come down to the single-element calls below, so they are forced too.
 */
public class TheSunFullBrightVertexBuilder implements IVertexBuilder {
    /** Packed light for block and sky light 15. */
    public static final int FULL_BRIGHT = 0xF000F0;

    private final IVertexBuilder delegate;

    public TheSunFullBrightVertexBuilder(IVertexBuilder delegate) {
        this.delegate = delegate;
    }

    @Override
    public IVertexBuilder func_225582_a_(double x, double y, double z) {
        delegate.func_225582_a_(x, y, z);
        // Each method returns this, not the delegate's result, so chained calls keep passing
        // through the forced light.
        return this;
    }

    @Override
    public IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha) {
        delegate.func_225586_a_(red, green, blue, alpha);
        return this;
    }

    @Override
    public IVertexBuilder func_225583_a_(float u, float v) {
        delegate.func_225583_a_(u, v);
        return this;
    }

    @Override
    public IVertexBuilder func_225585_a_(int u, int v) {
        delegate.func_225585_a_(u, v);
        return this;
    }

    /**
     * 0xF000F0 splits into 0xF0 (240) for the low half and 0xF0 for the high half; the shift binds
     * tighter than the mask.
     */
    @Override
    public IVertexBuilder func_225587_b_(int u, int v) {
        // Whatever light was asked for, full block and sky light is passed on.
        delegate.func_225587_b_(FULL_BRIGHT & 0xFFFF, FULL_BRIGHT >> 16 & 0xFFFF);
        return this;
    }

    @Override
    public IVertexBuilder func_225584_a_(float x, float y, float z) {
        delegate.func_225584_a_(x, y, z);
        return this;
    }

    @Override
    public void func_181675_d() {
        // The vertex is finished only by the delegate; this wrapper keeps no state of its own.
        delegate.func_181675_d();
    }
}
