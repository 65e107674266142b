package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.RealisticSurvival;
import com.elroren.realisticsurvival.survival.SurvivalState;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Survival status HUD layers: a row of droplets for thirst, a temperature bar with a marker,
 * and a thin stamina bar.
 */
public final class SurvivalHud {
    private static final Identifier DROP_EMPTY =
            RealisticSurvival.id("hud/thirst_empty");
    private static final Identifier DROP_HALF =
            RealisticSurvival.id("hud/thirst_half");
    private static final Identifier DROP_FULL =
            RealisticSurvival.id("hud/thirst_full");
    private static final Identifier ICON_COLD =
            RealisticSurvival.id("hud/temp_cold");
    private static final Identifier ICON_OK =
            RealisticSurvival.id("hud/temp_normal");
    private static final Identifier ICON_HOT =
            RealisticSurvival.id("hud/temp_hot");

    /**
     * Every layer returns early when there is no player, in creative or spectator, or when the HUD
     * is hidden, so getData calls after this check never see a null player.
     */
    private static boolean hidden(Minecraft mc) {
        LocalPlayer p = mc.player;
        return p == null || p.isCreative() || p.isSpectator() || mc.gui.hud.isHidden();
    }

    // ---- thirst: a 10-droplet bar, 1 point = half a drop ----
    public static void renderThirst(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (hidden(mc) || !Config.THIRST.getAsBoolean()) return;
        Hud hud = mc.gui.hud;
        int thirst = mc.player.getData(ModRegistry.THIRST_HUD);

        int right = graphics.guiWidth() / 2 + 91;   // right edge of the vanilla food row
        int y = graphics.guiHeight() - hud.rightHeight;
        // At 4 points or fewer the row shakes, and lower thirst shakes more often. For example, 4
        // shakes every 13th tick and 0 shakes every tick (modulus 1). Thirst is never negative
        // here, so the modulus stays at least 1.
        boolean shake = thirst <= 4 && (mc.player.tickCount % (thirst * 3 + 1)) == 0;
        for (int i = 0; i < 10; i++) {
            int x = right - i * 8 - 9;                 // right-to-left, like the hunger bar
            // The offset is -1, 0 or +1 pixel, drawn fresh for each droplet so they jitter apart.
            int yy = y + (shake ? mc.player.getRandom().nextInt(3) - 1 : 0);
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, DROP_EMPTY, x, yy, 9, 9);
            // Droplet i covers points 2i+1 and 2i+2. With thirst 7: droplets 0 to 2 are full (1, 3
            // and 5 are below 7), droplet 3 is half (7 equals 7), and the rest are empty.
            int v = i * 2 + 1;
            if (v < thirst) graphics.blitSprite(RenderPipelines.GUI_TEXTURED, DROP_FULL, x, yy, 9, 9);
            else if (v == thirst) graphics.blitSprite(RenderPipelines.GUI_TEXTURED, DROP_HALF, x, yy, 9, 9);
        }
        // Raising rightHeight lets the next right-side layer stack above this row instead of
        // overlapping it.
        hud.rightHeight += 10;
    }

    // ---- temperature: a small icon + a slim marker bar on a fixed scale ----
    public static void renderTemperature(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (hidden(mc) || !Config.TEMPERATURE.getAsBoolean()) return;
        Hud hud = mc.gui.hud;
        // Stored in tenths of a degree, so 370 reads as 37.0°C.
        float temp = mc.player.getData(ModRegistry.TEMP_HUD) / 10.0F;   // tenths of a degree

        int left = graphics.guiWidth() / 2 - 91;    // left edge of the vanilla armour row
        int y = graphics.guiHeight() - hud.leftHeight;
        // Thermal-state icon: cold / comfortable / overheated.
        Identifier icon = temp < 35.5F ? ICON_COLD : temp > 38.5F ? ICON_HOT : ICON_OK;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, icon, left, y, 9, 9);

        // The 31-43°C band maps across the fixed bar; the marker is where the player is.
        int bx = left + 11;
        int by = y + 2;
        int bw = 69;
        int bh = 5;
        graphics.fill(bx - 1, by - 1, bx + bw + 1, by + bh + 1, 0xFF1A1A1A);
        for (int i = 0; i < bw; i++) {
            // Each of the 69 columns samples an evenly spaced temperature: column 0 is 31°C,
            // column 68 is 43°C, about 0.18°C per pixel.
            float t = 31.0F + 12.0F * i / (bw - 1);
            graphics.fill(bx + i, by, bx + i + 1, by + bh, colour(t));
        }
        // A black tick with a white core.
        int marker = bx + Mth.clamp(Math.round((temp - 31.0F) / 12.0F * (bw - 1)), 0, bw - 1);
        graphics.fill(marker - 1, by - 2, marker + 2, by + bh + 2, 0xFF000000);
        graphics.fill(marker, by - 1, marker + 1, by + bh + 1, 0xFFFFFFFF);
        hud.leftHeight += 10;
    }

    // ---- stamina: a thin bar, shown only when not full or when winded ----
    public static void renderStamina(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (hidden(mc) || !Config.STAMINA.getAsBoolean()) return;
        int raw = mc.player.getData(ModRegistry.STAMINA_HUD);
        boolean winded = raw >= 1000;    // winded flag in the thousands
        // Raw 1150 means winded with stamina 15.0; raw 200 means not winded with stamina 20.0.
        float stamina = (raw % 1000) / 10.0F;    // 0-20 x10
        // The 19.95 threshold lets a value one tenth below full still draw.
        if (stamina >= 19.95F && !winded) return; // full stamina: draw nothing
        Hud hud = mc.gui.hud;

        int right = graphics.guiWidth() / 2 + 91;
        int bw = 80;
        int bh = 3;
        int bx = right - bw;
        // Drawn 3 pixels below the current right height, so the 3-pixel bar sits low in its
        // 6-pixel slot.
        int by = graphics.guiHeight() - hud.rightHeight + 3;

        float f = Mth.clamp(stamina / SurvivalState.MAX_STAMINA, 0.0F, 1.0F);
        graphics.fill(bx - 1, by - 1, bx + bw + 1, by + bh + 1, 0xFF1A1A1A);
        graphics.fill(bx, by, bx + bw, by + bh, 0xFF3A3A3A);
        // Amber ramping to green; flashing red when winded.
        int colour = winded
                ? ((mc.player.tickCount / 4) % 2 == 0 ? 0xFFD63A2A : 0xFF8A2218)
                : 0xFF000000 | Mth.hsvToRgb(0.04F + 0.20F * f, 0.85F, 0.95F);
        graphics.fill(bx, by, bx + Math.round(bw * f), by + bh, colour);
        hud.rightHeight += 6;
    }

    // Cold blue -> comfortable green -> warm amber -> hot red across the 31-43°C strip.
    private static int colour(float t) {
        float r;
        float gr;
        float b;
        if (t < 35.5F) {
            // The cold branch fades from blue at 31°C to near the green at 35.5°C. Below 31 the
            // fraction goes negative, but the bar never samples there.
            float f = (t - 31.0F) / 4.5F;                 // to the neutral point
            r = 0.25F * f;
            gr = 0.45F + 0.30F * f;
            b = 1.0F - 0.60F * f;
        } else if (t <= 38.5F) {
            r = 0.30F;
            gr = 0.80F;
            b = 0.35F;                   // comfortable green
        } else {
            // Capped at 1, so anything at 43°C or above stays the same red.
            float f = Math.min(1.0F, (t - 38.5F) / 4.5F); // into overheating
            r = 0.95F;
            gr = 0.65F - 0.55F * f;
            b = 0.15F;
        }
        // Channels in 0-1 are scaled to bytes and packed as opaque ARGB.
        return 0xFF000000 | ((int) (r * 255) << 16) | ((int) (gr * 255) << 8) | (int) (b * 255);
    }

    private SurvivalHud() {
    }
}
