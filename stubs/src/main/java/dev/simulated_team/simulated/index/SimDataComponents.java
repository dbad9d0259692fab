// Stand-in for Simulated's data components (the host, not the real mod).
package dev.simulated_team.simulated.index;

import dev.simulated_team.simulated.content.blocks.nav_table.navigation_target.NavigationTarget;

import net.minecraft.core.component.DataComponentType;

public final class SimDataComponents {
    public static final DataComponentType<NavigationTarget> TARGET = new DataComponentType<>(null, null);
}
