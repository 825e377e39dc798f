// Stand-in for Minecraft's RangedAttribute (host): an attribute whose value is clamped to [min, max].
package net.minecraft.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minimumValue;
    private final double maximumValue;

    public RangedAttribute(String name, double defaultValue, double minimumValue, double maximumValue) {
        super(name, defaultValue);
        this.minimumValue = minimumValue;
        this.maximumValue = maximumValue;
    }

    @Override
    public double func_111109_a(double value) { return Math.max(minimumValue, Math.min(maximumValue, value)); }
}
