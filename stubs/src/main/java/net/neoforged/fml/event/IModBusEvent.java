// Stand-in of FML's marker for mod-bus events, for the mod's stand-in game.
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus. */
public interface IModBusEvent {
}
