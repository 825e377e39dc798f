// Stand-in for Forge's ParticleFactoryRegisterEvent (host): the time to register particle factories (MOD bus).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ParticleFactoryRegisterEvent extends Event {
}
