// Stand-in of the game's shape-query context for the mod's stand-in game.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

/** Who is asking for a block's shape (an entity, or nobody). */
public interface CollisionContext {
    CollisionContext EMPTY = () -> null;

    /** The entity asking, or null. */
    Entity getEntity();

    static CollisionContext empty() {
        return EMPTY;
    }

    static CollisionContext of(Entity entity) {
        return () -> entity;
    }
}
