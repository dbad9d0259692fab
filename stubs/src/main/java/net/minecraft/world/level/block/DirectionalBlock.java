// Stand-in for Minecraft's DirectionalBlock (the host, not the real game).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class DirectionalBlock extends Block {
    public static final Property<Direction> FACING = BlockStateProperties.FACING;
}
