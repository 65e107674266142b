// Stand-in of the game's client-side level for the mod's stand-in game.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
    private final CardinalLighting cardinalLighting = new CardinalLighting(0.5F, 1.0F, 0.8F, 0.6F);
    private final LightEngine lightEngine = new LightEngine(this);

    public ClientLevel(Level serverLevel) {
        super(serverLevel, true);
    }

    public CardinalLighting cardinalLighting() {
        return cardinalLighting;
    }

    public LightEngine getLightEngine() {
        return lightEngine;
    }

    public List<Entity> entitiesForRendering() {
        return getAllEntities();
    }

    public List<BlockEntity> blockEntitiesForRendering() {
        return getAllBlockEntities();
    }

    public record CardinalLighting(float down, float up, float northSouth, float eastWest) {
    }

    /**
     * This holds only its level and computes no light, unlike the game's light engine.
     */
    public record LightEngine(Level level) {
    }
}
