// Stand-in of the server's data-pack loading (tags, recipes, loot tables, damage types, features) for the mod's stand-in game.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.storage.loot.LootTable;
import org.slf4j.Logger;

public record StandInData(RecipeManager recipeManager, Map<ResourceKey<LootTable>, LootTable> lootTables) {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static StandInData load(RegistryAccess access) {
        Files files = new Files(ClassPathScanner.list("data/"));
        decodeInto(files.latest("damage_type"), DamageType.CODEC, access.registry(Registries.DAMAGE_TYPE));
        decodeInto(files.latest("worldgen/placed_feature"), PlacedFeature.DIRECT_CODEC, access.registry(Registries.PLACED_FEATURE));
        // Configured features and biome modifiers are only counted, never decoded or registered,
        // whereas the game loads both from data packs.
        int configured = files.latest("worldgen/configured_feature").size();
        int modifiers = files.latest("neoforge/biome_modifier").size();

        bindTags(files, "block", BuiltInRegistries.BLOCK);
        bindTags(files, "item", BuiltInRegistries.ITEM);
        bindTags(files, "fluid", BuiltInRegistries.FLUID);
        bindTags(files, "entity_type", BuiltInRegistries.ENTITY_TYPE);
        bindTags(files, "damage_type", access.registry(Registries.DAMAGE_TYPE));
        bindTags(files, "worldgen/biome", net.minecraft.world.level.biome.Biomes.REGISTRY);

        List<RecipeHolder<?>> recipes = new ArrayList<>();
        for (Map.Entry<Identifier, JsonElement> e : files.latest("recipe").entrySet()) {
            RecipeHolder<?> r = decodeRecipe(e.getKey(), e.getValue());
            if (r != null) recipes.add(r);
        }
        Map<ResourceKey<LootTable>, LootTable> lootTables = new LinkedHashMap<>();
        // Loot tables are decoded but not validated as the game does.
        for (Map.Entry<Identifier, JsonElement> e : files.latest("loot_table").entrySet()) {
            decode(LootTable.DIRECT_CODEC, e.getValue(), "loot table " + e.getKey())
                    .ifPresent(t -> lootTables.put(ResourceKey.create(Registries.LOOT_TABLE, e.getKey()), t));
        }
        LOGGER.info("Loaded data: {} recipes, {} loot tables, {} damage types, {} placed features, {} configured features, {} biome modifiers",
                recipes.size(), lootTables.size(), access.registry(Registries.DAMAGE_TYPE).size(),
                access.registry(Registries.PLACED_FEATURE).size(), configured, modifiers);
        RecipeManager recipeManager = new RecipeManager();
        recipeManager.replaceRecipes(recipes);
        return new StandInData(recipeManager, lootTables);
    }

    private static final class Files {
        private final Map<String, List<ClassPathScanner.Entry>> byPath = new LinkedHashMap<>();

        Files(List<ClassPathScanner.Entry> entries) {
            for (ClassPathScanner.Entry e : entries) {
                if (e.path().endsWith(".json")) {
                    byPath.computeIfAbsent(e.path(), k -> new ArrayList<>()).add(e);
                }
            }
        }

        Map<Identifier, List<ClassPathScanner.Entry>> all(String dir) {
            Map<Identifier, List<ClassPathScanner.Entry>> out = new LinkedHashMap<>();
            for (Map.Entry<String, List<ClassPathScanner.Entry>> e : byPath.entrySet()) {
                String[] parts = e.getKey().split("/", 3); // data, ns, rest
                if (parts.length < 3 || !parts[2].startsWith(dir + "/")) continue;
                String name = parts[2].substring(dir.length() + 1, parts[2].length() - ".json".length());
                out.put(Identifier.fromNamespaceAndPath(parts[1], name), e.getValue());
            }
            return out;
        }

        Map<Identifier, JsonElement> latest(String dir) {
            Map<Identifier, JsonElement> out = new LinkedHashMap<>();
            for (Map.Entry<Identifier, List<ClassPathScanner.Entry>> e : all(dir).entrySet()) {
                List<ClassPathScanner.Entry> copies = e.getValue();
                JsonElement json = read(copies.get(copies.size() - 1));
                if (json != null) out.put(e.getKey(), json);
            }
            return out;
        }
    }

