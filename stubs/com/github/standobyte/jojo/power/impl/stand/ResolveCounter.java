// Stand-in for JoJo's ResolveCounter (power): the resolve value of a stand power, decaying each tick.
package com.github.standobyte.jojo.power.impl.stand;

public class ResolveCounter {
    public static final float MAX_RESOLVE = 1000F;

    private IStandPower stand;
    private float resolve;

    public ResolveCounter(IStandPower stand) {
        this.stand = stand;
    }

    public float getResolveValue() {
        return resolve;
    }

    public float getMaxResolveValue() {
        return MAX_RESOLVE;
    }

    public void setResolveValue(float value) {
        this.resolve = Math.max(0, Math.min(value, getMaxResolveValue()));
    }

    public void addResolveValue(float value) {
        setResolveValue(resolve + value);
    }

    public float getResolveDecay() {
        return 1.0F;
    }

    // Looking at a soul gives a tenth of the maximum resolve.
    public void soulAddResolveLook() {
        addResolveValue(getMaxResolveValue() * 0.1F);
    }

    void tick() {
        if (resolve > 0) {
            setResolveValue(resolve - getResolveDecay());
        }
    }
}
