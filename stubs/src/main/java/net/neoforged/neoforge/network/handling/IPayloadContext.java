// Stand-in for NeoForge's IPayloadContext (the host, not the real loader).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
