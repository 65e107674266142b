/*
 * Implements the campfire's container menu, built in two ways. On the server, forCampfire backs
 * the two fire slots with the block entity's CampfireData through Slots, and computes the synced
 * values live from that data and the block state. On the client, fromNetwork starts from a blank
 * two-slot container and blank data that server syncing fills in, reading the block position from
 * the open buffer. Slot 0 is kindling, slot 1 is fuel, and the player's inventory follows from
 * slot 2, which quickMoveStack relies on. Button clicks change the block only on the server.
 */
package com.elroren.realisticsurvival.block;

import com.elroren.realisticsurvival.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The campfire's menu: kindling and fuel slots, buttons for the fire's size
 * and for lighting it, and the fire's state synced for the screen.
 */
public class CampfireMenu extends AbstractContainerMenu {
    /**
     * Indices into the synced data; DATA_COUNT must stay one past the last, since it sizes both
     * the client's data and the live data.
     */
    public static final int DATA_LIT = 0;
    public static final int DATA_EMBERS = 1;
    public static final int DATA_BURN_PCT = 2;
    public static final int DATA_SECONDS = 3;
    public static final int DATA_SIZE = 4;
    public static final int DATA_RAIN = 5;
    public static final int DATA_STARTER = 6;
    public static final int DATA_COUNT = 7;

    /** Buttons 0..2 set the size; this one lights the fire. */
    public static final int BUTTON_LIGHT = 3;

    private final Container fire;
    private final ContainerData data;
    private final ContainerLevelAccess access;
    public final BlockPos pos;

