/*
 * Serves as the mod's entry point: NeoForge constructs it once with the mod event bus and
 * container. The constructor hooks registries and network payload registration onto the mod bus,
 * registers the config spec, and subscribes each gameplay handler class to the game event bus.
 * id() builds identifiers in the mod's namespace for use across the code.
 */
package com.elroren.realisticsurvival;

import com.elroren.realisticsurvival.block.BrickOven;
import com.elroren.realisticsurvival.survival.EarlyGameEvents;
import com.elroren.realisticsurvival.survival.FoodEvents;
import com.elroren.realisticsurvival.survival.InjuryEvents;
import com.elroren.realisticsurvival.survival.OreMining;
import com.elroren.realisticsurvival.survival.SurvivalTicker;
import com.elroren.realisticsurvival.survival.ThirstEvents;
import com.elroren.realisticsurvival.survival.ToolWear;
import com.elroren.realisticsurvival.survival.TreeFelling;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(RealisticSurvival.MODID)
public class RealisticSurvival {
    public static final String MODID = "realisticsurvival";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RealisticSurvival(IEventBus modBus, ModContainer container) {
        // Runs during construction so the registries are attached to the mod bus before its
        // registration events fire.
        ModRegistry.register(modBus);
        modBus.addListener(ThirstEvents::registerPayloads);
        container.registerConfig(ModConfig.Type.LOCAL, Config.SPEC);

        // Passing a Class rather than an instance subscribes only that class's static
        // @SubscribeEvent methods.
        NeoForge.EVENT_BUS.register(SurvivalTicker.class);
        NeoForge.EVENT_BUS.register(ThirstEvents.class);
        NeoForge.EVENT_BUS.register(InjuryEvents.class);
        NeoForge.EVENT_BUS.register(EarlyGameEvents.class);
        NeoForge.EVENT_BUS.register(TreeFelling.class);
        NeoForge.EVENT_BUS.register(BrickOven.class);
        NeoForge.EVENT_BUS.register(FoodEvents.class);
        NeoForge.EVENT_BUS.register(OreMining.class);
        NeoForge.EVENT_BUS.register(ToolWear.class);
        NeoForge.EVENT_BUS.register(SelfTest.class);
    }

    /**
     * For example, id("oven") gives realisticsurvival:oven.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }
}
