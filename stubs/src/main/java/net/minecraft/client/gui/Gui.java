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

/**
 * The HUD layers, drawn in order each frame, and the screen shown over them. The game's own layers
 * draw nothing here but take their rows: the armour row on the left (when the player wears armour)
 * and the food row on the right, so layers above them stack higher.
 */
public class Gui {
    public final Hud hud = new Hud();
    private final Minecraft minecraft;
    /** Layer ids, bottom first; the game's own layers are there before mods add theirs. */
    public final List<Identifier> layerOrder = new ArrayList<>();
    public final Map<Identifier, GuiLayer> layers = new HashMap<>();
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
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
     * Shows a screen (null for none). The screen shown before is told it was removed; the new one
     * is set up with the gui size.
     */
    public void setScreen(Screen next) {
        Screen old = screen;
        if (old == next) return;
        screen = next;
        if (old != null) old.removed();
        if (next != null && screen == next) next.init(minecraft, minecraft.guiWidth(), minecraft.guiHeight());
    }

    /** Draws every HUD layer in order, both row heights starting just above the hotbar. */
    public void extractHud(GuiGraphicsExtractor g, DeltaTracker deltaTracker) {
        hud.leftHeight = Hud.START_HEIGHT;
        hud.rightHeight = Hud.START_HEIGHT;
        for (Identifier id : layerOrder) {
            layers.get(id).render(g, deltaTracker);
        }
    }
}
