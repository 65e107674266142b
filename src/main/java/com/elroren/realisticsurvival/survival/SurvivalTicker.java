/*
 * Runs the per-player survival simulation on the server after each player tick. Thirst drains
 * every tick, body temperature is re-evaluated every 20 ticks from ambient air and armor
 * insulation, and stamina is handed to Stamina.tick; all three read and write the player's
 * SurvivalState. Every 10 ticks the float values are rounded into integer attachments that the HUD
 * reads. Creative and spectator players are exempt, and their temperature and stamina are reset
 * each tick. A single warnCooldown is shared by every warning, so one message silences the others
 * for 30 seconds. A heal listener also cuts healing while dehydrated.
 */
package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.block.RealisticCampfireBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Thirst + body temperature simulation. Thirst drains every tick; body temperature
 * is re-evaluated once per second per player.
 */
public final class SurvivalTicker {

    /** Thirst lost per tick at rest, before the configured rate multiplier. */
    private static final float BASE_DRAIN = 1 / 960F;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server-side players are simulated, so client copies of the event do nothing.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!player.isAlive()) return;

        SurvivalState s = SurvivalState.get(player);
        ServerLevel level = player.level();
        boolean exempt = player.isCreative() || player.isSpectator();

        if (Config.THIRST.getAsBoolean() && !exempt) {
            tickThirst(player, level, s);
        }
        if (Config.TEMPERATURE.getAsBoolean() && !exempt) {
            // At 20 ticks per second this is once a second, and every approach rate and interval
            // in tickTemperature is tuned to that step.
            if (player.tickCount % 20 == 0) {
                tickTemperature(player, level, s);
            }
            // reuse vanilla's powder-snow freeze overlay as the cold visual.
            if (s.bodyTemp < 35.5F && !player.isInPowderSnow) {
                // Worked example: bodyTemp 34.0 gives (35.5 - 34.0) * 70 = 105 frozen ticks.
                // Capping one below the freeze threshold shows the frost overlay without the
                // player counting as fully frozen.
                int freeze = (int) ((35.5F - s.bodyTemp) * 70F);
                player.setTicksFrozen(Math.min(player.getTicksRequiredToFreeze() - 1, freeze));
            }
        } else if (exempt) {
            // Exempt players are snapped back to normal temperature. When temperature is simply
            // disabled for a non-exempt player, bodyTemp is left untouched.
            s.bodyTemp = SurvivalState.NORMAL_TEMP;
        }

        if (Config.STAMINA.getAsBoolean() && !exempt) {
            Stamina.tick(player, s);
        } else if (exempt) {
            s.stamina = SurvivalState.MAX_STAMINA;
            s.winded = false;
        }

        // The cooldown counts down every tick whatever the config says, so warn's 600 ticks is 30
        // seconds.
        if (s.warnCooldown > 0) s.warnCooldown--;

        if (player.tickCount % 10 == 0) {
            syncHud(player, s);
        }
    }

    private static void tickThirst(ServerPlayer player, ServerLevel level, SurvivalState s) {
        // At rate 1.0 and at rest, a full 20 thirst lasts 20 * 960 = 19200 ticks, or 16 minutes.
        // Sprinting makes that 6.4 minutes.
        float drain = BASE_DRAIN * (float) Config.THIRST_RATE.getAsDouble();
        if (player.isSprinting()) drain *= 2.5F;
        else if (player.isSwimming()) drain *= 1.5F;
        // each degree of fever above normal body temp costs thirst
        if (s.bodyTemp > SurvivalState.NORMAL_TEMP + 0.4F) {
            // Example: bodyTemp 39.4 is 2.0 above the 37.4 threshold, so drain is multiplied by 1
            // + 2.0 * 1.2 = 3.4.
            drain *= 1.0F + (s.bodyTemp - (SurvivalState.NORMAL_TEMP + 0.4F)) * 1.2F;
        }
        // the nether's dry air drains thirst faster
        if (level.dimension() == Level.NETHER) drain *= 1.5F;
        s.addThirst(-drain);

        // Dehydration damage lands only on ticks divisible by 80, so at most one hit every 4
        // seconds.
        if (s.thirst <= 0.0F && player.tickCount % 80 == 0) {
            player.hurtServer(level, ModDamage.source(level, ModDamage.DEHYDRATION), 1.0F);
        }
        if (s.thirst <= 6.0F && player.tickCount % 100 == 0) {
            // The 120-tick weakness is reapplied every 100 ticks, so it does not lapse while
            // thirst stays at 6 or below.
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, 0, false, false, true));
            warn(player, s, "message.realisticsurvival.thirsty");
        }
    }

    private static void tickTemperature(ServerPlayer player, ServerLevel level, SurvivalState s) {
        float ambient = ambient(player, level);
        // Stored only so the HUD can show it; it is recomputed on each evaluation.
        s.ambient = ambient;
        float insulation = insulation(player);

        // what body temperature drifts toward right now
        float comfortLow = 12.0F - insulation * 2.2F;   // insulation lets you tolerate more cold
        // Example: four pieces of warm clothing give insulation 10, which moves the comfort band
        // from 12..32 to -10..22.
        float comfortHigh = 32.0F - insulation * 1.0F;  // heavy gear makes heat matter sooner
        if (s.thirst < 4.0F) comfortHigh -= 4.0F; // dehydration makes you heat up sooner
        float target = SurvivalState.NORMAL_TEMP;
        if (ambient < comfortLow) {
            // Example: ambient 0 with comfortLow 12 gives a target of 37 + (-12) * 0.18 = 34.84.
            target += (ambient - comfortLow) * 0.18F;
        } else if (ambient > comfortHigh) {
            target += (ambient - comfortHigh) * 0.18F;
        }
        if (player.isOnFire()) target = Math.max(target, 41.5F);
        target = Mth.clamp(target, 28.0F, 43.0F);

        float approach = player.isInWater() ? 0.06F : 0.02F; // in water body temp changes faster
        // Each second closes a fixed fraction of the gap, so the change slows near the target. A
        // 2.0-degree gap shrinks by 0.04 per second on land, or 0.12 in water.
        s.bodyTemp += (target - s.bodyTemp) * approach;

        // Effects last 60 ticks and are reapplied every 20, so they stay on for as long as the
        // temperature condition holds.
        applyTemperatureEffects(player, level, s);
    }

    private static void applyTemperatureEffects(ServerPlayer player, ServerLevel level, SurvivalState s) {
        float t = s.bodyTemp;
        if (t < 35.5F) {
            int amplifier = t < 34.0F ? 1 : 0; // stronger below 34
            player.addEffect(new MobEffectInstance(ModRegistry.HYPOTHERMIA, 60, amplifier, false, false, true));
            warn(player, s, "message.realisticsurvival.cold");
            // Only runs on ticks divisible by 20, so the modulo-60 test fires every third call,
            // once every 3 seconds.
            if (t < 33.0F && player.tickCount % 60 == 0) {
                player.hurtServer(level, ModDamage.source(level, ModDamage.HYPOTHERMIA), 1.0F);
            }
        } else if (t > 38.5F) {
            int amplifier = t > 39.5F ? 1 : 0;
            player.addEffect(new MobEffectInstance(ModRegistry.HEATSTROKE, 60, amplifier, false, false, true));
            warn(player, s, "message.realisticsurvival.hot");
            // 200 is a multiple of 20, so this lines up with the once-a-second calls and fires
            // every tenth call.
            if (t > 39.5F && player.tickCount % 200 == 0) {
                player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 120, 0, false, false, true));
            }
            if (t > 40.5F && player.tickCount % 60 == 0) {
                player.hurtServer(level, ModDamage.source(level, ModDamage.HEATSTROKE), 1.0F);
            }
        }
    }

    /** Rough ambient temperature in degrees (~°C) at and around the player. */
    public static float ambient(Player player, ServerLevel level) {
        BlockPos pos = player.blockPosition();
        // The Nether and the End use a fixed base plus nearby heat, skipping biome, sun, depth and
        // weather.
        if (level.dimension() == Level.NETHER) return 44.0F + heatSources(level, pos);
        if (level.dimension() == Level.END) return 6.0F + heatSources(level, pos);

        Holder<Biome> biome = level.getBiome(pos);
        float base = biome.value().getBaseTemperature();
        boolean desert = base > 1.5F && !biome.value().hasPrecipitation();
        // Example: a biome base temperature of 0.8 gives 0.8 * 20 - 2 = 14 degrees before the sun
        // term.
        float temp = base * 20.0F - 2.0F;

        boolean sky = level.canSeeSky(pos.above());
        long time = level.getOverworldClockTime() % 24000L;
        // peaks around noon (t=6000), trough around midnight
        float sun = Mth.cos((float) ((time - 6000L) / 24000.0D * Math.PI * 2.0D));
        temp += sun * (desert ? 10.0F : 5.0F);
        // Being under cover removes part of the daytime warming only; night cooling is unaffected.
        if (!sky && sun > 0.0F) temp -= (desert ? 6.0F : 2.0F) * sun;

        // Example: standing at y=140 loses (140 - 90) * 0.08 = 4 degrees.
        if (pos.getY() > 90) temp -= (pos.getY() - 90) * 0.08F;
        // underground air settles toward a cool constant the deeper you go
        int depth = level.getSeaLevel() - 8 - pos.getY();
        if (!sky && depth > 0) {
            // The blend toward 14 reaches full strength 24 blocks below the sea level minus 8
            // line. With sea level 63, standing at y=31 gives depth 24 and a temperature of
            // exactly 14.
            float cool = Math.min(1.0F, depth / 24.0F);
            temp += (14.0F - temp) * cool;
            // Example: y=-20 adds 20 * 0.12 = 2.4 back onto the settled value.
            if (pos.getY() < 0) temp += -pos.getY() * 0.12F; // it warms again below y=0
        }
        if (sky && level.isRainingAt(pos.above())) {
            // Cold biomes (base below 0.15) lose 8 in rain instead of 5.
            temp -= base < 0.15F ? 8.0F : 5.0F;
        }
        // Water cools less once the air is already 26 or above.
        if (player.isInWater()) temp = temp < 26.0F ? temp - 10.0F : temp - 4.0F;
        if (player.isInPowderSnow) temp -= 20.0F;

        temp += heatSources(level, pos);
        return temp;
    }

    /** Warmth contributed by nearby block heat sources, capped at 35. */
    private static float heatSources(ServerLevel level, BlockPos center) {
        float heat = 0.0F;
        // Scans a 15x5x15 box, 1125 block states per evaluation.
        for (BlockPos p : BlockPos.betweenClosed(center.offset(-7, -2, -7), center.offset(7, 2, 7))) {
            BlockState state = level.getBlockState(p);
            if (state.isAir()) continue;
            float strength = 0.0F;
            // Realistic campfires use the full scan box and a per-size reach. Any size other than
            // 1 or 2 gets the largest reach and strength.
            if (state.getBlock() instanceof RealisticCampfireBlock) {
                int size = state.getValue(RealisticCampfireBlock.SIZE);
                double d = Math.sqrt(p.distSqr(center));
                if (state.getValue(BlockStateProperties.LIT)) {
                    float reach = size == 1 ? 3.5F : size == 2 ? 5.0F : 7.5F;
                    if (d <= reach) {
                        strength = size == 1 ? 9.0F : size == 2 ? 14.0F : 22.0F;
                    }
                } else if (state.getValue(RealisticCampfireBlock.EMBERS) && d <= 2.5) {
                    strength = 5.0F;
                }
            } else {
                // Every other heat source counts only within 4 blocks horizontally.
                if (Math.abs(p.getX() - center.getX()) > 4 || Math.abs(p.getZ() - center.getZ()) > 4) {
                    continue;
                }
                if (state.is(BlockTags.CAMPFIRES) && state.hasProperty(BlockStateProperties.LIT)
                        && state.getValue(BlockStateProperties.LIT)) {
                    strength = 14.0F;
                } else if (state.is(BlockTags.FIRE)) {
                    strength = 10.0F;
                } else if (state.getFluidState().is(FluidTags.LAVA)) {
                    strength = 16.0F;
                } else if (state.getBlock() instanceof AbstractFurnaceBlock && state.getValue(BlockStateProperties.LIT)) {
                    strength = 7.0F;
                } else if (state.is(Blocks.MAGMA_BLOCK)) {
                    strength = 4.0F;
                }
            }
            if (strength > 0.0F) {
                double d = Math.sqrt(p.distSqr(center));
                // Falloff by Euclidean distance. Example: a vanilla lit campfire 2 blocks away
                // adds 14 / (1 + 1.6) ≈ 5.4 degrees.
                heat += strength / (1.0F + (float) d * 0.8F);
            }
        }
        // The cap of 35 stops a cluster of lava or fires from piling up without limit.
        return Math.min(heat, 35.0F);
    }

    /** Cold insulation from armor. */
    public static float insulation(Player player) {
        float ins = 0.0F;
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            // Warm clothing checks the item tag first. Four slots give a range of 0 to 10
            // insulation.
            if (stack.is(ModRegistry.WARM_CLOTHING)) ins += 2.5F;
            else if (stack.is(Items.LEATHER_HELMET) || stack.is(Items.LEATHER_CHESTPLATE)
                    || stack.is(Items.LEATHER_LEGGINGS) || stack.is(Items.LEATHER_BOOTS)) ins += 1.5F;
            else ins += 0.5F; // even metal keeps a little heat in
        }
        return ins;
    }

    private static void warn(ServerPlayer player, SurvivalState s, String key) {
        // While any warning is cooling down, other warning keys are dropped too, not queued.
        if (s.warnCooldown > 0) return;
        s.warnCooldown = 600; // 30 seconds between warnings
        player.sendOverlayMessage(Component.translatable(key));
    }

    private static void syncHud(ServerPlayer player, SurvivalState s) {
        // Ceiling keeps a nearly empty 0.1 showing as 1, so the HUD shows 0 only when thirst is
        // truly empty.
        int thirst = Mth.ceil(s.thirst);
        if (player.getData(ModRegistry.THIRST_HUD) != thirst) {
            player.setData(ModRegistry.THIRST_HUD, thirst);
        }
        // Stored in tenths. Example: 36.84 becomes 368.
        int temp = Math.round(s.bodyTemp * 10.0F);
        if (player.getData(ModRegistry.TEMP_HUD) != temp) {
            player.setData(ModRegistry.TEMP_HUD, temp);
        }
        // Tenths plus 1000 as a winded flag. Example: 12.35 becomes 124 when not winded, and 0
        // while winded becomes 1000.
        int stamina = Math.round(s.stamina * 10.0F) + (s.winded ? 1000 : 0);
        // Each value is written only when it changes, so steady values cause no attachment
        // updates.
        if (player.getData(ModRegistry.STAMINA_HUD) != stamina) {
            player.setData(ModRegistry.STAMINA_HUD, stamina);
        }
    }

    /** Dehydrated players (thirst below 4) heal at quarter rate. */
    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only creative mode is excluded here, and nothing else is checked.
        if (!Config.THIRST.getAsBoolean() || player.isCreative()) return;
        if (SurvivalState.get(player).thirst < 4.0F) {
            event.setAmount(event.getAmount() * 0.25F);
        }
    }

    private SurvivalTicker() {}
}
