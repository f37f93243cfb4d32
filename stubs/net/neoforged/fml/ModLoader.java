// Stand-in for NeoForge's mod loader: reads the mod ids from META-INF/neoforge.mods.toml on the
// class path, constructs each one's @Mod class with its own mod bus, registers every
// @EventBusSubscriber class on the game bus, then fires the register event on the mod buses.
// Mods load once per run.
package net.neoforged.fml;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static boolean loaded;

    public static synchronized void loadMods() {
        if (loaded) return;
        List<String> modIds = readModIds();
        List<IEventBus> modBuses = new ArrayList<>();
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().scan()) {
            List<Class<?>> modClasses = scan.getClassesWithAnnotation(Mod.class).loadClasses();
            for (String modId : modIds) {
                Class<?> modClass = modClasses.stream()
                        .filter(c -> c.getAnnotation(Mod.class).value().equals(modId))
                        .findFirst()
                        .orElseThrow(() -> new IllegalStateException("No @Mod class for mod id " + modId));
                IEventBus modBus = BusBuilder.builder().build();
                // Only a constructor taking exactly one IEventBus is found here; NeoForge also
                // accepts mod constructors that take a ModContainer or Dist.
                modClass.getConstructor(IEventBus.class).newInstance(modBus);
                modBuses.add(modBus);
            }
            for (ClassInfo subscriber : scan.getClassesWithAnnotation(EventBusSubscriber.class)) {
                NeoForge.EVENT_BUS.register(subscriber.loadClass());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct a mod", e);
        }
        // Here one RegisterEvent goes to each mod bus, whereas NeoForge posts a separate
        // RegisterEvent for each registry.
        modBuses.forEach(bus -> bus.post(new RegisterEvent()));
        loaded = true;
    }

    private static List<String> readModIds() {
        List<String> modIds = new ArrayList<>();
        try {
            for (URL toml : Collections.list(Thread.currentThread().getContextClassLoader()
                    .getResources("META-INF/neoforge.mods.toml"))) {
                List<Config> mods = new TomlParser().parse(toml).get("mods");
                mods.forEach(mod -> modIds.add(mod.get("modId")));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the mods' toml files", e);
        }
        if (modIds.isEmpty()) throw new IllegalStateException("No META-INF/neoforge.mods.toml with a mod on the class path");
        return modIds;
    }
}
