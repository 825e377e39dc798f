// Stand-in for Minecraft's DefaultVertexFormats (host): the formats the mod names.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** particle: position, texture, color, lightmap */
    public static final VertexFormat field_181704_d = new VertexFormat("PARTICLE_POSITION_TEX_COLOR_LMAP");
    /** entity: position, color, texture, overlay, lightmap, normal */
    public static final VertexFormat field_227849_i_ = new VertexFormat("ENTITY");
}
