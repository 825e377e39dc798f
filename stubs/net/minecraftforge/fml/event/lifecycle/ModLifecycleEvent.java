// Stand-in for FML's ModLifecycleEvent (host): base of the setup events fired on the MOD bus.
package net.minecraftforge.fml.event.lifecycle;

import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModLoadingContext;

public class ModLifecycleEvent extends Event {
    public Stream<InterModComms.IMCMessage> getIMCStream() {
        return InterModComms.getMessages(ModLoadingContext.get().getActiveNamespace());
    }

    public Stream<InterModComms.IMCMessage> getIMCStream(Predicate<String> methodFilter) {
        return InterModComms.getMessages(ModLoadingContext.get().getActiveNamespace(), methodFilter);
    }
}
