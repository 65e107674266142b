/*
 * Turns finished item uses and hand-drink requests into thirst changes made through Drinking.
 * Finishing a potion, milk or listed food maps the item to a thirst amount, and water bottles are
 * flagged the same way as dirty water. Hand drinking starts from an empty payload sent by the
 * client. The server then finds the water by raycast and sends salt water through a separate call.
 * registerPayloads also registers the campfire and ore-mining payloads on the same registrar.
 */
package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.RealisticSurvival;
import com.elroren.realisticsurvival.block.CampfireNet;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Drinking: bottles, milk, stews, and raw "drink from hand" on clean water or salt water. */
public final class ThirstEvents {

    @SubscribeEvent
    public static void onFinishUsing(LivingEntityUseItemEvent.Finish event) {
        // Only server players are handled, so thirst changes are never applied twice.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack stack = event.getItem();

        if (stack.is(Items.POTION)) {
            PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
            // A potion with no contents component counts as non-water and gives 3.
            boolean water = contents != null && contents.is(Potions.WATER);
            Drinking.drink(player, water ? 6.0F : 3.0F, water); // plain water bottles count as unpurified
            return; // potions skip the food table below
        }

        // Items that match none of the branches stay at 0 and skip the call.
        float thirst = 0.0F;
        if (stack.is(Items.MILK_BUCKET)) {
            thirst = 5.0F;
        } else if (stack.is(Items.MUSHROOM_STEW) || stack.is(Items.BEETROOT_SOUP)
                || stack.is(Items.RABBIT_STEW) || stack.is(Items.SUSPICIOUS_STEW)) {
            thirst = 4.0F;
        } else if (stack.is(Items.MELON_SLICE)) {
            thirst = 2.0F;
        } else if (stack.is(Items.HONEY_BOTTLE)) {
            thirst = 2.0F;
        } else if (stack.is(Items.APPLE) || stack.is(Items.SWEET_BERRIES) || stack.is(Items.GLOW_BERRIES)
                || stack.is(Items.CARROT) || stack.is(Items.BEETROOT)) {
            thirst = 1.0F;
        } else if (stack.is(Items.DRIED_KELP) || stack.is(Items.COOKIE) || stack.is(Items.BREAD)) {
            // The negative amount is passed to Drinking.drink unchanged.
            thirst = -0.5F; // dry foods cost a little water
        }
        if (thirst != 0.0F) Drinking.drink(player, thirst, false);
    }

    /** Registers the mod's network payloads, including the hand-drink request. */
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("4");
        registrar.playToServer(DrinkFromHand.TYPE, DrinkFromHand.CODEC,
                (DrinkFromHand payload, IPayloadContext context) -> {
                    // Packets without a server player attached are ignored.
                    if (context.player() instanceof ServerPlayer player) {
                        drinkFromHand(player);
                    }
                });
        // These payloads share this registrar and so the same version string.
        CampfireNet.register(registrar);
        OreMining.register(registrar);
    }

    private static void drinkFromHand(ServerPlayer player) {
        // Only the empty main hand is checked here; the sneak condition exists only in
        // canTryHandDrink.
        if (!Config.THIRST.getAsBoolean() || !player.getMainHandItem().isEmpty()) return;
        SurvivalState s = SurvivalState.get(player);
        // A full player gets no drink and no sound.
        if (s.thirst >= SurvivalState.MAX_THIRST) return;
        Drinking.Source src = Drinking.lookAtWater(player.level(), player);
        if (src == Drinking.Source.NONE) return;
        // Salt water goes through its own call, and the dirty flag does not apply to it.
        if (src == Drinking.Source.SALT) {
            Drinking.drinkSalt(player, 1.5F);
        } else {
            Drinking.drink(player, 1.5F, src == Drinking.Source.DIRTY);
        }
        // Reached only after a drink call, once per accepted request.
        Drinking.playDrinkSound(player);
    }

    /** Client-side gate for sending the hand-drink intent. */
    public static boolean canTryHandDrink(Player player) {
        // Requires sneaking with an empty main hand before the client sends DrinkFromHand.
        return player.isShiftKeyDown() && player.getMainHandItem().isEmpty();
    }

    /** Empty hand-drink packet; the server raycasts to find the water source. */
    public record DrinkFromHand() implements CustomPacketPayload {
        public static final Type<DrinkFromHand> TYPE =
                new Type<>(RealisticSurvival.id("drink_from_hand"));
        /**
         * The unit codec writes no bytes and decodes to a fresh empty record.
         */
        public static final StreamCodec<ByteBuf, DrinkFromHand> CODEC =
                StreamCodec.unit(new DrinkFromHand());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    private ThirstEvents() {}
}
