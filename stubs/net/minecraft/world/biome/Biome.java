// Stand-in for Minecraft's Biome (host): a category and a temperature.
package net.minecraft.world.biome;

public class Biome {
    private final Category category;
    private final float temperature;

    public Biome(Category category, float temperature) {
        this.category = category;
        this.temperature = temperature;
    }

    public Category func_201856_r() { return category; }

    public float func_242445_k() { return temperature; }

    public enum Category {
        NONE, PLAINS, DESERT, NETHER
    }
}
