// Stand-in of the game's item class for the mod's stand-in game.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");

    private final ResourceKey<Item> id;
    private final Map<DataComponentType<?>, Object> components;
    private final ItemUseAnimation consumeAnimation;
    private final int consumeTicks;
    private final Item remainder;
    private final String descriptionPrefix;
    private Holder.Reference<Item> holder;

    public Item(Properties properties) {
        this.id = properties.id;
        this.components = new HashMap<>(properties.components);
        this.consumeAnimation = properties.consumeAnimation;
        this.consumeTicks = properties.consumeTicks;
        this.remainder = properties.remainder;
        this.descriptionPrefix = properties.descriptionPrefix;
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    /**
     * Looks the holder up in the item registry on the first call and throws if the item is not
     * registered, whereas the game's Item creates its intrusive holder when it is constructed.
     */
    public Holder.Reference<Item> builtInRegistryHolder() {
        if (holder == null) holder = BuiltInRegistries.ITEM.get(id).orElseThrow(() -> new IllegalStateException("Item not registered: " + id));
        return holder;
    }

    public Item asItem() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T defaultComponent(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public String getDescriptionId() {
        return id.identifier().toLanguageKey(descriptionPrefix);
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        Equippable equippable = held.get(DataComponents.EQUIPPABLE);
        if (equippable != null) {
            player.setItemInHand(hand, player.getItemBySlot(equippable.slot()));
            player.setItemSlot(equippable.slot(), held);
            return InteractionResult.SUCCESS;
        }
        if (consumeAnimation == null) return InteractionResult.PASS;
        FoodProperties food = held.get(DataComponents.FOOD);
        if (food != null && !player.canEat(food.canAlwaysEat())) return InteractionResult.FAIL;
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (consumeAnimation == null) return stack;
        Player player = entity instanceof Player p ? p : null;
        if (!level.isClientSide()) {
            FoodProperties food = stack.get(DataComponents.FOOD);
            if (food != null && player != null) player.getFoodData().eat(food);
            if (this == Items.MILK_BUCKET) entity.removeAllEffects();
            var potion = stack.get(DataComponents.POTION_CONTENTS);
            if (potion != null) potion.forEachEffect(entity::addEffect);
        }
        if (player != null && player.getAbilities().instabuild) return stack;
        stack.shrink(1);
        if (remainder == null) return stack;
        if (stack.isEmpty()) return new ItemStack(remainder);
        if (player != null && !player.getInventory().add(new ItemStack(remainder))) player.drop(new ItemStack(remainder), false);
        return stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return consumeAnimation == null ? 0 : consumeTicks;
    }

    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return consumeAnimation == null ? ItemUseAnimation.NONE : consumeAnimation;
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        return false;
    }

    public boolean isBarVisible(ItemStack stack) {
        return stack.isDamaged();
    }

    /**
     * The result is not clamped to 0 to 13 as in the game's method; it stays in that range only
     * because getDamageValue is clamped between 0 and the max damage.
     */
    public int getBarWidth(ItemStack stack) {
        return Math.round(13.0F - stack.getDamageValue() * 13.0F / stack.getMaxDamage());
    }

    public int getBarColor(ItemStack stack) {
        float f = Math.max(0.0F, (stack.getMaxDamage() - (float) stack.getDamageValue()) / stack.getMaxDamage());
        return java.awt.Color.HSBtoRGB(f / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    public float getDestroySpeed(ItemStack stack, BlockState state) {
        Tool tool = stack.get(DataComponents.TOOL);
        return tool == null ? 1.0F : tool.getMiningSpeed(state);
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        Tool tool = stack.get(DataComponents.TOOL);
        return tool != null && tool.isCorrectForDrops(state);
    }

    public boolean mineBlock(ItemStack stack, Level level, BlockState state, net.minecraft.core.BlockPos pos, LivingEntity miner) {
        Tool tool = stack.get(DataComponents.TOOL);
        if (tool == null) return false;
        if (!level.isClientSide() && state.getDestroySpeed(level, pos) != 0.0F && tool.damagePerBlock() > 0) {
            stack.hurtAndBreak(tool.damagePerBlock(), miner, EquipmentSlot.MAINHAND);
        }
        return true;
    }

    @Override
    public String toString() {
        return id == null ? "item" : id.identifier().toString();
    }

    public interface TooltipContext {
        /**
         * The level is ignored and the context has no members, unlike the game's, which gives the
         * level's registries, tick rate and map data.
         */
        static TooltipContext of(Level level) {
            return new TooltipContext() {};
        }
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private ResourceKey<Item> id;
        private ItemUseAnimation consumeAnimation;
        private int consumeTicks = 32;
        private Item remainder;
        private String descriptionPrefix = "item";

        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            descriptionPrefix = "block";
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            if (value == null) components.remove(type);
            else components.put(type, value);
            return this;
        }

        public <T> Properties component(java.util.function.Supplier<? extends DataComponentType<T>> type, T value) {
            return component(type.get(), value);
        }

        public Properties stacksTo(int max) {
            return component(DataComponents.MAX_STACK_SIZE, max);
        }

        public Properties durability(int max) {
            component(DataComponents.MAX_DAMAGE, max);
            component(DataComponents.DAMAGE, 0);
            return stacksTo(1);
        }

        public Properties food(FoodProperties food) {
            consumeAnimation = ItemUseAnimation.EAT;
            return component(DataComponents.FOOD, food);
        }

        Properties drink(int ticks) {
            consumeAnimation = ItemUseAnimation.DRINK;
            consumeTicks = ticks;
            return this;
        }

        Properties eatTicks(int ticks) {
            consumeTicks = ticks;
            return this;
        }

        public Properties usingConvertsTo(Item item) {
            remainder = item;
            return this;
        }

        public Properties attributes(ItemAttributeModifiers modifiers) {
            return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
        }

        public Properties compostable(Object chance) {
            return this;
        }

        private Properties tool(ToolMaterial material, TagKey<Block> mineable, float damage, float speed, int damagePerBlock) {
            durability(material.durability());
            component(DataComponents.TOOL, Tool.of(material, mineable, damagePerBlock));
            return attributes(ItemAttributeModifiers.builder()
                    .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID,
                            damage + material.attackDamageBonus(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID,
                            speed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .build());
        }

        /**
         * Swords get a tool with no mineable tag and one damage per block, where the game's sword
         * tool has its own mining rules, such as for cobwebs, and takes two damage per block.
         */
        public Properties sword(ToolMaterial material, float damage, float speed) {
            return tool(material, null, damage, speed, 1);
        }

        public Properties pickaxe(ToolMaterial material, float damage, float speed) {
            return tool(material, mineable("pickaxe"), damage, speed, 1);
        }

        public Properties axe(ToolMaterial material, float damage, float speed) {
            return tool(material, mineable("axe"), damage, speed, 1);
        }

        private static TagKey<Block> mineable(String tool) {
            return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("mineable/" + tool));
        }

        /**
         * Only an armor modifier is added, while the game's armor also adds toughness and, when
         * above zero, knockback resistance modifiers from the material.
         */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            durability(type.getDurability(material.durability()));
            EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(type.getSlot());
            Identifier mod = Identifier.withDefaultNamespace("armor." + type.getName());
            component(DataComponents.EQUIPPABLE, new Equippable(type.getSlot(), material.assetId()));
            return attributes(ItemAttributeModifiers.builder()
                    .add(Attributes.ARMOR, new AttributeModifier(mod, material.defense().getOrDefault(type, 0),
                            AttributeModifier.Operation.ADD_VALUE), group)
                    .build());
        }
    }
}
