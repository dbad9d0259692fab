// Stand-in for Minecraft's CreativeModeTab (the host, not the real game).
package net.minecraft.world.item;

public final class CreativeModeTab {
    public enum TabVisibility { PARENT_AND_SEARCH_TABS }
}
