// Stand-in for Minecraft's Food (host): hunger and saturation of an edible item.
package net.minecraft.item;

public class Food {
    private final int value;
    private final float saturation;
    private final boolean canEatWhenFull;
    private final boolean fastToEat;

    private Food(int value, float saturation, boolean canEatWhenFull, boolean fastToEat) {
        this.value = value;
        this.saturation = saturation;
        this.canEatWhenFull = canEatWhenFull;
        this.fastToEat = fastToEat;
    }

    public int func_221466_a() { return value; }

    public float func_221469_b() { return saturation; }

    public boolean func_221465_d() { return fastToEat; }

    /**
     * No setters or build method, unlike Minecraft's Builder, so no Food can be made from it.
     */
    public static class Builder {
        private int value;
        private float saturation;
        private boolean canEatWhenFull;
        private boolean fastToEat;
    }
}
