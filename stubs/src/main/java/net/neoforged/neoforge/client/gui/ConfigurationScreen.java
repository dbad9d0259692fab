// Stand-in for NeoForge's ConfigurationScreen (the host, not the real loader): lists the container's config
// values as text.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal("Configuration"));
        this.container = container;
    }

    /**
     * Draws each int value as text, with no editing; the real screen lists editable entries.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int y = 10;
        for (ModConfigSpec spec : container.configs)
            for (ModConfigSpec.IntValue value : spec.values)
                guiGraphics.drawString(font, value.path + " = " + value.get(), 10, y += 12, 0xFFFFFFFF, false);
    }
}
