// Stand-in for Minecraft's SoundSource (the host, not the real game).
package net.minecraft.sounds;

public enum SoundSource { BLOCKS }
