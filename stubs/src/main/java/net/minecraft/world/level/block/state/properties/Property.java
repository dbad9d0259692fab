// Stand-in for Minecraft's block state Property (the host, not the real game).
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {
}
