// Stand-in for Minecraft's InteractionHand (the host, not the real game).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
