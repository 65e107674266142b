// Stand-in of NeoForge's extra-spawn-data entity interface for the mod's stand-in game.
package net.neoforged.neoforge.entity;

import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * An entity that sends extra data when it appears on a client: the server writes it, the client's
 * copy of the entity reads it back.
 */
public interface IEntityWithComplexSpawn {
    void writeSpawnData(RegistryFriendlyByteBuf buffer);

    void readSpawnData(RegistryFriendlyByteBuf buffer);
}
