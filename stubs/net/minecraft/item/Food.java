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

    public boolean func_221467_c() { return canEatWhenFull; }

    public boolean func_221465_d() { return fastToEat; }

    public static class Builder {
        private int value;
        private float saturation;
        private boolean canEatWhenFull;
        private boolean fastToEat;

        public Food.Builder func_221456_a(int hunger) { this.value = hunger; return this; }

        public Food.Builder func_221454_a(float saturation) { this.saturation = saturation; return this; }

        public Food.Builder func_221455_b() { this.canEatWhenFull = true; return this; }

        public Food.Builder func_221457_c() { this.fastToEat = true; return this; }

        public Food func_221453_d() { return new Food(value, saturation, canEatWhenFull, fastToEat); }
    }
}
