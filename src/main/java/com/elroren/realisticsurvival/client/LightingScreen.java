/*
 * Runs a client-side timing minigame for the block at pos and reports one pass/fail result to the
 * server. Each rendered frame calls update, which starts the clock on the first frame, moves the
 * marker phase by speed, ends at the time limit, moves sparks and calls finish after the end time.
 * Clicks and keys 32 and 257 call strike, which checks the marker against the zone. Enough hits,
 * or MAX_MISSES misses, set the end time. The resolved flag, shared by finish, onClose and
 * removed, lets at most one LightingResult be sent.
 */
package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.block.CampfireNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Lighting minigame: a marker sweeps a strip; click or press a strike key
 * while it sits in the hot zone. Each hit speeds the marker up and moves the
 * zone; too many misses or running out of time fails. The result is sent to
 * the server; closing before the fire catches counts as a failed attempt.
 */
public class LightingScreen extends Screen {

    private static final int W = 250;
    private static final int H = 118;
    private static final int BAR_X = 35;
    private static final int BAR_W = 180;
    private static final long TIME_LIMIT = 20000L;
    /**
     * Reaching this many misses ends the attempt as a failure.
     */
    private static final int MAX_MISSES = 3;

    private final BlockPos pos;
    /**
     * Clamped to at least 1, which also keeps the ember fill from dividing by zero.
     */
    private final int hitsNeeded;
    /**
     * Zone width as a fraction of the bar, clamped to 0.05..0.6.
     */
    private final float zoneWidth;
    private final boolean bowDrill;
    private final boolean wet;
    private final Random random = new Random();

    /**
     * Zone centre as a fraction of the bar.
     */
    private float zoneCentre;
    private int hits;
    private int misses;
    /**
     * Cosine argument in radians; speed is radians per second, so a full left-right-left sweep
     * takes 2π/speed s, e.g. about 2.1 s at 3.0.
     */
    private double phase;
    private float speed;

    private long start = -1L;
    private long last;
    /**
     * End time of the bar tint that strike sets on each hit or miss.
     */
    private long flashUntil;
    private int flashColour;
    private long endAt = -1L;
    private boolean success;
    private boolean resolved;

    private final List<float[]> sparks = new ArrayList<>(); // x,y,vx,vy,life (px/s)

    public LightingScreen(BlockPos pos, int hitsNeeded, float zoneWidth, boolean bowDrill, boolean wet) {
        super(Component.translatable("gui.realisticsurvival.lighting.title"));
        this.pos = pos;
        this.hitsNeeded = Math.max(1, hitsNeeded);
        this.zoneWidth = Mth.clamp(zoneWidth, 0.05f, 0.60f);
        this.bowDrill = bowDrill;
        this.wet = wet;
        // The bow drill starts with a faster sweep.
        speed = bowDrill ? 3.6f : 3.0f;
        newZone();
    }

    private void newZone() {
        // Keeps the whole zone on the bar: the centre lands in zoneWidth/2..1-zoneWidth/2, e.g.
        // 0.1..0.9 for width 0.2.
        zoneCentre = zoneWidth / 2f + random.nextFloat() * (1f - zoneWidth);
    }

