// Stand-in for Minecraft's Container (host): a list of slots.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;

public class Container {
    public final List<Slot> field_75151_b = new ArrayList<>();

    public Slot func_75139_a(int index) { return field_75151_b.get(index); }

    // Sends changed slots to the client; nothing to send in one JVM.
    public void func_75142_b() {
    }
}
