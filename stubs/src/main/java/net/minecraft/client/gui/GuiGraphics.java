// Stand-in for Minecraft's GuiGraphics (the host, not the real game): records the text and items it is asked
// to draw; a blit of a mod texture missing from the classpath throws.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Only the file's existence is checked and nothing is drawn, and minecraft-namespace
        // textures are never checked; the game draws its missing-texture pattern instead of
        // throwing.
        if (!texture.getNamespace().equals("minecraft")
                && getClass().getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) == null)
            throw new IllegalStateException("Missing texture " + texture);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
            int textureWidth, int textureHeight) {
        blit(texture, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void setColor(float red, float green, float blue, float alpha) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
        items.add(stack);
    }

    public void renderItem(Entity entity, ItemStack stack, int x, int y, int seed) {
        renderItem(stack, x, y);
    }
}
