// Stand-in of the game's command runner (only the commands the mod issues) for the mod's stand-in game.
package net.minecraft.commands;

import com.mojang.logging.LogUtils;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.slf4j.Logger;

public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();

    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        String[] args = line.trim().split("\\s+");
        try {
            if (args.length == 3 && args[0].equals("time") && args[1].equals("set")) {
                return timeSet(source, Long.parseLong(args[2]));
            }
            if (args.length == 2 && args[0].equals("weather") && args[1].equals("clear")) {
                return weatherClear(source);
            }
            if (args.length == 2 && args[0].equals("kill") && args[1].startsWith("@e[type=")) {
                return kill(source, args[1]);
            }
        } catch (IllegalArgumentException e) {
            LOGGER.warn("Bad command '{}': {}", line, e.getMessage());
            return 0;
        }
        LOGGER.warn("Unknown or unsupported command: {}", line);
        return 0;
    }

    private static int timeSet(CommandSourceStack source, long time) {
        for (ServerLevel level : source.getServer().getAllLevels()) {
            level.setDayTime(time);
        }
        LOGGER.info("Set the time to {}", time);
        return (int) time;
    }

    private static int weatherClear(CommandSourceStack source) {
        int duration = 12000 + source.getLevel().getRandom().nextInt(168001);
        source.getServer().setWeatherParameters(duration, 0, false, false);
        LOGGER.info("Set the weather to clear");
        return duration;
    }

    private static int kill(CommandSourceStack source, String selector) {
        if (!selector.endsWith("]")) {
            throw new IllegalArgumentException("unsupported selector " + selector);
        }
        Identifier id = Identifier.parse(selector.substring("@e[type=".length(), selector.length() - 1));
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
            throw new IllegalArgumentException("unknown entity type " + id);
        }
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
        int killed = 0;
        for (ServerLevel level : source.getServer().getAllLevels()) {
            List<Entity> targets = new ArrayList<>();
            for (Entity e : level.getAllEntities()) {
                if (!e.isRemoved() && e.getType() == type) targets.add(e);
            }
            for (Entity e : targets) {
                // Removes the entity directly, with no death or drops, while the game's kill
                // command calls the entity's kill method instead.
                e.remove(Entity.RemovalReason.KILLED);
                killed++;
            }
        }
        LOGGER.info("Killed {} entities", killed);
        return killed;
    }
}
