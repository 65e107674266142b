/*
 * Declares the mod's blocks, items, effects, entity types, attachments, data components, menus,
 * recipe types and serializers, block entity type and creative tab as static holders on a set of
 * deferred registers. register(bus) attaches each of those registers to the mod event bus. Static
 * fields are initialized in textual order when the class first loads, so each register must be
 * declared before the fields that use it, and the static block must fill CHOPPED_LOGS before
 * choppedFor can find anything. A holder resolves only after the game has filled its registry, so
 * get() is usable only once register has run and registration has finished. The tool material,
 * armor material and tag keys are plain values that the item definitions read directly.
 */
package com.elroren.realisticsurvival;

import com.elroren.realisticsurvival.block.CampfireData;
import com.elroren.realisticsurvival.block.CampfireMenu;
import com.elroren.realisticsurvival.block.ChoppedLogBlock;
import com.elroren.realisticsurvival.block.ClayBrickPileBlock;
import com.elroren.realisticsurvival.block.CookingPotBlock;
import com.elroren.realisticsurvival.block.DryingRackBlock;
import com.elroren.realisticsurvival.block.DryingRackBlockEntity;
import com.elroren.realisticsurvival.block.GroundItemBlock;
import com.elroren.realisticsurvival.block.OvenMenu;
import com.elroren.realisticsurvival.block.OvenWallBlock;
import com.elroren.realisticsurvival.block.RealisticCampfireBlock;
import com.elroren.realisticsurvival.effect.BleedingEffect;
import com.elroren.realisticsurvival.effect.DysenteryEffect;
import com.elroren.realisticsurvival.effect.FoodPoisoningEffect;
import com.elroren.realisticsurvival.effect.SimpleEffect;
import com.elroren.realisticsurvival.entity.FallingTree;
import com.elroren.realisticsurvival.entity.ThrownSpear;
import com.elroren.realisticsurvival.item.BandageItem;
import com.elroren.realisticsurvival.item.CupItem;
import com.elroren.realisticsurvival.item.SpearItem;
import com.elroren.realisticsurvival.item.SplintItem;
import com.elroren.realisticsurvival.item.WaterskinItem;
import com.elroren.realisticsurvival.item.WhetstoneItem;
import com.elroren.realisticsurvival.recipe.OvenRecipe;
import com.elroren.realisticsurvival.recipe.SaltingRecipe;
import com.elroren.realisticsurvival.survival.Spoilage;
import com.elroren.realisticsurvival.survival.SurvivalState;
import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * All registrations in one place.
 */
public final class ModRegistry {

    /**
     * The registers come first because the initializers below call register on them in textual
     * order; a field that used a register declared after it would find it still null.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(RealisticSurvival.MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(RealisticSurvival.MODID);
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, RealisticSurvival.MODID);
    public static final DeferredRegister.Entities ENTITIES = DeferredRegister.createEntities(RealisticSurvival.MODID);
    /**
     * Attachment types live in a NeoForge registry rather than a vanilla one, which is why this
     * register is keyed by NeoForgeRegistries.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, RealisticSurvival.MODID);
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, RealisticSurvival.MODID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, RealisticSurvival.MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, RealisticSurvival.MODID);
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, RealisticSurvival.MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, RealisticSurvival.MODID);
    /**
     * Each block entity type's supplier reads a block holder, so this register depends on blocks
     * already being registered when its entries are built.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, RealisticSurvival.MODID);

    // ---- recipes -----------------------------------------------------------

    public static final DeferredHolder<RecipeType<?>, RecipeType<CraftingRecipe>> OVEN_RECIPE =
            RECIPE_TYPES.register("oven", () -> RecipeType.simple(
                    RealisticSurvival.id("oven")));

    /**
     * The shaped and shapeless serializers both yield OvenRecipe. The constants come from that
     * class and are only registered under ids here.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<OvenRecipe>> OVEN_SHAPED =
            RECIPE_SERIALIZERS.register("oven_shaped", () -> OvenRecipe.SHAPED);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<OvenRecipe>> OVEN_SHAPELESS =
            RECIPE_SERIALIZERS.register("oven_shapeless", () -> OvenRecipe.SHAPELESS);
    /**
     * Salting recipes get a serializer here, but no recipe type of their own is declared in this
     * class.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SaltingRecipe>> SALTING =
            RECIPE_SERIALIZERS.register("salting", () -> SaltingRecipe.SERIALIZER);

    // ---- tags --------------------------------------------------------------

    public static final TagKey<Item> FLINT_REPAIR = TagKey.create(Registries.ITEM, RealisticSurvival.id("flint_repair"));
    /**
     * Repair-ingredient tag for the FUR armor material, as FLINT_REPAIR is for the FLINT tool
     * material. Only the keys are created here; the member items come from tag data.
     */
    public static final TagKey<Item> FUR_REPAIR = TagKey.create(Registries.ITEM, RealisticSurvival.id("fur_repair"));
    /**
     * Nothing in this class reads WARM_CLOTHING or KINDLING; they are declared for use elsewhere.
     */
    public static final TagKey<Item> WARM_CLOTHING = TagKey.create(Registries.ITEM, RealisticSurvival.id("warm_clothing"));
    public static final TagKey<Item> KINDLING = TagKey.create(Registries.ITEM, RealisticSurvival.id("kindling"));

