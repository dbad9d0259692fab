// Stand-in for Simulated's registries (the host, not the real mod).
package dev.simulated_team.simulated.index;

import dev.simulated_team.simulated.content.blocks.nav_table.navigation_target.NavigationTarget;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SimRegistries {
    public static final class Keys {
        public static final ResourceKey<Registry<NavigationTarget>> NAVIGATION_TARGET =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("simulated", "navigation_target"));
    }
}
