// Stand-in for FML's FMLJavaModLoadingContext (host): each mod's own MOD event bus.
package net.minecraftforge.fml.javafmlmod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private static final Map<String, FMLJavaModLoadingContext> CONTEXTS = new LinkedHashMap<>();

    private final String modId;
    private final IEventBus modEventBus = new EventBus();

    private FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    /** The context of the active mod (ModLoadingContext's namespace), made on first use. */
    public static FMLJavaModLoadingContext get() {
        return forMod(ModLoadingContext.get().getActiveNamespace());
    }

    /** Host side: the context of a given mod id. */
    public static synchronized FMLJavaModLoadingContext forMod(String modId) {
        return CONTEXTS.computeIfAbsent(modId, FMLJavaModLoadingContext::new);
    }

    /** Host side: every mod bus made so far, in creation order. */
    public static synchronized Map<String, FMLJavaModLoadingContext> all() {
        return new LinkedHashMap<>(CONTEXTS);
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public String getModId() {
        return modId;
    }
}
