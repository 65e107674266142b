// Stand-in of NeoForge's item decoration registration event for the mod's stand-in game.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.ItemDecoratorHandler;

public class RegisterItemDecorationsEvent extends Event implements IModBusEvent {
    public void register(Item item, IItemDecorator decorator) {
        ItemDecoratorHandler.DECORATORS.computeIfAbsent(item, i -> new ArrayList<>()).add(decorator);
    }
}
