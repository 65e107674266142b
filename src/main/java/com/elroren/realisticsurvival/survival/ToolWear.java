package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.ModRegistry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * Tools dull with use and lose sharpness gradually. Mining speed scales with sharpness,
 * so a dull pickaxe is merely slower — never useless.
 * Durability still works exactly as before; this is a separate property.
 *
 * Also: breaking blocks spends stamina, and a winded player digs noticeably slower.
 */
public final class ToolWear {

    public static final int MAX = 100;
    /** speed multiplier at sharpness 0 */
    public static final float BLUNT_SPEED = 0.55F;

    public static boolean dulls(ItemStack stack) {
        return stack.is(ItemTags.PICKAXES) || stack.is(ItemTags.AXES)
                || stack.is(ItemTags.SHOVELS) || stack.is(ItemTags.HOES);
    }

    public static int sharpness(ItemStack stack) {
        // Missing component means full sharpness; setSharpness removes it at MAX so fresh tools
        // stay unstamped.
        return stack.getOrDefault(ModRegistry.SHARPNESS.get(), MAX);
    }

    public static void setSharpness(ItemStack stack, int value) {
        if (value >= MAX) {
            stack.remove(ModRegistry.SHARPNESS.get());
        } else {
            // Values below 0 are stored as 0.
            stack.set(ModRegistry.SHARPNESS.get(), Math.max(0, value));
        }
    }

    /** 1.0 at full sharpness, {@link #BLUNT_SPEED} when fully blunt. */
    public static float factor(ItemStack stack) {
        if (!Config.TOOL_DULLING.getAsBoolean() || !dulls(stack)) return 1.0F;
        // Linear: sharpness 50 gives 0.55 + 0.45 * 0.5 = 0.775.
        return BLUNT_SPEED + (1.0F - BLUNT_SPEED) * sharpness(stack) / MAX;
    }

    /**
     * Per-item wear chance per damage point, by material prefix of the item id:
     * diamond and netherite wear least, iron and copper in between, everything else fully.
     */
    public static float wearChance(ItemStack stack) {
        String path = BuiltInRegistries.ITEM
                .getKey(stack.getItem()).getPath();
        // Matches only the item id's path prefix, so items from any namespace named like
        // "iron_..." count as iron.
        if (path.startsWith("diamond") || path.startsWith("netherite")) return 0.35F;
        if (path.startsWith("iron") || path.startsWith("copper")) return 0.6F;
        return 1.0F; // wood, stone, gold and the rest — straight per-durability
    }

    /** Apply wear for the given durability loss. */
    public static boolean wear(Player player, ItemStack tool, int durability) {
        if (!Config.TOOL_DULLING.getAsBoolean() || player.isCreative() || !dulls(tool)) return false;
        int lose = 0;
        // One roll per durability point; lose is at most durability.
        for (int i = 0; i < durability; i++) {
            if (player.getRandom().nextFloat() < wearChance(tool)) lose++;
        }
        if (lose == 0) return false;
        int before = sharpness(tool);
        setSharpness(tool, before - lose);
        // one message when the tool goes from keen to merely serviceable
        if (before > MAX / 4 && sharpness(tool) <= MAX / 4 && player instanceof ServerPlayer sp) {
            sp.sendOverlayMessage(Component.translatable(
                    "message.realisticsurvival.getting_dull", tool.getHoverName()));
        }
        return true;
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        float speed = event.getNewSpeed() * factor(player.getMainHandItem());
        // winded: visible loss of efficiency, not stopped
        if (Config.STAMINA.getAsBoolean() && !player.isCreative()
                && SurvivalState.get(player).winded) {
            // Stacks with dulling: a blunt tool while winded mines at 0.55 * 0.7 ≈ 0.39 speed.
            speed *= 0.7F;
        }
        event.setNewSpeed(speed);
    }

    /** Every block broken that takes real effort: stamina cost + incidental dulling. */
    @SubscribeEvent
    public static void onBreak(BreakBlockEvent event) {
        Player player = event.getPlayer();
        if (player == null || player.isCreative()) return;
        // Blocks softer than 0.5 hardness, and unbreakable ones with negative hardness, cost
        // nothing.
        if (event.getState().getDestroySpeed(event.getLevel(), event.getPos()) < 0.5F) return;
        wear(player, player.getMainHandItem(), 1);
        Stamina.spend(player, 0.25F);
    }

    private ToolWear() {}
}
