// Stand-in of the game's scheduled tick list of a level for the mod's stand-in game.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import net.minecraft.core.BlockPos;

/** Ticks scheduled for (position, type) at a game time; one pending tick per position and type. */
public class LevelTicks<T> {
    /** A pending tick. */
    public record Scheduled<T>(BlockPos pos, T type, long triggerTick, long order) {
    }

    private final List<Scheduled<T>> pending = new ArrayList<>();
    private long counter;

    /** Adds a tick unless one is already pending for this position and type. */
    public void schedule(BlockPos pos, T type, long triggerTick) {
        if (hasScheduledTick(pos, type)) return;
        pending.add(new Scheduled<>(pos.immutable(), type, triggerTick, counter++));
    }

    public boolean hasScheduledTick(BlockPos pos, T type) {
        for (Scheduled<T> s : pending) if (s.type == type && s.pos.equals(pos)) return true;
        return false;
    }

    /** Removes and returns the ticks due by this game time, earliest first. */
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
