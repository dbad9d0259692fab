// Stand-in for Simulated's navigation table block entity (the host, not the real mod): the held item, the
// target its navigation target gives, and a projected position and rotation the host may set; sendData
// calls are counted.
package dev.simulated_team.simulated.content.blocks.nav_table;

import dev.simulated_team.simulated.content.blocks.nav_table.navigation_target.NavigationTarget;
import dev.simulated_team.simulated.index.SimDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;

public class NavTableBlockEntity extends BlockEntity {
    private ItemStack heldItem = ItemStack.EMPTY;
    public Vec3 projectedSelfPos;
    public Quaterniond sublevelRot = new Quaterniond();
    public int sent;

    public NavTableBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        projectedSelfPos = Vec3.atCenterOf(pos);
    }

    public ItemStack getHeldItem() {
        return heldItem;
    }

    public void setHeldItem(ItemStack heldItem) {
        this.heldItem = heldItem;
    }

    @Nullable
    public Vec3 getTargetPosition(boolean projected) {
        NavigationTarget target = heldItem.get(SimDataComponents.TARGET);
        return target == null ? null : target.getTarget(this, heldItem);
    }

    public Vec3 getProjectedSelfPos() {
        return projectedSelfPos;
    }

    public Quaterniond getSublevelRot() {
        return sublevelRot;
    }

    public boolean selectivelyUpdateNeighbors() {
        return false;
    }

    public void sendData() {
        sent++;
    }
}
