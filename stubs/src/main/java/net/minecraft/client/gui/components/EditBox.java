// Stand-in for Minecraft's EditBox (the host, not the real game): a filtered, length-capped text value that
// a focused box types into, with its responder told of every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder = s -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * Ignored in this stub; Minecraft's EditBox uses this flag to draw or hide its border.
     */
    public void setBordered(boolean bordered) {
    }

    public void setTextColor(int color) {
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength)
            setValue(value.substring(0, maxLength));
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        if (filter.test(text)) {
            value = text.length() > maxLength ? text.substring(0, maxLength) : text;
            responder.accept(value);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * This stub keeps no cursor, so typing only appends at the end; Minecraft's EditBox inserts at
     * the cursor and replaces any selection.
     */
    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!visible || !isFocused())
            return false;
        if (value.length() < maxLength)
            setValue(value + codePoint);
        return true;
    }

    /**
     * Only Backspace is handled, and it drops the last character; the real box also handles
     * Delete, the arrow keys, Home, End and copy and paste.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !isFocused() || keyCode != GLFW.GLFW_KEY_BACKSPACE)
            return false;
        if (!value.isEmpty())
            setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawString(font, value, getX(), getY(), 0xFFFFFFFF, false);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
