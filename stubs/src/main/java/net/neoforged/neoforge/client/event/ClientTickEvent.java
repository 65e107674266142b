// Stand-in of NeoForge's client tick event for the mod's stand-in game.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Fired on the game bus around each client tick. */
public abstract class ClientTickEvent extends Event {
    /** Before the client tick's work. */
    public static class Pre extends ClientTickEvent {
    }

    /** After the client tick's work. */
    public static class Post extends ClientTickEvent {
    }
}
