/*
 * Checks the navigation table's redstone output while it holds a compass. The back face gives a 0
 * to 15 signal from the distance between the table and the compass's target. That signal is shaped
 * by the minimum and maximum distances, inversion, ignore-Y and an offset that turns with the
 * table. The server-side table notifies the blocks behind it only when the signal changes. Each
 * test places a table at the player's block (0, 64, 0) holding a fresh compass, which the signal
 * helper re-aims.
 */
package com.valtatec.guidancecompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;

import host.Host;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RedstoneTest {
    /**
     * At the player's block, so a target at (0, 64, z) lies exactly z blocks away.
     */
    static final BlockPos TABLE = new BlockPos(0, 64, 0);
    private ItemStack compass;
    private NavTableBlockEntity table;

    @BeforeEach
    void placeTable() throws Exception {
        Play.load();
        compass = Play.compass();
        table = Host.placeTable(TABLE, Direction.NORTH, compass);
    }

    /** Aims the compass at block (x, y, z) with these settings, and reads the table's signal on {@code face}. */
    private int signal(int x, int y, int z, CompassSettings settings, Direction face) {
        compass.set(DataComponents.LODESTONE_TRACKER, Play.tracker(Level.OVERWORLD, new BlockPos(x, y, z)));
        compass.set(GuidanceCompassMod.COMPASS_SETTINGS.get(), settings);
        // getSignal's direction points from the reading block toward the table. NORTH is therefore
        // what the block south of this north-facing table, its back, receives.
        return Host.NAV_TABLE.getSignal(table.getBlockState(), Host.serverLevel, TABLE, face);
    }

    private int signal(int z, CompassSettings settings) {
        return signal(0, 64, z, settings, Direction.NORTH);
    }

    @Test
    void theBackFaceGivesTheDistanceSignalWhileTheTableHoldsACompass() {
        CompassSettings range = new CompassSettings(10, 20, false, false, BlockPos.ZERO);
        // With a range of 10 to 20, a target 15 away gives 7.
        assertEquals(7, signal(15, range));
        // Any other face gives 0, however close the target.
        assertEquals(0, signal(0, 64, 5, range, Direction.SOUTH));
        table.setHeldItem(new ItemStack(Items.PAPER));
        assertEquals(0, Host.NAV_TABLE.getSignal(table.getBlockState(), Host.serverLevel, TABLE, Direction.NORTH));
    }

    @Test
    void theSignalFollowsTheRangeInversionIgnoreYAndRotatedOffset() {
        CompassSettings range = new CompassSettings(10, 20, false, false, BlockPos.ZERO);
        // The signal is 15 at or inside the minimum and 0 at or past the maximum. In between it
        // falls: 13 at 11, 7 at 15 and 2 at 19.
        assertEquals(List.of(15, 15, 13, 7, 2, 0, 0), List.of(signal(5, range), signal(10, range), signal(11, range),
                signal(15, range), signal(19, range), signal(20, range), signal(25, range)));
        CompassSettings inverted = new CompassSettings(10, 20, true, false, BlockPos.ZERO);
        // Inversion flips the ramp: 0 when near, 8 at 15 and 15 when far.
        assertEquals(List.of(0, 8, 15), List.of(signal(5, inverted), signal(15, inverted), signal(25, inverted)));
        CompassSettings step = new CompassSettings(10, 5, false, false, BlockPos.ZERO);
        // A maximum below the minimum turns the ramp into a step: 15 at 10 and 0 at 11.
        assertEquals(List.of(15, 0), List.of(signal(10, step), signal(11, step)));
        // A target at Y 100 is sqrt(36² + 15²) = 39 away, past the maximum; ignoring Y leaves 15,
        // which gives 7.
        assertEquals(0, signal(0, 100, 15, range, Direction.NORTH));
        assertEquals(7, signal(0, 100, 15, new CompassSettings(10, 20, false, true, BlockPos.ZERO), Direction.NORTH));

        CompassSettings offset = range.withOffset(new BlockPos(5, 0, 0));
        // The offset (5, 0, 0) moves the anchor to (5, 64, 0), about 16.8 from (0, 64, -16), which
        // gives 5.
        assertEquals(5, signal(-16, offset));
        table.sublevelRot = new Quaterniond().rotateY(Math.PI / 2);
        // A quarter turn about Y carries the offset to (0, 0, -5), which is 11 from the target, so
        // the signal is 13 as at distance 11 above.
        assertEquals(13, signal(-16, offset));
        table.sublevelRot = new Quaterniond();
        table.projectedSelfPos = new Vec3(100.5, 64.5, 0.5);
        // Distance is measured from the projected position: (100, 64, 15) is 15 from it, giving 7.
        assertEquals(7, signal(100, 64, 15, range, Direction.NORTH));

        compass.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.empty(), false));
        // An empty tracker gives no signal.
        assertEquals(0, Host.NAV_TABLE.getSignal(table.getBlockState(), Host.serverLevel, TABLE, Direction.NORTH));
    }

    @Test
    void theServerTableUpdatesTheBlockBehindWhenTheSignalChanges() {
        CompassSettings range = new CompassSettings(10, 20, false, false, BlockPos.ZERO);
        signal(15, range);
        List<BlockPos> updates = Host.serverLevel.neighbourUpdates;
        // A true result means the signal changed and the neighbours were updated.
        assertTrue(table.selectivelyUpdateNeighbors());
        // The block behind (dust, a lamp) is told itself, not only the blocks around it.
        BlockPos back = TABLE.relative(Direction.SOUTH);
        assertTrue(updates.contains(back) && updates.contains(back.relative(Direction.SOUTH)));
        // The updates made for one change; later calls must add exactly this many or none.
        int perChange = updates.size();
        // With the signal unchanged, the call returns false and adds no updates.
        assertFalse(table.selectivelyUpdateNeighbors());
        assertEquals(perChange, updates.size());
        signal(5, range);
        assertTrue(table.selectivelyUpdateNeighbors());
        // Taking the compass out drops the signal to 0, which counts as a change.
        table.setHeldItem(ItemStack.EMPTY);
        assertTrue(table.selectivelyUpdateNeighbors());
        assertFalse(table.selectivelyUpdateNeighbors());
        // Three changes, each adding the same number of updates.
        assertEquals(3 * perChange, updates.size());

        NavTableBlockEntity client = (NavTableBlockEntity) Host.clientLevel.getBlockEntity(TABLE);
        // The client-side table never updates its neighbours.
        assertFalse(client.selectivelyUpdateNeighbors());
        assertEquals(List.of(), Host.clientLevel.neighbourUpdates);
    }
}