    /** Marker position in 0..1 (cosine sweep, eased at the ends). */
    private float marker() {
        // Phase 0 is the left end and π the right end; e.g. π/2 gives 0.5.
        return (float) (0.5 - 0.5 * Math.cos(phase));
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    // -------------------------------------------------------------------
    // Input, animation, resolution
    // -------------------------------------------------------------------

    private void strike() {
        // Ignored after the end, and before the first frame has started the clock.
        if (endAt >= 0L || start < 0L) return;
        float m = marker();
        // E.g. marker 0.55, centre 0.5 and width 0.2 give a distance of 0.05, which is within 0.1,
        // so it is a hit.
        boolean inside = Math.abs(m - zoneCentre) <= zoneWidth / 2f;
        // Sparks start at the marker's pixel position on the bar.
        int barX = (width - W) / 2 + BAR_X;
        float sx = barX + m * BAR_W;
        float sy = (height - H) / 2 + 47;
        if (inside) {
            hits++;
            // Each hit sweeps 0.5 rad/s faster, so later hits are harder.
            speed += 0.5f;
            flash(0xFFFFB347);
            for (int i = 0; i < 14; i++) {
                sparks.add(new float[]{sx, sy, (random.nextFloat() - 0.5f) * 120f,
                        -40f - random.nextFloat() * 90f, 0.5f + random.nextFloat() * 0.4f});
            }
            // Pitch rises by 0.1 per hit.
            sound(bowDrill ? SoundEvents.AXE_STRIP.value() : SoundEvents.FLINTANDSTEEL_USE,
                    0.9f + hits * 0.1f);
            if (hits >= hitsNeeded) {
                success = true;
                endAt = Util.getMillis() + 700L;
                sound(SoundEvents.FIRECHARGE_USE, 1.0f);
            } else {
                // The zone moves only while more hits are needed; on success it stays where it was
                // hit.
                newZone();
            }
        } else {
            misses++;
            flash(0xFF7F1D1D);
            sound(SoundEvents.DISPENSER_FAIL, 0.7f);
            if (misses >= MAX_MISSES) {
                endAt = Util.getMillis() + 900L;
                sound(SoundEvents.FIRE_EXTINGUISH, 1.2f);
            }
        }
    }

    private void flash(int colour) {
        flashColour = colour;
        // The tint lasts 180 ms.
        flashUntil = Util.getMillis() + 180L;
    }

    private void sound(SoundEvent event, float pitch) {
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(event, pitch));
        }
    }

    private void update(long now) {
        if (start < 0L) {
            start = now;
            last = now;
        }
        // Seconds since the last frame, capped at 0.1 so a stalled frame can't jump the marker or
        // sparks.
        float dt = Math.min(0.1f, (now - last) / 1000f);
        last = now;
        if (endAt < 0L) {
            phase += speed * dt;
            if (now - start > TIME_LIMIT) {
                endAt = now + 900L;
                sound(SoundEvents.FIRE_EXTINGUISH, 1.2f);
            }
        }
        for (int i = sparks.size() - 1; i >= 0; i--) {
            float[] sp = sparks.get(i);
            sp[0] += sp[2] * dt;
            sp[1] += sp[3] * dt;
            // Sparks fall with a gravity of 160 px/s².
            sp[3] += 160f * dt;
            sp[4] -= dt;
            if (sp[4] <= 0f) {
                sparks.remove(i);
            }
        }
        // This runs on every frame after the end time, but finish acts only once.
        if (endAt >= 0L && now >= endAt) {
            finish();
        }
    }

    private void finish() {
        if (resolved) return;
        resolved = true;
        ClientPacketDistributor.sendToServer(new CampfireNet.LightingResult(pos, success));
        // resolved is set before the screen is cleared, so a later onClose or removed sends
        // nothing more.
        if (minecraft != null) minecraft.gui.setScreen(null);
    }

    @Override
    public void onClose() {
        // Leaving before the result is sent reports it as it stands, a failure unless the fire
        // caught, and only once.
        if (!resolved) {
            resolved = true;
            ClientPacketDistributor.sendToServer(new CampfireNet.LightingResult(pos, success));
        }
        super.onClose();
    }

    /** Screens replaced without onClose end up here; reported the same way. */
    @Override
    public void removed() {
        if (!resolved) {
            resolved = true;
            ClientPacketDistributor.sendToServer(new CampfireNet.LightingResult(pos, success));
        }
        super.removed();
    }

    /** Only the strike keys strike; other keys keep their usual handling. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        // Keys 32 and 257 strike and are consumed; every other key goes to the default handling.
        if (event.key() != 32 && event.key() != 257) {
            return super.keyPressed(event);
        }
        strike();
        return true;
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Any mouse button strikes, and the click is always consumed.
        strike();
        return true;
    }

    // -------------------------------------------------------------------
    // Rendering
    // -------------------------------------------------------------------

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        long now = Util.getMillis();
        update(now);
        super.extractRenderState(g, mouseX, mouseY, delta);

        int x0 = (width - W) / 2;
        int y0 = (height - H) / 2;
        int x1 = x0 + W;
        int y1 = y0 + H;

        // frame
        g.fill(x0 - 1, y0 - 1, x1 + 1, y1 + 1, 0xFF000000);
        g.fill(x0, y0, x1, y1, 0xF0281A12);
        g.fill(x0, y0, x1, y0 + 1, 0xFF6B4A33);

        int cx = (x0 + x1) / 2;
        g.centeredText(font, title.getString(), cx, y0 + 7, 0xFFFFD9A0);
        String tool = Component.translatable(bowDrill ? "item.realisticsurvival.bow_drill"
                : "item.minecraft.flint_and_steel").getString();
        g.centeredText(font, tool, cx, y0 + 18, 0xFFB8A48C);

        // strike bar with pulsing hot zone
        int bx = x0 + BAR_X;
        int by = y0 + 40;
        int bw = BAR_W;
        int bh = 14;
        g.fill(bx - 1, by - 1, bx + bw + 1, by + bh + 1, 0xFF000000);
        g.fill(bx, by, bx + bw, by + bh, 0xFF3B2A20);
        // Zone edges in pixels; e.g. centre 0.5 and width 0.2 on 180 px give 72..108 from the
        // bar's left.
        int zl = bx + Math.round((zoneCentre - zoneWidth / 2f) * bw);
        int zr = bx + Math.round((zoneCentre + zoneWidth / 2f) * bw);
        // Pulse runs between 0.5 and 1.0 and scales the zone colours.
        float pulse = 0.75f + 0.25f * Mth.sin(now / 120.0f);
        g.fill(zl, by, zr, by + bh, argb(1f, 0.55f * pulse + 0.2f, 0.25f * pulse, 0.05f));
        g.fill(zl + 2, by + 3, zr - 2, by + bh - 3, argb(1f, 1f * pulse, 0.62f * pulse, 0.15f));
        if (now < flashUntil) {
            // Keeps the flash RGB and replaces its alpha with 0x66, so the bar shows through.
            g.fill(bx, by, bx + bw, by + bh, flashColour & 0xFFFFFF | 0x66000000);
        }
        int mx = bx + Math.round(marker() * bw);
        g.fill(mx - 2, by - 4, mx + 2, by + bh + 4, 0xFF000000);
        g.fill(mx - 1, by - 3, mx + 1, by + bh + 3, 0xFFFFF4D6);

        // ember line
        int ey = y0 + 66;
        g.text(font, Component.translatable("gui.realisticsurvival.lighting.ember"), bx, ey - 1, 0xFFB8A48C, false);
        int mw = bw - 44;
        int mxl = bx + 44;
        g.fill(mxl - 1, ey - 1, mxl + mw + 1, ey + 8, 0xFF000000);
        g.fill(mxl, ey, mxl + mw, ey + 7, 0xFF241812);
        // E.g. 2 of 5 hits on the 136 px meter fill 54 px (54.4 rounded).
        int filled = Math.round((float) mw * hits / hitsNeeded);
        g.fill(mxl, ey, mxl + filled, ey + 7, 0xFFE8601A);
        g.fill(mxl, ey, mxl + filled, ey + 2, 0xFFFFB347);

        // misses
        int my = y0 + 82;
        g.text(font, Component.translatable("gui.realisticsurvival.lighting.misses"), bx, my, 0xFFB8A48C, false);
        // One box per allowed miss, red once used.
        for (int i = 0; i < MAX_MISSES; i++) {
            int px = bx + 44 + i * 12;
            g.fill(px, my, px + 8, my + 8, i < misses ? 0xFFB91C1C : 0xFF4A3A30);
        }

        // time left
        float timeLeft = 1f - Mth.clamp((float) (now - start) / TIME_LIMIT, 0f, 1f);
        // update set start earlier in this frame, so this is measured from a real start time.
        g.fill(bx, y0 + 96, bx + bw, y0 + 98, 0xFF3B2A20);
        g.fill(bx, y0 + 96, bx + Math.round(bw * timeLeft), y0 + 98, 0xFFB8A48C);

        // hint / banner
        int hintColour = 0xFFE7D5BE;
        String hint;
        // The end banner takes priority over the wet warning, which takes priority over the usage
        // hint.
        if (endAt >= 0L) {
            hint = Component.translatable(success ? "gui.realisticsurvival.lighting.caught"
                    : "gui.realisticsurvival.lighting.failed").getString();
            hintColour = success ? 0xFFFFB347 : 0xFFF87171;
        } else if (wet) {
            hint = Component.translatable("gui.realisticsurvival.lighting.wet").getString();
            hintColour = 0xFF93C5FD;
        } else {
            hint = Component.translatable("gui.realisticsurvival.lighting.hint").getString();
        }
        g.centeredText(font, hint, cx, y0 + 104, hintColour);

        // sparks
        for (float[] sp : sparks) {
            // Sparks are born with 0.5 to 0.9 s of life; dividing by 0.8 fades alpha, green and
            // blue together as they expire.
            float life = Mth.clamp(sp[4] / 0.8f, 0f, 1f);
            int col = argb(life, 1f, 0.75f + 0.25f * life, 0.30f * life);
            int px = Math.round(sp[0]);
            int py = Math.round(sp[1]);
            g.fill(px, py, px + 2, py + 2, col);
        }
    }

    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // Dims the whole screen behind the panel.
        g.fill(0, 0, width, height, 0x60000000);
    }

    /**
     * Clamps each channel to 0..1, scales it to 0..255 and packs them as alpha, red, green, blue
     * from high byte to low; e.g. argb(1, 1, 0.5, 0) gives 0xFFFF7F00.
     */
    private static int argb(float a, float r, float gg, float b) {
        return ((int) (Mth.clamp(a, 0f, 1f) * 255) << 24)
                | ((int) (Mth.clamp(r, 0f, 1f) * 255) << 16)
                | ((int) (Mth.clamp(gg, 0f, 1f) * 255) << 8)
                | (int) (Mth.clamp(b, 0f, 1f) * 255);
    }
}
