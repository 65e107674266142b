// Stand-in of FML's marker for mod-bus events, for the mod's stand-in game.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
