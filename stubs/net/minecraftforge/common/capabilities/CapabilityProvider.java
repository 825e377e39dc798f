// Stand-in for Forge's CapabilityProvider (host): a base that gathers attached capabilities via AttachCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B extends CapabilityProvider<B>> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private final List<ICapabilityProvider> providers = new ArrayList<>();
    private boolean gathered;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    /** Posts AttachCapabilitiesEvent<B> on the FORGE bus once and keeps what handlers attached. */
    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        // Later calls do nothing here; in Forge each call posts the event again and replaces the
        // gathered capabilities.
        if (gathered) return;
        gathered = true;
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        providers.addAll(event.getCapabilities().values());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider p : providers) {
            LazyOptional<T> ret = p.getCapability(cap, side);
            if (ret.isPresent()) return ret;
        }
        return LazyOptional.empty();
    }
}
