// Stand-in for Minecraft's ModelResourceLocation (host): a resource location plus a variant, "ns:path#variant".
package net.minecraft.client.renderer.model;

import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(ResourceLocation location, String variant) {
        super(location.func_110624_b(), location.func_110623_a());
        this.variant = variant.toLowerCase(java.util.Locale.ROOT);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ModelResourceLocation) || !super.equals(other)) {
            return false;
        }
        return variant.equals(((ModelResourceLocation) other).variant);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + variant.hashCode();
    }

    @Override
    public String toString() {
        return super.toString() + '#' + variant;
    }
}
