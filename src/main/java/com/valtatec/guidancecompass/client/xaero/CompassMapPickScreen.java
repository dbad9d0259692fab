package com.valtatec.guidancecompass.client.xaero;

import com.valtatec.guidancecompass.client.GuidanceCompassScreen;
import com.valtatec.guidancecompass.mixin.GuiMapAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import xaero.map.MapProcessor;
import xaero.map.element.HoveredMapElementHolder;
import xaero.map.gui.GuiMap;
import xaero.map.mods.gui.Waypoint;

/**
 * Xaero world map opened in pick mode. A left click sends coordinates back to the compass editor
 * instead of doing the map's own action.
 */
public class CompassMapPickScreen extends GuiMap {

    /**
     * Picked Y value that means no height is known.
     */
    private static final int UNKNOWN_HEIGHT = 32767;

    /**
     * The suspended compass editor. We reopen it when a pick is made, which also
     * closes this screen for us.
     */
    private final GuidanceCompassScreen compassScreen;

    public CompassMapPickScreen(GuidanceCompassScreen compassScreen, MapProcessor mapProcessor, Entity cameraEntity) {
        super(compassScreen, compassScreen, mapProcessor, cameraEntity);
        this.compassScreen = compassScreen;
    }

    @Override
    public void mapClicked(int button, int x, int y) {
        if (button != 0) {
            // Non-left clicks keep Xaero's default behaviour.
            super.mapClicked(button, x, y);
            return;
        }

        // Prefer a hovered waypoint, falling back to the mouse block position - fields only
        // readable through the accessor mixin.
        GuiMapAccessor accessor = (GuiMapAccessor) this;
        int pickedX;
        int pickedY;
        int pickedZ;
        HoveredMapElementHolder<?, ?> viewed = accessor.guidancecompass$getViewed();
        // A hovered waypoint supplies its exact stored coordinates, including its Y.
        if (viewed != null && viewed.getElement() instanceof Waypoint waypoint) {
            pickedX = waypoint.getX();
            pickedY = waypoint.getY();
            pickedZ = waypoint.getZ();
        } else {
            // Used when nothing is hovered or the hovered element is not a waypoint.
            pickedX = accessor.guidancecompass$getMouseBlockPosX();
            pickedY = accessor.guidancecompass$getMouseBlockPosY();
            pickedZ = accessor.guidancecompass$getMouseBlockPosZ();
        }

        // setCoordinates repopulates the fields; setScreen closes this map screen.
        Minecraft.getInstance().setScreen(compassScreen);
        // Passing null for the UNKNOWN_HEIGHT marker leaves the height unset instead of filling in
        // 32767.
        compassScreen.setCoordinates(pickedX, pickedY == UNKNOWN_HEIGHT ? null : pickedY, pickedZ);
    }
}
