/*
 * Adds an edge-condition line, worded and coloured by the stack's sharpness, to the tooltip of
 * each item that dulls; items at full sharpness get no line.
 */
package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.survival.ToolWear;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Client half of {@link ToolWear}: the edge readout. */
public final class ToolClient {

    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!ToolWear.dulls(stack)) return;
        int sharp = ToolWear.sharpness(stack);
        // A full edge shows nothing.
        if (sharp >= ToolWear.MAX) return;
        // Word and colour share the same cut-offs, e.g. sharpness 50 fails the 70 test but passes
        // 40, giving "worn" in yellow; 15 or less gives "blunt" in red.
        String word = sharp > 70 ? "keen"
                : sharp > 40 ? "worn"
                : sharp > 15 ? "dull" : "blunt";
        ChatFormatting colour = sharp > 70 ? ChatFormatting.GREEN
                : sharp > 40 ? ChatFormatting.YELLOW
                : sharp > 15 ? ChatFormatting.GOLD : ChatFormatting.RED;
        List<Component> lines = event.getToolTip();
        // Index min(1, size) puts the line just after the first tooltip line, or at 0 if the list
        // is empty, so the insert never goes out of range.
        lines.add(Math.min(1, lines.size()),
                Component.translatable("tooltip.realisticsurvival.edge." + word, sharp)
                        .withStyle(colour));
    }

    private ToolClient() {
    }
}