    public CampfireMenu(int id, Inventory inv, Container fire, ContainerData data,
                        ContainerLevelAccess access, BlockPos pos) {
        super(ModRegistry.CAMPFIRE_MENU.get(), id);
        this.fire = fire;
        this.data = data;
        this.access = access;
        this.pos = pos;
        // Each slot's filter uses the block's own rules, so manual placement and shift-clicks
        // accept the same items.
        addSlot(new Slot(fire, 0, 8, 17) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return RealisticCampfireBlock.isKindling(stack);
            }
        });
        addSlot(new Slot(fire, 1, 8, 53) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return RealisticCampfireBlock.fuelTicks(stack) > 0;
            }
        });
        addStandardInventorySlots(inv, 8, 94);
        // These values travel as data slots, which are synced as shorts, hence the cap on
        // DATA_SECONDS below.
        addDataSlots(data);
    }

    /** The client's copy: empty slots and data, filled in by the server's syncing. */
    public static CampfireMenu fromNetwork(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // The buffer's first value must be the campfire's block position, written when the server
        // opens the menu.
        return new CampfireMenu(id, inv, new SimpleContainer(2), new SimpleContainerData(DATA_COUNT),
                ContainerLevelAccess.NULL, buf.readBlockPos());
    }

    /** The server's menu, backed by the campfire's own data and read live every time it is asked. */
    public static CampfireMenu forCampfire(int id, Inventory inv, CampfireBlockEntity be, BlockPos pos) {
        Player player = inv.player;
        CampfireData d = RealisticCampfireBlock.data(be);
        ContainerData live = new ContainerData() {
            @Override
            public int get(int index) {
                // The state is read on every call so lit and size follow the block. If the block
                // has been replaced, every index reads 0.
                BlockState state = be.getBlockState();
                if (!(state.getBlock() instanceof RealisticCampfireBlock)) return 0;
                return switch (index) {
                    case DATA_LIT -> state.getValue(RealisticCampfireBlock.LIT) ? 1 : 0;
                    // Converts ticks to whole seconds, rounding up: 21 ticks gives (21+19)/20 = 2,
                    // 20 gives 1, and 0 gives 0.
                    case DATA_EMBERS -> (d.embers + 19) / 20;
                    // A burnTotal of zero or less short-circuits to 0, which avoids dividing by
                    // zero, and negative burn counts as 0. For example, burn 30 of 120 gives 25.
                    case DATA_BURN_PCT -> d.burnTotal <= 0 ? 0
                            : Math.round(100f * Math.max(0, d.burn) / d.burnTotal);
                    // 32000 keeps the value inside a short's range of 32767, so it survives the
                    // sync.
                    case DATA_SECONDS -> Math.min(32000,
                            RealisticCampfireBlock.secondsLeft(d, state.getValue(RealisticCampfireBlock.SIZE)));
                    case DATA_SIZE -> state.getValue(RealisticCampfireBlock.SIZE);
                    case DATA_RAIN -> be.getLevel() != null && be.getLevel().isRainingAt(pos.above()) ? 1 : 0;
                    case DATA_STARTER -> RealisticCampfireBlock.hasStarter(player) ? 1 : 0;
                    default -> 0;
                };
            }

            @Override
            public void set(int index, int value) {
            }

            @Override
            public int getCount() {
                return DATA_COUNT;
            }
        };
        // Slots and the live data share the same CampfireData object, so slot changes show up in
        // the percentages at once.
        return new CampfireMenu(id, inv, new Slots(be, d), live, ContainerLevelAccess.create(be.getLevel(), pos), pos);
    }

    public int get(int index) {
        return data.get(index);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // On the client this only reports whether the id is a known button; the size or lighting
        // change is left to the server.
        if (!(player instanceof ServerPlayer sp)) return id >= 0 && id <= BUTTON_LIGHT; // the server does the work
        // Ids 0, 1 and 2 map to fire sizes 1, 2 and 3.
        if (id >= 0 && id < 3) {
            access.execute((level, p) -> {
                BlockState state = level.getBlockState(p);
                if (state.getBlock() instanceof RealisticCampfireBlock) {
                    level.setBlock(p, state.setValue(RealisticCampfireBlock.SIZE, id + 1), Block.UPDATE_ALL);
                }
            });
            return true;
        }
        if (id == BUTTON_LIGHT) {
            RealisticCampfireBlock.startLighting(sp, pos);
            return true;
        }
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Fire slots empty into the player's inventory, filled from the end backwards.
        if (index < 2) {
            if (!moveItemStackTo(stack, 2, slots.size(), true)) return ItemStack.EMPTY;
        } else if (RealisticCampfireBlock.isKindling(stack)) {
            if (!moveItemStackTo(stack, 0, 1, false)) return ItemStack.EMPTY;
        } else if (RealisticCampfireBlock.fuelTicks(stack) > 0) {
            if (!moveItemStackTo(stack, 1, 2, false)) return ItemStack.EMPTY;
        } else {
            // Returning EMPTY ends the shift-click for an item neither slot accepts.
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Also fails once the block at pos is no longer the mod's campfire.
        return stillValid(access, player, ModRegistry.CAMPFIRE_BLOCK.get());
    }

    /**
     * The fire's two slots are its data's item fields, so the container
     * asks the data for items instead of keeping copies of its own.
     */
    private static final class Slots implements Container {
        private final CampfireBlockEntity be;
        private final CampfireData d;

        Slots(CampfireBlockEntity be, CampfireData d) {
            this.be = be;
            this.d = d;
        }

        @Override
        public int getContainerSize() {
            return 2;
        }

        @Override
        public boolean isEmpty() {
            return d.kindling.isEmpty() && d.fuel.isEmpty();
        }

        @Override
        public ItemStack getItem(int slot) {
            // Any slot other than 0 maps to fuel.
            return slot == 0 ? d.kindling : d.fuel;
        }

        @Override
        public ItemStack removeItem(int slot, int count) {
            // split shrinks the stack held in the data itself, so the data reflects the removal
            // without a setItem.
            ItemStack out = getItem(slot).split(count);
            setChanged();
            return out;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            ItemStack out = getItem(slot);
            setItem(slot, ItemStack.EMPTY);
            return out;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            if (slot == 0) d.kindling = stack;
            else d.fuel = stack;
            setChanged();
        }

        @Override
        public void setChanged() {
            be.setChanged();
        }

        @Override
        public boolean stillValid(Player player) {
            return Container.stillValidBlockEntity(be, player);
        }

        @Override
        public void clearContent() {
            d.kindling = ItemStack.EMPTY;
            d.fuel = ItemStack.EMPTY;
        }
    }
}
