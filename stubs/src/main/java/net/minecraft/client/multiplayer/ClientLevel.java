// Stand-in of the game's client-side level for the mod's stand-in game.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The client's level: a view of the integrated server's level (the same blocks, block entities,
 * entities, time and weather), seen from the client side.
 */
public class ClientLevel extends Level {
    private final CardinalLighting cardinalLighting = new CardinalLighting(0.5F, 1.0F, 0.8F, 0.6F);
    private final LightEngine lightEngine = new LightEngine(this);

    public ClientLevel(Level serverLevel) {
        super(serverLevel, true);
    }

    /** How bright a block face is by the way it faces: down, up, north/south, east/west. */
    public CardinalLighting cardinalLighting() {
        return cardinalLighting;
    }

    public LightEngine getLightEngine() {
        return lightEngine;
    }

    /** The entities the frame draws. */
    public List<Entity> entitiesForRendering() {
        return getAllEntities();
    }

    /** The block entities the frame draws. */
    public List<BlockEntity> blockEntitiesForRendering() {
        return getAllBlockEntities();
    }

    /** Shade of each face direction, used when drawing blocks. */
    public record CardinalLighting(float down, float up, float northSouth, float eastWest) {
    }

    /** The light a drawn block reads (the level's own light values). */
    public record LightEngine(Level level) {
    }
}
