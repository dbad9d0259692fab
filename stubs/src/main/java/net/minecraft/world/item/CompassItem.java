// Stand-in for Minecraft's CompassItem (the host, not the real game).
package net.minecraft.world.item;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.level.Level;

public class CompassItem extends Item {
    public CompassItem(Properties properties) {
        super(properties);
    }

    /** The level's world spawn. */
    public static GlobalPos getSpawnPosition(Level level) {
        return GlobalPos.of(level.dimension(), level.spawn);
    }
}
