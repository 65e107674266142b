// Stand-in of the game's vanilla items for the mod's stand-in game.
package net.minecraft.world.item;

import java.util.Set;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Air is a plain item here, while in the game the air item is tied to the air block.
     */
    public static final Item AIR = item("air", new Item.Properties());

    public static final Item STICK = item("stick");
    public static final Item FLINT = item("flint");
    public static final Item STRING = item("string");
    public static final Item LEATHER = item("leather");
    public static final Item PAPER = item("paper");
    public static final Item COAL = item("coal");
    public static final Item CHARCOAL = item("charcoal");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item DIAMOND = item("diamond");
    public static final Item CLAY_BALL = item("clay_ball");
    public static final Item BOWL = item("bowl");
    public static final Item BUCKET = item("bucket", new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = item("water_bucket", new Item.Properties().stacksTo(1));
    public static final Item MILK_BUCKET = item("milk_bucket", new Item.Properties().stacksTo(1).drink(32).usingConvertsTo(BUCKET));
    public static final Item GLASS_BOTTLE = item("glass_bottle");
    public static final Item POTION = item("potion", new Item.Properties().stacksTo(1).drink(32).usingConvertsTo(GLASS_BOTTLE)
            .component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));

    public static final Item APPLE = food("apple", 4, 0.3F);
    public static final Item GOLDEN_APPLE = item("golden_apple", new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F).alwaysEdible().build()));
    public static final Item MELON_SLICE = food("melon_slice", 2, 0.3F);
    public static final Item SWEET_BERRIES = food("sweet_berries", 2, 0.1F);
    public static final Item GLOW_BERRIES = food("glow_berries", 2, 0.1F);
    public static final Item CHORUS_FRUIT = item("chorus_fruit", new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3F).alwaysEdible().build()));
    public static final Item CARROT = food("carrot", 3, 0.6F);
    public static final Item POTATO = food("potato", 1, 0.3F);
    public static final Item BAKED_POTATO = food("baked_potato", 5, 0.6F);
    public static final Item POISONOUS_POTATO = food("poisonous_potato", 2, 0.3F);
    public static final Item BEETROOT = food("beetroot", 1, 0.6F);
    public static final Item BREAD = food("bread", 5, 0.6F);
    public static final Item COOKIE = food("cookie", 2, 0.1F);
    public static final Item PUMPKIN_PIE = food("pumpkin_pie", 8, 0.3F);
    public static final Item DRIED_KELP = item("dried_kelp", new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.3F).build()).eatTicks(16));
    public static final Item BEEF = food("beef", 3, 0.3F);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 0.8F);
    public static final Item PORKCHOP = food("porkchop", 3, 0.3F);
    public static final Item COOKED_PORKCHOP = food("cooked_porkchop", 8, 0.8F);
    public static final Item MUTTON = food("mutton", 2, 0.3F);
    public static final Item COOKED_MUTTON = food("cooked_mutton", 6, 0.8F);
    public static final Item CHICKEN = food("chicken", 2, 0.3F);
    public static final Item COOKED_CHICKEN = food("cooked_chicken", 6, 0.6F);
    public static final Item RABBIT = food("rabbit", 3, 0.3F);
    public static final Item COOKED_RABBIT = food("cooked_rabbit", 5, 0.6F);
    public static final Item COD = food("cod", 2, 0.1F);
    public static final Item COOKED_COD = food("cooked_cod", 5, 0.6F);
    public static final Item SALMON = food("salmon", 2, 0.1F);
    public static final Item COOKED_SALMON = food("cooked_salmon", 6, 0.8F);
    public static final Item TROPICAL_FISH = food("tropical_fish", 1, 0.1F);
    public static final Item PUFFERFISH = food("pufferfish", 1, 0.1F);
    public static final Item ROTTEN_FLESH = food("rotten_flesh", 4, 0.1F);
    public static final Item SPIDER_EYE = food("spider_eye", 2, 0.8F);
    public static final Item MUSHROOM_STEW = stew("mushroom_stew", 6, false);
    public static final Item BEETROOT_SOUP = stew("beetroot_soup", 6, false);
    public static final Item RABBIT_STEW = stew("rabbit_stew", 10, false);
    public static final Item SUSPICIOUS_STEW = stew("suspicious_stew", 6, true);
    public static final Item HONEY_BOTTLE = item("honey_bottle", new Item.Properties().stacksTo(16)
            .food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.1F).alwaysEdible().build())
            .drink(40).usingConvertsTo(GLASS_BOTTLE));

    public static final Item WOODEN_PICKAXE = item("wooden_pickaxe", new Item.Properties().pickaxe(ToolMaterial.WOOD, 1.0F, -2.8F));
    public static final Item STONE_PICKAXE = item("stone_pickaxe", new Item.Properties().pickaxe(ToolMaterial.STONE, 1.0F, -2.8F));
    public static final Item IRON_PICKAXE = item("iron_pickaxe", new Item.Properties().pickaxe(ToolMaterial.IRON, 1.0F, -2.8F));
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", new Item.Properties().pickaxe(ToolMaterial.DIAMOND, 1.0F, -2.8F));
    public static final Item WOODEN_AXE = item("wooden_axe", new Item.Properties().axe(ToolMaterial.WOOD, 6.0F, -3.2F));
    public static final Item STONE_AXE = item("stone_axe", new Item.Properties().axe(ToolMaterial.STONE, 7.0F, -3.2F));
    public static final Item IRON_AXE = item("iron_axe", new Item.Properties().axe(ToolMaterial.IRON, 6.0F, -3.1F));
    public static final Item DIAMOND_AXE = item("diamond_axe", new Item.Properties().axe(ToolMaterial.DIAMOND, 5.0F, -3.0F));
    public static final Item GOLDEN_SWORD = item("golden_sword", new Item.Properties().sword(ToolMaterial.GOLD, 3.0F, -2.4F));
    public static final Item DIAMOND_SWORD = item("diamond_sword", new Item.Properties().sword(ToolMaterial.DIAMOND, 3.0F, -2.4F));
    public static final Item SHEARS = item("shears", new Item.Properties().durability(238));
    public static final Item FLINT_AND_STEEL = item("flint_and_steel", FlintAndSteelItem::new, new Item.Properties().durability(64));
    public static final Item SHIELD = item("shield", new Item.Properties().durability(336));

    public static final Item LEATHER_HELMET = item("leather_helmet", new Item.Properties().humanoidArmor(ArmorMaterials.LEATHER, ArmorType.HELMET));
    public static final Item LEATHER_CHESTPLATE = item("leather_chestplate", new Item.Properties().humanoidArmor(ArmorMaterials.LEATHER, ArmorType.CHESTPLATE));
    public static final Item LEATHER_LEGGINGS = item("leather_leggings", new Item.Properties().humanoidArmor(ArmorMaterials.LEATHER, ArmorType.LEGGINGS));
    public static final Item LEATHER_BOOTS = item("leather_boots", new Item.Properties().humanoidArmor(ArmorMaterials.LEATHER, ArmorType.BOOTS));
    public static final Item COPPER_HELMET = item("copper_helmet", new Item.Properties().humanoidArmor(ArmorMaterials.COPPER, ArmorType.HELMET));

    private static final Set<String> NO_ITEM = Set.of("water", "lava", "fire");

    static {
        Blocks.AIR.getClass(); // the vanilla blocks are registered before their items
        // Block items come from this loop over every block registered so far, while the game
        // declares each one itself. Any block not skipped here would get an item, even blocks the
        // game gives none, such as wall torches or potted plants. Java runs static initializers in
        // order, so the blockItem fields must stay below this block; moved above it, blockItem
        // would throw.
        for (Block block : BuiltInRegistries.BLOCK.stream().toList()) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            if (block == Blocks.AIR || NO_ITEM.contains(id.getPath()) || id.getPath().endsWith("_cauldron")
                    || BuiltInRegistries.ITEM.containsKey(id)) continue;
            item(id.getPath(), p -> new BlockItem(block, p), new Item.Properties().useBlockDescriptionPrefix());
        }
    }

    public static final Item COBBLESTONE = blockItem("cobblestone");
    public static final Item OAK_LOG = blockItem("oak_log");
    public static final Item STRIPPED_OAK_LOG = blockItem("stripped_oak_log");
    public static final Item FURNACE = blockItem("furnace");

    private static Item item(String name) {
        return item(name, new Item.Properties());
    }

    private static Item item(String name, Item.Properties properties) {
        return item(name, Item::new, properties);
    }

    private static Item item(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }

    /**
     * Food made here has only nutrition and saturation. In the game, some foods also apply status
     * effects when eaten, such as rotten flesh, spider eye, pufferfish and poisonous potato.
     */
    private static Item food(String name, int nutrition, float saturationModifier) {
        return item(name, new Item.Properties().food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build()));
    }

    private static Item stew(String name, int nutrition, boolean always) {
        FoodProperties.Builder food = new FoodProperties.Builder().nutrition(nutrition).saturationModifier(0.6F);
        if (always) food.alwaysEdible();
        return item(name, new Item.Properties().stacksTo(1).food(food.build()).usingConvertsTo(BOWL));
    }

    private static Item blockItem(String name) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(name));
        if (item == null || item == AIR) throw new IllegalStateException("No vanilla block for item " + name);
        return item;
    }

    private Items() {
    }
}
