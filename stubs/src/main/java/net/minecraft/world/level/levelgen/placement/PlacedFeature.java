// Stand-in of the game's placed feature (kept as data only; the flat world generates no features) for the mod's stand-in game.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/**
 * Only the feature id is kept here, while the game's record also holds placement modifiers and its
 * codec requires the feature.
 */
public record PlacedFeature(@Nullable Identifier feature) {
    public static final Codec<PlacedFeature> DIRECT_CODEC = Codec.of(new Codec.Enc<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, PlacedFeature value) {
            return DataResult.success(value.feature == null ? ops.createMap(Map.of())
                    : ops.createMap(Map.of("feature", ops.createString(value.feature.toString()))));
        }
    }, new Codec.Dec<>() {
        @Override
        public <T> DataResult<PlacedFeature> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).map(m -> {
                T f = m.get("feature");
                String id = f == null ? null : ops.getStringValue(f).result().orElse(null);
                return new PlacedFeature(id == null ? null : Identifier.tryParse(id));
            });
        }
    });
}
