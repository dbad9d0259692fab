package com.valtatec.guidancecompass.compat;

import com.valtatec.guidancecompass.CompassSettings;
import com.valtatec.guidancecompass.GuidanceCompassConfig;
import com.valtatec.guidancecompass.GuidanceCompassItem;
import com.valtatec.guidancecompass.GuidanceCompassMod;
import com.valtatec.guidancecompass.client.ClientHooks;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;
import dev.simulated_team.simulated.content.blocks.nav_table.navigation_target.NavigationTarget;
import dev.simulated_team.simulated.index.SimDataComponents;
import dev.simulated_team.simulated.index.SimRegistries;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * Hooks the guidance compass into the nav table: it becomes a navigation target, and table clicks
 * get custom behavior.
 */
public final class SimulatedCompat {

    public static final String SIMULATED_MODID = "simulated";

    private static DeferredHolder<NavigationTarget, GuidanceCompassNavigationTarget> guidanceCompassTarget;

    private SimulatedCompat() {
    }

    public static void init(IEventBus modEventBus) {
        DeferredRegister<NavigationTarget> targets = DeferredRegister.create(SimRegistries.Keys.NAVIGATION_TARGET, GuidanceCompassMod.MODID);
        guidanceCompassTarget = targets.register("guidance_compass", GuidanceCompassNavigationTarget::new);
        targets.register(modEventBus);

        modEventBus.addListener(SimulatedCompat::onModifyDefaultComponents);
        NeoForge.EVENT_BUS.addListener(SimulatedCompat::onRightClickBlock);
    }

    private static void onModifyDefaultComponents(ModifyDefaultComponentsEvent event) {
        // Every guidance compass stack defaults to this TARGET, so a nav table holding one
        // resolves it through GuidanceCompassNavigationTarget.
        event.modify(GuidanceCompassMod.GUIDANCE_COMPASS.get(),
                builder -> builder.set(SimDataComponents.TARGET, guidanceCompassTarget.get()));
    }

    /**
     * Runs on both sides. Cancelling on both stops the server from also performing the normal
     * block use.
     */
    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        if (!(level.getBlockEntity(event.getPos()) instanceof NavTableBlockEntity nav))
            return;

        // Shift+right-click on the table with a compass in hand arms the offset picker.
        if (event.getEntity().isShiftKeyDown()) {
            // Shift-clicking without a compass in hand falls through to the table's normal
            // behavior.
            if (!(event.getItemStack().getItem() instanceof GuidanceCompassItem))
                return;
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            // Only the client's main-hand pass arms, so one click arms once.
            if (level.isClientSide && event.getHand() == InteractionHand.MAIN_HAND)
                ClientHooks.armOffsetPicker(event.getPos());
            return;
        }

        if (!(nav.getHeldItem().getItem() instanceof GuidanceCompassItem))
            return;
        // Cancel the normal block use from here on so the held item isn't used on the table.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // A delivery clipboard sets its destination as the compass target; otherwise the
        // compass screen opens.
        BlockPos destination = DeliveryClipboards.destinationOf(event.getItemStack());

        if (destination != null) {
            // Only the server writes the tracker. sendData then syncs the change to clients.
            if (!level.isClientSide) {
                // tracked=false keeps the target even though no lodestone stands at the
                // destination.
                nav.getHeldItem().set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.of(GlobalPos.of(level.dimension(), destination)), false));
                nav.setChanged();
                nav.sendData();
                level.playSound(null, event.getPos(), SoundEvents.LODESTONE_COMPASS_LOCK, SoundSource.BLOCKS, 1.0f, 1.0f);

