/*
 * Injects at the return of the navigation table block entity's selectivelyUpdateNeighbors and
 * pushes a block update to the position behind the table when the distance signal changes. On the
 * server it computes the current value (SimulatedCompat.distanceSignal when a GuidanceCompassItem
 * is held, otherwise 0) and compares it with a cached per-instance value. On a change it notifies
 * the back position and its neighbours, then forces the method to report true. NavTableBlockMixin
 * returns that same distanceSignal value from getSignal, so the two must compute it the same way.
 */
package com.valtatec.guidancecompass.mixin;

import com.valtatec.guidancecompass.GuidanceCompassItem;
import com.valtatec.guidancecompass.compat.SimulatedCompat;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Updates the block behind the navigation table whenever {@code selectivelyUpdateNeighbors()}
 * runs and the compass distance signal on the back face has changed. */
@Pseudo
@Mixin(targets = "dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity")
public class NavTableBlockEntityMixin {
    /**
     * Not part of saved data, so it resets to -1 whenever the block entity is recreated. The first
     * server call after that notifies unless the computed signal is itself -1.
     */
    @Unique
    private int guidancecompass$lastBackSignal = -1;

    @Inject(method = "selectivelyUpdateNeighbors", at = @At("RETURN"), cancellable = true)
    private void guidancecompass$updateBackNeighbor(CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object lets the mixin class call the target's methods; at runtime this
        // object is the NavTableBlockEntity.
        NavTableBlockEntity self = (NavTableBlockEntity) (Object) this;
        Level level = self.getLevel();
        // Redstone updates happen only on the server; client-side entities and ones without a
        // level return early, leaving the cached value as it was.
        if (level == null || level.isClientSide()) {
            return;
        }

        int current = self.getHeldItem().getItem() instanceof GuidanceCompassItem
                ? SimulatedCompat.distanceSignal(self)
                : 0;
        // With the same reading as last time, the original return value is left alone, so repeated
        // calls cause no extra block updates.
        if (current == this.guidancecompass$lastBackSignal) {
            return;
        }
        this.guidancecompass$lastBackSignal = current;

        BlockState state = self.getBlockState();
        Direction facing = state.getValue(DirectionalBlock.FACING);
        // The back face is opposite FACING. Notify the block there so it re-reads the signal, and
        // the blocks around it.
        BlockPos back = self.getBlockPos().relative(facing.getOpposite());
        level.neighborChanged(back, state.getBlock(), self.getBlockPos());
        level.updateNeighborsAt(back, state.getBlock());
        // Allowed only because the injection is cancellable; it replaces whatever the original
        // method returned, reporting that an update happened.
        cir.setReturnValue(true);
    }
}
