// Stand-in for Xaero's World Map screen (the host, not the real mod): one block a pixel, centred on the camera
// entity; a click notes the block under the mouse (Y 32767 when its height is unknown) and the waypoint
// there, then calls mapClicked.
package xaero.map.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import xaero.map.MapProcessor;
import xaero.map.element.HoveredMapElementHolder;
import xaero.map.mods.gui.Waypoint;

public class GuiMap extends Screen {
    private final MapProcessor mapProcessor;
    private final Entity cameraEntity;
    private int mouseBlockPosX, mouseBlockPosY, mouseBlockPosZ;
    private HoveredMapElementHolder<?, ?> viewed;

    public GuiMap(Screen parent, Screen escape, MapProcessor mapProcessor, Entity cameraEntity) {
        super(Component.literal("World Map"));
        this.mapProcessor = mapProcessor;
        this.cameraEntity = cameraEntity;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        BlockPos camera = cameraEntity.blockPosition();
        mouseBlockPosX = camera.getX() + (int) Math.floor(mouseX - width / 2.0);
        mouseBlockPosZ = camera.getZ() + (int) Math.floor(mouseY - height / 2.0);
        mouseBlockPosY = mapProcessor.heights.getOrDefault(new BlockPos(mouseBlockPosX, 0, mouseBlockPosZ), 32767);
        viewed = null;
        for (Waypoint waypoint : mapProcessor.waypoints)
            if (waypoint.getX() == mouseBlockPosX && waypoint.getZ() == mouseBlockPosZ)
                viewed = new HoveredMapElementHolder<>(waypoint);
        mapClicked(button, (int) mouseX, (int) mouseY);
        return true;
    }

    public void mapClicked(int button, int x, int y) {
    }
}
