// Stand-in of the game's loot table (the simple forms block loot data uses) for the mod's stand-in game.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class LootTable {
    private record StateCondition(Identifier block, Map<String, String> properties) {
        static final Codec<StateCondition> CODEC = RecordCodecBuilder.create(i -> i.group(
                Identifier.CODEC.fieldOf("block").forGetter(StateCondition::block),
                Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("properties", Map.of())
                        .forGetter(StateCondition::properties)
        ).apply(i, StateCondition::new));

        @SuppressWarnings({"unchecked", "rawtypes"})
        boolean test(BlockState state) {
            // Every condition is read as a block-state match here, while the game dispatches on
            // each condition's type.
            if (!BuiltInRegistries.BLOCK.getKey(state.getBlock()).equals(block)) return false;
            for (Map.Entry<String, String> e : properties.entrySet()) {
                Property p = state.getBlock().getStateDefinition().getProperty(e.getKey());
                if (p == null || !p.getName(state.getValue(p)).equals(e.getValue())) return false;
            }
            return true;
        }
    }

    private record Entry(Identifier name, List<StateCondition> conditions, List<Integer> counts) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Identifier.CODEC.fieldOf("name").forGetter(Entry::name),
                StateCondition.CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(Entry::conditions),
                Codec.INT.fieldOf("count").codec().listOf().optionalFieldOf("functions", List.of()).forGetter(Entry::counts)
        ).apply(i, Entry::new));
    }

    private record Pool(int rolls, List<Entry> entries) {
        static final Codec<Pool> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("rolls").forGetter(Pool::rolls),
                Entry.CODEC.listOf().fieldOf("entries").forGetter(Pool::entries)
        ).apply(i, Pool::new));
    }

    public static final LootTable EMPTY = new LootTable(List.of());
    public static final Codec<LootTable> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Pool.CODEC.listOf().optionalFieldOf("pools", List.of()).forGetter((LootTable t) -> t.pools)
    ).apply(i, LootTable::new));

    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        RandomSource random = params.level().getRandom();
        List<ItemStack> out = new ArrayList<>();
        for (Pool pool : pools) {
            List<Entry> candidates = new ArrayList<>();
            for (Entry entry : pool.entries()) {
                if (entry.conditions().stream().allMatch(c -> c.test(params.state()))) candidates.add(entry);
            }
            for (int roll = 0; roll < pool.rolls() && !candidates.isEmpty(); roll++) {
                // Candidates are drawn uniformly here, ignoring any entry weight the game would
                // use.
                Entry entry = candidates.get(random.nextInt(candidates.size()));
                Item item = BuiltInRegistries.ITEM.getValue(entry.name());
                // Only the last function's plain integer count applies here, while the game runs
                // every function in order and accepts number providers for counts.
                int count = entry.counts().isEmpty() ? 1 : entry.counts().get(entry.counts().size() - 1);
                if (item != null && count > 0) out.add(new ItemStack(item, count));
            }
        }
        return out;
    }
}
