// Stand-in for Minecraft's BlockStateProperties (the host, not the real game).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final Property<Direction> FACING = new Property<>("facing");
    public static final Property<Boolean> LIT = new Property<>("lit");
}
