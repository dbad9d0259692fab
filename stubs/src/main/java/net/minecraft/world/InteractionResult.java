// Stand-in for Minecraft's InteractionResult (the host, not the real game).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS;

    public boolean consumesAction() {
        return this == SUCCESS;
    }
}
