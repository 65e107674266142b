/*
 * Draws the campfire panel from the synced values of a CampfireMenu and turns them into button
 * states, a flame or ember graphic, status text and slot hints. Buttons change nothing locally:
 * press sends an action id with the menu's container id to the server, and the new state comes
 * back through the menu's synced values. containerTick reads those values again each tick through
 * updateButtons, and the draw methods read them every frame. init builds the buttons, so
 * updateButtons checks lightButton for null in case it runs before init.
 */
package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.RealisticSurvival;
import com.elroren.realisticsurvival.block.CampfireMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

/**
 * The campfire panel: the kindling and fuel slots with their labels, the fire's
 * status and time left, a light button and three size buttons. A burning fire
 * shows a flame, one burnt down to embers shows glowing coals.
 */
public class CampfireScreen extends AbstractContainerScreen<CampfireMenu> {

    private static final Identifier TEXTURE =
            RealisticSurvival.id("textures/gui/campfire.png");
    /** Reused vanilla sprite for the burn indicator. */
    private static final Identifier FLAME =
            Identifier.withDefaultNamespace("container/furnace/lit_progress");
    /**
     * Index i is both the translation key suffix and the action id sent for that size (0, 1, 2).
     * The synced size is one higher, so index i matches size i + 1.
     */
    private static final String[] SIZES = {"small", "medium", "large"};

    /**
     * Refilled on every init, which also runs when the window is resized.
     */
    private final List<Button> sizeButtons = new ArrayList<>();
    private Button lightButton;

    public CampfireScreen(CampfireMenu menu, Inventory inv, Component title) {
        super(menu, inv, title, 176, 176);
        // With a 176-high image this puts the inventory label at y 82.
        inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        super.init();
        // Without this, each re-init would append three more buttons and updateButtons would keep
        // toggling buttons from an earlier layout.
        sizeButtons.clear();
        for (int i = 0; i < 3; i++) {
            // The loop variable changes, so the lambda needs its own final copy.
            final int size = i;
            // Stacked 16 px apart from y 16: small at 16, medium at 32, large at 48. Each is 14
            // high, so the light button at 64 continues the same column.
            Button b = Button.builder(
                    Component.translatable("gui.realisticsurvival.campfire." + SIZES[i]),
                    btn -> press(size))
                    .bounds(leftPos + 116, topPos + 16 + i * 16, 52, 14)
                    .tooltip(Tooltip.create(Component.translatable(
                            "gui.realisticsurvival.campfire." + SIZES[i] + ".tip")))
                    .build();
            sizeButtons.add(addRenderableWidget(b));
        }
        lightButton = addRenderableWidget(Button.builder(
                Component.translatable("gui.realisticsurvival.campfire.light"),
                btn -> press(CampfireMenu.BUTTON_LIGHT))
                .bounds(leftPos + 116, topPos + 64, 52, 14)
                .tooltip(Tooltip.create(Component.translatable(
                        "gui.realisticsurvival.campfire.light.tip")))
                .build());
        // Sets the states at once so the first frame, before any tick, is already right.
        updateButtons();
    }

