/*
 * Runs a client-side friction minigame for the block at pos and reports one pass/fail result to
 * the server. Each rendered frame calls update with the mouse x. That turns direction reversals
 * into strokes, cools heat over the elapsed time, moves smoke, and calls finish once an end time
 * has passed. The clock and the cooling start only with the first stroke, so an idle screen never
 * times out. The resolved flag is shared by finish, onClose and removed, so at most one
 * LightingResult packet is sent, however the screen goes away.
 */
package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.block.CampfireNet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * The hand-drill firelighting game. Sweep the mouse back and forth across the
 * board; every reversal after enough travel is a stroke that adds heat, while
 * heat cools at a steady rate. Reaching full heat lights the fire. The result
 * is sent to the server; closing before the fire catches counts as a failed attempt.
 */
public class FrictionScreen extends Screen {

    /**
     * Panel size in GUI pixels; each draw centres it with (width - W) / 2 and (height - H) / 2.
     */
    private static final int W = 250;
    private static final int H = 118;

    // widget geometry
    private static final int BAR_X = 35;
    /**
     * Board width; the stick centre is clamped 34 px inside each end of it.
     */
    private static final int BAR_W = 180;
    /** The attempt fails after this long. */
    private static final long TIME_LIMIT = 22000L;
    /** Horizontal travel in one direction needed before a reversal counts as a stroke. */
    private static final int MIN_TRAVEL = 12;

    private final BlockPos pos;
    /**
     * Clamped to at least 4 in the constructor; each stroke adds 1/strokesNeeded heat, so without
     * cooling about this many strokes reach full heat.
     */
    private final int strokesNeeded;
    /**
     * Heat lost per second, clamped to 0.02..0.6.
     */
    private final float decay;
    /**
     * Only changes the hint text and its colour.
     */
    private final boolean wet;
    private final Random random = new Random();

    /**
     * Heat in 0..1; strokes raise it, update lowers it, and reaching 1 ends the attempt as a
     * success.
     */
    private float heat;
    private int strokes;
    /**
     * Current sweep direction: -1 left, 1 right, 0 before any movement.
     */
    private int dir;
    /**
     * Pixels moved in the current direction since the last reversal.
     */
    private int travel;
    /**
     * Sentinel for no frame seen yet, so the first frame only records a position and counts no
     * movement.
     */
    private int lastMouseX = Integer.MIN_VALUE;
    /**
     * Time of the first stroke, or -1 before it; both the time limit and the cooling are measured
     * from here.
     */
    private long start = -1L;
    private long last;
    /**
     * Once set (>= 0), play is over and finish runs at this time; strokes and mouse tracking stop
     * as soon as it is set.
     */
    private long endAt = -1L;
    private boolean success;
    private boolean resolved;

    /**
     * Stroke timestamps, oldest first; rate trims this to the last second.
     */
    private final Deque<Long> recent = new ArrayDeque<>();
    private final List<float[]> smoke = new ArrayList<>(); // x,y,vx,vy,life rising puffs
    /**
     * Eased stick position; it is NaN until the first frame snaps it to its target.
     */
    private float stickX = Float.NaN;

