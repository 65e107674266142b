// Stand-in of the game's shape-query context for the mod's stand-in game.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    CollisionContext EMPTY = () -> null;

    Entity getEntity();

    static CollisionContext empty() {
        return EMPTY;
    }

    static CollisionContext of(Entity entity) {
        // Only the entity is kept; the game's context also answers descending and fluid-standing
        // queries.
        return () -> entity;
    }
}
