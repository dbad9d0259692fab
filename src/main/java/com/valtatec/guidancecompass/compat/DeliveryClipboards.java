/*
 * Pulls a destination block position out of a Create clipboard item by finding the translated
 * receipt-destination lines in its entries. destinationOf walks every page and entry in order and
 * returns the first match whose first three arguments parse through posFromArgs. The class holds
 * no state.
 */
package com.valtatec.guidancecompass.compat;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.content.equipment.clipboard.ClipboardEntry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

final class DeliveryClipboards {

    private static final String CONTRACT_DESTINATION_KEY = "createdeliveryrequired.contract.receipt_destination";
    private static final String MARKET_DESTINATION_KEY = "createdeliveryrequired.market.receipt_destination";

    private DeliveryClipboards() {
    }

    @Nullable
    static BlockPos destinationOf(ItemStack stack) {
        // Stacks without clipboard content return null before any page is read.
        if (stack.isEmpty() || !stack.has(AllDataComponents.CLIPBOARD_CONTENT))
            return null;

        for (List<ClipboardEntry> page : ClipboardEntry.readAll(stack))
            for (ClipboardEntry entry : page) {
                if (!(entry.text.getContents() instanceof TranslatableContents contents))
                    continue;
                String key = contents.getKey();
                // Either key is accepted; plain-text entries and other keys are skipped.
                if (!CONTRACT_DESTINATION_KEY.equals(key) && !MARKET_DESTINATION_KEY.equals(key))
                    continue;

                BlockPos destination = posFromArgs(contents.getArgs());
                // A matching entry with unreadable arguments doesn't end the search, so a later
                // entry may still give the position.
                if (destination != null)
                    return destination;
            }
        return null;
    }

    /**
     * Reads the first three arguments as x, y, z: numbers are used directly, anything else
     * (components unwrapped to their text) is parsed as an integer.
     */
    @Nullable
    private static BlockPos posFromArgs(Object[] args) {
        // Fewer than three arguments gives no position; anything past the third is ignored.
        if (args.length < 3)
            return null;

        int[] xyz = new int[3];
        for (int i = 0; i < 3; i++) {
            Object arg = args[i];
            if (arg instanceof Number number) {
                // Non-integer numbers are truncated by intValue, so 12.9 becomes 12.
                xyz[i] = number.intValue();
                continue;
            }

            String text = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            try {
                xyz[i] = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // One bad coordinate, such as text that isn't an integer, rejects the whole entry.
                return null;
            }
        }
        return new BlockPos(xyz[0], xyz[1], xyz[2]);
    }
}
