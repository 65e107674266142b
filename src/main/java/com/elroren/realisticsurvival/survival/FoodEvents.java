package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.ModRegistry;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Spoilage handling: ages perishables in player inventories, opened containers and dropped items, marks food
 * left in a container at a cold spot with that spot's spoil rate when the container is closed, and applies the
 * effects of eating spoiled or raw food.
 */
public final class FoodEvents {
    /** Duration of food poisoning, in ticks. */
    public static final int POISON_TICKS = 20 * 60;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Inventories are aged every 40 ticks, not every tick, to spread the cost.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 40 != 0) {
            return;
        }
        if (!Config.SPOILAGE.getAsBoolean()) return;
        updateInventory(player);
    }

    /** Ages the player's whole inventory and cursor item (cold storage only applies through containers). */
    public static void updateInventory(Player player) {
        long now = player.level().getGameTime();
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            ItemStack next = Spoilage.update(stack, now);
            // Spoilage.update returns a different object when something changed. An item is
            // written back only then, so unchanged slots are not marked dirty.
            if (next != stack) {
                inv.setItem(i, next);
            }
        }
        // The stack held on the cursor is outside the inventory, so it is aged separately or it
        // would skip spoiling while held.
        ItemStack carried = player.containerMenu.getCarried();
        ItemStack next = Spoilage.update(carried, now);
        if (next != carried) {
            player.containerMenu.setCarried(next);
        }
    }

    /** Brings the contents of every non-player container in an opened menu up to date. */
    @SubscribeEvent
    public static void onOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!Config.SPOILAGE.getAsBoolean()) return;
        long now = player.level().getGameTime();
        // The player's own inventory is skipped here because updateInventory already handles it.
        for (Container c : containers(event.getContainer())) {
            for (int i = 0; i < c.getContainerSize(); i++) {
                ItemStack stack = c.getItem(i);
                ItemStack next = Spoilage.update(stack, now);
                if (next != stack) {
                    c.setItem(i, next);
                }
            }
        }
        event.getContainer().broadcastChanges(); // send the updated stacks to the client
    }

    /**
     * On close, reads how cold each container's spot is and marks perishables inside that are not yet marked
     * cold with that spoil rate.
     */
    @SubscribeEvent
    public static void onClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!Config.SPOILAGE.getAsBoolean()) return;
        long now = player.level().getGameTime();
        for (Container c : containers(event.getContainer())) {
            BlockPos pos = containerPos(player, c);
            if (pos == null) {
                continue;
            }
            float rate = Spoilage.coldness(player.level(), pos);
            // A rate of 1.0 or more means no cooling, so only rates below 1 are recorded.
            if (rate >= 1.0f) {
                continue; // a warm spot, nothing to record
            }
            boolean changed = false;
            for (int i = 0; i < c.getContainerSize(); i++) {
                ItemStack stack = c.getItem(i);
                // Stacks already marked cold keep their first mark, so closing the container again
                // does not reset the rate or the time it started.
                if (!Spoilage.spoils(stack) || stack.has(ModRegistry.FOOD_COLD.get())) {
                    continue;
                }
                // The mark is written to a copy and then stored with setItem, so the container
                // sees the change.
                ItemStack cold = stack.copy();
                Spoilage.markCold(cold, now, rate);
                c.setItem(i, cold);
                changed = true;
            }
            if (changed) {
                c.setChanged();
            }
        }
    }

    private static Set<Container> containers(AbstractContainerMenu menu) {
        // A LinkedHashSet lists each container once even though many slots share it, and keeps
        // slot order.
        Set<Container> out = new LinkedHashSet<>();
        for (Slot slot : menu.slots) {
            if (!(slot.container instanceof Inventory)) {
                out.add(slot.container);
            }
        }
        return out;
    }

    /**
     * The position a container sits at: its block entity's, or for a double chest the block being looked at
     * (the player's own position if none is hit).
     */
    private static BlockPos containerPos(Player player, Container c) {
        if (c instanceof BlockEntity be) {
            return be.getBlockPos();
        }
        if (!(c instanceof CompoundContainer)) {
            return null; // some other kind of container we can't locate
        }
        Level level = player.level();
        Vec3 eye = player.getEyePosition();
        // The ray reaches one block past interaction range so the chest just opened is still
        // found.
        Vec3 end = eye.add(player.getViewVector(1.0f).scale(player.blockInteractionRange() + 1.0));
        BlockHitResult hit = level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE, player));
        // Falls back to the player's own position if no block is hit, so a double chest is never
        // skipped.
        return hit.getType() == HitResult.Type.BLOCK ? hit.getBlockPos() : player.blockPosition();
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Dropped items are brought up to date when they enter the world, so spoiling time while
        // stored or carried is not lost.
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof ItemEntity item)) {
            return;
        }
        ItemStack stack = item.getItem();
        ItemStack next = Spoilage.update(stack, event.getLevel().getGameTime());
        if (next != stack) {
            item.setItem(next);
        }
    }

    /** Applies spoilage and raw-food effects after a player finishes eating. */
    @SubscribeEvent
    public static void onEat(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack eaten = event.getItem();
        FoodProperties food = eaten.get(DataComponents.FOOD);
        if (food == null) {
            return;
        }
        afterEating(player, eaten, food, player.getRandom().nextFloat());
    }

    /**
     * Takes back part of the nourishment of spoiled food and rolls for food poisoning, from the raw-food risk
     * (reduced by salting, removed by smoking) and the food's spoil stage. {@code roll} is the random value
     * compared against the poisoning chance.
     */
    public static void afterEating(ServerPlayer player, ItemStack eaten, FoodProperties food, float roll) {
        long now = player.level().getGameTime();
        // The raw risk counts only when enabled. Smoking removes it entirely, salting scales it by
        // 0.4, so a raw risk of 0.5 becomes 0.2.
        float chance = Config.RAW_FOOD_RISK.getAsBoolean() ? Spoilage.rawRisk(eaten) : 0.0f;
        if (Spoilage.smoked(eaten)) {
            chance = 0.0f; // smoked food carries no raw risk
        } else if (Spoilage.salted(eaten)) {
            chance *= 0.4f; // salt cures part of the risk, not all of it
        }

        // The further gone the food, the less it nourishes and the likelier it makes the eater sick.
        float keep = 1.0f;
        if (Spoilage.spoils(eaten)) {
            switch (Spoilage.stage(Spoilage.progress(eaten, now))) {
                case STALE -> keep = 0.75f;
                // Food that is going off raises the chance to at least 35%, but only when raw-food
                // risk is enabled. Rotten food always poisons, whatever the config.
                case GOING_OFF -> { keep = 0.5f; if (Config.RAW_FOOD_RISK.getAsBoolean()) chance = Math.max(chance, 0.35f); }
                case ROTTEN -> { keep = 0.25f; chance = 1.0f; }
                default -> { }
            }
        }
        if (keep < 1.0f) {
            FoodData data = player.getFoodData();
            // For example, rotten food with nutrition 8 keeps 0.25, so round(8 × 0.75) = 6 hunger
            // is taken back.
            int lose = Math.round(food.nutrition() * (1.0f - keep));
            data.setFoodLevel(Math.max(0, data.getFoodLevel() - lose));
            // Saturation is never allowed below zero or above the new food level, the same cap
            // vanilla uses.
            data.setSaturation(Math.max(0.0f, Math.min(data.getSaturationLevel() - food.saturation() * (1.0f - keep), data.getFoodLevel())));
        }
        // Roll is passed in as a parameter so the result can be made predictable by choosing the
        // value. The chance > 0 test stops a 0 roll from poisoning.
        if (chance > 0.0f && roll < chance) {
            poison(player);
        }
    }

    public static void poison(ServerPlayer player) {
        player.addEffect(new MobEffectInstance(ModRegistry.FOOD_POISONING, POISON_TICKS, 0));
        player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 160, 0));
        player.sendOverlayMessage(Component.translatable("message.realisticsurvival.food_poisoning"));
    }

    private FoodEvents() {
    }
}
