package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.ModRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Per-player survival state, stored as a player attachment. A synced integer mirror of
 * these values is what the HUDs read, so this class itself stays on the server.
 */
public class SurvivalState {

    /**
     * Only thirst, body temperature and stamina are persisted; winded is rebuilt from stamina in
     * the constructor, ambient and warnCooldown reset to defaults.
     */
    public static final Codec<SurvivalState> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.fieldOf("thirst").forGetter(s -> s.thirst),
            Codec.FLOAT.fieldOf("bodyTemp").forGetter(s -> s.bodyTemp),
            Codec.FLOAT.optionalFieldOf("stamina", SurvivalState.MAX_STAMINA).forGetter(s -> s.stamina)
    ).apply(i, SurvivalState::new));

    public static final float MAX_THIRST = 20.0F;
    public static final float NORMAL_TEMP = 37.0F;
    public static final float MAX_STAMINA = 20.0F;

    public float thirst = MAX_THIRST;
    public float bodyTemp = NORMAL_TEMP;
    public float stamina = MAX_STAMINA;
    /** Winded = stamina hit zero; you can't sprint until you recover past a floor. */
    public boolean winded = false;
    /** Transient: last computed ambient air temperature (degrees), for the HUD readout. Not persisted. */
    public float ambient = 20.0F;
    /** Anti-spam cooldown (ticks) for survival warning messages. Not persisted. */
    public int warnCooldown = 0;

    public SurvivalState() {}

    private SurvivalState(float thirst, float bodyTemp, float stamina) {
        this.thirst = thirst;
        this.bodyTemp = bodyTemp;
        this.stamina = stamina;
        // A stamina of 0 or less restores the winded flag; any positive value loads as not winded
        // even if it is below RECOVER_AT.
        this.winded = stamina <= 0.0F;
    }

    public void addThirst(float amount) {
        // Thirst stays within 0..MAX_THIRST; negative amounts drain it.
        this.thirst = Mth.clamp(this.thirst + amount, 0.0F, MAX_THIRST);
    }

    public static SurvivalState get(Player player) {
        return player.getData(ModRegistry.STATE);
    }
}
