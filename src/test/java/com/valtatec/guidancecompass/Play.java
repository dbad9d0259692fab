package com.valtatec.guidancecompass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Host;
import host.Launcher;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

/** Plays the loaded mod through the stand-in host as a player would: clicks, typing, looking at the screen. */
final class Play {
    // The compass screen's widgets, in the order the screen adds them.
    static final int X = 0, Y = 1, Z = 2, CONFIRM = 3, CANCEL = 4, MAP = 5, GEAR = 6, CLOSE = 7, INVERT = 8,
            IGNORE_Y = 9, MIN = 10, MAX = 11, OFF_X = 12, OFF_Y = 13, OFF_Z = 14, OUTLINE = 15, RESET = 16;
    private static boolean loaded;

    /** Loads the mod once in this JVM, then stands the player at the centre of block (0, 64, 0), hands empty. */
    static void load() throws Exception {
        if (!loaded)
            Launcher.load();
        loaded = true;
        Host.moveTo(new Vec3(0.5, 64.5, 0.5));
        Host.sneak(false);
        hold(ItemStack.EMPTY, ItemStack.EMPTY);
        Minecraft.getInstance().setScreen(null);
    }

    static ItemStack compass() {
        return new ItemStack(GuidanceCompassMod.GUIDANCE_COMPASS.get());
    }

    static void hold(ItemStack main, ItemStack off) {
        Host.localPlayer.setItemInHand(InteractionHand.MAIN_HAND, main);
        Host.localPlayer.setItemInHand(InteractionHand.OFF_HAND, off);
    }

    /** A tracker aimed at {@code pos} in {@code dimension}, as the compass's payload writes it. */
    static LodestoneTracker tracker(ResourceKey<Level> dimension, BlockPos pos) {
        return new LodestoneTracker(Optional.of(GlobalPos.of(dimension, pos)), false);
    }

    static AbstractWidget widget(int index) {
        return Minecraft.getInstance().screen.children().get(index);
    }

    static String value(int field) {
        return ((EditBox) widget(field)).getValue();
    }

    static void click(int index) {
        AbstractWidget widget = widget(index);
        Minecraft.getInstance().screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
    }

    /** Clicks into a field, erases it and types {@code text}. */
    static void type(int field, String text) {
        click(field);
        for (int i = value(field).length(); i > 0; i--)
            key(GLFW.GLFW_KEY_BACKSPACE);
        for (char c : text.toCharArray())
            Minecraft.getInstance().screen.charTyped(c, 0);
    }

    static void key(int key) {
        Minecraft.getInstance().screen.keyPressed(key, 0, 0);
    }

    static List<String> drawn() {
        return Host.render(-1, -1).texts;
    }

    static String tooltipKey(int index) {
        return ((TranslatableContents) widget(index).getTooltip().message().getContents()).getKey();
    }

    static void assertLastMessage(String key, Object... args) {
        TranslatableContents message = (TranslatableContents) Host.localPlayer.actionBar.getLast().getContents();
        assertEquals(key, message.getKey());
        assertEquals(List.of(args), List.of(message.getArgs()));
    }
}