    // ---- materials ---------------------------------------------------------

    // Harvests the same blocks as a wooden tool.
    public static final ToolMaterial FLINT = new ToolMaterial(BlockTags.INCORRECT_FOR_WOODEN_TOOL,
            96, 3.0F, 0.5F, 8, FLINT_REPAIR);

    /**
     * Equipment asset key used by the FUR material below, so worn fur pieces render with this
     * asset.
     */
    public static final ResourceKey<EquipmentAsset> FUR_ASSET = ResourceKey.create(
            EquipmentAssets.ROOT_ID, RealisticSurvival.id("fur"));

    /**
     * Base durability 7 is multiplied by each armor type's unit durability, e.g. a helmet gets 11
     * × 7 = 77 uses. The map gives defense points per slot, 12 is enchantability, and toughness
     * and knockback resistance are both zero. The BODY entry is the animal-armor slot. Map.of
     * throws at class load on a repeated key.
     */
    public static final ArmorMaterial FUR = new ArmorMaterial(7,
            Map.of(ArmorType.BOOTS, 1, ArmorType.LEGGINGS, 2, ArmorType.CHESTPLATE, 3,
                    ArmorType.HELMET, 1, ArmorType.BODY, 3),
            12, SoundEvents.ARMOR_EQUIP_LEATHER,
            0.0F, 0.0F, FUR_REPAIR, FUR_ASSET);

