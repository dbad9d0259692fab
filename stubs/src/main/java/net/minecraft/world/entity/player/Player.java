// Stand-in for Minecraft's Player (the host, not the real game): hands, sneaking, and the action bar recorded.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    /** Shared by a client player and its server player, which stands in for syncing. */
    public final ItemStack[] hands;
    public boolean shiftKeyDown;
    public final List<Component> actionBar = new ArrayList<>();

    public Player(Level level, ItemStack[] hands) {
        super(level);
        this.hands = hands;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar)
            this.actionBar.add(message);
    }
}
