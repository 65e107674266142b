package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.block.OvenMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * The oven's workbench, drawn on the crafting table's panel: its menu keeps the
 * crafting table's slot layout.
 */
public class OvenScreen extends AbstractContainerScreen<OvenMenu> {

    private static final Identifier TEXTURE =
            Identifier.withDefaultNamespace("textures/gui/container/crafting_table.png");

    public OvenScreen(OvenMenu menu, Inventory inv, Component title) {
        // The crafting table's panel is 176 by 166, with the inventory label 94 up from the bottom.
        super(menu, inv, title, 176, 166);
        inventoryLabelY = imageHeight - 94;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        super.extractBackground(g, mouseX, mouseY, a);
        g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256);
    }
}
