/*
 * Drives the compass editor screen through the player-input helpers and checks what it shows and
 * what reaches the server. Each test opens the screen by using a held compass, types into the X, Y
 * and Z fields, then confirms, cancels or reads the rendered text and the dial property. The
 * shared start from Play.load puts the player at block (0, 64, 0) with empty hands and no screen,
 * and the expected distances, bearings and prefilled coordinates all depend on it.
 */
package com.valtatec.guidancecompass;

import static com.valtatec.guidancecompass.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtatec.guidancecompass.client.GuidanceCompassScreen;

import host.Host;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CompassScreenTest {
    @BeforeEach
    void setUp() throws Exception {
        Play.load();
    }

    /**
     * Each call erases the field before typing, so the three values replace whatever the screen
     * prefilled.
     */
    private static void typeTarget(int x, int y, int z) {
        type(X, Integer.toString(x));
        type(Y, Integer.toString(y));
        type(Z, Integer.toString(z));
    }

    @Test
    void usingTheCompassInEitherHandOpensItsScreenAtTheStoredTargetOrThePlayersBlock() {
        hold(compass(), ItemStack.EMPTY);
        Host.rightClick(null);
        assertInstanceOf(GuidanceCompassScreen.class, Minecraft.getInstance().screen);
        // An untracked compass prefills the player's own block: the position (0.5, 64.5, 0.5)
        // floors to 0 64 0.
        assertEquals("0 64 0", value(X) + " " + value(Y) + " " + value(Z));

        ItemStack targeted = compass();
        targeted.set(DataComponents.LODESTONE_TRACKER, tracker(Level.OVERWORLD, new BlockPos(7, -3, 12)));
        // Closing first makes the next right-click open a new screen, so the fields come from the
        // off-hand stack's tracker and are not left over.
        Minecraft.getInstance().setScreen(null);
        hold(ItemStack.EMPTY, targeted);
        Host.rightClick(null);
        assertEquals("7 -3 12", value(X) + " " + value(Y) + " " + value(Z));
    }

    @Test
    void confirmOrEnterRetargetsTheFirstHeldCompassOnTheServer() {
        ItemStack main = compass(), off = compass();
        hold(main, off);
        Host.rightClick(null);
        typeTarget(100, 70, -5);
        click(CONFIRM);
        assertNull(Minecraft.getInstance().screen);
        // With a compass in each hand, only the main-hand stack is retargeted and the off-hand one
        // stays untracked.
        assertEquals(tracker(Level.OVERWORLD, new BlockPos(100, 70, -5)), main.get(DataComponents.LODESTONE_TRACKER));
        assertNull(off.get(DataComponents.LODESTONE_TRACKER));

        hold(ItemStack.EMPTY, off);
        // The server-side level reports the Nether during this edit, so the stored tracker names
        // the Nether.
        Host.serverLevel.dimension = Level.NETHER;
        Host.rightClick(null);
        typeTarget(1, 2, 3);
        key(GLFW.GLFW_KEY_KP_ENTER);
        Host.serverLevel.dimension = Level.OVERWORLD;
        assertEquals(tracker(Level.NETHER, new BlockPos(1, 2, 3)),
                off.get(DataComponents.LODESTONE_TRACKER));

        // The compass left the hands while the screen was open: nothing to retarget.
        Host.rightClick(null);
        // The hands are emptied after the screen opened, so the later Enter finds no compass and
        // the earlier target survives.
        hold(ItemStack.EMPTY, ItemStack.EMPTY);
        typeTarget(9, 9, 9);
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals(new BlockPos(1, 2, 3), off.get(DataComponents.LODESTONE_TRACKER).target().get().pos());
    }

    @Test
    void fieldsTakeOnlyAnIntegerAndAnIncompleteOneBlocksConfirmAndEnter() {
        ItemStack held = compass();
        hold(held, ItemStack.EMPTY);
        Host.rightClick(null);
        // Letters and the dot are dropped and only the leading minus is kept, so "-1a2.5-" becomes
        // -125.
        type(X, "-1a2.5-");
        assertEquals("-125", value(X));
        // The tenth digit is refused, so the field holds 123456789.
        type(X, "1234567890");
        assertEquals("123456789", value(X));

        // Counting sent payloads shows that neither Enter nor a confirm click sends anything while
        // a field is incomplete.
        int sent = PacketDistributor.SENT.size();
        for (String incomplete : new String[] {"", "-"}) {
            type(Y, incomplete);
            assertFalse(widget(CONFIRM).active);
            key(GLFW.GLFW_KEY_ENTER);
            click(CONFIRM);
            assertInstanceOf(GuidanceCompassScreen.class, Minecraft.getInstance().screen);
        }
        assertEquals(sent, PacketDistributor.SENT.size());
        type(Y, "5");
        assertTrue(widget(CONFIRM).active);

        // Cancel and Escape both close the screen without writing a tracker or sending a payload.
        click(CANCEL);
        assertNull(Minecraft.getInstance().screen);
        Host.rightClick(null);
        typeTarget(4, 4, 4);
        key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(Minecraft.getInstance().screen);
        assertNull(held.get(DataComponents.LODESTONE_TRACKER));
        assertEquals(sent, PacketDistributor.SENT.size());
    }

    @Test
    void theReadoutShowsDistanceAndBearingOfTheTypedTarget() {
        hold(compass(), ItemStack.EMPTY);
        Host.rightClick(null);
        // From block (0, 64, 0) the offset is (100, 100, -100), so the straight-line distance is
        // sqrt(30000) ≈ 173. Going +X and -Z is north-east, at 45°.
        typeTarget(100, 164, -100);
        assertTrue(drawn().containsAll(List.of("173m", "NE · 45°")));
        // The last item drawn is the screen's preview stack, which carries the typed target as its
        // tracker.
        ItemStack preview = Host.render(-1, -1).items.getLast();
        assertEquals(tracker(Level.OVERWORLD, new BlockPos(100, 164, -100)), preview.get(DataComponents.LODESTONE_TRACKER));

        click(GEAR);
        // With Y ignored only the horizontal part counts: sqrt(100² + 100²) ≈ 141.
        click(IGNORE_Y);
        assertTrue(drawn().contains("141m"));
        typeTarget(12345, 64, 0);
        // A target due east reads 90°, and the distance is printed with a thousands separator.
        assertTrue(drawn().containsAll(List.of("12,345m", "E · 90°")));
        // A lone minus is incomplete, so the readout shows dashes and the preview stack loses its
        // tracker.
        type(Z, "-");
        assertTrue(drawn().contains("---"));
        assertNull(Host.render(-1, -1).items.getLast().get(DataComponents.LODESTONE_TRACKER));
    }

    @Test
    void theDialPointsAtTheTrackerOrSpawnAndSpinsForAnEmptyTracker() {
        ItemStack stack = compass();
        ClampedItemPropertyFunction angle = ItemProperties.getProperty(stack, ResourceLocation.withDefaultNamespace("angle"));
        stack.set(DataComponents.LODESTONE_TRACKER, tracker(Level.OVERWORLD, new BlockPos(50, 64, 0)));
        // The dial value is a fraction of a turn, with the player's facing unchanged between
        // calls: a target due east reads a quarter turn.
        assertEquals(0.25f, angle.unclampedCall(stack, Host.clientLevel, Host.localPlayer, 0), 1e-4);

        ItemStack untracked = compass();
        // Without a tracker the dial falls back to the world spawn, which is set due south here,
        // so it reads half a turn.
        Host.clientLevel.spawn = new BlockPos(0, 64, 50);
        assertEquals(0.5f, angle.unclampedCall(untracked, Host.clientLevel, Host.localPlayer, 0), 1e-4);

        ItemStack empty = compass();
        // A tracker with no position makes the needle spin, so its value changes after one tick
        // while the spawn-pointing stack stays at 0.5.
        empty.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.empty(), true));
        float before = angle.unclampedCall(empty, Host.clientLevel, Host.localPlayer, 0);
        Host.tick();
        assertNotEquals(before, angle.unclampedCall(empty, Host.clientLevel, Host.localPlayer, 0));
        assertEquals(0.5f, angle.unclampedCall(untracked, Host.clientLevel, Host.localPlayer, 0), 1e-4);
    }
}
