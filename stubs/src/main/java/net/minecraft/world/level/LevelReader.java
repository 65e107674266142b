// Stand-in of the game's read access to a level (blocks, biomes, sky, heights) for the mod's stand-in game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    Holder<Biome> getBiome(BlockPos pos);

    int getSeaLevel();

    boolean canSeeSky(BlockPos pos);

    int getHeight(Heightmap.Types type, int x, int z);

    boolean isClientSide();

    /**
     * Fixed at -64 in this stub; the game asks the dimension.
     */
    default int getMinY() {
        return -64;
    }
}
