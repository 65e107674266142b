// Stand-in of the game's in-game gui (HUD layers and the current screen) for the mod's stand-in game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class Gui {
    public final Hud hud = new Hud();
    private final Minecraft minecraft;
    public final List<Identifier> layerOrder = new ArrayList<>();
    public final Map<Identifier, GuiLayer> layers = new HashMap<>();
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        // Only the armor and food layers exist here, and they draw nothing; they only raise the
        // HUD heights, while the game registers many more layers that render.
        addVanilla(VanillaGuiLayers.ARMOR_LEVEL, (g, d) -> {
            if (showsSurvivalRows() && minecraft.player.getArmorValue() > 0) hud.leftHeight += 10;
        });
        addVanilla(VanillaGuiLayers.FOOD_LEVEL, (g, d) -> {
            if (showsSurvivalRows()) hud.rightHeight += 10;
        });
    }

    private void addVanilla(Identifier id, GuiLayer layer) {
        layerOrder.add(id);
        layers.put(id, layer);
    }

    private boolean showsSurvivalRows() {
        return minecraft.player != null && !minecraft.player.isCreative() && !minecraft.player.isSpectator();
    }

    public Screen screen() {
        return screen;
    }

    /**
     * The current screen is kept on the gui here, while in the game it lives on Minecraft and is
     * set through Minecraft.setScreen.
     */
    public void setScreen(Screen next) {
        Screen old = screen;
        if (old == next) return;
        screen = next;
        if (old != null) old.removed();
        if (next != null && screen == next) next.init(minecraft, minecraft.guiWidth(), minecraft.guiHeight());
    }

    public void extractHud(GuiGraphicsExtractor g, DeltaTracker deltaTracker) {
        hud.leftHeight = Hud.START_HEIGHT;
        hud.rightHeight = Hud.START_HEIGHT;
        for (Identifier id : layerOrder) {
            layers.get(id).render(g, deltaTracker);
        }
    }
}
