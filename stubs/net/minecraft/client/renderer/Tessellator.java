// Stand-in for Minecraft's Tessellator (host): one shared buffer; draw only ends it.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private final BufferBuilder buffer = new BufferBuilder(2097152);

    /** draw */
    public void func_78381_a() {
        buffer.func_178977_d();
    }
}
