/*
 * Client-side picker that lets the player click a block to set the compass offset relative to a
 * nav table, and outlines that offset in the world. arm() stores the table. While it is stored,
 * each client tick outlines the table's projected position, and a main-hand block click becomes a
 * local offset that is sent to the server in the compass settings. A pick then starts a timed
 * green highlight of the chosen anchor, while toggleHighlight starts one that has no timeout. All
 * state is static and shared by the event handlers, and init must run once to register them.
 */
package com.valtatec.guidancecompass.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valtatec.guidancecompass.CompassSettings;
import com.valtatec.guidancecompass.GuidanceCompassConfig;
import com.valtatec.guidancecompass.GuidanceCompassItem;
import com.valtatec.guidancecompass.compat.SimulatedCompat;
import com.valtatec.guidancecompass.network.SetCompassSettingsPayload;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;

import java.util.Optional;

import net.createmod.catnip.outliner.AABBOutline;
import net.createmod.catnip.outliner.Outliner;
import net.createmod.catnip.render.SuperRenderTypeBuffer;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;
import org.joml.Quaternionf;

public final class OffsetPicker {

    /**
     * Fixed slot keys for the Outliner, one per outline kind, reused on every tick.
     */
    private static final Object TABLE_OUTLINE = new Object();
    private static final Object PICKED_OUTLINE = new Object();
    private static final int TABLE_COLOR = 0x4A8CFF;
    private static final int PICKED_COLOR = 0x4FDC71;
    private static final float LINE_WIDTH = 1 / 16f;
    /**
     * Length of the confirmation highlight after a pick; at 20 ticks per second this is three
     * seconds.
     */
    private static final int CONFIRM_TICKS = 60;
    /**
     * highlightTicks value for a highlight opened by toggleHighlight, which never counts down; 0
     * means no highlight, and a positive value is a countdown.
     */
    private static final int MANUAL = -1;

    /**
     * Table being picked for; non-null only between arm and a pick, a cancel or the table's loss.
     */
    @Nullable
    private static BlockPos armedTable;
    @Nullable
    private static BlockPos highlightTable;
    @Nullable
    private static BlockPos highlightOffset;
    private static int highlightTicks;

    /**
     * Reused boxes, re-centred by set before each showOutline call.
     */
    private static final RotatedBoxOutline TABLE_BOX = new RotatedBoxOutline();
    private static final RotatedBoxOutline HIGHLIGHT_BOX = new RotatedBoxOutline();

    private OffsetPicker() {
    }

    public static void init() {
        // HIGH priority so these run before the default-priority right-click handler in
        // SimulatedCompat and can cancel the event first.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, OffsetPicker::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, OffsetPicker::onRightClickItem);
        NeoForge.EVENT_BUS.addListener(OffsetPicker::onClientTick);
    }

    public static void arm(BlockPos tablePos) {
        // Arming another table replaces the previous one and leaves any highlight untouched.
        armedTable = tablePos;
        message("guidancecompass.offset_picker.armed");
    }

    private static void disarm() {
        armedTable = null;
    }

    public static void toggleHighlight(BlockPos tablePos, BlockPos offset) {
        // A second toggle on the same table clears only a manual highlight; a timed confirm
        // highlight or one for another table is replaced by a manual one.
        if (highlightTicks == MANUAL && tablePos.equals(highlightTable)) {
            clearHighlight();
        } else {
            highlightTable = tablePos;
            highlightOffset = offset;
            highlightTicks = MANUAL;
        }
    }

    public static void updateHighlight(BlockPos tablePos, BlockPos offset) {
        // Only moves an offset already being shown for this table, so the outline follows edits
        // without starting a new highlight.
        if (isHighlighting(tablePos))
            highlightOffset = offset;
    }

    public static boolean isHighlighting(BlockPos tablePos) {
        // True for manual (-1) and counting (>0) highlights alike.
        return highlightTicks != 0 && tablePos.equals(highlightTable);
    }

    private static void clearHighlight() {
        highlightTable = null;
        highlightOffset = null;
        highlightTicks = 0;
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Leaving the world drops all state, so no position survives into the next level.
        if (mc.level == null || mc.player == null) {
            armedTable = null;
            clearHighlight();
            return;
        }

        if (highlightTicks != 0 && highlightTable != null && highlightOffset != null) {
            // Manual highlights stay at -1; a timed one starting at 60 reaches 0 after 60 ticks
            // and is no longer drawn.
            if (highlightTicks > 0)
                highlightTicks--;
            // If the table's block entity is gone or replaced, the highlight is dropped rather
            // than drawn at a stale spot.
            if (mc.level.getBlockEntity(highlightTable) instanceof NavTableBlockEntity nav)
                outline(PICKED_OUTLINE, HIGHLIGHT_BOX, nav, SimulatedCompat.signalAnchor(nav, highlightOffset),
                        PICKED_COLOR);
            else
                clearHighlight();
        }

        if (armedTable == null)
            return;
        // Losing the armed table disarms it silently, with no message.
        if (mc.level.getBlockEntity(armedTable) instanceof NavTableBlockEntity nav)
            outline(TABLE_OUTLINE, TABLE_BOX, nav, nav.getProjectedSelfPos(), TABLE_COLOR);
        else
            disarm();
    }

