// Stand-in of the game's loot table (the simple forms block loot data uses) for the mod's stand-in game.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of(), List.of());

    public static final Codec<LootTable> DIRECT_CODEC = Codec.of(new Codec.Enc<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, LootTable value) {
            return DataResult.error(() -> "Loot tables are not written by the stand-in");
        }
    }, new Codec.Dec<>() {
        @Override
        public <T> DataResult<LootTable> parse(DynamicOps<T> ops, T input) {
            try {
                return DataResult.success(fromTree(toTree(ops, input)));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Bad loot table: " + e.getMessage());
            }
        }
    });
    public static final Codec<LootTable> CODEC = DIRECT_CODEC;

    private final List<Map<String, Object>> pools;
    private final List<Object> functions;

    private LootTable(List<Map<String, Object>> pools, List<Object> functions) {
        this.pools = pools;
        this.functions = functions;
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        RandomSource random = params.level().getRandom();
        List<ItemStack> out = new ArrayList<>();
        for (Map<String, Object> pool : pools) {
            if (!conditions(pool.get("conditions"), params)) continue;
            int rolls = number(pool.getOrDefault("rolls", "1"), random);
            for (int i = 0; i < rolls; i++) {
                List<Map<String, Object>> candidates = new ArrayList<>();
                for (Object e : list(pool.get("entries"))) expand(map(e), params, candidates);
                Map<String, Object> entry = pick(candidates, random);
                if (entry == null || !"item".equals(plain(str(entry.get("type"))))) continue;
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(str(entry.get("name"))));
                if (item == null) continue;
                ItemStack stack = new ItemStack(item);
                stack = apply(entry.get("functions"), stack, params);
                stack = apply(pool.get("functions"), stack, params);
                stack = apply(functions, stack, params);
                if (!stack.isEmpty()) out.add(stack);
            }
        }
        return out;
    }

    private static void expand(Map<String, Object> entry, LootParams params, List<Map<String, Object>> out) {
        if (!conditions(entry.get("conditions"), params)) return;
        String type = plain(str(entry.get("type")));
        if ("alternatives".equals(type)) {
            for (Object c : list(entry.get("children"))) {
                List<Map<String, Object>> one = new ArrayList<>();
                expand(map(c), params, one);
                if (!one.isEmpty()) {
                    out.addAll(one);
                    return;
                }
            }
        } else if ("group".equals(type)) {
            for (Object c : list(entry.get("children"))) expand(map(c), params, out);
        } else {
            out.add(entry);
        }
    }

    private static Map<String, Object> pick(List<Map<String, Object>> entries, RandomSource random) {
        int total = 0;
        for (Map<String, Object> e : entries) total += weight(e);
        if (total <= 0) return null;
        int r = random.nextInt(total);
        for (Map<String, Object> e : entries) {
            r -= weight(e);
            if (r < 0) return e;
        }
        return null;
    }

    private static int weight(Map<String, Object> e) {
        Object w = e.get("weight");
        return w == null ? 1 : (int) Double.parseDouble(str(w));
    }

    private static ItemStack apply(Object functions, ItemStack stack, LootParams params) {
        for (Object f : list(functions)) {
            Map<String, Object> fn = map(f);
            if (!conditions(fn.get("conditions"), params)) continue;
            if ("set_count".equals(plain(str(fn.get("function"))))) {
                int n = number(fn.get("count"), params.level().getRandom());
                boolean add = "true".equals(str(fn.getOrDefault("add", "false")));
                stack = stack.copyWithCount(Math.max(0, add ? stack.getCount() + n : n));
            }
        }
        return stack;
    }

    private static boolean conditions(Object conditions, LootParams params) {
        for (Object c : list(conditions)) if (!condition(map(c), params)) return false;
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean condition(Map<String, Object> c, LootParams params) {
        String type = plain(str(c.get("condition")));
        switch (type) {
            case "inverted":
                return !condition(map(c.get("term")), params);
            case "any_of":
            case "alternative":
                for (Object t : list(c.get("terms"))) if (condition(map(t), params)) return true;
                return false;
            case "all_of":
                return conditions(c.get("terms"), params);
            case "random_chance":
                return params.level().getRandom().nextFloat() < Double.parseDouble(str(c.get("chance")));
            case "match_tool": {
                Map<String, Object> pred = c.get("predicate") == null ? Map.of() : map(c.get("predicate"));
                if (pred.containsKey("predicates")) return false;
                Object items = pred.get("items");
                if (items == null) return true;
                ItemStack tool = params.tool();
                for (Object i : items instanceof List ? (List<Object>) items : List.of(items)) {
                    String id = str(i);
                    if (id.startsWith("#")) {
                        if (tool.is(TagKey.create(Registries.ITEM, Identifier.parse(id.substring(1))))) return true;
                    } else if (!tool.isEmpty() && BuiltInRegistries.ITEM.getKey(tool.getItem()).equals(Identifier.parse(id))) {
                        return true;
                    }
                }
                return false;
            }
            case "block_state_property": {
                BlockState state = params.state();
                if (c.get("block") != null
                        && !BuiltInRegistries.BLOCK.getKey(state.getBlock()).equals(Identifier.parse(str(c.get("block"))))) {
                    return false;
                }
                if (c.get("properties") == null) return true;
                for (Map.Entry<String, Object> e : map(c.get("properties")).entrySet()) {
                    Property p = state.getBlock().getStateDefinition().getProperty(e.getKey());
                    if (p == null || !state.hasProperty(p)) return false;
                    String have = p.getName(state.getValue(p));
                    if (e.getValue() instanceof Map) {
                        Map<String, Object> range = map(e.getValue());
                        double v = Double.parseDouble(have);
                        if (range.get("min") != null && v < Double.parseDouble(str(range.get("min")))) return false;
                        if (range.get("max") != null && v > Double.parseDouble(str(range.get("max")))) return false;
                    } else if (!have.equals(str(e.getValue()))) {
                        return false;
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    private static int number(Object provider, RandomSource random) {
        if (provider == null) return 1;
        if (!(provider instanceof Map)) return (int) Math.floor(Double.parseDouble(str(provider)));
        Map<String, Object> m = map(provider);
        String type = m.get("type") == null ? (m.containsKey("value") ? "constant" : "uniform") : plain(str(m.get("type")));
        switch (type) {
            case "constant":
                return (int) Math.floor(Double.parseDouble(str(m.get("value"))));
            case "binomial": {
                int n = number(m.get("n"), random);
                double p = Double.parseDouble(str(m.get("p")));
                int k = 0;
                for (int i = 0; i < n; i++) if (random.nextFloat() < p) k++;
                return k;
            }
            default: {
                int min = number(m.getOrDefault("min", "0"), random);
                int max = number(m.getOrDefault("max", "0"), random);
                return max <= min ? min : min + random.nextInt(max - min + 1);
            }
        }
    }

    private static LootTable fromTree(Object tree) {
        Map<String, Object> root = map(tree);
        List<Map<String, Object>> pools = new ArrayList<>();
        for (Object p : list(root.get("pools"))) pools.add(map(p));
        return new LootTable(pools, list(root.get("functions")));
    }

    private static <T> Object toTree(DynamicOps<T> ops, T input) {
        DataResult<Map<String, T>> m = ops.getMap(input);
        if (m.isSuccess()) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, T> e : m.getOrThrow().entrySet()) out.put(e.getKey(), toTree(ops, e.getValue()));
            return out;
        }
        DataResult<List<T>> l = ops.getList(input);
        if (l.isSuccess()) {
            List<Object> out = new ArrayList<>();
            for (T t : l.getOrThrow()) out.add(toTree(ops, t));
            return out;
        }
        DataResult<String> s = ops.getStringValue(input);
        if (s.isSuccess()) return s.getOrThrow();
        DataResult<Number> n = ops.getNumberValue(input);
        if (n.isSuccess()) return n.getOrThrow().toString();
        return "";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        if (o instanceof Map) return (Map<String, Object>) o;
        throw new IllegalArgumentException("expected an object, got " + o);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        if (o == null) return List.of();
        if (o instanceof List) return (List<Object>) o;
        return List.of(o);
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static String plain(String id) {
        return id.startsWith("minecraft:") ? id.substring("minecraft:".length()) : id;
    }
}
