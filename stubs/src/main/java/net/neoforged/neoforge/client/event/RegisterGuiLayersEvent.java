// Stand-in of NeoForge's HUD layer registration event for the mod's stand-in game.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<Identifier> order;
    private final Map<Identifier, GuiLayer> layers;

    public RegisterGuiLayersEvent(List<Identifier> order, Map<Identifier, GuiLayer> layers) {
        this.order = order;
        this.layers = layers;
    }

    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        int at = order.indexOf(other);
        if (at < 0) throw new IllegalArgumentException("No HUD layer " + other + " to place " + id + " above");
        if (layers.containsKey(id)) throw new IllegalArgumentException("HUD layer " + id + " registered twice");
        order.add(at + 1, id);
        layers.put(id, layer);
    }
}
