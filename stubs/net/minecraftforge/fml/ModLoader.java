// Stand-in for FML's mod loading (host): boot() finds, registers and constructs the mod, then fires the load events.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

public class ModLoader {
    /** Only classes under this path are looked at. */
    private static final String SCAN_ROOT = "com/melvelia/rotp_nextalbum/";
    private static final String SKIPPED_PACKAGE = "com/melvelia/rotp_nextalbum/example/";

    private static boolean booted;
    private static final List<Class<?>> MOD_CLASSES = new ArrayList<>();
    private static final List<Object> MOD_INSTANCES = new ArrayList<>();
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();

    /**
     * Host side, idempotent: scans the classpath, constructs each @Mod class with its mod bus active,
     * registers the @Mod.EventBusSubscriber classes for the client dist, fires RegistryEvent.Register
     * for every registry (vanilla first), then common setup, client setup and the two IMC events.
     */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        // The JoJo mod loads before this add-on: its entity capability attaches from the start.
        com.github.standobyte.jojo.capability.entity.EntityUtilCapProvider.registerAttachListener();
        List<Class<?>> classes = scanClasses();
        List<Class<?>> subscribers = new ArrayList<>();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) MOD_CLASSES.add(c);
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
        }
        List<String> modIds = new ArrayList<>();
        for (Class<?> modClass : MOD_CLASSES) {
            String modId = modClass.getAnnotation(Mod.class).value();
            modIds.add(modId);
            ModList.get().addLoaded(modId);
            ModLoadingContext.get().setActiveNamespace(modId);
            FMLJavaModLoadingContext.forMod(modId);
            MOD_INSTANCES.add(construct(modClass));
            registerSubscribers(modId, subscribers, MOD_CLASSES.size() == 1);
        }
        if (modIds.isEmpty()) {
            // With no @Mod class found, every subscriber for this dist is still registered, its
            // mod-bus ones on the active namespace's bus; Forge registers subscribers only for
            // mods it has loaded.
            registerSubscribers(null, subscribers, true);
        }
        String active = modIds.isEmpty() ? ModLoadingContext.get().getActiveNamespace() : modIds.get(0);

        for (IForgeRegistry<?> registry : RegistryManager.ACTIVE.getRegistries()) {
            fireOnModBuses(newRegisterEvent(registry), active);
        }
        // Each stage here runs mod by mod on the calling thread; Forge dispatches common setup,
        // client setup and both IMC events to all mods in parallel.
        fireOnModBuses(new FMLCommonSetupEvent(), active);
        // The client's start: particle factories and extra models are asked for before client setup.
        fireOnModBuses(new ParticleFactoryRegisterEvent(), active);
        fireOnModBuses(new ModelRegistryEvent(), active);
        fireOnModBuses(new FMLClientSetupEvent(), active);
        fireOnModBuses(new InterModEnqueueEvent(), active);
        fireOnModBuses(new InterModProcessEvent(), active);
        ModLoadingContext.get().setActiveNamespace(active);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Event newRegisterEvent(IForgeRegistry registry) {
        return new RegistryEvent.Register(registry.getRegistryName(), registry);
    }

    /** Posts on every mod bus made so far, each with its mod active (IMC and names use it). */
    private static void fireOnModBuses(Event event, String restoreTo) {
        for (FMLJavaModLoadingContext ctx : FMLJavaModLoadingContext.all().values()) {
            ModLoadingContext.get().setActiveNamespace(ctx.getModId());
            ctx.getModEventBus().post(event);
        }
        ModLoadingContext.get().setActiveNamespace(restoreTo);
    }

    private static Object construct(Class<?> modClass) {
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A constructor's own exception is rethrown as is, unlike Forge, which wraps
            // construction failures in a ModLoadingException and reports them as a loading error.
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException("Failed to construct mod " + modClass.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + modClass.getName(), e);
        }
    }

    private static void registerSubscribers(String modId, List<Class<?>> subscribers, boolean onlyMod) {
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            boolean ours = sub.modid().isEmpty() ? onlyMod : sub.modid().equals(modId) || (modId == null);
            if (!ours || SUBSCRIBERS.contains(c)) continue;
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD
                    ? FMLJavaModLoadingContext.forMod(modId != null ? modId : ModLoadingContext.get().getActiveNamespace()).getModEventBus()
                    : MinecraftForge.EVENT_BUS;
            bus.register(c);
            SUBSCRIBERS.add(c);
        }
    }

    /** Loads (without initializing) each mod class under com/melvelia/rotp_nextalbum, skipping tests and the example. */
    private static List<Class<?>> scanClasses() {
        Set<String> names = new LinkedHashSet<>();
        String cp = System.getProperty("java.class.path", "");
        for (String entry : cp.split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            File f = new File(entry);
            if (f.isDirectory()) {
                if (f.getName().equals("test-classes")) continue;
                scanDirectory(f.toPath(), names);
            } else if (f.isFile() && entry.endsWith(".jar")) {
                scanJar(f, names);
            }
        }
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> out = new ArrayList<>();
        for (String name : names) {
            try {
                // Forge reads annotations from the class files without loading the classes; here
                // each is loaded (not initialised), and one that fails to load or link is left out
                // without a message.
                out.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // a class whose dependencies are absent (e.g. a mixin onto another mod) is not a mod class
            }
        }
        return out;
    }

    private static void scanDirectory(Path root, Set<String> names) {
        Path start = root.resolve(SCAN_ROOT);
        if (!Files.isDirectory(start)) return;
        try (Stream<Path> files = Files.walk(start)) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p ->
                    addName(root.relativize(p).toString().replace(File.separatorChar, '/'), names));
        } catch (IOException e) {
            throw new RuntimeException("Cannot scan " + root, e);
        }
    }

    private static void scanJar(File jar, Set<String> names) {
        try (JarFile jf = new JarFile(jar)) {
            Enumeration<JarEntry> entries = jf.entries();
            while (entries.hasMoreElements()) {
                String n = entries.nextElement().getName();
                if (n.endsWith(".class")) addName(n, names);
            }
        } catch (IOException e) {
            // an unreadable jar holds no mod classes
        }
    }

    private static void addName(String path, Set<String> names) {
        if (!path.startsWith(SCAN_ROOT) || path.startsWith(SKIPPED_PACKAGE)) return;
        String name = path.substring(0, path.length() - ".class".length()).replace('/', '.');
        String outer = name.contains("$") ? name.substring(0, name.indexOf('$')) : name;
        if (outer.endsWith("Test") || outer.endsWith("Tests")) return;
        names.add(name);
    }

    /** Host side: the constructed @Mod instances. */
    public static synchronized List<Object> getModInstances() {
        return new ArrayList<>(MOD_INSTANCES);
    }

    /** Host side: the subscriber classes registered on a bus. */
    public static synchronized List<Class<?>> getRegisteredSubscribers() {
        return new ArrayList<>(SUBSCRIBERS);
    }
}
