// Stand-in of the game's shaped recipe pattern for the mod's stand-in game.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public record ShapedRecipePattern(int width, int height, List<Optional<Ingredient>> ingredients, Map<String, Ingredient> key, List<String> rows) {
    private record Data(Map<String, Ingredient> key, List<String> pattern) {
    }

    private static final MapCodec<Data> DATA = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.unboundedMap(Codec.STRING, Ingredient.CODEC).fieldOf("key").forGetter(Data::key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(Data::pattern)
    ).apply(i, Data::new));
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = DATA.flatXmap(ShapedRecipePattern::unpack,
            p -> DataResult.success(new Data(p.key, p.rows)));

    /**
     * The game rejects patterns of more than three rows or columns, rows of unequal width and key
     * symbols the pattern never uses; this stub accepts all three and pads short rows with empty
     * cells.
     */
    private static DataResult<ShapedRecipePattern> unpack(Data data) {
        List<String> rows = data.pattern();
        int minX = Integer.MAX_VALUE, maxX = -1, minY = Integer.MAX_VALUE, maxY = -1;
        for (int y = 0; y < rows.size(); y++) {
            for (int x = 0; x < rows.get(y).length(); x++) {
                char c = rows.get(y).charAt(x);
                if (c == ' ') continue;
                if (!data.key().containsKey(String.valueOf(c))) return DataResult.error(() -> "Pattern symbol '" + c + "' is not in the key");
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
        }
        if (maxX < 0) return DataResult.error(() -> "Empty pattern");
        List<Optional<Ingredient>> cells = new ArrayList<>();
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                String row = rows.get(y);
                char c = x < row.length() ? row.charAt(x) : ' ';
                cells.add(c == ' ' ? Optional.empty() : Optional.of(data.key().get(String.valueOf(c))));
            }
        }
        return DataResult.success(new ShapedRecipePattern(maxX - minX + 1, maxY - minY + 1, cells,
                new LinkedHashMap<>(data.key()), rows));
    }

    public boolean matches(CraftingInput input) {
        if (input.width() != width || input.height() != height) return false;
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Optional<Ingredient> want = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                var have = input.getItem(x, y);
                if (want.isEmpty() ? !have.isEmpty() : !want.get().test(have)) return false;
            }
        }
        return true;
    }
}
