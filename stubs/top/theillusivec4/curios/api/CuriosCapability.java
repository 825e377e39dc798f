// Stand-in for Curios' CuriosCapability (host): the capability key of curio items.
package top.theillusivec4.curios.api;

import net.minecraftforge.common.capabilities.Capability;
import top.theillusivec4.curios.api.type.capability.ICurio;

public final class CuriosCapability {
    /**
     * Built here at once; in Curios, Forge injects this field when capabilities register.
     */
    public static final Capability<ICurio> ITEM = new Capability<>("curios:item");

    private CuriosCapability() {}
}
