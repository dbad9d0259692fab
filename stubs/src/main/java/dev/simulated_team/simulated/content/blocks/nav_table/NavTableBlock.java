// Stand-in for Simulated's navigation table block (the host, not the real mod): gives no signal of its own.
package dev.simulated_team.simulated.content.blocks.nav_table;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

public class NavTableBlock extends DirectionalBlock {
    public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }
}
