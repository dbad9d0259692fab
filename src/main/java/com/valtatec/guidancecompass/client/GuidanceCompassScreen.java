package com.valtatec.guidancecompass.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.valtatec.guidancecompass.CompassSettings;
import com.valtatec.guidancecompass.GuidanceCompassConfig;
import com.valtatec.guidancecompass.GuidanceCompassMod;
import com.valtatec.guidancecompass.client.xaero.XaeroMapCompat;
import com.valtatec.guidancecompass.compat.SimulatedCompat;
import com.valtatec.guidancecompass.network.SetCompassSettingsPayload;
import com.valtatec.guidancecompass.network.SetCompassTargetPayload;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.function.IntUnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class GuidanceCompassScreen extends Screen {
    private static final ResourceLocation SHEET =
            ResourceLocation.fromNamespaceAndPath(GuidanceCompassMod.MODID, "textures/gui/compass_ui.png");
    /** Size of the texture sheet. */
    private static final int SHEET_W = 460;
    private static final int SHEET_H = 310;
    /** Base (coordinate) panel size. */
    private static final int BG_WIDTH = 230;
    private static final int BG_HEIGHT = 155;
    /** Settings side panel size; drawn just to the panel's right when the gear is clicked. */
    private static final int SETTINGS_WIDTH = 145;
    private static final int SETTINGS_HEIGHT = 153;

    private static final int TEXT_COLOR = 0xFFF2E8D5;
    private static final int ACCENT_COLOR = 0xFFDBAD56;
    private static final int SUBTITLE_COLOR = 0xFFBA9678;

    /**
     * Clockwise from north in 45-degree steps, indexed by bearing / 45.
     */
    private static final String[] WINDS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /** Settings side panel origin in panel-local coords (just right of the panel). */
    private static final int SETTINGS_X = BG_WIDTH + 1;

    // Gradient range bar + min/max indicators (in panel-local coords).
    private static final int TRACK_X = 29 + SETTINGS_X;
    private static final int TRACK_Y = 44;
    /** Track sprite size. */
    private static final int TRACK_W = 68;
    private static final int TRACK_H = 9;
    /** Size of each min/max indicator, which extends above and below the track. */
    private static final int CURSOR_W = 3;
    /**
     * 13 px tall, 2 px taller than the track on each side; drawn and hit-tested from TRACK_Y - 2.
     */
    private static final int CURSOR_H = TRACK_H + 4;

    // Bar sprite positions on the sheet: the full and empty variants share u.
    private static final int BAR_FULL_V = 158;
    private static final int BAR_EMPTY_V = 168;
    private static final int BAR_U = 50;

    private final ItemStack compass;
    /** The nav table this screen was opened from, or {@code null} when opened from hand. */
    @Nullable
    private final BlockPos tablePos;
    private ItemStack previewStack;

    private int leftPos;
    private int topPos;

    private EditBox xField;
    private EditBox yField;
    private EditBox zField;
    private PanelButton confirmButton;

    private boolean settingsOpen;
    /** The settings last applied; compared against the entered ones before sending. */
    private CompassSettings savedSettings;
    private boolean inverted;
    private boolean ignoreY;
    /** Which min/max indicator is being dragged (0 = min, 1 = max), or -1 when none. */
    private int draggedHandle = -1;
    private EditBox minField;
    private EditBox maxField;
    private EditBox offsetXField;
    private EditBox offsetYField;
    private EditBox offsetZField;
    private RibbonButton gearButton;
    private PanelButton closeRibbonButton;
    private TorchButton torchButton;
    private IgnoreYButton ignoreYButton;
    private OutlineButton outlineButton;
    private PanelButton resetButton;
    /** Text fields mapped to the clamp applied when they're scrolled; populated during init. */
    private final Map<EditBox, IntUnaryOperator> scrollableFields = new LinkedHashMap<>();

    public GuidanceCompassScreen(ItemStack compass, @Nullable BlockPos tablePos) {
        super(Component.translatable("item.guidancecompass.guidance_compass"));
        this.compass = compass;
        this.tablePos = tablePos;
        this.previewStack = compass.copy();
        this.savedSettings = CompassSettings.of(compass);
        this.inverted = savedSettings.inverted();
        this.ignoreY = savedSettings.ignoreY();
    }

    @Override
    protected void init() {
        // Centred on the base panel only, so opening settings extends it 146 px to the right
        // without moving it.
        leftPos = (width - BG_WIDTH) / 2;
        topPos = (height - BG_HEIGHT) / 2;
        // Widgets are rebuilt on every resize/re-init, so the scroll map must be too (else it grows stale).
        scrollableFields.clear();

        initTargetWidgets();
        initSettingsWidgets();
        updateSettingsVisibility();
        setInitialFocus(xField);
        // Runs once all fields hold their initial values, so Confirm's state and the preview match
        // them even if a responder ran too early.
        onFieldsChanged();
    }

    private void initTargetWidgets() {
        EditBox oldX = xField, oldY = yField, oldZ = zField;
        xField = createCoordField(leftPos + 14, "X");
        yField = createCoordField(leftPos + 84, "Y");
        zField = createCoordField(leftPos + 152, "Z");

        // With no stored target, the fields start at the player's own block; a re-init keeps what was entered.
        BlockPos initial = currentTarget().orElseGet(() -> minecraft.player.blockPosition());
        xField.setValue(valueOr(oldX, initial.getX()));
        yField.setValue(valueOr(oldY, initial.getY()));
        zField.setValue(valueOr(oldZ, initial.getZ()));

        confirmButton = new PanelButton(leftPos + 13, topPos + 123, 158, 19,
                Component.translatable("gui.guidancecompass.confirm"), this::confirm);
        PanelButton cancelButton = new PanelButton(leftPos + 14 + 161, topPos + 123, 42, 19,
                Component.translatable("gui.guidancecompass.cancel"), this::onClose);

        // The map picker needs Xaero's World Map.
        boolean xaeroLoaded = ModList.get().isLoaded(XaeroMapCompat.XAERO_MODID);
        MapButton mapButton = new MapButton(leftPos + 14 + 188, topPos + 14,
                Component.translatable("gui.guidancecompass.map"), () -> XaeroMapCompat.openMapPicker(this));
        mapButton.active = xaeroLoaded;
        mapButton.setTooltip(Tooltip.create(Component.translatable(xaeroLoaded
                ? "gui.guidancecompass.map.tooltip" : "gui.guidancecompass.map.missing")));

        addRenderableWidget(xField);
        addRenderableWidget(yField);
        addRenderableWidget(zField);
        addRenderableWidget(confirmButton);
        addRenderableWidget(cancelButton);
        addRenderableWidget(mapButton);
    }

    private void initSettingsWidgets() {
        int distanceCap = GuidanceCompassConfig.MAX_TUNABLE_DISTANCE.get();
        int offsetCap = GuidanceCompassConfig.MAX_OFFSET_DISTANCE.get();

        gearButton = new RibbonButton(leftPos + BG_WIDTH - 40, topPos + 49,
                Component.translatable("gui.guidancecompass.settings"), () -> setSettingsOpen(true));
        gearButton.setTooltip(Tooltip.create(Component.translatable("gui.guidancecompass.settings")));

        closeRibbonButton = new PanelButton(leftPos + SETTINGS_X + 104, topPos + 51, 41, 22,
                Component.empty(), () -> setSettingsOpen(false));
        closeRibbonButton.setTooltip(Tooltip.create(Component.translatable("gui.guidancecompass.settings.close")));

        // Toggling only changes the local flag; it is sent with the other settings when the screen
        // closes.
        torchButton = new TorchButton(leftPos + 11 + SETTINGS_X, topPos + 42, () -> inverted = !inverted);
        torchButton.setTooltip(Tooltip.create(Component.translatable("gui.guidancecompass.settings.invert.tooltip")));

        ignoreYButton = new IgnoreYButton(leftPos + 11 + SETTINGS_X, topPos + 67, () -> ignoreY = !ignoreY);
        ignoreYButton.setTooltip(Tooltip.create(Component.translatable("gui.guidancecompass.settings.ignore_y.tooltip")));

        minField = createSettingsField(leftPos + 27 + SETTINGS_X, topPos + 67, 27,
                valueOr(minField, savedSettings.minDistance()), v -> Math.clamp(v, 0, distanceCap));
        maxField = createSettingsField(leftPos + 64 + SETTINGS_X, topPos + 67, 27,
                valueOr(maxField, savedSettings.maxDistance()), v -> Math.clamp(v, 0, distanceCap));

        BlockPos offset = savedSettings.offset();
        IntUnaryOperator offsetClamp = v -> Math.clamp(v, -offsetCap, offsetCap);
        offsetXField = createSettingsField(leftPos + 59 + SETTINGS_X, topPos + 96, 29, valueOr(offsetXField, offset.getX()), offsetClamp);
        offsetYField = createSettingsField(leftPos + 59 + SETTINGS_X, topPos + 114, 29, valueOr(offsetYField, offset.getY()), offsetClamp);
        offsetZField = createSettingsField(leftPos + 59 + SETTINGS_X, topPos + 132, 29, valueOr(offsetZField, offset.getZ()), offsetClamp);
        // Keep an active offset highlight following the edits.
        for (EditBox field : new EditBox[] { offsetXField, offsetYField, offsetZField }) {
            field.setResponder(s -> onOffsetFieldsChanged());
        }
        outlineButton = new OutlineButton(leftPos + 19 + SETTINGS_X, topPos + 107, this::toggleOffsetHighlight);
        // Highlighting needs a placed table.
        outlineButton.active = tablePos != null;
        outlineButton.setTooltip(Tooltip.create(Component.translatable(tablePos != null
                ? "gui.guidancecompass.settings.outline.tooltip"
                : "gui.guidancecompass.settings.outline.table_only")));

        resetButton = new PanelButton(leftPos + 19 + SETTINGS_X, topPos + 129, 15, 15,
                Component.empty(), this::resetOffset);
        resetButton.setTooltip(Tooltip.create(Component.translatable("gui.guidancecompass.settings.reset.tooltip")));

        addRenderableWidget(gearButton);
        addRenderableWidget(closeRibbonButton);
        addRenderableWidget(torchButton);
        addRenderableWidget(ignoreYButton);
        addRenderableWidget(minField);
        addRenderableWidget(maxField);
        addRenderableWidget(offsetXField);
        addRenderableWidget(offsetYField);
        addRenderableWidget(offsetZField);
        addRenderableWidget(outlineButton);
        addRenderableWidget(resetButton);
    }

    private void setSettingsOpen(boolean open) {
        settingsOpen = open;
        updateSettingsVisibility();
    }

    /** Shows either the gear (closed) or the side panel's widgets (open). */
    private void updateSettingsVisibility() {
        gearButton.visible = !settingsOpen;
        for (AbstractButton button : new AbstractButton[]{closeRibbonButton, torchButton, ignoreYButton, outlineButton, resetButton}) {
            button.visible = settingsOpen;
        }
        for (EditBox field : new EditBox[]{minField, maxField, offsetXField, offsetYField, offsetZField}) {
            field.setVisible(settingsOpen);
        }
    }

    /** A rebuilt field's start: on a re-init (resize, return from the map picker) the text entered in the old one. */
    private static String valueOr(@Nullable EditBox old, int initial) {
        return old == null ? Integer.toString(initial) : old.getValue();
    }

    /** A borderless numeric input drawn over one of the coordinate boxes baked into the background. */
    private EditBox createCoordField(int x, String axis) {
        EditBox box = new EditBox(font, x + 5, topPos + 101, 54, 10, Component.literal(axis));
        box.setBordered(false);
        // Nine characters ("-" plus 8 digits, or 9 digits) always fit in an int, so parse never
        // fails from overflow, only on "" or "-".
        box.setMaxLength(9);
        box.setTextColor(TEXT_COLOR);
        // The filter allows "" and a lone "-". Both parse as empty, which greys out Confirm until
        // a number follows.
        box.setFilter(s -> s.matches("-?\\d*"));
        box.setResponder(s -> onFieldsChanged());
        box.setTooltip(Tooltip.create(Component.empty()
                .append(Component.translatable("gui.guidancecompass.coordinate." + axis.toLowerCase()).withStyle(ChatFormatting.AQUA))
                .append("\n")
                .append(Component.translatable("gui.guidancecompass.scroll_hint").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC))
                .append("\n")
                .append(Component.translatable("gui.guidancecompass.scroll_hint_fast").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC))));
        scrollableFields.put(box, IntUnaryOperator.identity());
        return box;
    }

    /** A borderless numeric input for the settings panel (distances, offsets). */
    private EditBox createSettingsField(int x, int y, int width, String value, IntUnaryOperator clamp) {
        EditBox box = new EditBox(font, x + 3, y + 3, width, 10, Component.empty());
        box.setBordered(false);
        // Seven characters likewise always parse as an int.
        box.setMaxLength(7);
        box.setTextColor(TEXT_COLOR);
        box.setFilter(s -> s.matches("-?\\d*"));
        box.setValue(value);
        box.setTooltip(Tooltip.create(Component.empty()
                .append(Component.translatable("gui.guidancecompass.scroll_hint").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC))
                .append("\n")
                .append(Component.translatable("gui.guidancecompass.scroll_hint_fast").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC))));
        scrollableFields.put(box, clamp);
        return box;
    }

    /** Scrolling over a field steps its value: 1 per tick, 10 with shift, clamped per field. */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0) {
            // Insertion order decides which field wins if several match. Hidden settings fields
            // are skipped so they can't be scrolled while the panel is closed.
            for (Map.Entry<EditBox, IntUnaryOperator> entry : scrollableFields.entrySet()) {
                EditBox box = entry.getKey();
                if (box.isVisible() && box.isMouseOver(mouseX, mouseY)) {
                    // Only the sign of the scroll is used, not its size. For example, shift plus
                    // one notch down steps by -10.
                    int step = (hasShiftDown() ? 10 : 1) * (scrollY > 0 ? 1 : -1);
                    // A blank or unparseable field steps from 0. Coordinate fields use identity,
                    // so only settings fields are clamped.
                    box.setValue(Integer.toString(entry.getValue().applyAsInt(parse(box).orElse(0) + step)));
                    return true;
                }
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private int distanceCap() {
        return GuidanceCompassConfig.MAX_TUNABLE_DISTANCE.get();
    }

    /** Screen x of a distance value's handle on the track. */
    private int handleX(int value) {
        // Maps 0..cap onto 0..65 px (TRACK_W minus the 3 px handle width), so a handle at the cap
        // still ends inside the 68 px track. For example, with cap 1000 and value 500: 0.5 * 65 =
        // 32.5, which rounds to 33.
        double t = (double) Math.clamp(value, 0, distanceCap()) / distanceCap();
        return leftPos + TRACK_X + (int) Math.round(t * (TRACK_W - CURSOR_W));
    }

    /** The distance value at a screen x along the track. */
    private int valueAt(double mouseX) {
        // Inverse of handleX. The 1.5 px shift is half a handle width, so clicking a handle's
        // centre maps back to its own value. For example, with cap 1000: (34 - 1.5) / 65 = 0.5,
        // giving 500.
        double fraction = (mouseX - (leftPos + TRACK_X) - 1.5) / (TRACK_W - CURSOR_W);
        return (int) Math.round(Math.clamp(fraction, 0, 1) * distanceCap());
    }

    /** Left click on the range bar grabs the nearer min/max indicator and jumps it to the click. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (settingsOpen && button == 0 && overTrack(mouseX, mouseY)) {
            int min = parse(minField).orElse(0);
            // A blank max counts as the cap, where renderGradientBar draws its handle.
            int max = parse(maxField).orElse(distanceCap());
            // Compares against each handle's centre pixel. Ties go to min, so when both handles
            // overlap, a click moves min and pushes max along if it passes.
            draggedHandle = Math.abs(mouseX - (handleX(min) + 1)) <= Math.abs(mouseX - (handleX(max) + 1)) ? 0 : 1;
            dragHandleTo(mouseX);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Once grabbed, the handle follows the mouse even outside the track, and valueAt clamps it
        // to the ends.
        if (draggedHandle >= 0) {
            dragHandleTo(mouseX);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Only a left release ends the drag, matching the left click that starts it.
        if (draggedHandle >= 0 && button == 0) {
            draggedHandle = -1;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    private boolean overTrack(double mouseX, double mouseY) {
        // The hit area spans the handle sprite's height: 2 px above the track, down to 2 px below
        // it.
        return mouseX >= leftPos + TRACK_X && mouseX < leftPos + TRACK_X + TRACK_W
                && mouseY >= topPos + TRACK_Y - 2 && mouseY < topPos + TRACK_Y - 2 + CURSOR_H;
    }

    /** Moves the dragged indicator to the click; the other indicator follows when it would cross. */
    private void dragHandleTo(double mouseX) {
        int value = valueAt(mouseX);
        if (draggedHandle == 0) {
            minField.setValue(Integer.toString(value));
            // A blank max counts as the cap here; valueAt never exceeds the cap, so a blank max is
            // never overwritten by this push.
            if (value > parse(maxField).orElse(distanceCap())) {
                maxField.setValue(Integer.toString(value));
            }
        } else {
            maxField.setValue(Integer.toString(value));
            if (value < parse(minField).orElse(0)) {
                minField.setValue(Integer.toString(value));
            }
        }
    }

    /** The settings as entered: unparseable distance fields keep their saved value. */
    private CompassSettings enteredSettings() {
        // Typed values are sent as entered. The range clamps apply only when scrolling, and
        // min/max are not reordered here.
        return new CompassSettings(
                parse(minField).orElse(savedSettings.minDistance()),
                parse(maxField).orElse(savedSettings.maxDistance()),
                inverted, ignoreY, enteredOffset());
    }

    /** The offset as entered: unparseable offset fields keep their saved component. */
    private BlockPos enteredOffset() {
        return new BlockPos(
                parse(offsetXField).orElse(savedSettings.offset().getX()),
                parse(offsetYField).orElse(savedSettings.offset().getY()),
                parse(offsetZField).orElse(savedSettings.offset().getZ()));
    }

    /** Keeps an active offset highlight on the entered offset. */
    private void onOffsetFieldsChanged() {
        // Only moves a highlight that is already shown; editing never turns one on.
        if (tablePos != null && ClientHooks.isOffsetHighlightActive(tablePos)) {
            ClientHooks.moveOffsetHighlight(tablePos, enteredOffset());
        }
    }

    /** Sends the entered settings, only when they differ from the last saved settings. */
    private void flushSettings() {
        CompassSettings entered = enteredSettings();
        // Updating savedSettings makes the next call a no-op. onClose and removed can both run on
        // one close, and this keeps the packet from being sent twice.
        if (!entered.equals(savedSettings)) {
            PacketDistributor.sendToServer(new SetCompassSettingsPayload(entered, Optional.ofNullable(tablePos)));
            savedSettings = entered;
        }
    }

    private void resetOffset() {
        offsetXField.setValue("0");
        offsetYField.setValue("0");
        offsetZField.setValue("0");
    }

    private void toggleOffsetHighlight() {
        if (tablePos == null) {
            return;
        }
        // The highlight starts at the offset currently entered, including unsaved edits.
        ClientHooks.toggleOffsetHighlight(tablePos, enteredOffset());
    }

    @Override
    public void onClose() {
        flushSettings();
        super.onClose();
    }

    /** Also sends the settings when the screen is removed without {@link #onClose()}. */
    @Override
    public void removed() {
        flushSettings();
        super.removed();
    }

    /** Grays out Confirm unless the fields hold a position, and live-previews it on the compass. */
    private void onFieldsChanged() {
        Optional<BlockPos> target = enteredPos();
        // The responder fires from the setValue calls in initTargetWidgets before confirmButton is
        // first assigned, so it may still be null here.
        if (confirmButton != null) {
            // Inactive rather than hidden, so it draws grayed out.
            confirmButton.active = target.isPresent();
        }
        // Starts from a fresh copy each time, so an incomplete entry shows the compass exactly as
        // it is, not the last valid preview.
        previewStack = compass.copy();
        target.ifPresent(pos -> previewStack.set(DataComponents.LODESTONE_TRACKER,
                new LodestoneTracker(Optional.of(GlobalPos.of(minecraft.player.level().dimension(), pos)), false)));
    }

    /** The coordinates as currently entered, if all three axes hold a parseable number. */
    private Optional<BlockPos> enteredPos() {
        OptionalInt x = parse(xField);
        OptionalInt y = parse(yField);
        OptionalInt z = parse(zField);
        if (x.isEmpty() || y.isEmpty() || z.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(new BlockPos(x.getAsInt(), y.getAsInt(), z.getAsInt()));
    }

    /**
     * Returns empty for blank text, a lone "-" or anything else Integer.parseInt rejects.
     */
    private static OptionalInt parse(EditBox box) {
        try {
            return OptionalInt.of(Integer.parseInt(box.getValue()));
        } catch (NumberFormatException e) {
            return OptionalInt.empty();
        }
    }

    /**
     * Only the position is kept; the tracker's dimension is dropped.
     */
    private Optional<BlockPos> currentTarget() {
        LodestoneTracker tracker = compass.get(DataComponents.LODESTONE_TRACKER);
        return tracker == null ? Optional.empty() : tracker.target().map(GlobalPos::pos);
    }

    /** Called from the map button's callback once the player picks a spot on the map. */
    public void setCoordinates(int x, @Nullable Integer y, int z) {
        // Each setValue fires the responder, so the preview and Confirm update after every axis.
        xField.setValue(Integer.toString(x));
        // Without a Y, keep whatever Y is currently entered.
        if (y != null) {
            yField.setValue(Integer.toString(y));
        }
        zField.setValue(Integer.toString(z));
    }

    private void confirm() {
        enteredPos().ifPresent(pos ->
                PacketDistributor.sendToServer(new SetCompassTargetPayload(pos, Optional.ofNullable(tablePos))));
        // onClose() also sends the settings.
        onClose();
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.blit(SHEET, leftPos, topPos, 2, 1,
                BG_WIDTH, BG_HEIGHT, SHEET_W, SHEET_H);
        if (settingsOpen) {
            guiGraphics.blit(SHEET, leftPos + SETTINGS_X, topPos + 1, 233, 2,
                    SETTINGS_WIDTH, SETTINGS_HEIGHT, SHEET_W, SHEET_H);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderHeaderAndLabels(guiGraphics);
        renderCompassPanel(guiGraphics);
        if (settingsOpen) {
            renderSettingsPanel(guiGraphics);
        }
    }

    /** The title and XYZ labels; drawn after the widgets so they stay above the map button's item render. */
    private void renderHeaderAndLabels(GuiGraphics guiGraphics) {
        guiGraphics.drawString(font, title.copy().withStyle(ChatFormatting.BOLD),
                leftPos + 15, topPos + 14, TEXT_COLOR, false);
        guiGraphics.drawString(font, Component.translatable("gui.guidancecompass.subtitle"),
                leftPos + 15, topPos + 25, SUBTITLE_COLOR, false);

        drawCenteredLabel(guiGraphics, Component.translatable("gui.guidancecompass.x"), leftPos + 46, topPos + 86);
        drawCenteredLabel(guiGraphics, Component.translatable("gui.guidancecompass.y"), leftPos + 116, topPos + 86);
        drawCenteredLabel(guiGraphics, Component.translatable("gui.guidancecompass.z"), leftPos + 184, topPos + 86);
    }

    /** The side panel's labels and range bar (its background is baked into the sheet). */
    private void renderSettingsPanel(GuiGraphics guiGraphics) {
        guiGraphics.drawString(font, Component.translatable("gui.guidancecompass.settings")
                        .withStyle(ChatFormatting.BOLD),
                leftPos + 10 + SETTINGS_X, topPos + 12, TEXT_COLOR, false);
        guiGraphics.drawString(font, Component.translatable("gui.guidancecompass.settings.subtitle"),
                leftPos + 10 + SETTINGS_X, topPos + 24, SUBTITLE_COLOR, false);

        // Marker on the torch while inverted, one pixel above the bar.
        if (inverted) {
            guiGraphics.blit(SHEET, leftPos + 15 + SETTINGS_X, topPos + 43, 44, 158, 4, 11, SHEET_W, SHEET_H);
        }
        renderGradientBar(guiGraphics);
        drawCenteredLabel(guiGraphics, Component.translatable("gui.guidancecompass.settings.min"),
                leftPos + 43 + SETTINGS_X, topPos + 58);
        drawCenteredLabel(guiGraphics, Component.translatable("gui.guidancecompass.settings.max"),
                leftPos + 80 + SETTINGS_X, topPos + 58);

        guiGraphics.drawString(font, Component.translatable("gui.guidancecompass.settings.offset"),
                leftPos + 10 + SETTINGS_X, topPos + 91, ACCENT_COLOR, false);
        drawCenteredLabel(guiGraphics, Component.translatable("gui.guidancecompass.x"),
                leftPos + 54 + SETTINGS_X, topPos + 99);
        drawCenteredLabel(guiGraphics, Component.translatable("gui.guidancecompass.y"),
                leftPos + 54 + SETTINGS_X, topPos + 117);
        drawCenteredLabel(guiGraphics, Component.translatable("gui.guidancecompass.z"),
                leftPos + 54 + SETTINGS_X, topPos + 135);
    }

    /**
     * The distance range bar: the empty bar, the full bar faded out between the handles
     * (faded in when inverted), then the handles on top.
     */
    private void renderGradientBar(GuiGraphics guiGraphics) {
        int x0 = leftPos + TRACK_X;
        int y = topPos + TRACK_Y;

        guiGraphics.blit(SHEET, x0, y, BAR_U, BAR_EMPTY_V, TRACK_W, TRACK_H, SHEET_W, SHEET_H);
        // An empty or unparseable min draws at 0 and an empty max draws at the cap, so blank
        // fields show the full range.
        int minValue = parse(minField).orElse(0);
        int maxValue = parse(maxField).orElse(distanceCap());
        // Positions are the handle centres (handle left edge + 1) relative to the track start,
        // ordered so the gradient works even while min > max is typed.
        int minPos = handleX(Math.min(minValue, maxValue)) - x0 + 1;
        int maxPos = handleX(Math.max(minValue, maxValue)) - x0 + 1;
        // Normal mode keeps full strength at and below min; inverted mode keeps it at and above
        // max.
        if (!inverted && minPos > 0) { // the full bar's start, then cross-fade out over the gradient
            // Full-bar columns 0..minPos inclusive, capped to the track width.
            guiGraphics.blit(SHEET, x0, y, BAR_U, BAR_FULL_V, Math.min(minPos + 1, TRACK_W), TRACK_H, SHEET_W, SHEET_H);
        } else if (inverted && maxPos < TRACK_W - 1) { // the full bar's end, cross-fading in from the gradient
            // From maxPos to the track end.
            guiGraphics.blit(SHEET, x0 + maxPos, y, BAR_U + maxPos, BAR_FULL_V, TRACK_W - maxPos, TRACK_H, SHEET_W, SHEET_H);
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Only the columns strictly between the two handle centres get a gradient. When minPos ==
        // maxPos the loop runs zero times, so the division below never sees a zero denominator.
        for (int column = Math.max(minPos + 1, 0); column < Math.min(maxPos, TRACK_W); column++) {
            // The fade runs 0 to 1 across the span. For example, with minPos 11 and maxPos 51,
            // column 31 gets 20 / 40 = 0.5.
            float fade = (float) (column - minPos) / (maxPos - minPos);
            float alpha = inverted ? fade : 1 - fade; // normal: fades out toward max; inverted: fades in
            // Zero-alpha columns are skipped rather than drawn invisibly.
            if (alpha <= 0) {
                continue;
            }
            guiGraphics.setColor(1, 1, 1, alpha);
            guiGraphics.blit(SHEET, x0 + column, y, BAR_U + column, BAR_FULL_V, 1, TRACK_H, SHEET_W, SHEET_H);
        }
        // Reset the tint, or every later blit this frame would inherit the last column's alpha.
        guiGraphics.setColor(1, 1, 1, 1);
        RenderSystem.disableBlend();

        // The handles use the raw, unswapped values, so each one shows where its own field sits
        // even when min > max.
        guiGraphics.blit(SHEET, handleX(minValue), y - 2, 119, BAR_FULL_V, CURSOR_W, CURSOR_H, SHEET_W, SHEET_H);
        guiGraphics.blit(SHEET, handleX(maxValue), y - 2, 119, BAR_FULL_V, CURSOR_W, CURSOR_H, SHEET_W, SHEET_H);
    }

    private void drawCenteredLabel(GuiGraphics guiGraphics, Component label, int centerX, int y) {
        guiGraphics.drawString(font, label, centerX - font.width(label) / 2, y, ACCENT_COLOR, false);
    }

    /**
     * The compass readout: the item on the left, then distance (big) and wind + bearing under it.
     */
    private void renderCompassPanel(GuiGraphics guiGraphics) {
        Player player = minecraft.player;
        Vec3 from = player.position();
        // From a placed nav table, distance and bearing are measured from the table's signal
        // anchor shifted by the entered offset, not from the player.
        if (tablePos != null && minecraft.level.getBlockEntity(tablePos) instanceof NavTableBlockEntity nav) {
            from = SimulatedCompat.signalAnchor(nav, enteredOffset());
        }

        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(leftPos + 17, topPos + 47, 0);
        guiGraphics.pose().scale(2, 2, 1);
        guiGraphics.renderItem(player, previewStack, 0, 0, 0);
        guiGraphics.pose().popPose();

        int textX = leftPos + 58;
        Optional<BlockPos> target = enteredPos();
        if (target.isPresent()) {
            // Measures to the centre of the target block, 0.5 in on every axis, not to its corner.
            Vec3 to = Vec3.atCenterOf(target.get()).subtract(from);
            // Ignore-Y measures on the XZ plane only.
            double dist = ignoreY ? Math.hypot(to.x, to.z) : to.length();
            // Rounded to whole metres, with grouping in the default locale, so 12345.6 prints as
            // "12,346m" in English.
            String distance = String.format("%,dm", Math.round(dist));
            // Azimuth from -Z, measured positive toward +X, 0-359.
            double azimuth = Math.toDegrees(Math.atan2(to.x, -to.z));
            // atan2 returns (-180, 180], so adding 360.5 keeps the sum positive; the modulo then
            // wraps to 0-359. For example, -0.4 gives 360.1 % 360 = 0.1, floored to 0, and 359.6
            // gives 720.1 % 360 = 0.1, also 0.
            int bearing = (int) Math.floor((azimuth + 360 + 0.5) % 360); // rounded to the nearest degree
            // Each wind covers 45 degrees centred on its heading. Bearing 22 gives round(0.49) = 0
            // (N), and 23 gives round(0.51) = 1 (NE). Bearings 338-359 round to 8, so the % 8
            // folds them back to N instead of running off the array.
            String wind = WINDS[((int) Math.round(bearing / 45.0)) % 8];
            guiGraphics.pose().pushPose();
            guiGraphics.pose().translate(textX, topPos + 50, 0);
            guiGraphics.pose().scale(2, 2, 1);
            guiGraphics.drawString(font, distance, 0, 0, TEXT_COLOR, false);
            guiGraphics.pose().popPose();
            guiGraphics.drawString(font, wind + " · " + bearing + "°", textX, topPos + 68, ACCENT_COLOR, false);
        } else {
            guiGraphics.drawString(font, "---", textX, topPos + 55, TEXT_COLOR, false);
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Plain Enter and numpad Enter both confirm.
        if ((keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) && confirmButton.active) {
            confirm();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // The world keeps running, so the readout follows the player's live position each frame.
        return false;
    }

    /** A flat action button: a centered label over the baked art plus a hover/disabled overlay. */
    private class PanelButton extends AbstractButton {
        private final Runnable action;

        PanelButton(int x, int y, int width, int height, Component message, Runnable action) {
            super(x, y, width, height, message);
            this.action = action;
        }

        @Override
        public void onPress() {
            action.run();
        }

        @Override
        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            Component label = getMessage();
            if (!label.getString().isEmpty()) {
                // Centered, shifted down a pixel.
                guiGraphics.drawString(GuidanceCompassScreen.this.font, label,
                        getX() + (getWidth() - GuidanceCompassScreen.this.font.width(label)) / 2,
                        getY() + (getHeight() - 8) / 2 + 1, TEXT_COLOR, false);
            }
            renderOverlay(guiGraphics);
        }

        /** Shared hover/disabled overlay, also used by buttons that blit a different texture. */
        protected void renderOverlay(GuiGraphics guiGraphics) {
            if (!active) {
                // 0x59 alpha is about 35% black for disabled; 0x30 below is about 19% white for
                // hover or focus.
                guiGraphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x59000000);
            } else if (isHoveredOrFocused()) {
                guiGraphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x30FFFFFF);
            }
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
            defaultButtonNarrationText(narrationElementOutput);
        }
    }

    /** The settings ribbon tab: blits its own 42×25 sprite from the sheet. */
    private class RibbonButton extends PanelButton {
        RibbonButton(int x, int y, Component message, Runnable action) {
            super(x, y, 42, 25, Component.empty(), action);
        }

        @Override
        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            guiGraphics.blit(SHEET, getX(), getY(), 2, 158, 42, 25, SHEET_W, SHEET_H);
            renderOverlay(guiGraphics);
        }
    }

    /** The invert toggle over the torch baked into the sheet. */
    private class TorchButton extends PanelButton {
        TorchButton(int x, int y, Runnable action) {
            super(x, y, 12, 13, Component.empty(), action);
        }
    }

    /** The ignore-Y toggle: a Y glyph, with a barrier icon over it while on. */
    private class IgnoreYButton extends PanelButton {
        private static final ResourceLocation BARRIER =
                ResourceLocation.withDefaultNamespace("textures/item/barrier.png");

        IgnoreYButton(int x, int y, Runnable action) {
            super(x, y, 12, 13, Component.literal("Y"), action);
        }

        @Override
        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            Component label = getMessage();
            // The glyph is shifted one pixel right.
            guiGraphics.drawString(GuidanceCompassScreen.this.font, label,
                    getX() + (getWidth() - GuidanceCompassScreen.this.font.width(label)) / 2 + 1,
                    getY() + (getHeight() - 8) / 2 + 1, ACCENT_COLOR, false);
            if (ignoreY) {
                RenderSystem.enableBlend();
                // The 16x16 barrier texture is drawn scaled down to 12x12 to fit the button.
                guiGraphics.blit(BARRIER, getX(), getY() + 1, 12, 12, 0, 0, 16, 16, 16, 16);
                RenderSystem.disableBlend();
            }
            renderOverlay(guiGraphics);
        }
    }

    /** The offset highlight toggle; draws a frame around itself while the highlight is active. */
    private class OutlineButton extends PanelButton {
        OutlineButton(int x, int y, Runnable action) {
            super(x, y, 15, 15, Component.empty(), action);
        }

        @Override
        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            if (tablePos != null && ClientHooks.isOffsetHighlightActive(tablePos)) {
                guiGraphics.blit(SHEET, getX() - 1, getY() - 1, 123, 158, 17, 17, SHEET_W, SHEET_H);
            }
            renderOverlay(guiGraphics);
        }
    }

    /** The menu's Map button - an item icon, not baked-in art, so it renders itself. */
    private class MapButton extends PanelButton {
        private final ItemStack mapStack = new ItemStack(Items.FILLED_MAP);

        MapButton(int x, int y, Component message, Runnable action) {
            super(x, y, 16, 16, message, action);
        }

        @Override
        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            guiGraphics.renderItem(mapStack, getX(), getY());
            // Lift the overlay above the item render.
            guiGraphics.pose().pushPose();
            // A z of 350 puts the overlay above the item, which renders at a raised depth.
            guiGraphics.pose().translate(0, 0, 350);
            renderOverlay(guiGraphics);
            guiGraphics.pose().popPose();
        }
    }
}
