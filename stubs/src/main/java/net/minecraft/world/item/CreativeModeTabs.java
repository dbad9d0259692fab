// Stand-in for Minecraft's creative tab keys (the host, not the real game).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    /**
     * Minecraft keeps this key as Registries.CREATIVE_MODE_TAB; here it is private.
     */
    private static final ResourceKey<Registry<CreativeModeTab>> TABS =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES =
            ResourceKey.create(TABS, ResourceLocation.withDefaultNamespace("tools_and_utilities"));
    public static final ResourceKey<CreativeModeTab> INGREDIENTS =
            ResourceKey.create(TABS, ResourceLocation.withDefaultNamespace("ingredients"));
}
