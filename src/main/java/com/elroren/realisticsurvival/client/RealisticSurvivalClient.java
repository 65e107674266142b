package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.RealisticSurvival;
import com.elroren.realisticsurvival.block.CampfireMenu;
import com.elroren.realisticsurvival.block.CampfireNet;
import com.elroren.realisticsurvival.block.OvenMenu;
import com.elroren.realisticsurvival.survival.OreMining;
import com.elroren.realisticsurvival.survival.ThirstEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@Mod(value = "realisticsurvival", dist = Dist.CLIENT)
public class RealisticSurvivalClient {

    /**
     * Runs only on the physical client; the dist on the annotation keeps these screen, renderer
     * and HUD classes off a dedicated server.
     */
    public RealisticSurvivalClient(IEventBus modBus, ModContainer container) {
        // Config screen.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);

        // Entity renderers.
        modBus.addListener(RealisticSurvivalClient::registerRenderers);
        // Custom HUD layers: thirst, temperature and stamina.
        modBus.addListener(RealisticSurvivalClient::registerHud);
        // Menu screens for the campfire and the oven.
        modBus.addListener(RealisticSurvivalClient::registerScreens);
        // Screens the server opens: fire lighting and ore mining.
        modBus.addListener(RealisticSurvivalClient::registerPayloads);
        // Food item decorations.
        modBus.addListener(FoodClient::registerDecorations);

        // Extra tooltip lines on food and tools.
        NeoForge.EVENT_BUS.addListener(FoodClient::onTooltip);
        NeoForge.EVENT_BUS.addListener(ToolClient::onTooltip);
        // Client-side sprint gating.
        NeoForge.EVENT_BUS.addListener(RealisticSurvivalClient::onClientTick);
        // Bare-hand drinking. RightClickEmpty fires for both hands, so only the main hand is
        // sent to the server.
        NeoForge.EVENT_BUS.addListener(RealisticSurvivalClient::onRightClickEmpty);

        // Optional client self-test. Off in normal play.
        if (ClientSelfTest.enabled()) {
            NeoForge.EVENT_BUS.addListener(ClientSelfTest::onClientTick);
        }
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModRegistry.THROWN_SPEAR.get(), SpearRenderer::new);
        event.registerEntityRenderer(ModRegistry.FALLING_TREE.get(), FallingTreeRenderer::new);
        // Drying rack contents.
        event.registerBlockEntityRenderer(ModRegistry.DRYING_RACK_BE.get(), DryingRackRenderer::new);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModRegistry.CAMPFIRE_MENU.get(),
                (CampfireMenu menu, Inventory inv, Component title) -> new CampfireScreen(menu, inv, title));
        event.register(ModRegistry.OVEN_MENU.get(),
                (OvenMenu menu, Inventory inv, Component title) -> new OvenScreen(menu, inv, title));
    }

    /**
     * Any mode other than 2 opens the lighting screen, and only mode 1 turns its flag on; so mode
     * 0 and unknown modes both get the lighting screen with the flag off.
     */
    private static void registerPayloads(RegisterClientPayloadHandlersEvent event) {
        // Mode 2 is friction lighting; mode 1 is passed to the lighting screen as a flag.
        event.register(CampfireNet.OpenLighting.TYPE,
                (CampfireNet.OpenLighting p, IPayloadContext context) -> Minecraft.getInstance().gui
                        .setScreen(p.mode() == 2 ? new FrictionScreen(p.pos(), p.hits(), p.zone(), p.wet())
                                : new LightingScreen(p.pos(), p.hits(), p.zone(), p.mode() == 1, p.wet())));
        event.register(OreMining.OpenMining.TYPE,
                (OreMining.OpenMining p, IPayloadContext context) -> Minecraft.getInstance().gui
                        .setScreen(new MiningScreen(p)));
    }

    private static void registerHud(RegisterGuiLayersEvent event) {
        // Thirst above the food row, temperature above the armour row, stamina above thirst.
        // Stamina is anchored to the thirst layer, so thirst is registered first.
        event.registerAbove(VanillaGuiLayers.FOOD_LEVEL, RealisticSurvival.id("thirst"),
                SurvivalHud::renderThirst);
        event.registerAbove(VanillaGuiLayers.ARMOR_LEVEL, RealisticSurvival.id("temperature"),
                SurvivalHud::renderTemperature);
        // The stamina layer is anchored to the thirst layer's id, so that layer must already be
        // registered. Stamina reads rightHeight after thirst has raised it and draws just above
        // the droplets.
        event.registerAbove(RealisticSurvival.id("thirst"), RealisticSurvival.id("stamina"),
                SurvivalHud::renderStamina);
    }

    /**
     * Sprint is cancelled locally each tick, after the tick has run, so the client stops sprinting
     * without waiting for the server. Creative and spectator players are never gated.
     */
    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || player.isCreative() || player.isSpectator() || !player.isSprinting()) return;
        // Too parched, winded or lame to sprint: cancel the sprint client-side.
        boolean parched = Config.THIRST.getAsBoolean()
                && player.getData(ModRegistry.THIRST_HUD) <= 6;
        // The stamina value carries a winded flag in the thousands, so any value of 1000 or more
        // means winded whatever the remainder.
        boolean winded = Config.STAMINA.getAsBoolean()
                && player.getData(ModRegistry.STAMINA_HUD) >= 1000;
        if (parched || winded || player.hasEffect(ModRegistry.BROKEN_LEG)) {
            player.setSprinting(false);
        }
    }

    // ---- Bare-hand drinking ----

    private static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        // RightClickEmpty fires once per hand, so without this check one click would send two
        // drink packets.
        if (event.getHand() != InteractionHand.MAIN_HAND) return; // both hands fire it
        if (ThirstEvents.canTryHandDrink(event.getEntity())) {
            ClientPacketDistributor.sendToServer(new ThirstEvents.DrinkFromHand());
        }
    }
}