    private void press(int action) {
        // Without a game mode there is nowhere to send the click, so nothing happens.
        if (minecraft != null && minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, action);
        }
    }

    /** The size in use is greyed; the light button only works on an unlit fire that has fuel. */
    private void updateButtons() {
        int size = menu.get(CampfireMenu.DATA_SIZE);
        for (int i = 0; i < sizeButtons.size(); i++) {
            // Size 2 greys index 1 (medium) and leaves the others pressable. A size of 0 leaves
            // all three active.
            sizeButtons.get(i).active = size != i + 1;
        }
        if (lightButton != null) {
            lightButton.active = menu.get(CampfireMenu.DATA_LIT) == 0
                    && menu.get(CampfireMenu.DATA_STARTER) == 1;
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // The server changes the synced values, so the button states are re-read every tick.
        updateButtons();
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        super.extractBackground(g, mouseX, mouseY, a);
        // The whole panel is copied from the top-left of a 256 by 256 texture.
        g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256);
        // Top-left of the 14 by 14 box shared by the flame and the coals.
        int fx = leftPos + 10;
        int fy = topPos + 36;
        if (menu.get(CampfireMenu.DATA_LIT) == 1) {
            // The furnace flame, cropped from the top so it sinks as the burn runs down.
            int h = Mth.ceil(menu.get(CampfireMenu.DATA_BURN_PCT) / 100.0F * 13.0F) + 1;
            // At 100 % h is ceil(13) + 1 = 14, the full sprite. At 50 % it is ceil(6.5) + 1 = 8.
            // At 0 % it is 1. The top 14 - h rows of the sprite are skipped and it is drawn 14 - h
            // lower, so its bottom edge stays fixed.
            g.blitSprite(RenderPipelines.GUI_TEXTURED, FLAME, 14, 14, 0, 14 - h, fx, fy + 14 - h, 14, h);
        } else if (menu.get(CampfireMenu.DATA_EMBERS) > 0) {
            // Glowing coals where the flame was.
            g.fill(fx + 2, fy + 11, fx + 12, fy + 14, 0xFF8A2A0A);
            // Two brighter 2 by 2 specks over the 10 by 3 dark band.
            g.fill(fx + 4, fy + 11, fx + 6, fy + 13, 0xFFFF8A1E);
            g.fill(fx + 8, fy + 12, fx + 10, fy + 14, 0xFFE8601A);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        super.extractLabels(g, mouseX, mouseY);
        // Used for the slot labels and the detail line; only the status line changes colour.
        final int dark = 0xFF404040;
        g.text(font, Component.translatable("gui.realisticsurvival.campfire.kindling"), 30, 21, dark, false);
        g.text(font, Component.translatable("gui.realisticsurvival.campfire.fuel"), 30, 57, dark, false);
        // Three cases. A lit fire shows the time left from DATA_SECONDS. Otherwise a positive
        // DATA_EMBERS means embers, and that same value is shown as the ember time. Failing both,
        // the fire is out, and the fuel time is shown only if it is above zero.
        int state = menu.get(CampfireMenu.DATA_LIT);
        int seconds = menu.get(CampfireMenu.DATA_SECONDS);
        Component status;
        Component detail = null;
        int colour;
        if (state == 1) {
            status = Component.translatable("gui.realisticsurvival.campfire.burning");
            detail = Component.translatable("gui.realisticsurvival.campfire.left", time(seconds));
            colour = 0xFFC2410C;
        } else if (menu.get(CampfireMenu.DATA_EMBERS) > 0) {
            status = Component.translatable("gui.realisticsurvival.campfire.embers");
            detail = Component.translatable("gui.realisticsurvival.campfire.embers_left",
                    time(menu.get(CampfireMenu.DATA_EMBERS)));
            colour = 0xFF9A3412;
        } else {
            status = Component.translatable("gui.realisticsurvival.campfire.out");
            if (seconds > 0) {
                detail = Component.translatable("gui.realisticsurvival.campfire.fuel_for", time(seconds));
            }
            colour = 0xFF555555;
        }
        g.text(font, status, 30, 34, colour, false);
        if (detail != null) {
            g.text(font, detail, 30, 44, dark, false);
        }
        // The rain notice takes its own row, below the status and detail lines.
        if (menu.get(CampfireMenu.DATA_RAIN) == 1) {
            g.text(font, Component.translatable("gui.realisticsurvival.campfire.rain"),
                    30, 70, 0xFF1D4ED8, false);
        }
    }

    private static String time(int seconds) {
        // Minutes and zero-padded seconds: 125 gives "2:05" and 59 gives "0:59".
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        super.extractTooltip(g, mouseX, mouseY);
        // An empty kindling or fuel slot says what it takes, unless a stack is carried.
        if (hoveredSlot == null || hoveredSlot.hasItem() || hoveredSlot.index >= 2
                || !menu.getCarried().isEmpty()) {
            return;
        }
        String key = hoveredSlot.index == 0 ? "kindling" : "fuel";
        // Wrapped at 180 px so the longer hints don't run off the screen.
        g.setTooltipForNextFrame(font.split(
                Component.translatable("gui.realisticsurvival.campfire." + key + ".tip"), 180),
                mouseX, mouseY);
    }
}
