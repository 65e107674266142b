// Stand-in of the mod loader (finding, constructing and registering mods) for the mod's stand-in game.
package net.neoforged.fml.loading;

import com.mojang.logging.LogUtils;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.slf4j.Logger;

public final class StandInLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String MOD_DESCRIPTOR = "Lnet/neoforged/fml/common/Mod;";

    private static final List<ResourceKey<? extends Registry<?>>> FIRST_REGISTRIES = List.of(
            Registries.DATA_COMPONENT_TYPE, Registries.SOUND_EVENT, Registries.MOB_EFFECT, Registries.BLOCK, Registries.ITEM);

    private static Dist dist;
    private static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();
    private static final List<Object> MOD_INSTANCES = new ArrayList<>();
    private static final Set<Class<?>> CONSTRUCTED = new HashSet<>();

    private StandInLoader() {
    }

    public static synchronized List<Object> load(Dist side) {
        if (dist != null) {
            // Switching from server to client constructs the client-only mods afterwards; the real
            // game never changes side once loaded.
            if (dist == Dist.DEDICATED_SERVER && side == Dist.CLIENT) {
                dist = side;
                constructMods(side);
                DeferredRegister.fillAll(FIRST_REGISTRIES);
            } else if (dist != side) {
                LOGGER.warn("Mods were loaded for {}; keeping them for {}", dist, side);
            }
            return Collections.unmodifiableList(MOD_INSTANCES);
        }
        dist = side;
        Bootstrap.bootStrap();
        constructMods(side);
        DeferredRegister.fillAll(FIRST_REGISTRIES);
        postModBusEvent(new BlockEntityTypeAddBlocksEvent());
        postModBusEvent(new RegisterPayloadHandlersEvent());
        LOGGER.info("Loaded {} mod(s): {}", CONTAINERS.size(), CONTAINERS.keySet());
        return Collections.unmodifiableList(MOD_INSTANCES);
    }

    private static void constructMods(Dist side) {
        for (Class<?> c : findModClasses(side)) {
            if (!CONSTRUCTED.add(c)) continue;
            String modId = c.getAnnotation(Mod.class).value();
            ModContainer container = CONTAINERS.computeIfAbsent(modId, id -> new ModContainer(id, BusBuilder.builder().build()));
            LOGGER.info("Constructing mod {} ({})", modId, c.getName());
            MOD_INSTANCES.add(construct(c, container));
        }
    }

    public static synchronized ModContainer container(String modId) {
        return CONTAINERS.get(modId);
    }

    public static <T extends Event> T postModBusEvent(T event) {
        List<ModContainer> containers;
        synchronized (StandInLoader.class) {
            containers = List.copyOf(CONTAINERS.values());
        }
        for (ModContainer c : containers) {
            c.getEventBus().post(event);
        }
        return event;
    }

    private static List<Class<?>> findModClasses(Dist side) {
        List<Class<?>> found = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = StandInLoader.class.getClassLoader();
        byte[] marker = MOD_DESCRIPTOR.getBytes(StandardCharsets.UTF_8);
        for (Path root : ClassPathScanner.roots()) {
            if (ClassPathScanner.isStandIn(root) || !ClassPathScanner.mayHoldMods(root)) continue;
            List<String> classFiles = new ArrayList<>();
            ClassPathScanner.listRoot(root, "", p -> {
                if (p.endsWith(".class") && !p.endsWith("module-info.class")) classFiles.add(p);
            });
            for (String p : classFiles) {
                try {
                    byte[] bytes = new ClassPathScanner.Entry(root, p, false).readAllBytes();
                    if (!contains(bytes, marker)) continue;
                    String name = p.substring(0, p.length() - ".class".length()).replace('/', '.');
                    Class<?> c = Class.forName(name, false, loader);
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && Arrays.asList(mod.dist()).contains(side) && !found.contains(c)) {
                        found.add(c);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read mod class " + p + " in " + root, e);
                }
            }
        }
        // Sorts by how many sides a class allows, then by name, with no regard to declared mod
        // dependencies as the real loader orders them.
        found.sort(Comparator.comparingInt((Class<?> c) -> c.getAnnotation(Mod.class).dist().length).reversed()
                .thenComparing(Class::getName));
        return found;
    }

    private static boolean contains(byte[] data, byte[] marker) {
        outer:
        for (int i = 0; i <= data.length - marker.length; i++) {
            for (int j = 0; j < marker.length; j++) {
                if (data[i + j] != marker[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    private static Object construct(Class<?> c, ModContainer container) {
        for (Constructor<?> ctor : c.getConstructors()) {
            Class<?>[] types = ctor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean ok = true;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == IEventBus.class) args[i] = container.getEventBus();
                else if (types[i] == ModContainer.class) args[i] = container;
                else if (types[i] == Dist.class) args[i] = dist;
                else ok = false;
            }
            if (!ok) continue;
            try {
                return ctor.newInstance(args);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Mod " + c.getName() + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mod " + c.getName() + " cannot be constructed", e);
            }
        }
        throw new IllegalStateException("Mod " + c.getName() + " has no public constructor the loader can call");
    }
}
