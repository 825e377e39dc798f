// Stand-in for FML's NetworkRegistry (host): makes named SimpleChannels.
package net.minecraftforge.fml.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static final String ABSENT = "ABSENT \uD83E\uDD14";
    public static final String ACCEPTVANILLA = "ALLOWVANILLA \uD83D\uDC93\uD83D\uDC93\uD83D\uDC93";

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // Both sides of this JVM run the same mod, so the version always matches.
        return new SimpleChannel(name, networkProtocolVersion.get());
    }
}
