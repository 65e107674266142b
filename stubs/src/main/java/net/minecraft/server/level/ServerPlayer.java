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

    public boolean setGameMode(GameType type) {
        if (!gameMode.changeGameModeForPlayer(type)) return false;
        Abilities a = getAbilities();
        // Only these four abilities change here. The game also sets mayBuild and sends the
        // abilities to the client.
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

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        // The new menu gets no slot listener or synchronizer here, unlike the game's openMenu,
        // which initializes it when it opens.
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

    @Override
    public void closeContainer() {
        ClientLink link = ClientLink.forPlayer(this);
        if (link != null) link.closeMenu(this);
        doCloseContainer();
    }

    public void doCloseContainer() {
        AbstractContainerMenu menu = containerMenu;
        if (menu == inventoryMenu) return;
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, menu));
        menu.removed(this);
        containerMenu = inventoryMenu;
    }
}
