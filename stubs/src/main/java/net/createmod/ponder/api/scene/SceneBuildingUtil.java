// Stand-in for Ponder's SceneBuildingUtil (the host, not the real library): grid positions, points and selections.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    public Grid grid() {
        return new Grid();
    }

    public Vectors vector() {
        return new Vectors();
    }

    public Selections select() {
        return new Selections();
    }

    public static class Grid {
        public BlockPos at(int x, int y, int z) {
            return new BlockPos(x, y, z);
        }
    }

    public static class Vectors {
        public Vec3 topOf(int x, int y, int z) {
            return new Vec3(x + 0.5, y + 1, z + 0.5);
        }

        public Vec3 blockSurface(BlockPos pos, Direction face) {
            return Vec3.atCenterOf(pos).add(face.stepX * 0.5, face.stepY * 0.5, face.stepZ * 0.5);
        }
    }

    public static class Selections {
        /**
         * Returns only the two corners, not every position in the box as Ponder's selection
         * covers.
         */
        public BlockPos[] fromTo(int x1, int y1, int z1, int x2, int y2, int z2) {
            return new BlockPos[] {new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)};
        }
    }
}
