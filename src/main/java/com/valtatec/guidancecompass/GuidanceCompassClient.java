package com.valtatec.guidancecompass;

import com.valtatec.guidancecompass.client.GuidanceCompassPonderPlugin;
import com.valtatec.guidancecompass.client.OffsetPicker;
import com.valtatec.guidancecompass.compat.SimulatedCompat;

import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.component.LodestoneTracker;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/// Client-only setup: the config screen, and wiring the compass item's `angle`
/// property to the stack's [DataComponents#LODESTONE_TRACKER]. When the Simulated
/// mod is loaded, also registers the compass's ponder scene and the offset picker.
@Mod(value = GuidanceCompassMod.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = GuidanceCompassMod.MODID, value = Dist.CLIENT)
public class GuidanceCompassClient {
    /**
     * This class is loaded only on the client dist, so the config screen is registered only there.
     */
    public GuidanceCompassClient(ModContainer container) {
        // Adds a config screen to the NeoForge mods list
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // The Ponder plugin and the offset picker refer to Simulated's classes, so they are only
        // touched when that mod is present.
        if (ModList.get().isLoaded(SimulatedCompat.SIMULATED_MODID)) {
            event.enqueueWork(GuidanceCompassPonderPlugin::register);
            event.enqueueWork(OffsetPicker::init);
        }

        // Reuse vanilla's CompassItemPropertyFunction: the dial points at the
        // lodestone tracker's target, or at world spawn when the stack has no
        // tracker.
        event.enqueueWork(() -> ItemProperties.register(
                GuidanceCompassMod.GUIDANCE_COMPASS.get(),
                ResourceLocation.withDefaultNamespace("angle"),
                new CompassItemPropertyFunction((level, stack, entity) -> {
                    // A tracker with an empty target gives null, which vanilla's function shows as
                    // a spinning needle. Spawn is used only when there is no tracker at all.
                    LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
                    return tracker != null
                            ? tracker.target().orElse(null)
                            : CompassItem.getSpawnPosition(level);
                })));
    }
}