    private static void outline(Object slot, RotatedBoxOutline box, NavTableBlockEntity nav, Vec3 center, int color) {
        // Centre and rotation are read on every call, so the outline follows the table as its
        // projected position or rotation changes.
        box.set(center, nav.getSublevelRot());
        Outliner.getInstance().showOutline(slot, box)
                .colored(color)
                .lineWidth(LINE_WIDTH);
    }

    /**
     * Axis-aligned outline drawn rotated about its own centre to match the table's sub-level
     * rotation.
     */
    private static class RotatedBoxOutline extends AABBOutline {
        private final Quaternionf rotation = new Quaternionf();
        private Vec3 center = Vec3.ZERO;

        RotatedBoxOutline() {
            super(new AABB(BlockPos.ZERO)); // bound is injected before any render()
        }

        void set(Vec3 center, Quaterniond rot) {
            this.center = center;
            this.rotation.set(rot);
            // Slightly larger than one block, so the lines sit just outside the faces of a unit
            // block.
            setBounds(AABB.ofSize(center, 1.02, 1.02, 1.02));
        }

        @Override
        public void render(PoseStack poseStack,
                           SuperRenderTypeBuffer buffer,
                           Vec3 camera,
                           float partialTick) {
            poseStack.pushPose();
            // Rotates about the box centre: move the origin to the camera-relative centre, rotate,
            // then move back, so the base render's camera-relative lines turn around the centre.
            poseStack.translate(center.x - camera.x, center.y - camera.y, center.z - camera.z);
            poseStack.mulPose(this.rotation);
            poseStack.translate(camera.x - center.x, camera.y - center.y, camera.z - center.z);
            super.render(poseStack, buffer, camera, partialTick);
            poseStack.popPose();
        }
    }

    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Acts only on the client and only while armed; otherwise other handlers see the click
        // normally.
        if (!event.getLevel().isClientSide || armedTable == null)
            return;

        //Eat event from compat
        event.setCanceled(true);
        // Both hands are cancelled, so the off-hand pass can't use an item on the block, but only
        // the main hand goes on to pick.
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (event.getHand() != InteractionHand.MAIN_HAND)
            return;

        // Sneak-clicking the armed table cancels the pick; any other click, sneaking or not, picks
        // the block.
        if (event.getEntity().isShiftKeyDown() && event.getPos().equals(armedTable)) {
            disarm();
            message("guidancecompass.offset_picker.cancelled");
            return;
        }

        if (!(event.getLevel()
                .getBlockEntity(armedTable) instanceof NavTableBlockEntity nav)) {
            disarm();
            return;
        }

        // Null means the clicked block is beyond MAX_OFFSET_DISTANCE on some axis, both as a plain
        // difference and as a rotated local offset.
        BlockPos offset = SimulatedCompat.localOffsetFor(nav, event.getPos());
        if (offset == null) {
            message("guidancecompass.offset_picker.too_far", GuidanceCompassConfig.MAX_OFFSET_DISTANCE.get());
            // The picker stays armed, so the player can click a closer block.
            return;
        }

        // Either hand may hold the compass; the main hand is checked first.
        ItemStack compass = heldCompass(event.getEntity());
        if (!(compass.getItem() instanceof GuidanceCompassItem)) {
            disarm();
            return;
        }

        // Starts from the held compass's current settings and sets the new offset.
        CompassSettings settings = CompassSettings.of(compass)
                .withOffset(offset);
        PacketDistributor.sendToServer(new SetCompassSettingsPayload(settings, Optional.empty()));

        // The confirm highlight copies armedTable before disarm clears it.
        highlightTable = armedTable;
        highlightOffset = offset;
        highlightTicks = CONFIRM_TICKS;
        disarm();
        message("guidancecompass.offset_picker.set", offset.getX(), offset.getY(), offset.getZ());
    }

    private static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!event.getLevel().isClientSide || armedTable == null)
            return;
        // Any item use while armed is cancelled in both hands; only the main hand ends the pick.
        event.setCanceled(true);
        // Using an item in the air cancels the pick.
        if (event.getHand() == InteractionHand.MAIN_HAND) {
            disarm();
            message("guidancecompass.offset_picker.cancelled");
        }
    }

    private static ItemStack heldCompass(Player player) {
        // InteractionHand.values() lists MAIN_HAND before OFF_HAND, so a compass in the main hand
        // wins.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.getItem() instanceof GuidanceCompassItem)
                return stack;
        }
        return ItemStack.EMPTY;
    }

    private static void message(String key, Object... args) {
        Minecraft mc = Minecraft.getInstance();
        // Passing true shows the text on the action bar instead of chat; nothing is shown when
        // there is no player.
        if (mc.player != null)
            mc.player.displayClientMessage(Component.translatable(key, args), true);
    }
}
