package com.valtatec.guidancecompass;

import com.valtatec.guidancecompass.compat.SimulatedCompat;
import com.valtatec.guidancecompass.network.SetCompassSettingsPayload;
import com.valtatec.guidancecompass.network.SetCompassTargetPayload;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/// Entry point: registers the compass item, its [COMPASS_SETTINGS] component,
/// and the payloads that drive the settings UI; also pulls in the
/// Simulated integration through [SimulatedCompat] when that mod is loaded.
///
/// Main-mod events run on every dist; client-only wiring lives in
/// [GuidanceCompassClient].
@Mod(GuidanceCompassMod.MODID)
public class GuidanceCompassMod {
    public static final String MODID = "guidancecompass";

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    /**
     * Component ids take this mod's namespace, so the settings component is stored as
     * "guidancecompass:settings".
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MODID);

    /// Aiming parameters persisted on each compass stack.
    public static final Supplier<DataComponentType<CompassSettings>> COMPASS_SETTINGS =
            DATA_COMPONENTS.register("settings", () -> DataComponentType.<CompassSettings>builder()
                    .persistent(CompassSettings.CODEC)
                    .networkSynchronized(CompassSettings.STREAM_CODEC)
                    .build());

    public static final DeferredItem<GuidanceCompassItem> GUIDANCE_COMPASS =
            ITEMS.register("guidance_compass", () -> new GuidanceCompassItem(new Item.Properties()));

    /**
     * Plain item with no behaviour of its own here.
     */
    public static final DeferredItem<Item> INCOMPLETE_GUIDANCE_COMPASS =
            ITEMS.registerSimpleItem("incomplete_guidance_compass");

    public GuidanceCompassMod(IEventBus modEventBus, ModContainer modContainer) {
        // Register the compass item, its settings component, and the payload
        // handlers with the mod event bus.
        ITEMS.register(modEventBus);
        // Both registers must be attached before registration runs, or their entries are never
        // created.
        DATA_COMPONENTS.register(modEventBus);
        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(this::registerPayloads);

        // COMMON is loaded on both client and server, so clamped() sees the same limits on either
        // side.
        modContainer.registerConfig(ModConfig.Type.COMMON, GuidanceCompassConfig.SPEC);

        // Same guard as on the client: the compat class refers to Simulated and must not be loaded
        // without it.
        if (ModList.get().isLoaded(SimulatedCompat.SIMULATED_MODID)) {
            SimulatedCompat.init(modEventBus);
        }
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // "1" is the payload protocol version.
        PayloadRegistrar registrar = event.registrar("1");
        // Both payloads flow only from client to server, and their handlers run on the server.
        registrar.playToServer(SetCompassTargetPayload.TYPE,
                SetCompassTargetPayload.STREAM_CODEC, SetCompassTargetPayload::handle);
        registrar.playToServer(SetCompassSettingsPayload.TYPE,
                SetCompassSettingsPayload.STREAM_CODEC, SetCompassSettingsPayload::handle);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Put it right after vanilla's compass.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            // The entry goes only into Tools & Utilities, directly after vanilla's compass.
            event.insertAfter(Items.COMPASS.getDefaultInstance(),
                    GUIDANCE_COMPASS.get().getDefaultInstance(),
                    CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }
}
