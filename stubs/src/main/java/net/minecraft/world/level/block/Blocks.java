// Stand-in of the game's vanilla blocks (hardness, resistance, tool needs and light from public facts) for the mod's stand-in game.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Holds only a subset of the game's blocks. The hardness, resistance, tool and light values follow
 * the game's, but several blocks are plain Block here where the game uses a dedicated class.
 */
public final class Blocks {
    public static final Block AIR = register("air", AirBlock::new, p().replaceable().noCollision().noLootTable().air());
    public static final Block STONE = register("stone", p().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(1.5F, 6.0F));
    public static final Block DEEPSLATE = register("deepslate", p().mapColor(MapColor.DEEPSLATE).requiresCorrectToolForDrops().strength(3.0F, 6.0F).sound(SoundType.DEEPSLATE));
    public static final Block COBBLESTONE = register("cobblestone", p().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(2.0F, 6.0F));
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", p().mapColor(MapColor.DEEPSLATE).requiresCorrectToolForDrops().strength(3.5F, 6.0F).sound(SoundType.DEEPSLATE));
    public static final Block BEDROCK = register("bedrock", p().mapColor(MapColor.STONE).strength(-1.0F, 3600000.0F).noLootTable());
    /**
     * This is a plain Block here, so it never spreads or turns to dirt. The game's grass block is
     * a GrassBlock that ticks randomly.
     */
    public static final Block GRASS_BLOCK = register("grass_block", p().mapColor(MapColor.GRASS).strength(0.6F).sound(SoundType.GRASS));
    public static final Block DIRT = register("dirt", p().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL));
    /**
     * This is a plain Block here, so sand (and gravel below) never falls as the game's falling
     * blocks do.
     */
    public static final Block SAND = register("sand", p().mapColor(MapColor.SAND).strength(0.5F).sound(SoundType.SAND));
    public static final Block GRAVEL = register("gravel", p().mapColor(MapColor.STONE).strength(0.6F).sound(SoundType.GRAVEL));
    public static final Block WHITE_WOOL = register("white_wool", p().mapColor(MapColor.SNOW).strength(0.8F).sound(SoundType.WOOL).ignitedByLava());
    public static final Block WATER = register("water", pr -> new LiquidBlock(Fluids.WATER, pr), p().mapColor(MapColor.WATER).replaceable().noCollision().strength(100.0F).liquid().noLootTable());
    public static final Block LAVA = register("lava", pr -> new LiquidBlock(Fluids.LAVA, pr), p().mapColor(MapColor.FIRE).replaceable().noCollision().strength(100.0F).lightLevel(s -> 15).liquid().noLootTable());
    public static final Block COAL_ORE = register("coal_ore", pr -> new DropExperienceBlock(0, 2, pr), p().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0F, 3.0F));
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", pr -> new DropExperienceBlock(0, 2, pr), p().mapColor(MapColor.DEEPSLATE).requiresCorrectToolForDrops().strength(4.5F, 3.0F).sound(SoundType.DEEPSLATE));
    public static final Block IRON_ORE = register("iron_ore", pr -> new DropExperienceBlock(0, 0, pr), p().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0F, 3.0F));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", pr -> new DropExperienceBlock(0, 0, pr), p().mapColor(MapColor.DEEPSLATE).requiresCorrectToolForDrops().strength(4.5F, 3.0F).sound(SoundType.DEEPSLATE));
    public static final Block DIAMOND_ORE = register("diamond_ore", pr -> new DropExperienceBlock(3, 7, pr), p().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0F, 3.0F));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", pr -> new DropExperienceBlock(3, 7, pr), p().mapColor(MapColor.DEEPSLATE).requiresCorrectToolForDrops().strength(4.5F, 3.0F).sound(SoundType.DEEPSLATE));
    public static final Block OAK_LOG = register("oak_log", RotatedPillarBlock::new, log());
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", RotatedPillarBlock::new, log());
    public static final Block OAK_PLANKS = register("oak_planks", p().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block OAK_LEAVES = register("oak_leaves", LeavesBlock::new, leaves());
    public static final Block SPRUCE_LOG = register("spruce_log", RotatedPillarBlock::new, log());
    public static final Block STRIPPED_SPRUCE_LOG = register("stripped_spruce_log", RotatedPillarBlock::new, log());
    public static final Block BIRCH_LOG = register("birch_log", RotatedPillarBlock::new, log());
    public static final Block STRIPPED_BIRCH_LOG = register("stripped_birch_log", RotatedPillarBlock::new, log());
    public static final Block JUNGLE_LOG = register("jungle_log", RotatedPillarBlock::new, log());
    public static final Block STRIPPED_JUNGLE_LOG = register("stripped_jungle_log", RotatedPillarBlock::new, log());
    public static final Block ACACIA_LOG = register("acacia_log", RotatedPillarBlock::new, log());
    public static final Block STRIPPED_ACACIA_LOG = register("stripped_acacia_log", RotatedPillarBlock::new, log());
    public static final Block DARK_OAK_LOG = register("dark_oak_log", RotatedPillarBlock::new, log());
    public static final Block STRIPPED_DARK_OAK_LOG = register("stripped_dark_oak_log", RotatedPillarBlock::new, log());
    public static final Block MANGROVE_LOG = register("mangrove_log", RotatedPillarBlock::new, log());
    public static final Block STRIPPED_MANGROVE_LOG = register("stripped_mangrove_log", RotatedPillarBlock::new, log());
    public static final Block CHERRY_LOG = register("cherry_log", RotatedPillarBlock::new, log());
    public static final Block STRIPPED_CHERRY_LOG = register("stripped_cherry_log", RotatedPillarBlock::new, log());
    public static final Block PALE_OAK_LOG = register("pale_oak_log", RotatedPillarBlock::new, log());
    public static final Block STRIPPED_PALE_OAK_LOG = register("stripped_pale_oak_log", RotatedPillarBlock::new, log());
    public static final Block SHORT_GRASS = register("short_grass", plant());
    public static final Block FERN = register("fern", plant());
    /**
     * This is a plain one-block Block, while the game's tall grass and large fern are two-block
     * plants with upper and lower halves.
     */
    public static final Block TALL_GRASS = register("tall_grass", plant());
    public static final Block LARGE_FERN = register("large_fern", plant());
    /**
     * No friction is set, so none of the three ices is slippery. The game gives them 0.98, 0.98
     * and 0.989.
     */
    public static final Block ICE = register("ice", p().mapColor(MapColor.ICE).strength(0.5F).sound(SoundType.GLASS).noOcclusion());
    public static final Block PACKED_ICE = register("packed_ice", p().mapColor(MapColor.ICE).strength(0.5F).sound(SoundType.GLASS));
    public static final Block BLUE_ICE = register("blue_ice", p().mapColor(MapColor.ICE).strength(2.8F).sound(SoundType.GLASS));
    public static final Block SNOW_BLOCK = register("snow_block", p().mapColor(MapColor.SNOW).requiresCorrectToolForDrops().strength(0.2F).sound(SoundType.SNOW));
    public static final Block POWDER_SNOW = register("powder_snow", p().mapColor(MapColor.SNOW).strength(0.25F).sound(SoundType.POWDER_SNOW).noCollision().noLootTable());
    public static final Block MAGMA_BLOCK = register("magma_block", p().mapColor(MapColor.NETHER).requiresCorrectToolForDrops().lightLevel(s -> 3).strength(0.5F));
    public static final Block FIRE = register("fire", FireBlock::new, p().mapColor(MapColor.FIRE).replaceable().noCollision().instabreak().lightLevel(s -> 15).sound(SoundType.WOOL).noLootTable());
    public static final Block CAMPFIRE = register("campfire", CampfireBlock::new, campfire(15));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", CampfireBlock::new, campfire(10));
    public static final Block FURNACE = register("furnace", FurnaceBlock::new, furnace());
    public static final Block CHEST = register("chest", ChestBlock::new, p().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(2.5F).sound(SoundType.WOOD).ignitedByLava());
    /**
     * This is a plain Block, so using it opens no crafting menu, unlike the game's crafting table.
     */
    public static final Block CRAFTING_TABLE = register("crafting_table", p().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(2.5F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block CAULDRON = register("cauldron", p().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(2.0F).noOcclusion());
    public static final Block WATER_CAULDRON = register("water_cauldron", LayeredCauldronBlock::new, p().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(2.0F).noOcclusion());
    public static final Block GLASS = register("glass", p().strength(0.3F).sound(SoundType.GLASS).noOcclusion());
    public static final Block IRON_BLOCK = register("iron_block", p().mapColor(MapColor.METAL).requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL));
    /**
     * This is a plain Block, so this anvil neither falls nor opens a repair menu as the game's
     * does.
     */
    public static final Block ANVIL = register("anvil", p().mapColor(MapColor.METAL).requiresCorrectToolForDrops().strength(5.0F, 1200.0F).sound(SoundType.ANVIL).noOcclusion());

    private static Properties p() {
        return Properties.of();
    }

    private static Properties log() {
        return p().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(2.0F).sound(SoundType.WOOD).ignitedByLava();
    }

    private static Properties leaves() {
        // randomTicks is not set, unlike the game's leaves properties.
        return p().mapColor(MapColor.PLANT).strength(0.2F).sound(SoundType.GRASS).noOcclusion().ignitedByLava()
                .pushReaction(PushReaction.DESTROY);
    }

    private static Properties plant() {
        return p().mapColor(MapColor.PLANT).replaceable().noCollision().instabreak().sound(SoundType.GRASS)
                .ignitedByLava().pushReaction(PushReaction.DESTROY);
    }

    private static Properties campfire(int light) {
        return p().mapColor(MapColor.PODZOL).instrument(NoteBlockInstrument.BASS).strength(2.0F).sound(SoundType.WOOD)
                .lightLevel(CampfireBlock.litBlockEmission(light)).noOcclusion().ignitedByLava();
    }

    private static Properties furnace() {
        return p().mapColor(MapColor.STONE).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops()
                .strength(3.5F).lightLevel(s -> s.getValue(AbstractFurnaceBlock.LIT) ? 13 : 0);
    }

    private static Block register(String id, Properties properties) {
        return register(id, Block::new, properties);
    }

    private static Block register(String id, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(id));
        Block block = factory.apply(properties.setId(key));
        BuiltInRegistries.BLOCK.register(key, block);
        return block;
    }

    private Blocks() {
    }
}
