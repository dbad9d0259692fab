/*
 * Checks the Ponder registration: exactly one scene, listed on both the compass and the navigation
 * table pages. The scene is ordered after the table's scene and highlights the navigation items
 * tag, which lists the compass. It then builds the scene's storyboard and checks its title, its
 * four texts and that it ran to the end.
 */
package com.valtatec.guidancecompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class PonderTest {
    @Test
    void theCompassSceneIsListedOnTheCompassAndTablePagesAndRunsToTheEnd() throws Exception {
        Play.load();
        ResourceLocation compass = ResourceLocation.fromNamespaceAndPath("guidancecompass", "guidance_compass");
        // The table and the tag live in the other mod's namespace, not this one.
        ResourceLocation table = ResourceLocation.fromNamespaceAndPath("simulated", "navigation_table");
        ResourceLocation tag = ResourceLocation.fromNamespaceAndPath("simulated", "navigation_items");
        assertEquals(1, PonderIndex.SCENES.entries.size());
        PonderSceneRegistrationHelper.StoryBoardEntry<ResourceLocation> entry = PonderIndex.SCENES.entries.getFirst();
        assertEquals(List.of(compass, table), entry.components);
        assertEquals("nav_table_compass", entry.schematicPath);
        assertEquals(List.of(table), entry.orderAfter);
        assertEquals(List.of(tag), entry.highlightedTags);
        assertEquals(Map.of(tag, List.of(compass)), PonderIndex.TAGS.tags);

        SceneBuilder scene = new SceneBuilder();
        // Runs the storyboard into a fresh builder, which collects the title and texts it emits.
        entry.storyBoard.make(scene, new SceneBuildingUtil());
        assertEquals("Navigating with the Guidance Compass", scene.title);
        assertEquals(4, scene.texts.size());
        assertEquals("Sneak and Right-Click to take the compass back out", scene.texts.getLast());
        assertTrue(scene.finished);
    }
}
