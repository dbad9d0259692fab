// Stand-in for Minecraft's Entity (the host, not the real game): a position and facing in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    public Vec3 position = Vec3.ZERO;
    public float yRot;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public double distanceToSqr(Vec3 point) {
        Vec3 d = position.subtract(point);
        return d.x * d.x + d.y * d.y + d.z * d.z;
    }
}
