package com.valtatec.guidancecompass;

import com.valtatec.guidancecompass.client.ClientHooks;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/// The guidance compass. Using it, in either hand, opens its screen on the client; its target and settings
/// live in the stack's components.
public class GuidanceCompassItem extends Item {
    public GuidanceCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The screen is client-only; the server only acknowledges the use.
        if (level.isClientSide)
            ClientHooks.openCompassScreen(stack);
        return InteractionResultHolder.success(stack);
    }
}
