// Stand-in for Minecraft's BlockStateProperties (host): only the properties the mod reads.
package net.minecraft.state.properties;

import net.minecraft.state.BooleanProperty;

public class BlockStateProperties {
    public static final BooleanProperty field_208193_t = BooleanProperty.func_177716_a("open");
    public static final BooleanProperty field_208194_u = BooleanProperty.func_177716_a("powered");
}
