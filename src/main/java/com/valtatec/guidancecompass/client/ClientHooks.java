package com.valtatec.guidancecompass.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/// Client-side entry points. Reaching the client-only classes only from these
/// methods keeps them out of code that also runs on the server.
public final class ClientHooks {
    /**
     * Static hooks only; never instantiated.
     */
    private ClientHooks() {
    }

    /// Open the settings screen for a stack held in hand.
    public static void openCompassScreen(ItemStack stack) {
        // A null table position means the screen edits the stack in hand.
        openCompassScreen(stack, null);
    }

    /// Open the settings screen for a stack, optionally backed by the
    /// Navigation Table at `tablePos`.
    public static void openCompassScreen(ItemStack stack, @Nullable BlockPos tablePos) {
        // Replaces whatever screen is currently open.
        Minecraft.getInstance().setScreen(new GuidanceCompassScreen(stack, tablePos));
    }

    /// Enters the in-world offset selection mode for a Guidance Compass in the
    /// Navigation Table at `tablePos`.
    public static void armOffsetPicker(BlockPos tablePos) {
        // OffsetPicker is initialised in client setup only when Simulated is loaded, and the
        // Navigation Table belongs to that mod.
        OffsetPicker.arm(tablePos);
    }

    /// Toggles the offset-vector highlight of the Navigation Table at `tablePos`
    /// for the given `offset`.
    public static void toggleOffsetHighlight(BlockPos tablePos, BlockPos offset) {
        OffsetPicker.toggleHighlight(tablePos, offset);
    }

    /// Whether [#toggleOffsetHighlight] currently shows a highlight for the
    /// Navigation Table at `tablePos`.
    public static boolean isOffsetHighlightActive(BlockPos tablePos) {
        // Scoped to one table: a highlight on another table does not count.
        return OffsetPicker.isHighlighting(tablePos);
    }

    /// Moves the offset-vector highlight of the Navigation Table at `tablePos`
    /// to a new `offset`.
    public static void moveOffsetHighlight(BlockPos tablePos, BlockPos offset) {
        OffsetPicker.updateHighlight(tablePos, offset);
    }
}
