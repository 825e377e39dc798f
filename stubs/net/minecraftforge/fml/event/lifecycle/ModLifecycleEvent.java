// Stand-in for FML's ModLifecycleEvent (host): base of the setup events fired on the MOD bus.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class ModLifecycleEvent extends Event {
}
