/*
 * Applies compass settings carried in a payload, either to a compass held by a table at an
 * optional position or to one in the receiving player's hands. The stream codec carries the
 * settings followed by an optional table position. handle clamps the settings, then a present
 * position routes them to SimulatedCompat, while an absent one writes them as a data component on
 * the first hand-held GuidanceCompassItem.
 */
package com.valtatec.guidancecompass.network;

import com.valtatec.guidancecompass.CompassSettings;
import com.valtatec.guidancecompass.GuidanceCompassItem;
import com.valtatec.guidancecompass.GuidanceCompassMod;
import com.valtatec.guidancecompass.compat.SimulatedCompat;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetCompassSettingsPayload(CompassSettings settings, Optional<BlockPos> tablePos) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SetCompassSettingsPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(GuidanceCompassMod.MODID, "set_compass_settings"));

    /**
     * Encodes fields in this order: settings through CompassSettings.STREAM_CODEC, then the table
     * position wrapped by ByteBufCodecs.optional, which writes a presence flag before the
     * position. Decoding rebuilds the record through its canonical constructor.
     */
    public static final StreamCodec<ByteBuf, SetCompassSettingsPayload> STREAM_CODEC = StreamCodec.composite(
            CompassSettings.STREAM_CODEC, SetCompassSettingsPayload::settings,
            BlockPos.STREAM_CODEC.apply(ByteBufCodecs::optional), SetCompassSettingsPayload::tablePos,
            SetCompassSettingsPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetCompassSettingsPayload payload, IPayloadContext context) {
        Player player = context.player();
        // Clamped once here, so both destinations receive the same bounded values whatever the
        // packet contained.
        CompassSettings settings = payload.settings().clamped();
        // A table position takes precedence: even when the compat mod is missing, the method
        // returns without touching hand-held compasses.
        if (payload.tablePos().isPresent()) {
            // Guards the call so SimulatedCompat's table code only runs when that mod is loaded;
            // without it the packet has no effect.
            if (ModList.get().isLoaded(SimulatedCompat.SIMULATED_MODID)) {
                SimulatedCompat.setTableCompassSettings(player, payload.tablePos().get(), settings);
            }
            return;
        }
        // InteractionHand.values() lists the main hand before the off hand, so when both hold a
        // compass only the main-hand one changes; with neither, nothing changes.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack compass = player.getItemInHand(hand);
            if (compass.getItem() instanceof GuidanceCompassItem) {
                compass.set(GuidanceCompassMod.COMPASS_SETTINGS.get(), settings);
                return;
            }
        }
    }
}
