// Stand-in for Minecraft's NarrationElementOutput (the host, not the real game).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
