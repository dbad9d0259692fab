/*
 * Drives the compass settings panel through the host and checks what it shows, what it sends and
 * what the held compass ends up storing. Each test starts from a fresh Play.load with a compass in
 * the main hand, a right click in the air and a click on GEAR, so the panel is open. The
 * after-each hook puts back the static shift flag and the two config caps, which some tests change
 * and which would otherwise carry into later tests. Settings are read back from the held stack,
 * because the host's local and server players share one hands array.
 */
package com.valtatec.guidancecompass;

import static com.valtatec.guidancecompass.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.valtatec.guidancecompass.network.SetCompassSettingsPayload;
import com.valtatec.guidancecompass.network.SetCompassTargetPayload;

import host.Host;
import host.Launcher;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SettingsPanelTest {
    /** The range bar's left end and its vertical middle, on the 640 x 360 screen. */
    private static final int TRACK_X = 465, TRACK_Y = 150;
    private ItemStack held;

    @BeforeEach
    void openSettings() throws Exception {
        Play.load();
        held = compass();
        hold(held, ItemStack.EMPTY);
        Host.rightClick(null);
        click(GEAR);
    }

    @AfterEach
    void resetConfig() {
        // These are static values shared by all tests: two tests leave shift pressed, and the
        // config test lowers the caps to 100 and 10, while 256 and 64 are the caps the config
        // screen shows at first.
        Screen.shiftDown = false;
        GuidanceCompassConfig.MAX_TUNABLE_DISTANCE.set(256);
        GuidanceCompassConfig.MAX_OFFSET_DISTANCE.set(64);
    }

    private static void scroll(int field, int notches) {
        AbstractWidget box = widget(field);
        // Scrolls one pixel inside the field's top-left corner so that the point falls on that
        // widget; the vertical amount is the notch count and the horizontal amount is 0.
        Minecraft.getInstance().screen.mouseScrolled(box.getX() + 1, box.getY() + 1, 0, notches);
    }

    private static List<SetCompassSettingsPayload> sentSettings() {
        // Every payload of this type sent so far; tests compare counts against a baseline taken in
        // the test, since the list is not cleared between steps.
        return PacketDistributor.SENT.stream().filter(p -> p instanceof SetCompassSettingsPayload)
                .map(p -> (SetCompassSettingsPayload) p).toList();
    }

    @Test
    void theGearOpensThePanelAndItsCloseTabHidesIt() {
        assertTrue(widget(MIN).visible);
        assertTrue(drawn().contains("Signal range"));
        click(CLOSE);
        assertFalse(widget(MIN).visible);
        assertFalse(drawn().contains("Signal range"));
        // A hidden field ignores scrolling, so the minimum stays at its default 5 instead of
        // stepping to 6.
        scroll(MIN, 1);
        assertEquals("5", value(MIN));
    }

    @Test
    void theRangeBarGrabsTheNearerHandleAndPushesTheOther() {
        Screen screen = Minecraft.getInstance().screen;
        // A click at the bar's right end is nearer the max handle at 256, so nothing changes and
        // the values stay 5 and 256.
        screen.mouseClicked(TRACK_X + 67, TRACK_Y, 0);
        assertEquals("5 256", value(MIN) + " " + value(MAX));
        // Dragging 30 pixels below the bar still moves the grabbed max, down to 0, and pushes min
        // down with it.
        screen.mouseDragged(TRACK_X, TRACK_Y + 30, 0, 0, 0);
        assertEquals("0 0", value(MIN) + " " + value(MAX));
        screen.mouseReleased(TRACK_X, TRACK_Y + 30, 0);
        // After the release, a drag without a new click moves no handle.
        screen.mouseDragged(TRACK_X + 67, TRACK_Y, 0, 0, 0);
        assertEquals("0 0", value(MIN) + " " + value(MAX));
        // Both handles on one spot: min moves, and pushes max along.
        screen.mouseClicked(TRACK_X + 35, TRACK_Y, 0);
        assertEquals("132 132", value(MIN) + " " + value(MAX));
        // A blank max stands at the cap, so a click at the bar's end grabs it.
        type(MIN, "5");
        type(MAX, "");
        screen.mouseClicked(TRACK_X + 67, TRACK_Y, 0);
        assertEquals("5 256", value(MIN) + " " + value(MAX));
    }

    @Test
    void scrollingStepsAFieldWithinItsLimits() {
        // Without shift one notch steps by 1 (5 to 6); with shift it steps by 10 (6 to 16).
        scroll(MIN, 1);
        assertEquals("6", value(MIN));
        Screen.shiftDown = true;
        scroll(MIN, 1);
        assertEquals("16", value(MIN));
        type(MAX, "250");
        // Shift stays on for the rest of this test: 250 + 3 × 10 = 280 is held at the cap 256.
        scroll(MAX, 3);
        assertEquals("256", value(MAX));
        type(MIN, "");
        // A blank minimum stepped down by 10 stops at the floor 0.
        scroll(MIN, -1);
        assertEquals("0", value(MIN));
        // Offsets stop at ±64: 60 + 10 gives 64, and -60 - 10 gives -64.
        type(OFF_X, "60");
        scroll(OFF_X, 1);
        type(OFF_Z, "-60");
        scroll(OFF_Z, -1);
        assertEquals("64 -64", value(OFF_X) + " " + value(OFF_Z));
        // Target coordinates have no such cap: 100000 + 10 = 100010.
        type(X, "100000");
        scroll(X, 1);
        assertEquals("100010", value(X));
    }

    @Test
    void closingSendsChangedSettingsOnceAndTheServerStoresThemClamped() {
        int sent = sentSettings().size();
        click(INVERT);
        click(IGNORE_Y);
        type(OFF_X, "3");
        type(OFF_Y, "-2");
        // RESET zeroes only the three offsets; the two toggles clicked above stay on, as the
        // stored settings show later.
        click(RESET);
        assertEquals("0 0 0", value(OFF_X) + " " + value(OFF_Y) + " " + value(OFF_Z));
        type(MIN, "300");
        type(MAX, "9999");
        type(OFF_Y, "-100");
        // Closing with CANCEL still sends one payload, and the server stores the typed values
        // clamped: 300 and 9999 both become 256, and the offset -100 becomes -64.
        click(CANCEL);
        assertEquals(sent + 1, sentSettings().size());
        assertEquals(new CompassSettings(256, 256, true, true, new BlockPos(0, -64, 0)), CompassSettings.of(held));

        Host.rightClick(null);
        // The panel is reopened and closed with Escape without a change, so it sends nothing more.
        key(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(sent + 1, sentSettings().size());
        Host.rightClick(null);
        click(GEAR);
        type(MIN, "20");
        // Enter closes the panel with the changed minimum, which is sent and stored as 20.
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals(sent + 2, sentSettings().size());
        assertEquals(20, CompassSettings.of(held).minDistance());
    }

    private static <T> T roundTrip(StreamCodec<ByteBuf, T> codec, T value) {
        // Decode reads from the same buffer that encode wrote into, starting where reading began,
        // so the value comes back field by field in order.
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, value);
        return codec.decode(buffer);
    }

    @Test
    void theCodecsReadMissingFieldsAsDefaultsAndRoundTrip() {
        // An empty object decodes to the defaults; a partial one keeps the given max 40 and
        // ignore_y and fills in 5, false and the zero offset.
        assertEquals(CompassSettings.DEFAULT, CompassSettings.CODEC.decode(JsonParser.parseString("{}")));
        assertEquals(new CompassSettings(5, 40, false, true, BlockPos.ZERO),
                CompassSettings.CODEC.decode(JsonParser.parseString("{\"max_distance\": 40, \"ignore_y\": true}")));
        // Values beyond the panel's limits (-3, 300000, offset -64) round-trip unchanged, because
        // the codecs do not clamp.
        CompassSettings full = new CompassSettings(-3, 300000, true, true, new BlockPos(-64, 7, 1));
        assertEquals(full, CompassSettings.CODEC.decode(CompassSettings.CODEC.encode(full)));
        assertEquals(full, roundTrip(CompassSettings.STREAM_CODEC, full));
        // Both payloads are checked once with no table position and once with one.
        for (Optional<BlockPos> table : List.of(Optional.<BlockPos>empty(), Optional.of(new BlockPos(1, -2, 3)))) {
            SetCompassSettingsPayload settings = new SetCompassSettingsPayload(full, table);
            assertEquals(settings, roundTrip(SetCompassSettingsPayload.STREAM_CODEC, settings));
            SetCompassTargetPayload target = new SetCompassTargetPayload(new BlockPos(-30000000, 320, 5), table);
            assertEquals(target, roundTrip(SetCompassTargetPayload.STREAM_CODEC, target));
        }
    }

    @Test
    void theConfigScreenShowsTheLimitsThatCapTheSettings() {
        // Escape first closes the compass screen, so the config screen opens in its place.
        key(GLFW.GLFW_KEY_ESCAPE);
        IConfigScreenFactory factory = Launcher.CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        Minecraft.getInstance().setScreen(factory.createScreen(Launcher.CONTAINER, null));
        // The drawn lines read as "path = value"; lowering the caps shows on the next draw without
        // reopening the screen.
        assertTrue(drawn().containsAll(List.of("uiLimits.maxTunableDistance = 256", "uiLimits.maxOffsetDistance = 64")));
        GuidanceCompassConfig.MAX_TUNABLE_DISTANCE.set(100);
        GuidanceCompassConfig.MAX_OFFSET_DISTANCE.set(10);
        assertTrue(drawn().containsAll(List.of("uiLimits.maxTunableDistance = 100", "uiLimits.maxOffsetDistance = 10")));

        Host.rightClick(null);
        click(GEAR);
        Screen.shiftDown = true;
        // With shift held, 95 + 10 is capped at the new 100, and 5 + 10 at the new 10.
        type(MAX, "95");
        scroll(MAX, 1);
        type(OFF_X, "5");
        scroll(OFF_X, 1);
        assertEquals("100 10", value(MAX) + " " + value(OFF_X));
        // Typed values beyond the caps are stored clamped when Escape closes the panel: 500
        // becomes 100 and -50 becomes -10, while min keeps its default 5.
        type(MAX, "500");
        type(OFF_Z, "-50");
        key(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(new CompassSettings(5, 100, false, false, new BlockPos(10, 0, -10)), CompassSettings.of(held));
    }
}