    public FrictionScreen(BlockPos pos, int strokesNeeded, float decayPerSecond, boolean wet) {
        super(Component.translatable("gui.realisticsurvival.lighting.title"));
        this.pos = pos;
        this.strokesNeeded = Math.max(4, strokesNeeded);
        decay = Mth.clamp(decayPerSecond, 0.02f, 0.6f);
        this.wet = wet;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** Strokes made within the last second. */
    private float rate(long now) {
        // Timestamps are appended in order, so dropping from the front leaves exactly the last
        // second; e.g. strokes at 0, 900 and 1400 with now 1500 leave two.
        while (!recent.isEmpty() && now - recent.peekFirst() > 1000L) {
            recent.pollFirst();
        }
        return recent.size();
    }

    /** Strokes per second at which heat gain equals cooling. */
    private float breakEven() {
        // At rate r, gain is r/strokesNeeded per second and loss is decay, so the two balance at
        // decay*strokesNeeded; e.g. decay 0.25 with 20 strokes needs 5 strokes per second.
        return decay * strokesNeeded;
    }

    private void stroke(long now) {
        // Strokes after the end, whether from the mouse or from simulate, are ignored.
        if (endAt >= 0L) {
            return;
        }
        if (start < 0L) {
            start = now;
            last = now;
        }
        strokes++;
        recent.addLast(now);
        heat = Math.min(1f, heat + 1f / strokesNeeded);
        // Sounds on every third stroke, with pitch rising from 0.8 at no heat to 1.4 at full heat.
        if (strokes % 3 == 0) {
            sound(SoundEvents.WOOD_HIT, 0.8f + 0.6f * heat);
        }
        // Above 0.2 heat, each stroke adds one rising puff near the board centre that lives 0.8 to
        // 1.3 s.
        if (heat > 0.2f) {
            int cx = (width - W) / 2 + W / 2;
            smoke.add(new float[]{cx + random.nextFloat() * 6f - 3f, (height - H) / 2 + 52,
                    (random.nextFloat() - 0.5f) * 14f, -18f - random.nextFloat() * 14f,
                    0.8f + random.nextFloat() * 0.5f});
        }
        if (heat >= 1f) {
            success = true;
            // Keeps the result on screen for 800 ms before update calls finish.
            endAt = now + 800L;
            sound(SoundEvents.FIRECHARGE_USE, 1.0f);
        }
    }

    /** Performs {@code count} strokes at once. */
    public void simulate(int count) {
        // All simulated strokes share one timestamp, so they land together in the rate window and
        // start the clock if it is not running.
        long now = Util.getMillis();
        for (int i = 0; i < count; i++) {
            stroke(now);
        }
    }

    public float heat() {
        return heat;
    }

    public boolean succeeded() {
        return success;
    }

    private void sound(SoundEvent event, float pitch) {
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(event, pitch));
        }
    }

    // -------------------------------------------------------------------
    // Animation + resolution
    // -------------------------------------------------------------------

    private void update(long now, int mouseX) {
        // a stroke is counted when the mouse reverses after travelling far enough
        if (lastMouseX != Integer.MIN_VALUE && endAt < 0L) {
            int dx = mouseX - lastMouseX;
            if (dx != 0) {
                int sign = dx > 0 ? 1 : -1;
                // Moving on in the same direction only adds distance.
                if (sign == dir) {
                    travel += Math.abs(dx);
                } else {
                    // A reversal counts only after MIN_TRAVEL px in one direction. E.g. 5 px right
                    // then left is jitter, while 20 px right then left is a stroke. The new
                    // direction's travel starts with this frame's step.
                    if (dir != 0 && travel >= MIN_TRAVEL) {
                        stroke(now);
                    }
                    dir = sign;
                    travel = Math.abs(dx);
                }
            }
        }
        lastMouseX = mouseX;
        if (start >= 0L) {
            // Seconds since the last frame, capped at 0.1 so a stalled frame can't drain heat or
            // throw smoke in one jump; e.g. a 500 ms gap cools as if 100 ms had passed.
            float dt = Math.min(0.1f, (now - last) / 1000f);
            last = now;
            if (endAt < 0L) {
                heat = Math.max(0f, heat - decay * dt);
                if (now - start > TIME_LIMIT) {
                    endAt = now + 900L;
                    sound(SoundEvents.FIRE_EXTINGUISH, 1.2f);
                }
            }
            // smoke
            for (int i = smoke.size() - 1; i >= 0; i--) {
                // Walking backwards lets puffs be removed by index without skipping the next one;
                // each puff moves by its velocity and loses life in seconds.
                float[] s = smoke.get(i);
                s[0] += s[2] * dt;
                s[1] += s[3] * dt;
                s[4] -= dt;
                if (s[4] <= 0f) {
                    smoke.remove(i);
                }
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

    /** Closing without resolving abandons — counts as a failed attempt unless full heat was reached. */
    @Override
    public void onClose() {
        // Closing before the result is sent reports it as it stands, a failure unless full heat
        // was reached, and only once.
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

    // -------------------------------------------------------------------
    // Rendering
    // -------------------------------------------------------------------

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        long now = Util.getMillis();
        // The mouse is sampled once per frame, so a reversal that goes out and comes back between
        // two frames is not seen.
        update(now, mouseX);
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
        g.centeredText(font, Component.translatable("item.realisticsurvival.hand_drill").getString(), cx, y0 + 18,
                0xFFB8A48C);

        // fire-board
        int bx = x0 + BAR_X;
        int bw = BAR_W;
        int boardY = y0 + 44;
        g.fill(bx - 1, boardY - 1, bx + bw + 1, boardY + 14, 0xFF000000);
        g.fill(bx, boardY, bx + bw, boardY + 13, 0xFF6B4A2A);
        g.fill(bx, boardY, bx + bw, boardY + 2, 0xFF8A6238);
        g.fill(bx, boardY + 11, bx + bw, boardY + 13, 0xFF4A3220);

        // stick follows the mouse, eased
        float target = Mth.clamp(lastMouseX == Integer.MIN_VALUE ? cx : lastMouseX, bx + 34, bx + bw - 34);
        // Moves 60% of the remaining distance each frame; e.g. stick 100 and target 150 give 130,
        // then 142.
        stickX = Float.isNaN(stickX) ? target : stickX + (target - stickX) * 0.6f;
        int sx = Math.round(stickX);
        g.fill(sx - 34, boardY - 5, sx + 34, boardY - 1, 0xFF000000);
        g.fill(sx - 33, boardY - 4, sx + 33, boardY - 2, 0xFFA1711F);
        g.fill(sx - 33, boardY - 4, sx + 33, boardY - 3, 0xFFC99A3E);
        // Five light marks, at offsets -28, -14, 0, 14 and 28.
        for (int k = -28; k <= 28; k += 14) {
            g.fill(sx + k, boardY - 4, sx + k + 2, boardY - 2, 0xFFF0F0F0);
        }

        // glowing notch
        int glow = Math.round(255 * Mth.clamp(heat * 1.4f - 0.1f, 0f, 1f));
        // Glow stays 0 until heat passes about 0.07 and is full from about 0.79 (heat*1.4-0.1).
        // Pulse scales it between 80% and 100%. It sets red, with green at a third of that.
        int pulse = (int) (glow * (0.80f + 0.20f * Mth.sin(now / 90.0f)));
        g.fill(cx - 6, boardY + 3, cx + 6, boardY + 10, 0xFF1E140C);
        if (pulse > 0) {
            g.fill(cx - 4, boardY + 5, cx + 4, boardY + 9, 0xFF000000 | (Mth.clamp(pulse, 0, 255) << 16) | (pulse / 3) << 8);
        }

        // heat line
        int hy = y0 + 66;
        g.text(font, Component.translatable("gui.realisticsurvival.lighting.heat"), bx, hy - 1, 0xFFB8A48C, false);
        int mw = bw - 44;
        int mx = bx + 44;
        g.fill(mx - 1, hy - 1, mx + mw + 1, hy + 8, 0xFF000000);
        g.fill(mx, hy, mx + mw, hy + 7, 0xFF241812);
        // E.g. heat 0.5 on the 136 px meter fills 68 px.
        int filled = Math.round(mw * heat);
        g.fill(mx, hy, mx + filled, hy + 7, 0xFFE8601A);
        g.fill(mx, hy, mx + filled, hy + 2, 0xFFFFB347);

        // stroke rate line, with a tick at the break-even rate
        int ry = y0 + 80;
        g.text(font, Component.translatable("gui.realisticsurvival.lighting.speed"), bx, ry - 1, 0xFFB8A48C, false);
        float rate = rate(now);
        float need = breakEven();
        // The scale shows up to 2.2 times break-even, with a floor of 8 per second, so the tick
        // sits at 1/2.2 of the width unless break-even is below about 3.6.
        float scaleMax = Math.max(8f, need * 2.2f);
        g.fill(mx - 1, ry - 1, mx + mw + 1, ry + 8, 0xFF000000);
        g.fill(mx, ry, mx + mw, ry + 7, 0xFF241812);
        int rw = Math.round(mw * Mth.clamp(rate / scaleMax, 0f, 1f));
        // Green at or above break-even, where heat holds or rises; amber below it.
        g.fill(mx, ry, mx + rw, ry + 7, rate >= need ? 0xFF7FCB4A : 0xFFD9A441);
        int tick = mx + Math.round(mw * Mth.clamp(need / scaleMax, 0f, 1f));
        g.fill(tick, ry - 2, tick + 1, ry + 9, 0xFFFFFFFF);

        // time left
        float timeLeft = start < 0L ? 1f : 1f - Mth.clamp((float) (now - start) / TIME_LIMIT, 0f, 1f);
        // The time bar stays full until the first stroke starts the clock.
        g.fill(bx, y0 + 96, bx + bw, y0 + 98, 0xFF3B2A20);
        g.fill(bx, y0 + 96, bx + Math.round(bw * timeLeft), y0 + 98, 0xFFB8A48C);

        // usage hint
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
            hint = Component.translatable("gui.realisticsurvival.lighting.friction.hint").getString();
        }
        g.centeredText(font, hint, cx, y0 + 104, hintColour);

        // smoke puffs
        for (float[] s : smoke) {
            // Fades on life/0.8, so a puff born with more than 0.8 s stays at full alpha (170) at
            // first; its grey rises from 150 to 210 as it fades.
            float life = Mth.clamp(s[4] / 0.8f, 0f, 1f);
            int grey = 150 + (int) (60 * (1f - life));
            int col = ((int) (life * 170) << 24) | (grey << 16) | (grey << 8) | grey;
            int px = Math.round(s[0]);
            int py = Math.round(s[1]);
            g.fill(px, py, px + 3, py + 3, col);
        }
    }

    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // Dims the whole screen behind the panel.
        g.fill(0, 0, width, height, 0x60000000);
    }
}
