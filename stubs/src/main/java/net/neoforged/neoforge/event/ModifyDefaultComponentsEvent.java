// Stand-in for NeoForge's ModifyDefaultComponentsEvent (the host, not the real loader).
package net.neoforged.neoforge.event;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModifyDefaultComponentsEvent extends Event implements IModBusEvent {
    public void modify(Item item, Consumer<DataComponentPatch.Builder> patch) {
        // Sets go straight into the item's defaults, and this builder cannot remove, unlike
        // Minecraft's.
        patch.accept(new DataComponentPatch.Builder(item.components));
    }
}
