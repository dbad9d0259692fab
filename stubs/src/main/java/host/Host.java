// Part of the stand-in host (not the real game): a client and a server level, a local player and its
// server-side player sharing their hands, and the player's actions: right clicks, client ticks, looking at
// the open screen.
package host;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlock;
import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;

import java.util.List;

import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.Nullable;

public final class Host {
    public static final NavTableBlock NAV_TABLE = new NavTableBlock();
    public static final Level clientLevel = new Level(true);
    public static final Level serverLevel = new Level(false);
    private static final ItemStack[] HANDS = {ItemStack.EMPTY, ItemStack.EMPTY};
    public static final Player localPlayer = new Player(clientLevel, HANDS);
    public static final Player serverPlayer = new Player(serverLevel, HANDS);

    public static void enterWorld() {
        Minecraft.getInstance().player = localPlayer;
        Minecraft.getInstance().level = clientLevel;
    }

    public static void leaveWorld() {
        Minecraft.getInstance().setScreen(null);
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().level = null;
    }

    public static void moveTo(Vec3 position) {
        localPlayer.position = serverPlayer.position = position;
    }

    public static void sneak(boolean sneaking) {
        localPlayer.shiftKeyDown = serverPlayer.shiftKeyDown = sneaking;
    }

    /** Places a navigation table facing {@code facing} in both levels, holding {@code held}; returns the server's. */
    public static NavTableBlockEntity placeTable(BlockPos pos, Direction facing, ItemStack held) {
        BlockState state = NAV_TABLE.defaultBlockState().setValue(DirectionalBlock.FACING, facing);
        NavTableBlockEntity table = null;
        for (Level level : List.of(clientLevel, serverLevel)) {
            table = new NavTableBlockEntity(pos, state);
            table.setHeldItem(held);
            level.setBlockEntity(table);
        }
        return table;
    }

    /**
     * A right click on the block at {@code pos}, or in the air when null: for each hand in turn, the client
     * then the server post the block event, then, unless it was cancelled, the item event and the item's use;
     * a hand whose click consumed the action ends it.
     */
    public static void rightClick(@Nullable BlockPos pos) {
        for (InteractionHand hand : InteractionHand.values()) {
            boolean consumed = false;
            for (Player player : List.of(localPlayer, serverPlayer)) {
                if (pos != null) {
                    var click = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos));
                    if (click.isCanceled()) {
                        consumed |= click.getCancellationResult().consumesAction();
                        continue;
                    }
                }
                var use = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
                consumed |= use.isCanceled()
                        ? use.getCancellationResult().consumesAction()
                        : player.getItemInHand(hand).getItem().use(player.level(), player, hand).getResult().consumesAction();
            }
            if (consumed)
                return;
        }
    }

    /** One client tick; outlines not shown during it are dropped at its end. */
    public static void tick() {
        clientLevel.gameTime++;
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        Outliner.getInstance().tickOutlines();
    }

    /** Draws the open screen with the mouse at (mouseX, mouseY) and returns what was drawn. */
    public static GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, mouseX, mouseY, 0);
        return graphics;
    }
}
