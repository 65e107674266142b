// Stand-in of the game's scheduled tick list of a level for the mod's stand-in game.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import net.minecraft.core.BlockPos;

public class LevelTicks<T> {
    public record Scheduled<T>(BlockPos pos, T type, long triggerTick, long order) {
    }

    private final List<Scheduled<T>> pending = new ArrayList<>();
    private long counter;

    public void schedule(BlockPos pos, T type, long triggerTick) {
        if (hasScheduledTick(pos, type)) return;
        pending.add(new Scheduled<>(pos.immutable(), type, triggerTick, counter++));
    }

    public boolean hasScheduledTick(BlockPos pos, T type) {
        for (Scheduled<T> s : pending) if (s.type == type && s.pos.equals(pos)) return true;
        return false;
    }

    /**
     * Returns every due tick at once; the game also orders by priority and caps ticks per run.
     */
    public List<Scheduled<T>> popDue(long gameTime) {
        List<Scheduled<T>> due = new ArrayList<>();
        for (Iterator<Scheduled<T>> it = pending.iterator(); it.hasNext(); ) {
            Scheduled<T> s = it.next();
            if (s.triggerTick <= gameTime) {
                due.add(s);
                it.remove();
            }
        }
        due.sort(Comparator.<Scheduled<T>>comparingLong(Scheduled::triggerTick).thenComparingLong(Scheduled::order));
        return due;
    }
}
