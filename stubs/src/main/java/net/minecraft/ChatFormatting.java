// Stand-in for Minecraft's ChatFormatting (the host, not the real game).
package net.minecraft;

public enum ChatFormatting { AQUA, GRAY, BOLD, ITALIC }