    // ---- data components ---------------------------------------------------

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> WATER_AMOUNT =
            COMPONENTS.registerComponentType("water_amount",
                    b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));

    /**
     * Each component pairs a codec for saving with the stack and a stream codec for syncing to
     * clients, and both must describe the same value type. A variable-length int or long is
     * shorter on the wire for small values.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> WATER_DIRTY =
            COMPONENTS.registerComponentType("water_dirty",
                    b -> b.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> FOOD_START =
            COMPONENTS.registerComponentType("food_start",
                    b -> b.persistent(Codec.LONG).networkSynchronized(ByteBufCodecs.VAR_LONG));

    /**
     * The codecs come from Spoilage.Cold, so changing that type's fields changes both the saved
     * and the synced form of this component.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Spoilage.Cold>> FOOD_COLD =
            COMPONENTS.registerComponentType("food_cold",
                    b -> b.persistent(Spoilage.Cold.CODEC).networkSynchronized(Spoilage.Cold.STREAM_CODEC));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> PRESERVED =
            COMPONENTS.registerComponentType("preserved",
                    b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> SHARPNESS =
            COMPONENTS.registerComponentType("sharpness",
                    b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));

    // ---- status effects ----------------------------------------------------

    public static final DeferredHolder<MobEffect, MobEffect> BLEEDING =
            EFFECTS.register("bleeding", BleedingEffect::new);

    /**
     * BLEEDING, DYSENTERY and FOOD_POISONING use their own effect classes. The effects below are
     * SimpleEffect instances whose whole effect is the attribute modifiers attached here.
     */
    public static final DeferredHolder<MobEffect, MobEffect> DYSENTERY =
            EFFECTS.register("dysentery", DysenteryEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> FOOD_POISONING =
            EFFECTS.register("food_poisoning", FoodPoisoningEffect::new);

    /**
     * ADD_MULTIPLIED_TOTAL multiplies the final attribute value by one plus the amount. So −0.45
     * leaves 55% movement speed (0.1 becomes 0.055), and −0.5 halves jump strength. Modifiers are
     * keyed by their ids, so every id here must stay distinct.
     */
    public static final DeferredHolder<MobEffect, MobEffect> BROKEN_LEG =
            EFFECTS.register("broken_leg", () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0x8A6A4A)
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED, RealisticSurvival.id("broken_leg_speed"),
                            -0.45, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(Attributes.JUMP_STRENGTH, RealisticSurvival.id("broken_leg_jump"),
                            -0.5, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    /**
     * −0.15 leaves 85% speed. Multiplied-total modifiers stack by multiplying, so with BROKEN_LEG
     * also active speed would be 0.55 × 0.85 ≈ 0.47 of normal.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SPLINTED =
            EFFECTS.register("splinted", () -> new SimpleEffect(MobEffectCategory.NEUTRAL, 0xC8A46A)
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED, RealisticSurvival.id("splinted_speed"),
                            -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    /**
     * Leaves 88% of movement speed and 70% of block-breaking speed.
     */
    public static final DeferredHolder<MobEffect, MobEffect> HYPOTHERMIA =
            EFFECTS.register("hypothermia", () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0x7EC8FF)
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED, RealisticSurvival.id("hypothermia_speed"),
                            -0.12, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, RealisticSurvival.id("hypothermia_dig"),
                            -0.3, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    /**
     * Leaves 75% of attack damage and 92% of speed. With HYPOTHERMIA also active, speed would be
     * 0.88 × 0.92 ≈ 0.81 of normal.
     */
    public static final DeferredHolder<MobEffect, MobEffect> HEATSTROKE =
            EFFECTS.register("heatstroke", () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0xFF7A2A)
                    .addAttributeModifier(Attributes.ATTACK_DAMAGE, RealisticSurvival.id("heatstroke_attack"),
                            -0.25, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED, RealisticSurvival.id("heatstroke_speed"),
                            -0.08, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    // ---- attachments -------------------------------------------------------

    public static final Supplier<AttachmentType<SurvivalState>> STATE =
            ATTACHMENTS.register("state", () -> AttachmentType.builder(SurvivalState::new)
                    .serialize(SurvivalState.CODEC.fieldOf("state"))
                    .build());

    /** Values synced to the client for the HUD. */
    public static final Supplier<AttachmentType<Integer>> THIRST_HUD =
            ATTACHMENTS.register("thirst_hud", () -> AttachmentType.builder(() -> 20)
                    .sync(ByteBufCodecs.VAR_INT).build());

    /**
     * Like THIRST_HUD, this is sync-only. With no serializer it is not saved, so the default (370
     * here, 200 for stamina) shows until the server sends a value.
     */
    public static final Supplier<AttachmentType<Integer>> TEMP_HUD =
            ATTACHMENTS.register("temp_hud", () -> AttachmentType.builder(() -> 370)
                    .sync(ByteBufCodecs.VAR_INT).build());

    public static final Supplier<AttachmentType<Integer>> STAMINA_HUD =
            ATTACHMENTS.register("stamina_hud", () -> AttachmentType.builder(() -> 200)
                    .sync(ByteBufCodecs.VAR_INT).build());

    // ---- entities ----------------------------------------------------------

    public static final DeferredHolder<EntityType<?>, EntityType<ThrownSpear>> THROWN_SPEAR =
            ENTITIES.registerEntityType("thrown_spear", ThrownSpear::new, MobCategory.MISC,
                    b -> b.sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(20));

    /**
     * One block wide and tall. Clients track it within 12 chunks and receive updates every 40
     * ticks, against 4 chunks and 20 ticks for the spear. noSummon keeps it out of the summon
     * command.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FallingTree>> FALLING_TREE =
            ENTITIES.registerEntityType("falling_tree", FallingTree::new, MobCategory.MISC,
                    b -> b.sized(1.0F, 1.0F).clientTrackingRange(12).updateInterval(40).noSummon());

    // ---- found at hand -----------------------------------------------------

    public static final Supplier<AttachmentType<CampfireData>> CAMPFIRE_DATA =
            ATTACHMENTS.register("campfire", () -> AttachmentType.builder(CampfireData::new)
                    .serialize(CampfireData.CODEC.fieldOf("campfire"))
                    .build());

    /**
     * Box coordinates are in pixels of a 16-pixel block, giving a 6 × 2 × 9 pixel shape set off
     * centre. With no collision and a POPPED push reaction, entities pass through it and a piston
     * breaks it.
     */
    public static final DeferredBlock<GroundItemBlock> ROCK_BLOCK = BLOCKS.registerBlock("rock",
            props -> new GroundItemBlock(props, Block.box(3, 0, 2, 9, 2, 11)),
            props -> props.mapColor(MapColor.STONE).instabreak().noCollision().noOcclusion()
                    .sound(SoundType.STONE).pushReaction(PushReaction.POPPED));

    /**
     * Covers the full 16 × 16 footprint but is only 1 pixel high.
     */
    public static final DeferredBlock<GroundItemBlock> STICK_ON_GROUND = BLOCKS.registerBlock("stick_on_ground",
            props -> new GroundItemBlock(props, Block.box(0, 0, 0, 16, 1, 16)),
            props -> props.mapColor(MapColor.WOOD).instabreak().noCollision().noOcclusion()
                    .sound(SoundType.WOOD).pushReaction(PushReaction.POPPED));

    // ---- camp and kitchen --------------------------------------------------

    public static final DeferredBlock<CookingPotBlock> COOKING_POT_BLOCK = BLOCKS.registerBlock("cooking_pot",
            CookingPotBlock::new,
            props -> props.mapColor(MapColor.METAL).strength(1.5F).noOcclusion().sound(SoundType.METAL));

    /**
     * Light is computed per block state by RealisticCampfireBlock.lightLevel. register later adds
     * this block to the vanilla campfire block entity type.
     */
    public static final DeferredBlock<RealisticCampfireBlock> CAMPFIRE_BLOCK = BLOCKS.registerBlock("campfire",
            RealisticCampfireBlock::new,
            props -> props.mapColor(MapColor.PODZOL).instrument(NoteBlockInstrument.BASS)
                    .strength(2.0F).sound(SoundType.WOOD).lightLevel(RealisticCampfireBlock::lightLevel)
                    .noOcclusion().ignitedByLava());

    /**
     * Hardness 0.3 makes it quick to break, and like the ground items it pops rather than moving
     * when pushed.
     */
    public static final DeferredBlock<ClayBrickPileBlock> CLAY_BRICK_PILE = BLOCKS.registerBlock("clay_brick_pile",
            ClayBrickPileBlock::new,
            props -> props.mapColor(MapColor.CLAY).strength(0.3F).sound(SoundType.MUD_BRICKS)
                    .noOcclusion().pushReaction(PushReaction.POPPED));

    /**
     * Hardness 2 and blast resistance 6; requiresCorrectToolForDrops means it drops nothing when
     * mined without the right tool.
     */
    public static final DeferredBlock<OvenWallBlock> OVEN_WALL_BLOCK = BLOCKS.registerBlock("oven_wall",
            OvenWallBlock::new,
            props -> props.mapColor(MapColor.TERRACOTTA_ORANGE).strength(2.0F, 6.0F)
                    .sound(SoundType.MUD_BRICKS).requiresCorrectToolForDrops());

    /**
     * Vanilla SlabBlock, WallBlock and FenceBlock are used unchanged; only the properties given
     * here set them apart.
     */
    public static final DeferredBlock<SlabBlock> RUBBLE_SLAB_BLOCK = BLOCKS.registerBlock("rubble_slab",
            SlabBlock::new,
            props -> props.mapColor(MapColor.STONE).strength(1.0F, 4.0F).sound(SoundType.STONE));

    public static final DeferredBlock<WallBlock> RUBBLE_WALL_BLOCK = BLOCKS.registerBlock("rubble_wall",
            WallBlock::new,
            props -> props.mapColor(MapColor.STONE).strength(1.0F, 4.0F).sound(SoundType.STONE));

    public static final DeferredBlock<FenceBlock> STICK_FENCE_BLOCK = BLOCKS.registerBlock("stick_fence",
            FenceBlock::new,
            props -> props.mapColor(MapColor.WOOD).strength(1.0F, 2.0F)
                    .sound(SoundType.WOOD).ignitedByLava());

    // ---- chopped logs: one block family per vanilla log --------------------

    public static final String[] CHOPPABLE_WOODS = {"oak", "spruce", "birch", "jungle",
            "acacia", "dark_oak", "mangrove", "cherry", "pale_oak"};

    /**
     * LinkedHashMap keeps the order of CHOPPABLE_WOODS. Keys are bare wood names such as
     * "dark_oak", which is the form choppedFor derives from a log id.
     */
    public static final Map<String, DeferredBlock<ChoppedLogBlock>> CHOPPED_LOGS = new LinkedHashMap<>();

    static {
        // Runs during class loading, after BLOCKS and CHOPPED_LOGS have been initialized, because
        // it sits below both.
        for (final String wood : CHOPPABLE_WOODS) {
            // The matching vanilla log is looked up lazily from the block registry.
            final Identifier logId = Identifier.withDefaultNamespace(wood + "_log");
            // logId is a new effectively final local on each pass, so each lambda captures its own
            // wood's id. The supplier given to ChoppedLogBlock reads the vanilla block registry
            // only when it is called, not while this loop runs.
            CHOPPED_LOGS.put(wood, BLOCKS.registerBlock("chopped_" + wood + "_log",
                    props -> new ChoppedLogBlock(props, () -> BuiltInRegistries.BLOCK.getValue(logId)),
                    props -> props.mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS)
                            .strength(2.0F).sound(SoundType.WOOD).ignitedByLava()
                            .requiresCorrectToolForDrops()));
        }
    }

    /**
     * Finds a log's chopped counterpart by name: minecraft:oak_log loses its "_log" suffix to give
     * "oak", which maps to chopped_oak_log. Modded logs return null, and so do vanilla names
     * missing from the map; stripped_oak_log, for example, becomes "stripped_oak", which has no
     * entry. Callers must handle null and call this only after registration, because b.get()
     * resolves the deferred block.
     */
    public static ChoppedLogBlock choppedFor(final Block log) {
        final Identifier id = BuiltInRegistries.BLOCK.getKey(log);
        // Both checks are needed: the namespace test excludes other mods' logs, and the suffix
        // test guarantees the substring below removes exactly "_log".
        if (id.getNamespace().equals("minecraft") && id.getPath().endsWith("_log")) {
            final DeferredBlock<ChoppedLogBlock> b = CHOPPED_LOGS.get(
                    id.getPath().substring(0, id.getPath().length() - "_log".length()));
            return b == null ? null : b.get();
        }
        return null;
    }

    // ---- items -------------------------------------------------------------

    public static final DeferredItem<BlockItem> ROCK = ITEMS.registerSimpleBlockItem("rock", ROCK_BLOCK);
    /**
     * These block items share their block's id. wet_clay_brick further down is the exception.
     */
    public static final DeferredItem<BlockItem> RUBBLE_SLAB = ITEMS.registerSimpleBlockItem("rubble_slab", RUBBLE_SLAB_BLOCK);
    public static final DeferredItem<BlockItem> RUBBLE_WALL = ITEMS.registerSimpleBlockItem("rubble_wall", RUBBLE_WALL_BLOCK);
    public static final DeferredItem<BlockItem> STICK_FENCE = ITEMS.registerSimpleBlockItem("stick_fence", STICK_FENCE_BLOCK);
    public static final DeferredItem<BlockItem> COOKING_POT = ITEMS.registerSimpleBlockItem("cooking_pot", COOKING_POT_BLOCK);

    /**
     * Durability 48 allows 48 uses before the stack breaks.
     */
    public static final DeferredItem<WhetstoneItem> WHETSTONE =
            ITEMS.registerItem("whetstone", WhetstoneItem::new, props -> props.durability(48));

    /**
     * A plain Item whose only setting is durability; nothing in this class gives it behaviour of
     * its own. BOW_DRILL is set up the same way with 24.
     */
    public static final DeferredItem<Item> HAND_DRILL =
            ITEMS.registerItem("hand_drill", Item::new, props -> props.durability(10));

    /**
     * Vanilla flint-and-steel behaviour with one point of durability, so it breaks after a single
     * successful use.
     */
    public static final DeferredItem<FlintAndSteelItem> FLINT_STRIKER =
            ITEMS.registerItem("flint_striker", FlintAndSteelItem::new, props -> props.durability(1));

    public static final DeferredItem<Item> FIRE_STARTER = ITEMS.registerSimpleItem("fire_starter");

    public static final DeferredItem<Item> FLINT_SHARD = ITEMS.registerSimpleItem("flint_shard");
    public static final DeferredItem<Item> PLANT_FIBRE = ITEMS.registerSimpleItem("plant_fibre");
    public static final DeferredItem<Item> FIBRE_STRING = ITEMS.registerSimpleItem("fibre_string");

    /**
     * Damage and speed are offsets. The helper adds the material's 0.5 bonus, so the knife hits
     * for 1 + 1.5 + 0.5 = 3.0 and swings at 4 − 2.0 = 2 per second. The hatchet works out to 6.5
     * at 0.8 and the pickaxe to 2.5 at 1.2.
     */
    public static final DeferredItem<Item> FLINT_KNIFE = ITEMS.registerItem("flint_knife", Item::new,
            props -> props.sword(FLINT, 1.5F, -2.0F));
    public static final DeferredItem<Item> FLINT_HATCHET = ITEMS.registerItem("flint_hatchet", Item::new,
            props -> props.axe(FLINT, 5.0F, -3.2F));
    public static final DeferredItem<Item> FLINT_PICKAXE = ITEMS.registerItem("flint_pickaxe", Item::new,
            props -> props.pickaxe(FLINT, 1.0F, -2.8F));

    /**
     * The first float given to SpearItem is the same value passed to SpearItem.attributes, so both
     * must change together. Spears use no ToolMaterial; durability is set directly.
     */
    public static final DeferredItem<SpearItem> FLINT_SPEAR = ITEMS.registerItem("flint_spear",
            props -> new SpearItem(props, 4.0F, 7.0F),
            props -> props.durability(120).attributes(SpearItem.attributes(4.0F)));

    public static final DeferredItem<SpearItem> IRON_SPEAR = ITEMS.registerItem("iron_spear",
            props -> new SpearItem(props, 5.5F, 9.0F),
            props -> props.durability(320).attributes(SpearItem.attributes(5.5F)));

    public static final DeferredItem<SpearItem> DIAMOND_SPEAR = ITEMS.registerItem("diamond_spear",
            props -> new SpearItem(props, 6.5F, 11.0F),
            props -> props.durability(1100).attributes(SpearItem.attributes(6.5F)));

    public static final DeferredItem<Item> UNFIRED_CLAY_CUP = ITEMS.registerSimpleItem("unfired_clay_cup");
    /**
     * The cups share CupItem and differ only by Kind. The empty cup keeps the default stack size,
     * while the filled kinds stack to 1.
     */
    public static final DeferredItem<CupItem> CLAY_CUP =
            ITEMS.registerItem("clay_cup", props -> new CupItem(props, CupItem.Kind.EMPTY));
    public static final DeferredItem<CupItem> DIRTY_WATER_CUP =
            ITEMS.registerItem("dirty_water_cup", props -> new CupItem(props, CupItem.Kind.DIRTY), props -> props.stacksTo(1));
    public static final DeferredItem<CupItem> CLEAN_WATER_CUP =
            ITEMS.registerItem("clean_water_cup", props -> new CupItem(props, CupItem.Kind.CLEAN), props -> props.stacksTo(1));

    /**
     * A new waterskin carries WATER_AMOUNT 0 and WATER_DIRTY false as default components, so code
     * reading them always gets a value, even before anything writes them.
     */
    public static final DeferredItem<WaterskinItem> WATERSKIN =
            ITEMS.registerItem("waterskin", WaterskinItem::new,
                    props -> props.stacksTo(1).component(WATER_AMOUNT, 0).component(WATER_DIRTY, false));

    public static final DeferredItem<BandageItem> BANDAGE =
            ITEMS.registerItem("bandage", BandageItem::new, props -> props.stacksTo(16));

    public static final DeferredItem<SplintItem> SPLINT =
            ITEMS.registerItem("splint", SplintItem::new, props -> props.stacksTo(8));

    /**
     * FUR_PELT is a plain item. Each of the four fur pieces takes its defense from FUR for its
     * slot, e.g. 3 for the coat and 1 for the hat.
     */
    public static final DeferredItem<Item> FUR_PELT = ITEMS.registerSimpleItem("fur_pelt");
    public static final DeferredItem<Item> FUR_HAT =
            ITEMS.registerItem("fur_hat", Item::new, props -> props.humanoidArmor(FUR, ArmorType.HELMET));
    public static final DeferredItem<Item> FUR_COAT =
            ITEMS.registerItem("fur_coat", Item::new, props -> props.humanoidArmor(FUR, ArmorType.CHESTPLATE));
    public static final DeferredItem<Item> FUR_TROUSERS =
            ITEMS.registerItem("fur_trousers", Item::new, props -> props.humanoidArmor(FUR, ArmorType.LEGGINGS));
    public static final DeferredItem<Item> FUR_BOOTS =
            ITEMS.registerItem("fur_boots", Item::new, props -> props.humanoidArmor(FUR, ArmorType.BOOTS));

    /**
     * Block item for the campfire, with the same id as its block.
     */
    public static final DeferredItem<BlockItem> CAMPFIRE = ITEMS.registerSimpleBlockItem("campfire", CAMPFIRE_BLOCK);

    public static final DeferredItem<Item> BOW_DRILL =
            ITEMS.registerItem("bow_drill", Item::new, props -> props.durability(24));

    /**
     * The item id differs from its block: placing wet_clay_brick puts down a clay_brick_pile
     * block.
     */
    public static final DeferredItem<BlockItem> WET_CLAY_BRICK =
            ITEMS.registerSimpleBlockItem("wet_clay_brick", CLAY_BRICK_PILE);
    /**
     * Plain item; no block places it.
     */
    public static final DeferredItem<Item> DRY_CLAY_BRICK = ITEMS.registerSimpleItem("dry_clay_brick");
    public static final DeferredItem<BlockItem> OVEN_WALL = ITEMS.registerSimpleBlockItem("oven_wall", OVEN_WALL_BLOCK);

    // ---- drying and salting --------------------------------------------------

    public static final DeferredBlock<DryingRackBlock> DRYING_RACK_BLOCK = BLOCKS.registerBlock("drying_rack",
            DryingRackBlock::new,
            props -> props.mapColor(MapColor.WOOD).strength(1.0F).sound(SoundType.WOOD)
                    .noOcclusion().ignitedByLava());

    public static final DeferredItem<BlockItem> DRYING_RACK =
            ITEMS.registerSimpleBlockItem("drying_rack", DRYING_RACK_BLOCK);

    /**
     * The supplier calls DRYING_RACK_BLOCK.get(), which is valid only once blocks are registered.
     * The resulting type is valid only at the drying rack block.
     */
    public static final Supplier<BlockEntityType<DryingRackBlockEntity>> DRYING_RACK_BE =
            BLOCK_ENTITIES.register("drying_rack", () -> new BlockEntityType<>(
                    DryingRackBlockEntity::new, DRYING_RACK_BLOCK.get()));

    /**
     * Saturation gained is nutrition × modifier × 2, so jerky restores 4 hunger and 4 × 0.5 × 2 =
     * 4.0 saturation.
     */
    public static final DeferredItem<Item> JERKY = ITEMS.registerItem("jerky", Item::new,
            props -> props.food(new FoodProperties.Builder()
                    .nutrition(4).saturationModifier(0.5F).build()));

    public static final DeferredItem<Item> DRIED_FISH = ITEMS.registerItem("dried_fish", Item::new,
            props -> props.food(new FoodProperties.Builder()
                    .nutrition(3).saturationModifier(0.5F).build()));

    /**
     * Dried fruit gives 3 hunger and 3 × 0.4 × 2 = 2.4 saturation.
     */
    public static final DeferredItem<Item> DRIED_FRUIT = ITEMS.registerItem("dried_fruit", Item::new,
            props -> props.food(new FoodProperties.Builder()
                    .nutrition(3).saturationModifier(0.4F).build()));

    /**
     * Gives 1 hunger and 0.2 saturation, and can also go into a composter at the medium chance.
     */
    public static final DeferredItem<Item> ROTTEN_FOOD = ITEMS.registerItem("rotten_food", Item::new,
            props -> props.food(new FoodProperties.Builder()
                    .nutrition(1).saturationModifier(0.1F).build())
                    .compostable(ContextIntProviders.COMPOSTABLE_MEDIUM));

    public static final DeferredItem<Item> SALT = ITEMS.registerSimpleItem("salt");

    /**
     * Fourth CupItem kind; like the other filled cups it stacks to 1.
     */
    public static final DeferredItem<CupItem> SALT_WATER_CUP =
            ITEMS.registerItem("salt_water_cup", props -> new CupItem(props, CupItem.Kind.SALT), props -> props.stacksTo(1));

    // ---- menus -------------------------------------------------------------

    public static final DeferredHolder<MenuType<?>, MenuType<OvenMenu>> OVEN_MENU =
            MENUS.register("oven", () -> IMenuTypeExtension.create(OvenMenu::fromNetwork));
    /**
     * IMenuTypeExtension.create makes the client-side factory receive the buffer the server wrote
     * when it opened the menu, and fromNetwork reads that buffer.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<CampfireMenu>> CAMPFIRE_MENU =
            MENUS.register("campfire", () -> IMenuTypeExtension.create(CampfireMenu::fromNetwork));

    // ---- tab ---------------------------------------------------------------

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup." + RealisticSurvival.MODID))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> FLINT_SPEAR.get().getDefaultInstance())
                    .displayItems((params, out) -> ITEMS.getEntries().forEach(e -> out.accept(e.get())))
                    .build());

    /**
     * Must be called once with the mod event bus during mod construction. The registers then build
     * their entries when the game fills each registry, so the call order here does not set
     * registration order.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        EFFECTS.register(bus);
        ENTITIES.register(bus);
        ATTACHMENTS.register(bus);
        COMPONENTS.register(bus);
        TABS.register(bus);
        MENUS.register(bus);
        RECIPE_TYPES.register(bus);
        RECIPE_SERIALIZERS.register(bus);
        BLOCK_ENTITIES.register(bus);

        // The vanilla campfire block entity type only accepts its listed blocks, and this adds
        // CAMPFIRE_BLOCK to that list so a campfire block entity is allowed at it. The typed
        // lambda parameter tells addListener which event to subscribe to.
        bus.addListener((BlockEntityTypeAddBlocksEvent e) ->
                e.modify(BlockEntityTypes.CAMPFIRE,
                        CAMPFIRE_BLOCK.get()));
    }

    /**
     * Private constructor, since only the static members are used.
     */
    private ModRegistry() {
    }
}
