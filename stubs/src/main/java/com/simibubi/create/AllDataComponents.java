// Stand-in for Create's data components (the host, not the real mod): a clipboard's pages of entries.
package com.simibubi.create;

import com.simibubi.create.content.equipment.clipboard.ClipboardEntry;

import java.util.List;

import net.minecraft.core.component.DataComponentType;

public final class AllDataComponents {
    public static final DataComponentType<List<List<ClipboardEntry>>> CLIPBOARD_CONTENT = new DataComponentType<>(null, null);
}
