// Stand-in for Minecraft's vanilla items (the host, not the real game).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item COMPASS = register("compass", new CompassItem(new Item.Properties()));
    public static final Item RECOVERY_COMPASS = register("recovery_compass", new Item(new Item.Properties()));
    /**
     * A plain Item here, where the game uses a MapItem.
     */
    public static final Item FILLED_MAP = register("filled_map", new Item(new Item.Properties()));
    public static final Item PAPER = register("paper", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        Registry.of(Registries.ITEM).entries.put(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
