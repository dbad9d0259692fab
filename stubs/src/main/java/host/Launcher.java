// Part of the stand-in host (not the real NeoForge): loads the mod as the loader does on a client, and its
// main() prints what the host then holds. Run it with the stand-in jar as -javaagent so the mixins apply.
package host;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    public static final IEventBus MOD_BUS = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public static final ModContainer CONTAINER = new ModContainer();
    /** Two vanilla tabs, in the order they are built, as the game fills them before mods add to them. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new LinkedHashMap<>();

    static {
        TABS.put(CreativeModeTabs.TOOLS_AND_UTILITIES, new ArrayList<>(List.of(new ItemStack(Items.COMPASS), new ItemStack(Items.RECOVERY_COMPASS))));
        TABS.put(CreativeModeTabs.INGREDIENTS, new ArrayList<>(List.of(new ItemStack(Items.PAPER))));
    }

    public static void main(String[] args) throws Exception {
        load();
        Registry.ALL.forEach((key, registry) -> System.out.println("Registry " + key.location() + ": " + registry.entries.keySet()));
        System.out.println("Payloads to the server: " + PayloadRegistrar.TO_SERVER.keySet());
        for (ModConfigSpec spec : CONTAINER.configs)
            spec.values.forEach(value -> System.out.println("Config " + value.path + " = " + value.get()));
        TABS.forEach((key, entries) -> System.out.println("Creative tab " + key.location() + ": "
                + entries.stream().map(stack -> idOf(stack.getItem())).toList()));
        ItemProperties.PROPERTIES.forEach((item, properties) -> System.out.println("Item properties of " + idOf(item) + ": " + properties.keySet()));
        System.out.println("Config screen: " + CONTAINER.getCustomExtension(IConfigScreenFactory.class)
                .map(factory -> factory.createScreen(CONTAINER, null).getClass().getName()).orElse("none"));
        PonderIndex.SCENES.entries.forEach(entry -> System.out.println("Ponder scene " + entry.schematicPath + " on " + entry.components
                + ", after " + entry.orderAfter + ", highlighting " + entry.highlightedTags));
        PonderIndex.TAGS.tags.forEach((tag, members) -> System.out.println("Ponder tag " + tag + ": " + members));
    }

    private static Object idOf(Item item) {
        return Registry.of(Registries.ITEM).entries.entrySet().stream()
                .filter(entry -> entry.getValue() == item).findFirst().map(Map.Entry::getKey).orElse(null);
    }

    /**
     * Constructs the client's @Mod classes and registers its @EventBusSubscriber classes, found beside the
     * mod's neoforge.mods.toml; then posts the loading events in the loader's order and enters the world.
     */
    public static void load() throws Exception {
        Path root = Path.of(Launcher.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).sorted().toList();
        }
        for (String name : names) {
            if (MixinAgent.MIXIN_PACKAGES.stream().anyMatch(pkg -> name.startsWith(pkg + ".")))
                continue;
            Class<?> type = Class.forName(name, false, Launcher.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && Arrays.asList(mod.dist()).contains(Dist.CLIENT))
                construct(type);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                boolean modBus = Arrays.stream(type.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(SubscribeEvent.class))
                        .allMatch(m -> IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
                (modBus ? MOD_BUS : NeoForge.EVENT_BUS).register(type);
            }
        }
        for (ResourceKey<?> key : List.copyOf(Registry.ALL.keySet()))
            MOD_BUS.post(new RegisterEvent((ResourceKey) key));
        MOD_BUS.post(new ModifyDefaultComponentsEvent());
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new FMLClientSetupEvent()).work.forEach(Runnable::run);
        // Only the two tabs in TABS get a BuildCreativeModeTabContentsEvent, whereas the game
        // posts one for every creative tab it builds.
        TABS.forEach((key, entries) -> MOD_BUS.post(new BuildCreativeModeTabContentsEvent(key, entries)));
        // The real loader finishes loading without entering a world; this host enters one at once,
        // so Minecraft's player and level are set when load returns.
        Host.enterWorld();
    }

    private static void construct(Class<?> type) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(param -> param == IEventBus.class ? MOD_BUS : param == ModContainer.class ? CONTAINER : Dist.CLIENT).toArray();
        constructor.newInstance(args);
    }
}
