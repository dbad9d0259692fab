/*
 * Builds a Ponder tutorial for the compass placed in a Navigation Table and hands it to the Ponder
 * index. Ponder calls registerScenes and registerTags on the plugin that register adds. The tag
 * that registerTags fills is the same tag the scene entry highlights. navTableCompass scripts the
 * scene as a fixed timeline: each world change or overlay is followed by an idle that spaces out
 * the next step.
 */
package com.valtatec.guidancecompass.client;

import com.valtatec.guidancecompass.GuidanceCompassMod;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

/// Registers the Guidance Compass's ponder content: one scene showing the
/// `navigation_table` interaction, listed on BOTH the compass item and
/// the table's ponder pages.
///
/// Only registered when the `simulated` mod is loaded.
public class GuidanceCompassPonderPlugin implements PonderPlugin {
    public static void register() {
        PonderIndex.addPlugin(new GuidanceCompassPonderPlugin());
    }

    @Override
    public String getModId() {
        return GuidanceCompassMod.MODID;
    }

    /**
     * Kept under the simulated namespace, so registerTags adds the compass to a tag of that mod,
     * and the scene entry highlights that same tag.
     */
    private static final ResourceLocation NAVIGATION_ITEMS_TAG =
            ResourceLocation.fromNamespaceAndPath("simulated", "navigation_items");

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // Listed on both the compass item's page and the table's, ordered after
        // the table's own scene and highlighting the navigation items tag.
        helper.forComponents(
                        GuidanceCompassMod.GUIDANCE_COMPASS.getId(),
                        ResourceLocation.fromNamespaceAndPath("simulated", "navigation_table"))
                .addStoryBoard("nav_table_compass",
                        GuidanceCompassPonderPlugin::navTableCompass,
                        entry -> entry.orderAfter("simulated", "navigation_table")
                                .highlightTag(NAVIGATION_ITEMS_TAG));
    }

    /**
     * Adding the compass id here is what puts this item into the tag highlighted by the scene
     * entry in registerScenes.
     */
    @Override
    public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        helper.addToTag(NAVIGATION_ITEMS_TAG)
                .add(GuidanceCompassMod.GUIDANCE_COMPASS.getId());
    }

    private static void navTableCompass(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("nav_table_compass", "Navigating with the Guidance Compass");

        // A 5 by 5 plate from grid origin, so the table at 2,2,2 sits over its centre column.
        scene.configureBasePlate(0, 0, 5);
        scene.showBasePlate();
        scene.idle(10);

        // The lamp sits directly under the table, at the bottom face where the redstone signal is
        // shown; the section from 2,1,2 to 2,2,2 reveals the lamp and table together.
        BlockPos tablePos = util.grid().at(2, 2, 2);
        BlockPos lampPos = util.grid().at(2, 1, 2);
        Vec3 tableTop = util.vector().topOf(2, 2, 2);
        ItemStack compass = new ItemStack(GuidanceCompassMod.GUIDANCE_COMPASS.get());

        scene.world().showSection(util.select().fromTo(2, 1, 2, 2, 2, 2), Direction.DOWN);
        scene.idle(15);

        // Place the compass into the table
        scene.overlay().showControls(tableTop, Pointing.DOWN, 30).rightClick().withItem(compass);
        scene.idle(7);
        // The block entity gets a copy, so the stack shown in the control overlays is never the
        // one held by the table.
        scene.world().modifyBlockEntity(tablePos, NavTableBlockEntity.class,
                be -> be.setHeldItem(compass.copy()));
        scene.idle(10);

        // Each caption's display time is followed by an idle ten ticks longer (60 then 70, 80 then
        // 90, 90 then 100), so one caption ends before the next step starts.
        scene.overlay().showText(60)
                .text("Guidance Compasses can be placed in a Navigation Table")
                .attachKeyFrame()
                .pointAt(tableTop)
                .placeNearTarget();
        scene.idle(70);

        // Right-click the table to open the target screen
        scene.overlay().showControls(tableTop, Pointing.DOWN, 30).rightClick();
        scene.idle(7);
        scene.overlay().showText(80)
                .text("Right-Clicking the table then opens the compass' target screen instead of retrieving the item")
                .attachKeyFrame()
                .pointAt(tableTop)
                .placeNearTarget();
        scene.idle(90);

        // The lit redstone lamp below shows the table's redstone signal
        scene.world().modifyBlock(lampPos, state -> state.setValue(BlockStateProperties.LIT, true), false);
        // The lamp is lit by setting its block state directly and the indicator only draws
        // attention to it; nothing in the scene computes a real signal strength.
        scene.effects().indicateRedstone(lampPos);
        scene.idle(5);
        scene.overlay().showText(90)
                .text("The table also emits a redstone signal from its bottom face, growing stronger as the vessel closes in on the compass' target")
                .attachKeyFrame()
                .pointAt(util.vector().blockSurface(lampPos, Direction.WEST))
                .placeNearTarget();
        scene.idle(100);

        // Take the compass back out
        scene.overlay().showControls(tableTop, Pointing.DOWN, 30).rightClick().whileSneaking();
        scene.idle(7);
        // Emptying the table and unlighting the lamp in the same step shows the signal stopping
        // once the compass is removed.
        scene.world().modifyBlockEntity(tablePos, NavTableBlockEntity.class,
                be -> be.setHeldItem(ItemStack.EMPTY));
        scene.world().modifyBlock(lampPos, state -> state.setValue(BlockStateProperties.LIT, false), false);
        scene.idle(10);

        scene.overlay().showText(60)
                .text("Sneak and Right-Click to take the compass back out")
                .attachKeyFrame()
                .pointAt(tableTop)
                .placeNearTarget();
        scene.idle(70);

        // Ends the scene after the last caption's idle.
        scene.markAsFinished();
    }
}
