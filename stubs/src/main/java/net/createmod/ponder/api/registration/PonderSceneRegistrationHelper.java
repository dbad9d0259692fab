// Stand-in for Ponder's scene registration (the host, not the real library): records each storyboard entry.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.resources.ResourceLocation;

public class PonderSceneRegistrationHelper<T> {
    public final List<StoryBoardEntry<T>> entries = new ArrayList<>();

    @SafeVarargs
    public final MultiSceneBuilder forComponents(T... components) {
        return (schematic, storyBoard, extras) -> {
            StoryBoardEntry<T> entry = new StoryBoardEntry<>(List.of(components), schematic, storyBoard);
            extras.accept(entry);
            entries.add(entry);
            // Returns the helper itself, typed as Object, so addStoryBoard calls cannot be chained
            // as with Ponder's builder, which returns itself.
            return this;
        };
    }

    public interface MultiSceneBuilder {
        Object addStoryBoard(String schematicPath, PonderStoryBoard storyBoard, Consumer<StoryBoardEntry<?>> extras);
    }

    public interface PonderStoryBoard {
        void make(SceneBuilder scene, SceneBuildingUtil util);
    }

    public static class StoryBoardEntry<T> {
        public final List<T> components;
        public final String schematicPath;
        public final PonderStoryBoard storyBoard;
        public final List<ResourceLocation> orderAfter = new ArrayList<>();
        public final List<ResourceLocation> highlightedTags = new ArrayList<>();

        StoryBoardEntry(List<T> components, String schematicPath, PonderStoryBoard storyBoard) {
            this.components = components;
            this.schematicPath = schematicPath;
            this.storyBoard = storyBoard;
        }

        public StoryBoardEntry<T> orderAfter(String namespace, String path) {
            orderAfter.add(ResourceLocation.fromNamespaceAndPath(namespace, path));
            return this;
        }

        public StoryBoardEntry<T> highlightTag(ResourceLocation tag) {
            highlightedTags.add(tag);
            return this;
        }
    }
}
