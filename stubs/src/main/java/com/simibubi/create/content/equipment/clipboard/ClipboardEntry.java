// Stand-in for Create's ClipboardEntry (the host, not the real mod).
package com.simibubi.create.content.equipment.clipboard;

import com.simibubi.create.AllDataComponents;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ClipboardEntry {
    public final boolean checked;
    public final Component text;

    public ClipboardEntry(boolean checked, Component text) {
        this.checked = checked;
        this.text = text;
    }

    public static List<List<ClipboardEntry>> readAll(ItemStack stack) {
        return stack.getOrDefault(AllDataComponents.CLIPBOARD_CONTENT, List.of());
    }
}
