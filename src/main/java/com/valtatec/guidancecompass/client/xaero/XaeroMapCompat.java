package com.valtatec.guidancecompass.client.xaero;

import com.valtatec.guidancecompass.client.GuidanceCompassScreen;

import net.minecraft.client.Minecraft;

import xaero.map.WorldMapSession;

public final class XaeroMapCompat {

    public static final String XAERO_MODID = "xaeroworldmap";

    private XaeroMapCompat() {
    }

    /**
     * Open the world map in pick mode, replacing the compass editor screen. Picking a location
     * reopens {@code compassScreen} with the coordinate fields filled. No-op without a current
     * map session.
     */
    public static void openMapPicker(GuidanceCompassScreen compassScreen) {
        // Without a current map session there is nothing to open, so the editor stays on screen
        // unchanged.
        WorldMapSession session = WorldMapSession.getCurrentSession();
        if (session == null)
            return;

        Minecraft minecraft = Minecraft.getInstance();
        // The same editor instance is handed over and reopened after a pick, so its other field
        // values survive the trip.
        minecraft.setScreen(new CompassMapPickScreen(compassScreen, session.getMapProcessor(),
                minecraft.getCameraEntity()));
    }
}
