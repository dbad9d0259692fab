/*
 * Loads the mod with the ids "simulated" and "xaeroworldmap" taken out of the loaded mod list and
 * checks how it falls back. Payloads aimed at a navigation table change no compass, no ponder
 * plugin is registered, and the compass screen's MAP button is inactive with a missing-mod
 * tooltip.
 */
package com.valtatec.guidancecompass;

import static com.valtatec.guidancecompass.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.valtatec.guidancecompass.network.SetCompassSettingsPayload;
import com.valtatec.guidancecompass.network.SetCompassTargetPayload;

import host.Host;

import java.util.List;
import java.util.Optional;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WithoutOptionalModsTest {
    @BeforeEach
    void loadWithoutSimulatedAndTheMap() throws Exception {
        // Both ids are removed before Play.load, so every check made while loading already sees
        // them missing.
        ModList.get().loaded.removeAll(List.of("simulated", "xaeroworldmap"));
        Play.load();
    }

    @Test
    void tableRequestsAreDroppedAndNeverReachTheHeldCompass() {
        ItemStack held = compass(), inTable = compass();
        hold(held, ItemStack.EMPTY);
        BlockPos table = new BlockPos(1, 64, 0);
        // A table at (1, 64, 0) holds its own compass, separate from the one in hand.
        Host.placeTable(table, Direction.NORTH, inTable);
        PacketDistributor.sendToServer(new SetCompassTargetPayload(new BlockPos(5, 5, 5), Optional.of(table)));
        PacketDistributor.sendToServer(new SetCompassSettingsPayload(new CompassSettings(1, 2, true, true, BlockPos.ZERO), Optional.of(table)));
        // Neither the table's compass nor the held one gets a lodestone tracker or non-default
        // settings, so the requests are not passed on to the hand either.
        for (ItemStack stack : List.of(held, inTable)) {
            assertNull(stack.get(DataComponents.LODESTONE_TRACKER));
            assertEquals(CompassSettings.DEFAULT, CompassSettings.of(stack));
        }
    }

    @Test
    void noPonderSceneAndAGreyedMapButton() {
        assertEquals(List.of(), PonderIndex.PLUGINS);
        hold(compass(), ItemStack.EMPTY);
        Host.rightClick(null);
        assertFalse(widget(MAP).active);
        assertEquals("gui.guidancecompass.map.missing", tooltipKey(MAP));
    }
}
