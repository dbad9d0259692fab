package com.valtatec.guidancecompass;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/// The player-tunable aiming parameters carried by a guidance compass: the
/// min / max distance, whether the reading is inverted, whether the Y axis is
/// ignored, and an offset added to the target.
public record CompassSettings(int minDistance, int maxDistance, boolean inverted, boolean ignoreY,
        BlockPos offset) {

    /**
     * DEFAULT also supplies the codec's fallbacks for min_distance and max_distance, so changing
     * it changes what a stack without those fields decodes to. The other three fallbacks in CODEC
     * are literals that must match it by hand.
     */
    public static final CompassSettings DEFAULT = new CompassSettings(5, 128, false, false, BlockPos.ZERO);

    public static final Codec<CompassSettings> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.INT.optionalFieldOf("min_distance",
                            CompassSettings.DEFAULT.minDistance()).forGetter(CompassSettings::minDistance),
                    Codec.INT.optionalFieldOf("max_distance",
                            CompassSettings.DEFAULT.maxDistance()).forGetter(CompassSettings::maxDistance),
                    Codec.BOOL.optionalFieldOf("inverted", false).forGetter(CompassSettings::inverted),
                    Codec.BOOL.optionalFieldOf("ignore_y", false).forGetter(CompassSettings::ignoreY),
                    BlockPos.CODEC.optionalFieldOf("offset",
                            BlockPos.ZERO).forGetter(CompassSettings::offset)
            ).apply(instance, CompassSettings::new));

    /**
     * Field order here is the wire format, so both sides must agree on it. Decoded values are not
     * clamped here; callers use clamped() for that.
     */
    public static final StreamCodec<ByteBuf, CompassSettings> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, CompassSettings::minDistance,
                    ByteBufCodecs.VAR_INT, CompassSettings::maxDistance,
                    ByteBufCodecs.BOOL, CompassSettings::inverted,
                    ByteBufCodecs.BOOL, CompassSettings::ignoreY,
                    BlockPos.STREAM_CODEC, CompassSettings::offset,
                    CompassSettings::new);

    /// A stack's settings, falling back to [#DEFAULT] when the component is absent.
    public static CompassSettings of(ItemStack stack) {
        return stack.getOrDefault(GuidanceCompassMod.COMPASS_SETTINGS.get(), DEFAULT);
    }

    /**
     * Only the offset changes, and it is not clamped.
     */
    public CompassSettings withOffset(BlockPos newOffset) {
        return new CompassSettings(minDistance, maxDistance, inverted, ignoreY, newOffset);
    }

    /// This settings with its distance fields clamped to the
    /// [`maxTunableDistance`][GuidanceCompassConfig#MAX_TUNABLE_DISTANCE] cap (and
    /// `maxDistance` kept at or above `minDistance`), and each offset axis clamped to
    /// [`maxOffsetDistance`][GuidanceCompassConfig#MAX_OFFSET_DISTANCE].
    public CompassSettings clamped() {
        int cap = GuidanceCompassConfig.MAX_TUNABLE_DISTANCE.get();
        int offsetCap = GuidanceCompassConfig.MAX_OFFSET_DISTANCE.get();
        // min is clamped first so it can be the lower bound for max, which keeps max >= min. With
        // cap 256, min 50 and max 20 give max 50; min 300 and max 100 give 256 and 256.
        int min = Math.clamp(minDistance, 0, cap);
        int max = Math.clamp(maxDistance, min, cap);
        // Each axis is clamped on its own. With offsetCap 64, the offset (100, -5, -200) becomes
        // (64, -5, -64).
        BlockPos off = new BlockPos(
                Math.clamp(offset.getX(), -offsetCap, offsetCap),
                Math.clamp(offset.getY(), -offsetCap, offsetCap),
                Math.clamp(offset.getZ(), -offsetCap, offsetCap));
        return new CompassSettings(min, max, inverted, ignoreY, off);
    }
}
