/*
 * Defines the two custom network payloads for campfire lighting and registers them with a NeoForge
 * payload registrar. The server sends OpenLighting to the client, carrying a campfire position
 * plus hit count, zone, mode and wet flag. The client answers with LightingResult, and its handler
 * hands the position and outcome to RealisticCampfireBlock.finishLighting for the sending player.
 * register must run on the registrar before either payload can travel.
 */
package com.elroren.realisticsurvival.block;

import com.elroren.realisticsurvival.RealisticSurvival;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Custom-payload packets for campfire lighting:
 * the server opens the lighting screen on the client ({@link OpenLighting})
 * and hears back whether the player succeeded ({@link LightingResult}).
 */
public final class CampfireNet {
    private CampfireNet() {
    }

    /** Server -> client: open the lighting screen for this campfire. */
    public record OpenLighting(BlockPos pos, int hits, float zone, int mode, boolean wet)
            implements CustomPacketPayload {
        public static final Type<OpenLighting> TYPE =
                new Type<>(RealisticSurvival.id("open_lighting"));
        /**
         * Fields are written in the listed order and read back in the same order into the
         * canonical constructor, so the codec lines must change whenever the record components are
         * reordered; hits and mode travel as variable-length ints.
         */
        public static final StreamCodec<ByteBuf, OpenLighting> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, OpenLighting::pos,
                ByteBufCodecs.VAR_INT, OpenLighting::hits,
                ByteBufCodecs.FLOAT, OpenLighting::zone,
                ByteBufCodecs.VAR_INT, OpenLighting::mode,
                ByteBufCodecs.BOOL, OpenLighting::wet,
                OpenLighting::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Client -> server: the lighting outcome. */
    public record LightingResult(BlockPos pos, boolean success) implements CustomPacketPayload {
        public static final Type<LightingResult> TYPE =
                new Type<>(RealisticSurvival.id("lighting_result"));
        public static final StreamCodec<ByteBuf, LightingResult> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, LightingResult::pos,
                ByteBufCodecs.BOOL, LightingResult::success,
                LightingResult::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public static void register(PayloadRegistrar registrar) {
        // Only the type and codec are registered for the client direction; this call attaches no
        // handler.
        registrar.playToClient(OpenLighting.TYPE, OpenLighting.CODEC);
        registrar.playToServer(LightingResult.TYPE, LightingResult.CODEC,
                (payload, context) -> {
                    // The result is acted on only when the sender is a ServerPlayer, and the
                    // position and success flag are passed through unchecked.
                    if (context.player() instanceof ServerPlayer sp) {
                        RealisticCampfireBlock.finishLighting(sp, payload.pos(), payload.success());
                    }
                });
    }
}
