/*
 * Boots the mod once through Launcher and reads back what loading registered. That covers both
 * items, the settings component, the two server-bound payloads, the default config limits, the
 * compass's creative-tab placement, the dial property and the config screen factory. Everything is
 * checked against the registries and tables the launcher fills.
 */
package com.valtatec.guidancecompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import host.Launcher;

import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * Builds ids in the mod's namespace, so each lookup below finds the mod's own entries.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("guidancecompass", path);
    }

    @Test
    void theLauncherLoadsTheModWithItsRegistrations() throws Exception {
        Play.load();
        Item compass = Registry.of(Registries.ITEM).entries.get(id("guidance_compass"));
        assertInstanceOf(GuidanceCompassItem.class, compass);
        assertNotNull(Registry.of(Registries.ITEM).entries.get(id("incomplete_guidance_compass")));
        assertNotNull(Registry.of(Registries.DATA_COMPONENT_TYPE).entries.get(id("settings")));
        // Order matters here: the target payload is registered before the settings payload.
        assertEquals(List.of(id("set_compass_target"), id("set_compass_settings")), List.copyOf(PayloadRegistrar.TO_SERVER.keySet()));
        // These are the default upper limits: 256 for the tunable distance and 64 for the offset.
        assertEquals(256, GuidanceCompassConfig.MAX_TUNABLE_DISTANCE.get());
        assertEquals(64, GuidanceCompassConfig.MAX_OFFSET_DISTANCE.get());

        List<Item> tools = Launcher.TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES).stream().map(ItemStack::getItem).toList();
        // The compass sits directly after the vanilla compass in the tools tab.
        assertEquals(tools.indexOf(Items.COMPASS) + 1, tools.indexOf(compass));
        assertFalse(Launcher.TABS.get(CreativeModeTabs.INGREDIENTS).stream().anyMatch(stack -> stack.getItem() == compass));

        // The vanilla "angle" id must resolve for this item, or its dial would not turn.
        assertNotNull(ItemProperties.getProperty(new ItemStack(compass), ResourceLocation.withDefaultNamespace("angle")));
        IConfigScreenFactory factory = Launcher.CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // Even with a null parent the factory still builds the NeoForge configuration screen.
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(Launcher.CONTAINER, null));
    }
}
