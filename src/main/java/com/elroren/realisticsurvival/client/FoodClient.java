/*
 * Shows food spoilage on the client. A tooltip handler inserts lines under the item name: how long
 * the item keeps, or its stage with the time left, plus cold, smoked and salted markers. A
 * freshness bar decorator is drawn under slot items. Both read the game time through now() and
 * take every spoilage figure from Spoilage; this class only formats and draws. registerDecorations
 * attaches the one bar decorator to every item in the registry.
 */
package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.survival.Spoilage;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class FoodClient {

    /** Game time of the client level, or 0 when no level is loaded. */
    private static long now() {
        ClientLevel level = Minecraft.getInstance().level;
        return level == null ? 0L : level.getGameTime();
    }

    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!Spoilage.spoils(stack)) {
            return;
        }

        long now = now();
        List<Component> tips = event.getToolTip();

        // Insert just under the item name.
        int at = Math.min(1, tips.size());

        // An item with no start time has not begun to spoil, so its total lifetime is shown.
        if (!stack.has(ModRegistry.FOOD_START.get())) {
            // Not started spoiling yet: show how long it will keep.
            tips.add(at++, Component.translatable(
                    "tooltip.realisticsurvival.keeps", time(Spoilage.lifetime(stack)))
                    .withStyle(ChatFormatting.GRAY));
        } else {
            float progress = Spoilage.progress(stack, now);
            Spoilage.Stage stage = Spoilage.stage(progress);
            ChatFormatting colour = switch (stage) {
                case FRESH -> ChatFormatting.GREEN;
                case STALE -> ChatFormatting.YELLOW;
                case GOING_OFF -> ChatFormatting.GOLD;
                case ROTTEN -> ChatFormatting.RED;
            };
            Component line = Component.translatable(
                    "tooltip.realisticsurvival.stage." + stage.name().toLowerCase(Locale.ROOT))
                    .withStyle(colour);
            // A rotten item shows no time left.
            if (stage != Spoilage.Stage.ROTTEN) {
                line = line.copy().append(Component.translatable("tooltip.realisticsurvival.left",
                        time(Spoilage.ticksLeft(stack, now))).withStyle(ChatFormatting.GRAY));
            }
            tips.add(at++, line);

            // The cold marker appears only on food that has started spoiling.
            if (stack.has(ModRegistry.FOOD_COLD.get())) {
                tips.add(at++, Component.translatable("tooltip.realisticsurvival.cold")
                        .withStyle(ChatFormatting.AQUA));
            }
        }

        // Preservation applied to the item.
        if (Spoilage.smoked(stack)) {
            tips.add(at++, Component.translatable("tooltip.realisticsurvival.smoked")
                    .withStyle(ChatFormatting.GRAY));
        }
        if (Spoilage.salted(stack)) {
            // The last insert, so at is not advanced.
            tips.add(at, Component.translatable("tooltip.realisticsurvival.salted")
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    /** In days from a day and a half up, otherwise in hours (at least one). */
    private static Component time(long ticks) {
        // At 1.5 days or more, days are rounded, so 1.5 shows as 2 days. Below that, ticks / 1000
        // is rounded to hours: 2400 ticks gives 2 and 100 ticks gives 1 (clamped up from 0).
        double days = (double) ticks / Spoilage.DAY;
        if (days >= 1.5) {
            return Component.translatable("tooltip.realisticsurvival.days", Math.round(days));
        }
        long hours = Math.max(1, Math.round(ticks / 1000.0));
        return Component.translatable("tooltip.realisticsurvival.hours", hours);
    }

    /** A freshness bar under the item: the less time left, the shorter and redder. */
    private static final IItemDecorator BAR = (g, font, stack, x, y) -> {
        // The bar needs both a start time and a spoiling item; without a start time there is no
        // progress to show.
        if (!stack.has(ModRegistry.FOOD_START.get()) || !Spoilage.spoils(stack)) {
            return false;
        }
        // Progress outside 0–1 is clamped, so the bar never over- or under-fills.
        float fresh = Mth.clamp(1.0F - Spoilage.progress(stack, now()), 0.0F, 1.0F);
        int ix = x + 2;
        int iy = y + 13;
        // Out of 13 px, a freshness of 0.5 fills round(6.5) = 7.
        int filled = Math.round(13.0F * fresh);
        // The hue runs from 1/3 (green) when fresh, through 1/6 (yellow) at half, to 0 (red) when
        // spoiled.
        int colour = 0xFF000000 | Mth.hsvToRgb(fresh / 3.0F, 1.0F, 1.0F);
        g.fill(RenderPipelines.GUI, ix, iy, ix + 13, iy + 2, 0xFF000000);
        // A one-pixel coloured strip over the top row of the two-pixel black track.
        g.fill(RenderPipelines.GUI, ix, iy, ix + filled, iy + 1, colour);
        return true;
    };

    /** Registered for every item; the decorator itself skips anything that is not spoiling. */
    public static void registerDecorations(RegisterItemDecorationsEvent event) {
        for (Item item : BuiltInRegistries.ITEM) {
            event.register(item, BAR);
        }
    }

    private FoodClient() {}
}
