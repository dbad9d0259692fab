// Stand-in for Ponder's SceneBuilder (the host, not the real library): records a scene's title and texts;
// nothing is shown.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import net.createmod.catnip.math.Pointing;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SceneBuilder {
    public String title;
    public final List<String> texts = new ArrayList<>();
    public boolean finished;

    public void title(String id, String title) {
        this.title = title;
    }

    public void configureBasePlate(int xOffset, int zOffset, int size) {
    }

    public void showBasePlate() {
    }

    public void idle(int ticks) {
    }

    public void markAsFinished() {
        finished = true;
    }

    public World world() {
        return new World();
    }

    public Overlay overlay() {
        return new Overlay();
    }

    public Effects effects() {
        return new Effects();
    }

    public static class World {
        public void showSection(BlockPos[] selection, Direction fadeInDirection) {
        }

        /**
         * change is never called, so no block entity is modified, unlike Ponder, which applies it
         * to the scene's block entity.
         */
        public <T> void modifyBlockEntity(BlockPos pos, Class<T> type, Consumer<T> change) {
        }

        /**
         * change is never applied here either, and no particles are shown.
         */
        public void modifyBlock(BlockPos pos, UnaryOperator<BlockState> change, boolean particles) {
        }
    }

    public class Overlay {
        public Controls showControls(Vec3 at, Pointing pointing, int duration) {
            return new Controls();
        }

        public Text showText(int duration) {
            return new Text();
        }
    }

    public static class Controls {
        public Controls rightClick() {
            return this;
        }

        public Controls whileSneaking() {
            return this;
        }

        public Controls withItem(ItemStack stack) {
            return this;
        }
    }

    public class Text {
        public Text text(String text) {
            texts.add(text);
            return this;
        }

        public Text attachKeyFrame() {
            return this;
        }

        public Text pointAt(Vec3 at) {
            return this;
        }

        public Text placeNearTarget() {
            return this;
        }
    }

    public static class Effects {
        public void indicateRedstone(BlockPos pos) {
        }
    }
}
