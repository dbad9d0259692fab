// Stand-in for Catnip's AABBOutline (the host, not the real library): a box with a colour and line width.
package net.createmod.catnip.outliner;

import com.mojang.blaze3d.vertex.PoseStack;

import net.createmod.catnip.render.SuperRenderTypeBuffer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AABBOutline {
    private AABB bounds;
    public int color;
    public float lineWidth;

    public AABBOutline(AABB bounds) {
        this.bounds = bounds;
    }

    public AABB getBounds() {
        return bounds;
    }

    public void setBounds(AABB bounds) {
        this.bounds = bounds;
    }

    public AABBOutline colored(int color) {
        this.color = color;
        return this;
    }

    public AABBOutline lineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public void render(PoseStack poseStack, SuperRenderTypeBuffer buffer, Vec3 camera, float partialTick) {
    }
}
