// Stand-in for JoJo's EntityUtilCapProvider (capability): attaches an EntityUtilCap to every entity.
package com.github.standobyte.jojo.capability.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventPriority;

public class EntityUtilCapProvider implements ICapabilityProvider {
    public static final Capability<EntityUtilCap> CAPABILITY = new Capability<>("jojo:entity_util");
    private static boolean listening;

    static {
        registerAttachListener();
    }

    private final LazyOptional<EntityUtilCap> instance;

    public EntityUtilCapProvider(Entity entity) {
        EntityUtilCap cap = new EntityUtilCap(entity);
        this.instance = LazyOptional.of(() -> cap);
    }

    // Host-side, idempotent: from now on every entity gets the capability when it gathers its capabilities.
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static synchronized void registerAttachListener() {
        if (listening) {
            return;
        }
        listening = true;
        MinecraftForge.EVENT_BUS.addGenericListener(Entity.class, EventPriority.NORMAL, false, AttachCapabilitiesEvent.class,
                (AttachCapabilitiesEvent event) -> event.addCapability(new ResourceLocation("jojo", "entity_util"),
                        new EntityUtilCapProvider((Entity) event.getObject())));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return CAPABILITY.orEmpty(cap, instance);
    }
}
