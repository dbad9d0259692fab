// Stand-in for Minecraft's SoundEvent (the host, not the real game).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
