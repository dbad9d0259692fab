/*
 * Supplies the nav table's target position by reading the lodestone tracker component of the
 * compass stack it is given, keeping no state of its own.
 */
package com.valtatec.guidancecompass.compat;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;
import dev.simulated_team.simulated.content.blocks.nav_table.navigation_target.NavigationTarget;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves the signal target from the compass's own lodestone tracker. Targets in another
 * dimension than the table resolve to null.
 */
public class GuidanceCompassNavigationTarget implements NavigationTarget {

    @Nullable
    @Override
    public Vec3 getTarget(NavTableBlockEntity navBE, ItemStack self) {
        LodestoneTracker tracker = self.get(DataComponents.LODESTONE_TRACKER);
        // A missing tracker and a tracker with an empty target both give null rather than a
        // default position.
        if (tracker == null || tracker.target().isEmpty())
            return null;

        GlobalPos target = tracker.target().get();
        Level level = navBE.getLevel();
        // A table not yet in a level also gives null, before the dimension check can use the
        // level.
        if (level == null || !target.dimension().equals(level.dimension()))
            return null;

        // Aims at the block centre, so pos (10, 64, -3) gives (10.5, 64.5, -2.5).
        return Vec3.atCenterOf(target.pos());
    }
}
