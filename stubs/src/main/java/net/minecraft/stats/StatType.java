// Stand-in of the game's statistic kind (e.g. blocks mined) for the mod's stand-in game.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class StatType<T> {
    private final Map<T, Stat<T>> stats = new IdentityHashMap<>();
    private final Component displayName;

    public StatType(Component displayName) {
        this.displayName = displayName;
    }

    public Stat<T> get(T value) {
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v));
    }

    public Component getDisplayName() {
        return displayName;
    }
}
