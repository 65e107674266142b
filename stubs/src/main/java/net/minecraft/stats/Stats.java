// Stand-in of the game's statistic kinds (those the mod names), for the mod's stand-in game.
package net.minecraft.stats;

import net.minecraft.network.chat.Component;

public final class Stats {
    private Stats() {
    }

    public static final StatType<net.minecraft.world.level.block.Block> BLOCK_MINED =
            new StatType<>(Component.translatable("stat_type.minecraft.mined"));
}
