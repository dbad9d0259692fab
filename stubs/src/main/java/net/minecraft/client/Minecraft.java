// Stand-in for Minecraft's client (the host, not the real game): the player, level and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    /** The scaled window size every screen is laid out in. */
    public static final int WIDTH = 640, HEIGHT = 360;
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable
    public Player player;
    @Nullable
    public Level level;
    @Nullable
    public Screen screen;
    public final Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(@Nullable Screen next) {
        if (screen != null)
            screen.removed();
        screen = next;
        if (next != null)
            next.init(this, WIDTH, HEIGHT);
    }

    public Entity getCameraEntity() {
        return player;
    }
}
