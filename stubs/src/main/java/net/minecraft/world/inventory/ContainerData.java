// Stand-in of the game's synced menu numbers for the mod's stand-in game.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
