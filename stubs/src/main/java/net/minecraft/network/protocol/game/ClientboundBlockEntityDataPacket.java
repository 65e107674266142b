// Stand-in of the game's block entity update packet for the mod's stand-in game.
package net.minecraft.network.protocol.game;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ClientboundBlockEntityDataPacket {
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(CompoundTag tag) {
        this.tag = tag;
    }

    public static ClientboundBlockEntityDataPacket create(BlockEntity be) {
        // Without a level this stub uses a fresh RegistryAccess, while the game's factory needs
        // the level.
        RegistryAccess access = be.getLevel() != null ? be.getLevel().registryAccess() : new RegistryAccess();
        return new ClientboundBlockEntityDataPacket(be.getUpdateTag(access));
    }

    @Override
    public String toString() {
        return "ClientboundBlockEntityDataPacket" + tag;
    }
}
