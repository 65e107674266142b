// Stand-in of NeoForge's deferred register for the mod's stand-in game.
package net.neoforged.neoforge.registries;

import com.mojang.logging.LogUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

import org.slf4j.Logger;

public class DeferredRegister<T> {
    private static final List<DeferredRegister<?>> ATTACHED = new ArrayList<>();

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final Registry<T> givenRegistry;
    private static final Logger LOGGER = LogUtils.getLogger();
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Function<Identifier, ? extends T>> entries = new LinkedHashMap<>();
    private boolean attached;
    private boolean filled;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, Registry<T> registry, String namespace) {
        this.registryKey = registryKey;
        this.givenRegistry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, null, namespace);
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), registry, namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public static Entities createEntities(String namespace) {
        return new Entities(namespace);
    }

    public static DataComponents createDataComponents(ResourceKey<Registry<DataComponentType<?>>> registryKey, String namespace) {
        return new DataComponents(registryKey, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        return register(name, id -> factory.get());
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Function<Identifier, ? extends I> factory) {
        return add(name, factory, DeferredHolder::create);
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H add(String name, Function<Identifier, ? extends I> factory,
            Function<ResourceKey<T>, H> holderMaker) {
        if (filled) {
            throw new IllegalStateException("Cannot register " + name + " after " + registryKey.identifier() + " was filled");
        }
        Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
        H holder = holderMaker.apply(ResourceKey.create(registryKey, id));
        if (entries.containsKey(holder)) {
            throw new IllegalArgumentException("Duplicate registration " + id);
        }
        entries.put(holder, factory);
        return holder;
    }

    /**
     * The bus argument is ignored: this stub queues the register in a static list for fillAll,
     * whereas NeoForge subscribes it to the bus's registry events.
     */
    public void register(IEventBus bus) {
        if (attached) {
            throw new IllegalStateException("Register " + registryKey.identifier() + " for " + namespace + " already attached");
        }
        attached = true;
        synchronized (ATTACHED) {
            ATTACHED.add(this);
        }
    }

    public Collection<DeferredHolder<T, ? extends T>> getEntries() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    @SuppressWarnings("unchecked")
    private Registry<T> registry() {
        if (givenRegistry != null) {
            return givenRegistry;
        }
        Registry<T> r = (Registry<T>) BuiltInRegistries.find(registryKey);
        if (r == null) {
            throw new IllegalStateException("No registry " + registryKey.identifier());
        }
        return r;
    }

    private void fill() {
        if (filled) {
            return;
        }
        filled = true;
        MappedRegistry<T> registry = (MappedRegistry<T>) registry();
        for (Map.Entry<DeferredHolder<T, ? extends T>, Function<Identifier, ? extends T>> e : entries.entrySet()) {
            DeferredHolder<T, ? extends T> holder = e.getKey();
            T value = e.getValue().apply(holder.getKey().identifier());
            Holder.Reference<T> ref = registry.register(holder.getKey(), value);
            holder.bind(ref);
        }
        LOGGER.info("Filled {} with {} {} entries", registryKey.identifier(), entries.size(), namespace);
    }

    /**
     * Replaces NeoForge's per-registry registration event: registers whose key is in
     * firstRegistries fill first, then every attached register in attach order, and fill skips
     * ones already done.
     */
    public static void fillAll(List<ResourceKey<? extends Registry<?>>> firstRegistries) {
        List<DeferredRegister<?>> attached;
        synchronized (ATTACHED) {
            attached = new ArrayList<>(ATTACHED);
        }
        for (ResourceKey<? extends Registry<?>> key : firstRegistries) {
            for (DeferredRegister<?> r : attached) {
                if (r.registryKey == key) {
                    r.fill();
                }
            }
        }
        for (DeferredRegister<?> r : attached) {
            r.fill();
        }
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(Registries.BLOCK, null, namespace);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name,
                Function<BlockBehaviour.Properties, ? extends B> factory, UnaryOperator<BlockBehaviour.Properties> propsOp) {
            return add(name, id -> factory.apply(propsOp.apply(
                    BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id)))), DeferredBlock::createBlock);
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, null, namespace);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory,
                UnaryOperator<Item.Properties> propsOp) {
            return add(name, id -> factory.apply(propsOp.apply(
                    new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)))), DeferredItem::createItem);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return registerItem(name, factory, UnaryOperator.identity());
        }

        public DeferredItem<Item> registerSimpleItem(String name) {
            return registerItem(name, Item::new);
        }

        public DeferredItem<BlockItem> registerSimpleBlockItem(String name, Holder<Block> block) {
            return registerItem(name, props -> new BlockItem(block.value(), props.useBlockDescriptionPrefix()));
        }
    }

    public static class Entities extends DeferredRegister<EntityType<?>> {
        protected Entities(String namespace) {
            super(Registries.ENTITY_TYPE, null, namespace);
        }

        public <E extends Entity> DeferredHolder<EntityType<?>, EntityType<E>> registerEntityType(String name,
                EntityType.EntityFactory<E> factory, MobCategory category, UnaryOperator<EntityType.Builder<E>> builderOp) {
            return register(name, id -> builderOp.apply(EntityType.Builder.of(factory, category))
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
        }
    }

    public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
        protected DataComponents(ResourceKey<Registry<DataComponentType<?>>> registryKey, String namespace) {
            super(registryKey, null, namespace);
        }

        public <D> DeferredHolder<DataComponentType<?>, DataComponentType<D>> registerComponentType(String name,
                UnaryOperator<DataComponentType.Builder<D>> builderOp) {
            return register(name, id -> builderOp.apply(DataComponentType.builder()).build());
        }
    }
}
