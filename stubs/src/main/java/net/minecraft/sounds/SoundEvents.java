// Stand-in for Minecraft's sound events (the host, not the real game).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent LODESTONE_COMPASS_LOCK =
            new SoundEvent(ResourceLocation.withDefaultNamespace("item.lodestone_compass.lock"));
}
