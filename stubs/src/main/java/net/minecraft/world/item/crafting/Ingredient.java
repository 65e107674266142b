// Stand-in of the game's recipe ingredient for the mod's stand-in game.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class Ingredient implements Predicate<ItemStack> {
    private static final Codec<Ingredient> SINGLE = Codec.STRING.comapFlatMap(Ingredient::parse, Ingredient::toString);
    public static final Codec<Ingredient> CODEC = Codec.withAlternative(SINGLE, Codec.STRING.listOf().comapFlatMap(ids -> {
        List<Item> items = new ArrayList<>();
        for (String id : ids) {
            DataResult<Ingredient> one = parse(id);
            if (one.isError() || one.getOrThrow().tag != null) return DataResult.error(() -> "Bad ingredient item " + id);
            items.addAll(one.getOrThrow().items);
        }
        // An empty id list decodes here to an ingredient that matches no stack and whose toString
        // fails; the game rejects an empty item list for an ingredient.
        return DataResult.success(new Ingredient(items, null));
    }, i -> i.items.stream().map(it -> BuiltInRegistries.ITEM.getKey(it).toString()).toList()));

    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(Item... items) {
        return new Ingredient(List.of(items), null);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    private static DataResult<Ingredient> parse(String s) {
        boolean isTag = s.startsWith("#");
        Identifier id = Identifier.tryParse(isTag ? s.substring(1) : s);
        if (id == null) return DataResult.error(() -> "Bad ingredient " + s);
        if (isTag) return DataResult.success(of(TagKey.create(Registries.ITEM, id)));
        Item item = BuiltInRegistries.ITEM.getValue(id);
        return item == null || item == Items.AIR ? DataResult.error(() -> "Unknown item " + s) : DataResult.success(of(item));
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack.isEmpty()) return false;
        return tag != null ? stack.is(tag) : items.contains(stack.getItem());
    }

    @Override
    public String toString() {
        return tag != null ? "#" + tag.location() : BuiltInRegistries.ITEM.getKey(items.get(0)).toString();
    }
}
