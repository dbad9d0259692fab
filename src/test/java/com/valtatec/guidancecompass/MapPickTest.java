/*
 * Checks picking a target from the world map. The editor's map button opens a pick screen, and a
 * left click there returns to the same editor. It fills X, Y and Z from a waypoint, a known block
 * height or the player's Y, in that order of preference as the cases below show. Settings toggled
 * before opening the map stay on the held compass through the trip and through Escape.
 */
package com.valtatec.guidancecompass;

import static com.valtatec.guidancecompass.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtatec.guidancecompass.client.xaero.CompassMapPickScreen;

import host.Host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import xaero.map.MapProcessor;
import xaero.map.WorldMapSession;
import xaero.map.mods.gui.Waypoint;

class MapPickTest {
    /** Opens the map from the editor and clicks the block (x, z) with {@code button}; the player stands at (0, 64, 0). */
    private static void pick(int x, int z, int button) {
        click(MAP);
        assertInstanceOf(CompassMapPickScreen.class, Minecraft.getInstance().screen);
        // The pick screen maps its centre, (320, 180), to the player's block at one pixel per
        // block, so block (x, z) lies at (320 + x, 180 + z).
        Minecraft.getInstance().screen.mouseClicked(320 + x, 180 + z, button);
    }

    private static String target() {
        return value(X) + " " + value(Y) + " " + value(Z);
    }

    @Test
    void aClickOnTheMapFillsTheSameEditorWithTheWaypointOrTheBlockUnderTheMouse() throws Exception {
        Play.load();
        ItemStack held = compass();
        hold(held, ItemStack.EMPTY);
        Host.rightClick(null);
        Screen editor = Minecraft.getInstance().screen;
        assertTrue(widget(MAP).active);
        assertEquals("gui.guidancecompass.map.tooltip", tooltipKey(MAP));
        // No world map session exists yet, so the click leaves the editor in place.
        click(MAP);
        assertSame(editor, Minecraft.getInstance().screen);

        // Installing a session is what lets the map button open the pick screen below.
        WorldMapSession.current = new WorldMapSession();
        MapProcessor map = WorldMapSession.current.getMapProcessor();
        // The known surface height at (10, 10) is 70, and the waypoint at (-20, 5) carries Y 90.
        map.heights.put(new BlockPos(10, 0, 10), 70);
        map.waypoints.add(new Waypoint(-20, 90, 5));
        click(GEAR);
        click(INVERT);
        // A right click (button 1) picks nothing and keeps the pick screen open, while the
        // inversion toggled just before is already on the stack.
        pick(30, -10, 1);
        assertInstanceOf(CompassMapPickScreen.class, Minecraft.getInstance().screen);
        assertTrue(CompassSettings.of(held).inverted());

        // A left click at (350, 170) lands on block (30, -10). There is no height or waypoint
        // there, so Y falls back to the player's 64.
        Minecraft.getInstance().screen.mouseClicked(350, 170, 0);
        assertSame(editor, Minecraft.getInstance().screen);
        assertEquals("30 64 -10", target());
        pick(10, 10, 0);
        assertEquals("10 70 10", target());
        // The waypoint's own Y, 90, is used rather than any height lookup.
        pick(-20, 5, 0);
        assertEquals("-20 90 5", target());
        assertTrue(widget(CONFIRM).active);
        assertEquals(new BlockPos(-20, 90, 5), Host.render(-1, -1).items.getLast().get(DataComponents.LODESTONE_TRACKER).target().get().pos());
        // Escape discards the typed target but not the inversion.
        key(GLFW.GLFW_KEY_ESCAPE);
        assertTrue(CompassSettings.of(held).inverted());
    }
}