    private static JsonElement read(ClassPathScanner.Entry entry) {
        try (Reader r = new InputStreamReader(entry.open(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Cannot read data file {} in {}: {}", entry.path(), entry.root(), e.toString());
            return null;
        }
    }

    private static <T> Optional<T> decode(Codec<T> codec, JsonElement json, String what) {
        DataResult<T> r = codec.parse(JsonOps.INSTANCE, json);
        if (r.isError()) {
            LOGGER.error("Cannot decode {}: {}", what, r.error().get().message());
            return Optional.empty();
        }
        return r.result();
    }

    private static <T> void decodeInto(Map<Identifier, JsonElement> files, Codec<T> codec, MappedRegistry<T> registry) {
        for (Map.Entry<Identifier, JsonElement> e : files.entrySet()) {
            // An id already in the registry keeps its value and its file is ignored; the game
            // fills these registries from the data files, so such a file would define the entry.
            if (registry.containsKey(e.getKey())) continue;
            decode(codec, e.getValue(), registry.key().identifier().getPath() + " " + e.getKey())
                    .ifPresent(v -> registry.register(ResourceKey.create(registry.key(), e.getKey()), v));
        }
    }

    private static RecipeHolder<?> decodeRecipe(Identifier id, JsonElement json) {
        if (!json.isJsonObject() || !json.getAsJsonObject().has("type")) {
            LOGGER.error("Recipe {} has no type", id);
            return null;
        }
        JsonObject obj = json.getAsJsonObject();
        Identifier type = Identifier.parse(obj.get("type").getAsString());
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.containsKey(type)
                ? BuiltInRegistries.RECIPE_SERIALIZER.getValue(type) : null;
        if (serializer == null) {
            LOGGER.error("Recipe {} has unknown type {}", id, type);
            return null;
        }
        Optional<? extends Recipe<?>> recipe = decode(serializer.codec().codec(), obj, "recipe " + id);
        return recipe.<RecipeHolder<?>>map(r -> new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), r)).orElse(null);
    }

    private record TagEntry(String id, boolean required) {
    }

    private static <T> void bindTags(Files files, String dir, Registry<T> registry) {
        Map<Identifier, List<TagEntry>> raw = new LinkedHashMap<>();
        for (Map.Entry<Identifier, List<ClassPathScanner.Entry>> e : files.all("tags/" + dir).entrySet()) {
            List<TagEntry> values = new ArrayList<>();
            for (ClassPathScanner.Entry copy : e.getValue()) {
                JsonElement json = read(copy);
                if (json == null || !json.isJsonObject()) continue;
                JsonObject obj = json.getAsJsonObject();
                if (obj.has("replace") && obj.get("replace").getAsBoolean()) values.clear();
                if (!obj.has("values")) continue;
                for (JsonElement v : obj.getAsJsonArray("values")) {
                    if (v.isJsonObject()) {
                        JsonObject o = v.getAsJsonObject();
                        values.add(new TagEntry(o.get("id").getAsString(), !o.has("required") || o.get("required").getAsBoolean()));
                    } else {
                        values.add(new TagEntry(v.getAsString(), true));
                    }
                }
            }
            raw.put(e.getKey(), values);
        }
        Map<Identifier, List<Holder<T>>> resolved = new LinkedHashMap<>();
        for (Identifier tag : raw.keySet()) {
            resolveTag(tag, raw, registry, resolved, new HashSet<>());
        }
        for (Map.Entry<Identifier, List<Holder<T>>> e : resolved.entrySet()) {
            registry.bindTag(TagKey.create(registry.key(), e.getKey()), e.getValue());
        }
    }

    private static <T> List<Holder<T>> resolveTag(Identifier tag, Map<Identifier, List<TagEntry>> raw, Registry<T> registry,
            Map<Identifier, List<Holder<T>>> resolved, Set<Identifier> inProgress) {
        List<Holder<T>> done = resolved.get(tag);
        if (done != null) return done;
        if (!inProgress.add(tag)) {
            LOGGER.error("Tag {} in {} refers to itself", tag, registry.key().identifier());
            return List.of();
        }
        List<Holder<T>> members = new ArrayList<>();
        // A missing required element or tag only logs a warning, and the rest of the tag is kept;
        // the game fails to load the whole tag.
        for (TagEntry entry : raw.get(tag)) {
            if (entry.id().startsWith("#")) {
                Identifier ref = Identifier.parse(entry.id().substring(1));
                if (raw.containsKey(ref)) {
                    for (Holder<T> h : resolveTag(ref, raw, registry, resolved, inProgress)) {
                        if (!members.contains(h)) members.add(h);
                    }
                } else if (entry.required()) {
                    LOGGER.warn("Tag {} in {} refers to missing tag {}", tag, registry.key().identifier(), ref);
                }
            } else {
                Optional<Holder.Reference<T>> h = registry.get(Identifier.parse(entry.id()));
                if (h.isPresent()) {
                    if (!members.contains(h.get())) members.add(h.get());
                } else if (entry.required()) {
                    LOGGER.warn("Tag {} in {} names missing element {}", tag, registry.key().identifier(), entry.id());
                }
            }
        }
        inProgress.remove(tag);
        resolved.put(tag, members);
        return members;
    }
}
