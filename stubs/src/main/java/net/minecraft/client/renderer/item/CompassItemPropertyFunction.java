// Stand-in for Minecraft's compass angle function (the host, not the real game): the fraction of a turn from
// the holder's facing to the target, or a needle spinning with the level's time when there is none.
package net.minecraft.client.renderer.item;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class CompassItemPropertyFunction implements ClampedItemPropertyFunction {
    private final CompassTarget target;

    public CompassItemPropertyFunction(CompassTarget target) {
        this.target = target;
    }

    @Override
    public float unclampedCall(ItemStack stack, @Nullable Level level, @Nullable Entity entity, int seed) {
        GlobalPos pos = level == null || entity == null ? null : target.getPos(level, stack, entity);
        if (pos == null || !pos.dimension().equals(level.dimension()))
            return Math.floorMod((level == null ? 0 : level.gameTime) * 7 + seed, 64) / 64f;
        Vec3 to = Vec3.atCenterOf(pos.pos()).subtract(entity.position());
        double turn = Math.atan2(to.x, -to.z) / (2 * Math.PI) - entity.yRot / 360.0;
        return (float) (turn - Math.floor(turn));
    }

    public interface CompassTarget {
        @Nullable
        GlobalPos getPos(Level level, ItemStack stack, Entity entity);
    }
}
