package com.valtatec.guidancecompass;

import net.neoforged.neoforge.common.ModConfigSpec;

/// COMMON config holding the limits of the compass settings.
public final class GuidanceCompassConfig {
    public static final ModConfigSpec SPEC;

    /// The largest distance (in blocks) a player may set a min or max target distance
    /// to in the compass settings UI.
    public static final ModConfigSpec.IntValue MAX_TUNABLE_DISTANCE;
    /**
     * Per-axis cap used by CompassSettings.clamped() on each offset coordinate.
     */
    public static final ModConfigSpec.IntValue MAX_OFFSET_DISTANCE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("uiLimits");
        // The lower bound of 16 keeps the cap at or above zero. clamped() relies on that when it
        // clamps minDistance into [0, cap].
        MAX_TUNABLE_DISTANCE = builder
                .comment("Largest min/max distance (blocks) players can set in the compass settings UI; also the gradient slider's full scale.")
                .defineInRange("maxTunableDistance", 256, 16, 4096);
        MAX_OFFSET_DISTANCE = builder
                .comment("Largest distance offset (blocks, per axis) players can set in the compass settings UI.")
                .defineInRange("maxOffsetDistance", 64, 1, 4096);
        builder.pop();

        // Built after pop() so both values sit under the uiLimits section.
        SPEC = builder.build();
    }

    private GuidanceCompassConfig() {}
}
