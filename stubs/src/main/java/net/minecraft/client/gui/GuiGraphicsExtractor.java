// Stand-in of the game's gui draw call collector for the mod's stand-in game.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private final int guiWidth;
    private final int guiHeight;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /**
     * Every draw method here has an empty body, so fills, blits, sprites, text, items and tooltips
     * are all dropped, whereas the game's GUI graphics records each one to be drawn.
     */
    public void fill(int x0, int y0, int x1, int y1, int argb) {
    }

    public void fill(RenderPipelines.Pipeline pipeline, int x0, int y0, int x1, int y1, int argb) {
    }

    public void blit(Identifier texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
    }

    public void blit(RenderPipelines.Pipeline pipeline, Identifier texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
    }

    public void blitSprite(RenderPipelines.Pipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
    }

    public void blitSprite(RenderPipelines.Pipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight,
            int u, int v, int x, int y, int width, int height) {
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
    }

    public void centeredText(Font font, String text, int x, int y, int argb) {
    }

    public void item(ItemStack stack, int x, int y) {
    }

    public void setTooltipForNextFrame(List<FormattedCharSequence> lines, int x, int y) {
    }
}
