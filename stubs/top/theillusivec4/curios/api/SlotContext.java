// Stand-in for Curios' SlotContext (host): which curio slot of which wearer an item sits in.
package top.theillusivec4.curios.api;

import net.minecraft.entity.LivingEntity;

public final class SlotContext {
    private final int index;

    /**
     * Only the index is kept and none is readable here; Curios keeps all three with getters.
     */
    public SlotContext(String identifier, LivingEntity wearer, int index) {
        this.index = index;
    }
}
