/*
 * Injects at the head of the navigation table block's getSignal and, only after both checks pass,
 * cancels it with SimulatedCompat.distanceSignal of the table's block entity; in every other case
 * the original method runs unchanged. NavTableBlockEntityMixin caches the same value to decide
 * when the block behind must be notified.
 */
package com.valtatec.guidancecompass.mixin;

import com.valtatec.guidancecompass.GuidanceCompassItem;
import com.valtatec.guidancecompass.compat.SimulatedCompat;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Emits the compass distance as a redstone signal from the navigation table's back face
 * while the table holds a guidance compass. */
@Pseudo
@Mixin(targets = "dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlock")
public class NavTableBlockMixin {
    @Inject(method = "getSignal", at = @At("HEAD"), cancellable = true)
    private void guidancecompass$distanceSignalFromBack(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            Direction direction,
            CallbackInfoReturnable<Integer> cir
    ) {
        // A querying block passes the direction pointing from itself toward this block, so a
        // direction equal to FACING means the query comes from the block behind; every other face
        // keeps the original signal.
        if (direction != state.getValue(DirectionalBlock.FACING)) {
            return;
        }
        // A missing or different block entity, or a table holding anything but a
        // GuidanceCompassItem, falls through to the original result.
        if (!(level.getBlockEntity(pos) instanceof NavTableBlockEntity nav)
                || !(nav.getHeldItem().getItem() instanceof GuidanceCompassItem)) {
            return;
        }
        cir.setReturnValue(SimulatedCompat.distanceSignal(nav));
    }
}
