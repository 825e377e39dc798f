// Stand-in for FML's NetworkRegistry (host): makes named SimpleChannels.
package net.minecraftforge.fml.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public class NetworkRegistry {
    /**
     * Forge checks both predicates at handshake.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // Both sides of this JVM run the same mod, so the version always matches.
        return new SimpleChannel(name, networkProtocolVersion.get());
    }
}
