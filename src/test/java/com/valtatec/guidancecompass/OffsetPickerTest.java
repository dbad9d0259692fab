/*
 * Exercises the offset picker. Sneak-right-clicking a navigation table with a compass in hand arms
 * it, and a blue outline shows on the table. The next block right-clicked becomes the compass's
 * offset from the table; it is sent to the server and highlighted green for sixty ticks. Other
 * tests cover the range limit, rotated tables, each tested way of cancelling, and the editor's
 * outline button, which draws the green highlight from the typed offset fields. Outlines are
 * looked up by colour after one client tick, so every lookup also advances time.
 */
package com.valtatec.guidancecompass;

import static com.valtatec.guidancecompass.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;

import host.Host;

import net.createmod.catnip.outliner.AABBOutline;
import net.createmod.catnip.outliner.Outliner;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Quaterniond;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OffsetPickerTest {
    static final BlockPos TABLE = new BlockPos(2, 64, 0);
    /**
     * The two outline colours are told apart here: blue marks an armed table and green an anchor
     * highlight.
     */
    static final int BLUE = 0x4A8CFF, GREEN = 0x4FDC71;
    private ItemStack held;

    @BeforeEach
    void placeTableAndHoldCompass() throws Exception {
        Play.load();
        // Leaving the world and coming back drops whatever an earlier test left armed or highlighted.
        rejoinWorld();
        Host.placeTable(TABLE, Direction.NORTH, compass());
        held = compass();
        hold(held, ItemStack.EMPTY);
    }

    /**
     * Ticks before reading, so outlines added or expired on that tick are reflected; returns null
     * when no outline has the colour.
     */
    private static Vec3 outlineCentre(int color) {
        Host.tick();
        return Outliner.getInstance().outlines.values().stream().filter(o -> o.color == color)
                .map(AABBOutline::getBounds).map(b -> b.getCenter()).findFirst().orElse(null);
    }

    /**
     * Leaving and re-entering the world drops any armed picker and highlight; the tick in between
     * lets the leave be handled.
     */
    private static void rejoinWorld() {
        Host.leaveWorld();
        Host.tick();
        Host.enterWorld();
    }

    /**
     * Sneak is released again so that later right-clicks in a test are plain clicks.
     */
    private static void arm() {
        Host.sneak(true);
        Host.rightClick(TABLE);
        Host.sneak(false);
    }

    @Test
    void sneakClickingATableWithACompassArmsThePicker() {
        arm();
        assertLastMessage("guidancecompass.offset_picker.armed");
        assertEquals(new Vec3(2.5, 64.5, 0.5), outlineCentre(BLUE));
        // Checked twice, so the blue outline must survive a further tick while the picker is
        // armed.
        assertEquals(new Vec3(2.5, 64.5, 0.5), outlineCentre(BLUE));

        rejoinWorld();
        hold(new ItemStack(Items.PAPER), ItemStack.EMPTY);
        int messages = Host.localPlayer.actionBar.size();
        Host.sneak(true);
        PlayerInteractEvent.RightClickBlock click = new PlayerInteractEvent.RightClickBlock(Host.localPlayer, InteractionHand.MAIN_HAND, TABLE);
        // Holding paper, a sneak-click on the table is not cancelled, sends no message and arms
        // nothing.
        assertFalse(NeoForge.EVENT_BUS.post(click).isCanceled());
        assertEquals(messages, Host.localPlayer.actionBar.size());
        assertNull(outlineCentre(BLUE));
    }

    @Test
    void theNextBlockClickedSetsTheOffsetAndHighlightsItsAnchorForSixtyTicks() {
        arm();
        // Block (100, 64, 0) is 98 blocks from the table, past the 64-block limit, so the picker
        // reports it and stays armed.
        Host.rightClick(new BlockPos(100, 64, 0));
        assertLastMessage("guidancecompass.offset_picker.too_far", 64);
        assertEquals(new Vec3(2.5, 64.5, 0.5), outlineCentre(BLUE));

        PlayerInteractEvent.RightClickBlock offHand = new PlayerInteractEvent.RightClickBlock(Host.localPlayer, InteractionHand.OFF_HAND, TABLE);
        // While the picker is armed, an off-hand click on the table is cancelled.
        assertTrue(NeoForge.EVENT_BUS.post(offHand).isCanceled());
        int sent = PacketDistributor.SENT.size();
        // (5, 66, -3) minus the table at (2, 64, 0) gives the offset (3, 2, -3), sent in exactly
        // one payload.
        Host.rightClick(new BlockPos(5, 66, -3));
        assertEquals(sent + 1, PacketDistributor.SENT.size());
        assertEquals(new BlockPos(3, 2, -3), CompassSettings.of(held).offset());
        assertLastMessage("guidancecompass.offset_picker.set", 3, 2, -3);
        assertNull(outlineCentre(BLUE));
        // The anchor highlight is then the only outline, centred at (5.5, 66.5, -2.5).
        assertEquals(new Vec3(5.5, 66.5, -2.5), Outliner.getInstance().outlines.values().iterator().next().getBounds().getCenter());
        // The lookup above used tick 1, so the green highlight lasts through tick 60 and is gone
        // on tick 61.
        for (int tick = 2; tick <= 60; tick++)
            assertTrue(outlineCentre(GREEN) != null, "tick " + tick);
        assertNull(outlineCentre(GREEN));
    }

    @Test
    void aFarBlockIsTakenInTheRotatedTablesOwnFrame() {
        NavTableBlockEntity table = (NavTableBlockEntity) Host.clientLevel.getBlockEntity(TABLE);
        // The table acts as if it stood at (1000.5, 64.5, 0.5), turned a quarter turn about Y.
        table.projectedSelfPos = new Vec3(1000.5, 64.5, 0.5);
        table.sublevelRot = new Quaterniond().rotateY(Math.PI / 2);
        arm();
        // Relative to the projected position the click is (0, 0, -5); undoing the quarter turn
        // gives (5, 0, 0) in the table's own frame.
        Host.rightClick(new BlockPos(1000, 64, -5));
        assertEquals(new BlockPos(5, 0, 0), CompassSettings.of(held).offset());
    }

    @Test
    void thePickIsCancelledBySneakClickingTheTableUsingAnItemLeavingOrLosingTheTable() {
        arm();
        Host.sneak(true);
        // Sneak-clicking the armed table again cancels the pick; the sneak left on here is reset
        // by the next arm.
        Host.rightClick(TABLE);
        assertLastMessage("guidancecompass.offset_picker.cancelled");
        assertNull(outlineCentre(BLUE));
        arm();
        // Using an item, which is a right-click on no block, cancels the pick too.
        Host.rightClick(null);
        assertLastMessage("guidancecompass.offset_picker.cancelled");
        assertNull(outlineCentre(BLUE));

        arm();
        rejoinWorld();
        assertNull(outlineCentre(BLUE));
        arm();
        // Removing the table's block entity drops the armed picker, and putting it back does not
        // re-arm it, so the next click sends nothing.
        var table = Host.clientLevel.blockEntities.remove(TABLE);
        assertNull(outlineCentre(BLUE));
        Host.clientLevel.setBlockEntity(table);
        int sent = PacketDistributor.SENT.size();
        Host.rightClick(new BlockPos(3, 64, 0));
        assertNull(outlineCentre(BLUE));
        assertEquals(sent, PacketDistributor.SENT.size());
    }

    @Test
    void theScreensOutlineButtonTogglesAHighlightThatFollowsTheOffsetFields() {
        // With empty hands, right-clicking the table opens the editor on the table's compass,
        // where the outline button is usable.
        hold(ItemStack.EMPTY, ItemStack.EMPTY);
        Host.rightClick(TABLE);
        click(GEAR);
        assertEquals("gui.guidancecompass.settings.outline.tooltip", tooltipKey(OUTLINE));
        type(OFF_X, "4");
        assertNull(outlineCentre(GREEN));
        click(OUTLINE);
        // An offset X of 4 from the table at (2, 64, 0) highlights block (6, 64, 0), centred at
        // (6.5, 64.5, 0.5).
        assertEquals(new Vec3(6.5, 64.5, 0.5), outlineCentre(GREEN));
        type(OFF_X, "1");
        // The highlight follows the field as it is typed, without a confirm.
        assertEquals(new Vec3(3.5, 64.5, 0.5), outlineCentre(GREEN));
        click(RESET);
        // Reset zeroes the offset, so the highlight returns to the table's own block.
        assertEquals(new Vec3(2.5, 64.5, 0.5), outlineCentre(GREEN));
        click(OUTLINE);
        assertNull(outlineCentre(GREEN));

        click(CANCEL);
        hold(held, ItemStack.EMPTY);
        Host.rightClick(null);
        click(GEAR);
        // When the editor is open on a compass in hand, the outline button is disabled and its
        // tooltip says it works for tables only.
        assertFalse(widget(OUTLINE).active);
        assertEquals("gui.guidancecompass.settings.outline.table_only", tooltipKey(OUTLINE));
    }
}
