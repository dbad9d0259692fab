// Stand-in for Minecraft's BlockEntity (the host, not the real game); setChanged calls are counted.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    @Nullable
    private Level level;
    public int changes;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public BlockState getBlockState() {
        return state;
    }

    /**
     * Only counts calls; the real method marks the level's chunk as needing a save.
     */
    public void setChanged() {
        changes++;
    }
}
