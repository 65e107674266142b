// Stand-in of the game's server-side player for the mod's stand-in game.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.network.ClientLink;

/**
 * The server's player. Its game mode ({@link #gameMode}) breaks blocks and uses items for it.
 * The server ticks it after the levels ({@link #tick}: game-mode dig progress, the player tick,
 * then menu changes are broadcast). Whether a client watches it is asked of
 * {@link ClientLink#forPlayer}; menus opened and closed here are passed on to that client.
 */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    /** Changes the game mode and the abilities that go with it; false if it already was that mode. */
    public boolean setGameMode(GameType type) {
        if (!gameMode.changeGameModeForPlayer(type)) return false;
        Abilities a = getAbilities();
        a.instabuild = type == GameType.CREATIVE;
        a.mayfly = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        a.invulnerable = a.mayfly;
        a.flying = type == GameType.SPECTATOR || (a.flying && a.mayfly);
        return true;
    }

    @Override
    public void tick() {
        gameMode.tick();
        super.tick();
        containerMenu.broadcastChanges();
    }

    /**
     * Opens a menu: closes the open one, makes the server menu from the provider, fires
     * {@link PlayerContainerEvent.Open}, and hands the menu type, id, title and extra data to the
     * player's client (if any) so it makes its own copy.
     */
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        ClientLink link = ClientLink.forPlayer(this);
        if (link != null) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
            extraData.accept(buf);
            link.openMenu(this, menu.getType(), menu.containerId, provider.getDisplayName(), buf);
        }
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        return OptionalInt.of(containerCounter);
    }

    /** Closes the open menu: {@link PlayerContainerEvent.Close}, the menu's removal, and the client is told. */
    @Override
    public void closeContainer() {
        ClientLink link = ClientLink.forPlayer(this);
        if (link != null) link.closeMenu(this);
        doCloseContainer();
    }

    /** Closes the menu on the server only (the client closed it itself). */
    public void doCloseContainer() {
        AbstractContainerMenu menu = containerMenu;
        if (menu == inventoryMenu) return;
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, menu));
        menu.removed(this);
        containerMenu = inventoryMenu;
    }
}
