/*
 * Sets a compass's target from a payload, routed like SetCompassSettingsPayload: to a compass held
 * by a table at an optional position when the compat mod is loaded, otherwise to the first
 * GuidanceCompassItem in the player's hands. The target is stored as the vanilla lodestone tracker
 * component, so the position travels without a dimension and takes the receiving player's.
 */
package com.valtatec.guidancecompass.network;

import com.valtatec.guidancecompass.GuidanceCompassItem;
import com.valtatec.guidancecompass.GuidanceCompassMod;
import com.valtatec.guidancecompass.compat.SimulatedCompat;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetCompassTargetPayload(BlockPos pos, Optional<BlockPos> tablePos) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SetCompassTargetPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(GuidanceCompassMod.MODID, "set_compass_target"));

    /**
     * Writes the target position first, then the optional table position with a presence flag,
     * both through BlockPos.STREAM_CODEC.
     */
    public static final StreamCodec<ByteBuf, SetCompassTargetPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SetCompassTargetPayload::pos,
            BlockPos.STREAM_CODEC.apply(ByteBufCodecs::optional), SetCompassTargetPayload::tablePos,
            SetCompassTargetPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetCompassTargetPayload payload, IPayloadContext context) {
        Player player = context.player();
        // Pairs the sent position with the player's current dimension: for example, pos (10, 64,
        // -5) from a player in the Nether becomes that spot in the Nether. The false flag turns
        // off lodestone tracking, so the target is not cleared when no lodestone stands there.
        LodestoneTracker target = new LodestoneTracker(Optional.of(GlobalPos.of(player.level().dimension(), payload.pos())), false);
        // The tracker is built before routing, so table and hand compasses get an identical
        // target; when a table position is present but the mod is absent, the packet is dropped.
        if (payload.tablePos().isPresent()) {
            if (ModList.get().isLoaded(SimulatedCompat.SIMULATED_MODID)) {
                SimulatedCompat.setTableCompassTarget(player, payload.tablePos().get(), target);
            }
            return;
        }
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack compass = player.getItemInHand(hand);
            if (compass.getItem() instanceof GuidanceCompassItem) {
                // Replaces any LODESTONE_TRACKER component already on that stack, discarding its
                // previous target.
                compass.set(DataComponents.LODESTONE_TRACKER, target);
                return;
            }
        }
    }
}
