// Stand-in for Minecraft's RenderSystem (the host, not the real game): nothing is rendered.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }
}
