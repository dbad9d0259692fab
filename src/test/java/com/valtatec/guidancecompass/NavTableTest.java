/*
 * Covers a compass held in a navigation table: the table's target position, editing the table's
 * compass by right-clicking the table, the limits on who may edit it, and setting its target from
 * a delivery clipboard. Each test places a table at (2, 64, 0) holding a fresh compass, two blocks
 * east of where Play.load stands the player. The assertions read the table compass's components,
 * the table's change and sent counters, and the screen and action bar the player sees.
 */
package com.valtatec.guidancecompass;

import static com.valtatec.guidancecompass.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.content.equipment.clipboard.ClipboardEntry;
import com.valtatec.guidancecompass.client.GuidanceCompassScreen;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;
import dev.simulated_team.simulated.index.SimDataComponents;
import dev.simulated_team.simulated.index.SimRegistries;

import host.Host;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NavTableTest {
    /**
     * Two blocks east of the player's starting block, so the player starts right beside it.
     */
    static final BlockPos TABLE = new BlockPos(2, 64, 0);
    private ItemStack tableCompass;
    private NavTableBlockEntity table;

    @BeforeEach
    void placeTable() throws Exception {
        Play.load();
        tableCompass = compass();
        table = Host.placeTable(TABLE, Direction.NORTH, tableCompass);
    }

    @Test
    void aTableHoldingTheCompassTargetsTheCentreOfItsTrackersBlock() {
        // The compass carries the navigation-target component registered under the mod's id, which
        // the table uses to ask it for a position.
        assertSame(Registry.of(SimRegistries.Keys.NAVIGATION_TARGET).entries.get(
                ResourceLocation.fromNamespaceAndPath("guidancecompass", "guidance_compass")), compass().get(SimDataComponents.TARGET));
        // No tracker, an empty tracker and a tracker in another dimension all give no target.
        assertNull(table.getTargetPosition(true));
        tableCompass.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.empty(), false));
        assertNull(table.getTargetPosition(true));
        tableCompass.set(DataComponents.LODESTONE_TRACKER, tracker(Level.NETHER, new BlockPos(10, 64, -3)));
        assertNull(table.getTargetPosition(true));
        tableCompass.set(DataComponents.LODESTONE_TRACKER, tracker(Level.OVERWORLD, new BlockPos(10, 64, -3)));
        // An overworld tracker gives the centre of its block: (10, 64, -3) plus 0.5 on each axis.
        assertEquals(new Vec3(10.5, 64.5, -2.5), table.getTargetPosition(true));
        // A table not placed in a level gives no target, even when it holds the same tracked
        // compass.
        NavTableBlockEntity unplaced = new NavTableBlockEntity(TABLE, table.getBlockState());
        unplaced.setHeldItem(tableCompass);
        assertNull(unplaced.getTargetPosition(true));
    }

    @Test
    void rightClickingTheTableEditsItsCompassFromItsAnchor() {
        ItemStack inHand = compass();
        hold(inHand, ItemStack.EMPTY);
        // Right-clicking the table with an untracked compass in hand edits the table's compass,
        // not the one in hand.
        Host.rightClick(TABLE);
        assertInstanceOf(GuidanceCompassScreen.class, Minecraft.getInstance().screen);
        type(X, "2");
        type(Y, "64");
        type(Z, "20");
        // The readout measures from the table: from (2, 64, 0) to (2, 64, 20) is 20.
        assertTrue(drawn().contains("20m"));
        click(GEAR);
        type(OFF_Z, "10");
        // An offset of (0, 0, 10) moves the anchor to (2, 64, 10), which is 10 from the target.
        assertTrue(drawn().contains("10m"));
        // Typing only changes the screen; nothing reaches the table until confirm.
        assertNull(tableCompass.get(DataComponents.LODESTONE_TRACKER));
        click(CONFIRM);
        assertEquals(tracker(Level.OVERWORLD, new BlockPos(2, 64, 20)), tableCompass.get(DataComponents.LODESTONE_TRACKER));
        assertEquals(new BlockPos(0, 0, 10), CompassSettings.of(tableCompass).offset());
        // The target and the settings each bump the table's change and sent counters once.
        assertEquals(2, table.changes);
        assertEquals(2, table.sent);
        // The compass in hand keeps its default settings and gets no tracker.
        assertEquals(CompassSettings.DEFAULT, CompassSettings.of(inHand));
        assertNull(inHand.get(DataComponents.LODESTONE_TRACKER));
    }

    @Test
    void farPlayersAndTablesWithoutACompassAreLeftAlone() {
        Host.rightClick(TABLE);
        // At 50 blocks from the table the settings edit still lands, giving a minimum distance of
        // 9, while the tracker stays unset.
        Host.moveTo(new Vec3(2.5, 64.5, 50.5));
        type(X, "7");
        click(GEAR);
        type(MIN, "9");
        click(CONFIRM);
        assertNull(tableCompass.get(DataComponents.LODESTONE_TRACKER));
        assertEquals(9, CompassSettings.of(tableCompass).minDistance());

        Host.moveTo(new Vec3(2.5, 64.5, 0.5));
        Host.rightClick(TABLE);
        // At 81 blocks the edit is refused and the minimum stays at 9.
        Host.moveTo(new Vec3(2.5, 64.5, 81.5));
        click(GEAR);
        type(MIN, "10");
        click(CONFIRM);
        assertEquals(9, CompassSettings.of(tableCompass).minDistance());

        Host.moveTo(new Vec3(2.5, 64.5, 0.5));
        Host.rightClick(TABLE);
        ItemStack paper = new ItemStack(Items.PAPER);
        // The table's item is swapped for paper while the screen is open, so the confirm writes
        // nothing onto the paper.
        table.setHeldItem(paper);
        click(GEAR);
        type(MIN, "11");
        click(CONFIRM);
        assertNull(paper.get(GuidanceCompassMod.COMPASS_SETTINGS.get()));
        assertNull(paper.get(DataComponents.LODESTONE_TRACKER));
        // Only the first, accepted edit ever counted as sent.
        assertEquals(1, table.sent);
    }

    /**
     * Builds a clipboard line in the delivery-receipt form, whose translation key and arguments
     * the table reads as a destination.
     */
    private static ClipboardEntry receipt(String key, Object... args) {
        return new ClipboardEntry(false, Component.translatable("createdeliveryrequired." + key + ".receipt_destination", args));
    }

    @Test
    void aDeliveryClipboardSetsTheTableCompassToItsFirstReadableDestination() {
        ItemStack clipboard = new ItemStack(Items.PAPER);
        // Page one holds only unreadable lines: plain text, a decimal string, only two arguments,
        // and a line under another key. On page two, " 100 " is trimmed and the number 64.9 is
        // taken as 64, giving (100, 64, 7). The later 5 5 5 line is never used.
        clipboard.set(AllDataComponents.CLIPBOARD_CONTENT, List.of(
                List.of(new ClipboardEntry(false, Component.literal("1 2 3")), receipt("contract", "12.5", 1, 2),
                        receipt("contract", 1, 2), new ClipboardEntry(true, Component.translatable("other.key", 1, 2, 3))),
                List.of(receipt("market", Component.literal(" 100 "), 64.9, "7"), receipt("contract", 5, 5, 5))));
        hold(clipboard, ItemStack.EMPTY);
        Host.rightClick(TABLE);
        // A readable destination sets the target without opening the editor.
        assertNull(Minecraft.getInstance().screen);
        assertEquals(tracker(Level.OVERWORLD, new BlockPos(100, 64, 7)), tableCompass.get(DataComponents.LODESTONE_TRACKER));
        // The lock sound plays on the server level only, and the action bar message carries the
        // three coordinates as integers.
        assertEquals(List.of(SoundEvents.LODESTONE_COMPASS_LOCK), Host.serverLevel.sounds);
        assertEquals(List.of(), Host.clientLevel.sounds);
        TranslatableContents message = (TranslatableContents) Host.serverPlayer.actionBar.getLast().getContents();
        assertEquals("guidancecompass.nav_table.delivery_target_set", message.getKey());
        assertEquals(List.of(100, 64, 7), List.of(message.getArgs()));

        // With only an unreadable line, the right-click falls back to opening the editor.
        clipboard.set(AllDataComponents.CLIPBOARD_CONTENT, List.of(List.of(receipt("market", "x", 1, 2))));
        Host.rightClick(TABLE);
        assertInstanceOf(GuidanceCompassScreen.class, Minecraft.getInstance().screen);
    }
}