                event.getEntity().displayClientMessage(Component.translatable("guidancecompass.nav_table.delivery_target_set", destination.getX(), destination.getY(), destination.getZ()), true);
            }
        } else {
            if (level.isClientSide && event.getHand() == InteractionHand.MAIN_HAND)
                ClientHooks.openCompassScreen(nav.getHeldItem().copy(), event.getPos());
        }
    }

    /**
     * Redstone signal from the distance between the signal anchor and the table's target.
     */
    public static int distanceSignal(NavTableBlockEntity nav) {
        Vec3 target = nav.getTargetPosition(true);
        // Without a target this returns 0 even when inverted.
        if (target == null) return 0;

        CompassSettings settings = CompassSettings.of(nav.getHeldItem());

        Vec3 anchor = signalAnchor(nav, settings.offset());

        double distance = settings.ignoreY()
                ? Math.hypot(anchor.x - target.x, anchor.z - target.z)
                : anchor.distanceTo(target);
        double min = settings.minDistance();
        double max = settings.maxDistance();

        int strength;
        // When max <= min the output is a step: 15 at or inside min, otherwise 0.
        if (distance <= min || max <= min)
            strength = distance <= min ? 15 : 0;
        else if (distance >= max)
            strength = 0;
        else
            strength = Math.max(1, (int) Math.ceil(14 * (max - distance) / (max - min)));

        // Inversion flips the scale: 7 becomes 8, and out of range gives 15.
        return settings.inverted() ? 15 - strength : strength;
    }

    /**
     * The point the distance signal is measured from: the table's current projected position,
     * plus the configured local offset rotated into world space. With a zero offset this is
     * exactly {@code getProjectedSelfPos()}.
     */
    public static Vec3 signalAnchor(NavTableBlockEntity nav, BlockPos offset) {
        Vec3 self = nav.getProjectedSelfPos();
        // A zero offset skips the rotation, so the anchor is exactly the projected position.
        if (offset.equals(BlockPos.ZERO))
            return self;
        Vector3d rotated = nav.getSublevelRot().transform(new Vector3d(offset.getX(), offset.getY(), offset.getZ()));
        return self.add(rotated.x, rotated.y, rotated.z);
    }

    /**
     * Convert a clicked world block into a local offset from the table.
     * <p>
     * First tries the plain block difference to the table; if that is out of range, the
     * offset from the table's projected position is rotated back by the inverse of the
     * table's rotation and rounded.
     *
     * @return the local offset, or null when it is beyond the configured range
     */
    @Nullable
    public static BlockPos localOffsetFor(NavTableBlockEntity nav, BlockPos clicked) {
        // The cap applies to each axis separately, like a cube, not to the straight-line distance.
        int cap = GuidanceCompassConfig.MAX_OFFSET_DISTANCE.get();

        BlockPos direct = clicked.subtract(nav.getBlockPos());
        // A direct difference within the cap is used even when the table is rotated.
        if (withinCap(direct, cap))
            return direct;

        Vec3 self = nav.getProjectedSelfPos();
        Vec3 center = Vec3.atCenterOf(clicked);
        Vector3d local = nav.getSublevelRot().transformInverse(
                new Vector3d(center.x - self.x, center.y - self.y, center.z - self.z));
        // Rounds to the nearest block, so local (2.4, -0.6, 3.5) becomes (2, -1, 4).
        BlockPos transformed = new BlockPos((int) Math.round(local.x), (int) Math.round(local.y), (int) Math.round(local.z));
        return withinCap(transformed, cap) ? transformed : null;
    }

    private static boolean withinCap(BlockPos offset, int cap) {
        return Math.abs(offset.getX()) <= cap
                && Math.abs(offset.getY()) <= cap
                && Math.abs(offset.getZ()) <= cap;
    }

    /**
     * Set the compass's tracker on the table at {@code tablePos}, then broadcast the change.
     * Does nothing when the player is out of range.
     */
    public static void setTableCompassTarget(Player player, BlockPos tablePos, LodestoneTracker tracker) {
        // Target changes need the player within a fixed 10 blocks of the table center.
        modifyTableCompass(player, tablePos, 10, held -> held.set(DataComponents.LODESTONE_TRACKER, tracker));
    }

    public static void setTableCompassSettings(Player player, BlockPos tablePos, CompassSettings settings) {
        // The cap plus 16, so a cap of 32 allows 48 blocks. This lets the player stand near a
        // picked block up to the cap away from the table.
        double range = GuidanceCompassConfig.MAX_OFFSET_DISTANCE.get() + 16.0;
        modifyTableCompass(player, tablePos, range,
                held -> held.set(GuidanceCompassMod.COMPASS_SETTINGS.get(), settings));
    }

    private static void modifyTableCompass(Player player, BlockPos tablePos, double range, Consumer<ItemStack> change) {
        // Compares squared distances, measured to the block center.
        if (player.distanceToSqr(Vec3.atCenterOf(tablePos)) > range * range)
            return;
        if (!(player.level().getBlockEntity(tablePos) instanceof NavTableBlockEntity nav))
            return;
        ItemStack held = nav.getHeldItem();
        // Does nothing if the table no longer holds a guidance compass when the request arrives.
        if (!(held.getItem() instanceof GuidanceCompassItem))
            return;

        change.accept(held);
        // setChanged marks the table to be saved, and sendData pushes the new stack to clients.
        nav.setChanged();
        nav.sendData();
    }
}
