package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.Config;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Stamina: sprinting drains it, recovery is faster when you're fed and hydrated. When it
 * hits zero you're winded — you can't sprint until it climbs back above a floor, which
 * gives a real "out of breath" feel. Hard work also spends stamina (see ToolWear).
 */
public final class Stamina {

    /**
     * Winded clears only once stamina climbs back to this level; with MAX_STAMINA 20 that is 30%
     * of the bar, which prevents sprint toggling right at zero.
     */
    public static final float RECOVER_AT = 6.0F;

    public static void tick(ServerPlayer player, SurvivalState s) {
        // horizontal movement since the previous position; vertical movement is ignored.
        double dx = player.getX() - player.xo;
        double dz = player.getZ() - player.zo;
        // Threshold is squared distance per tick, so under 0.01 blocks of horizontal travel counts
        // as standing still.
        boolean moving = dx * dx + dz * dz > 1.0e-4;
        float delta;
        if (player.isSprinting()) {
            delta = -0.045F;
        } else if (player.isSwimming()) {
            delta = -0.03F;
        } else {
            // Resting recovers 0.05 per tick (20 stamina in 400 ticks); when hungry and thirsty
            // both halvings stack to 0.0125.
            delta = moving ? 0.02F : 0.05F;
            if (player.getFoodData().getFoodLevel() <= 6) {
                delta *= 0.5F;
            }
            // being thirsty halves stamina recovery.
            if (Config.THIRST.getAsBoolean() && s.thirst < 6.0F) {
                delta *= 0.5F;
            }
        }
        // Sprinting is forced off after applying the delta, so the tick that first empties stamina
        // already stops the sprint.
        apply(player, s, delta);
        if (s.winded && player.isSprinting()) {
            player.setSprinting(false);
        }
    }

    /** Spend stamina for exertion (mining, tool use). No-op if stamina is disabled or the player is creative/spectator. */
    public static void spend(Player player, float amount) {
        // Called from block breaking regardless of the per-tick exemption, so this guard repeats
        // it here.
        if (!Config.STAMINA.getAsBoolean() || player.isCreative() || player.isSpectator()) return;
        if (player instanceof ServerPlayer sp) apply(sp, SurvivalState.get(sp), -amount);
    }

    private static void apply(ServerPlayer player, SurvivalState s, float delta) {
        boolean wasWinded = s.winded;
        // Clamped to 0..MAX_STAMINA; between 0 and RECOVER_AT the winded flag keeps its previous
        // value (hysteresis).
        s.stamina = Mth.clamp(s.stamina + delta, 0.0F, SurvivalState.MAX_STAMINA);
        if (s.stamina <= 0.0F) s.winded = true;
        else if (s.stamina >= RECOVER_AT) s.winded = false;
        // Message fires only on the transition into winded, not every tick while winded.
        if (s.winded && !wasWinded) {
            player.sendOverlayMessage(Component.translatable("message.realisticsurvival.winded"));
        }
    }

    private Stamina() {}
}
