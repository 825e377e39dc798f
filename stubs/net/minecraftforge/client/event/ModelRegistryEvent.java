// Stand-in for Forge's ModelRegistryEvent (host): the time to ask for extra models (MOD bus).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ModelRegistryEvent extends Event {
}
