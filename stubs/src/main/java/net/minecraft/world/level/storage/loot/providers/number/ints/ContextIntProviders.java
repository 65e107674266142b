// Stand-in of the game's context number providers (the composter chance) for the mod's stand-in game.
package net.minecraft.world.level.storage.loot.providers.number.ints;

public final class ContextIntProviders {
    public static final Chance COMPOSTABLE_MEDIUM = new Chance(0.5F);

    public record Chance(float chance) {
    }

    private ContextIntProviders() {
    }
}
