// Stand-in of the game's client for the mod's stand-in game.
package net.minecraft.client;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.ItemDecoratorHandler;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.ClientLink;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Minecraft implements ClientLink {
    /**
     * The window size and gui scale are fixed here, so guiWidth and guiHeight are always 427 and
     * 240, while the game takes them from its resizable window and its options.
     */
    public static final int WINDOW_WIDTH = 854;
    public static final int WINDOW_HEIGHT = 480;
    public static final int GUI_SCALE = 2;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public final GameRenderer gameRenderer;
    public final MouseHandler mouseHandler = new MouseHandler();
    public final MultiPlayerGameMode gameMode;
    public LocalPlayer player;
    public ClientLevel level;
    private MinecraftServer server;
    private ServerPlayer serverPlayer;
    private final ResourceManager resourceManager;
    private final SoundManager soundManager = new SoundManager();
    /**
     * Work from the server is queued here and run at the start of the next tick, in place of the
     * packets the game reads from a network connection.
     */
    private final Queue<Runnable> fromServer = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;
    private int syncedSlot;
    private boolean syncedShift;
    private boolean syncedSprint;

    public Minecraft(File gameDirectory, ResourceManager resourceManager) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.resourceManager = resourceManager;
        this.gui = new Gui(this);
        this.gameRenderer = new GameRenderer(this, WINDOW_WIDTH, WINDOW_HEIGHT);
        this.gameMode = new MultiPlayerGameMode(this);
        mouseHandler.setPos(guiWidth() / 2.0, guiHeight() / 2.0);
    }

    public void joinWorld(MinecraftServer server, ServerPlayer serverPlayer) {
        this.server = server;
        this.serverPlayer = serverPlayer;
        this.level = new ClientLevel(serverPlayer.level());
        this.player = new LocalPlayer(this, level, serverPlayer.getName().getString());
        copyFromServer();
        ClientLink.install(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public int guiWidth() {
        return WINDOW_WIDTH / GUI_SCALE;
    }

    public int guiHeight() {
        return WINDOW_HEIGHT / GUI_SCALE;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return gui.screen() != null && gui.screen().isPauseScreen();
    }

    public void tick() {
        if (player == null) return;
        // The selected slot, sneaking and sprinting are pushed to the server both before the
        // queued work runs and after the client tick, so the server sees input from either side of
        // the tick.
        syncPlayerToServer();
        for (Runnable task; (task = fromServer.poll()) != null; ) {
            task.run();
        }
        copyFromServer();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        Screen screen = gui.screen();
        if (screen != null) screen.tick();
        player.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        syncPlayerToServer();
    }

    /**
     * Writes straight onto the server player, and only when a value differs from the one last
     * synced, instead of sending packets as the game does.
     */
    public void syncPlayerToServer() {
        if (player == null) return;
        int slot = player.getInventory().getSelectedSlot();
        if (slot != syncedSlot) serverPlayer.getInventory().setSelectedSlot(syncedSlot = slot);
        if (player.isShiftKeyDown() != syncedShift) serverPlayer.setShiftKeyDown(syncedShift = player.isShiftKeyDown());
        if (player.isSprinting() != syncedSprint) serverPlayer.setSprinting(syncedSprint = player.isSprinting());
    }

    /**
     * Each tick overwrites the local player with the server player's position, rotation, health,
     * food, game mode, inventory, effects, synced attachments and open menu, where the game
     * receives these piece by piece in packets.
     */
    private void copyFromServer() {
        ServerPlayer sp = serverPlayer;
        LocalPlayer p = player;
        p.xo = sp.xo;
        p.yo = sp.yo;
        p.zo = sp.zo;
        p.yRotO = sp.yRotO;
        p.xRotO = sp.xRotO;
        p.setPos(sp.getX(), sp.getY(), sp.getZ());
        p.setYRot(sp.getYRot());
        p.setXRot(sp.getXRot());
        p.setDeltaMovement(sp.getDeltaMovement());
        p.setHealth(sp.getHealth());
        p.getFoodData().setFoodLevel(sp.getFoodData().getFoodLevel());
        p.getFoodData().setSaturation(sp.getFoodData().getSaturationLevel());
        p.setGameMode(sp.gameMode.getGameModeForPlayer());
        p.setShiftKeyDown(sp.isShiftKeyDown());
        p.setSprinting(sp.isSprinting());
        Inventory from = sp.getInventory();
        Inventory to = p.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) {
            if (!ItemStack.matches(from.getItem(i), to.getItem(i))) to.setItem(i, from.getItem(i).copy());
        }
        to.setSelectedSlot(from.getSelectedSlot());
        p.removeAllEffects();
        for (MobEffectInstance effect : sp.getActiveEffects()) {
            p.addEffect(new MobEffectInstance(effect));
        }
        for (Map.Entry<AttachmentType<?>, Object> e : sp.attachmentMap().entrySet()) {
            if (e.getKey().syncCodec() != null) copyAttachment(e.getKey(), e.getValue());
        }
        copyMenu(sp.containerMenu, p.containerMenu);
        syncedSlot = to.getSelectedSlot();
        syncedShift = p.isShiftKeyDown();
        syncedSprint = p.isSprinting();
    }

    @SuppressWarnings("unchecked")
    private <T> void copyAttachment(AttachmentType<T> type, Object value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        try {
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec = type.syncCodec();
            codec.encode(buf, (T) value);
            player.setData(type, codec.decode(buf));
        } finally {
            buf.release();
        }
    }

    private static void copyMenu(AbstractContainerMenu from, AbstractContainerMenu to) {
        // Nothing is copied while the two sides hold different menus, judged by container id or
        // slot count.
        if (from.containerId != to.containerId || from.slots.size() != to.slots.size()) return;
        for (int i = 0; i < from.slots.size(); i++) {
            ItemStack stack = from.slots.get(i).getItem();
            if (!ItemStack.matches(stack, to.slots.get(i).getItem())) to.slots.get(i).set(stack.copy());
        }
        if (!ItemStack.matches(from.getCarried(), to.getCarried())) to.setCarried(from.getCarried().copy());
        for (int i = 0; i < from.dataSlotCount(); i++) {
            to.setData(i, from.dataSlotValue(i));
        }
    }

    public void frame() {
        if (player == null) return;
        // The partial tick is always 1 here, while the game's tracker gives a fraction between
        // ticks.
        float partialTick = DeltaTracker.ONE.getGameTimeDeltaPartialTick(true);
        gameRenderer.renderLevel(partialTick);
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(guiWidth(), guiHeight());
        gui.extractHud(g, DeltaTracker.ONE);
        for (int i = 0; i < 9; i++) {
            int x = guiWidth() / 2 - 88 + i * 20;
            int y = guiHeight() - 19;
            ItemStack stack = player.getInventory().getItem(i);
            g.item(stack, x, y);
            ItemDecoratorHandler.render(g, font, stack, x, y);
        }
        Screen screen = gui.screen();
        if (screen != null) {
            screen.extractRenderState(g, (int) mouseHandler.xpos(), (int) mouseHandler.ypos(), partialTick);
        }
    }

    @Override
    public boolean hasClient(ServerPlayer player) {
        return player == serverPlayer;
    }

    @Override
    public void deliver(ServerPlayer to, CustomPacketPayload payload) {
        fromServer.add(() -> NetworkRegistry.handleOnClient(payload, IPayloadContext.of(player)));
    }

    @Override
    public void openMenu(ServerPlayer to, MenuType<?> type, int containerId, Component title,
            RegistryFriendlyByteBuf extraData) {
        // The extra data is copied into a new buffer, and both the menu and its screen are made on
        // the next tick, in place of the game's open-screen packet.
        RegistryFriendlyByteBuf data = extraData == null ? null
                : new RegistryFriendlyByteBuf(Unpooled.copiedBuffer(extraData), server.registryAccess());
        fromServer.add(() -> {
            AbstractContainerMenu menu = type.create(containerId, player.getInventory(), data);
            AbstractContainerScreen<?> screen = MenuScreens.create(type, menu, player.getInventory(), title);
            if (screen != null) gui.setScreen(screen);
            player.containerMenu = menu;
        });
    }

    @Override
    public void closeMenu(ServerPlayer to) {
        fromServer.add(() -> {
            AbstractContainerMenu open = player.containerMenu;
            player.containerMenu = player.inventoryMenu;
            if (open != player.inventoryMenu && gui.screen() instanceof AbstractContainerScreen<?> s
                    && s.getMenu() == open) {
                gui.setScreen(null);
            }
        });
    }

    /**
     * Only blocks are traced and there is no right-click delay, while the game's version also
     * handles entity targets and sets a delay after each use.
     */
    public void startUseItem() {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getViewVector(1.0F).scale(player.blockInteractionRange()));
        BlockHitResult hit = level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,
                player));
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (hit.getType() == HitResult.Type.BLOCK && gameMode.useItemOn(hand, hit).consumesAction()) return;
            if (!stack.isEmpty()) {
                if (gameMode.useItem(hand).consumesAction()) return;
            } else if (hit.getType() == HitResult.Type.MISS) {
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(player, hand));
            }
        }
    }
}
