/*
 * Tests of building the brick oven and of the mod's recipes. The oven tests build a whole oven
 * with SelfTest.buildOven, change one block, right-click a wall and read the translated overlay
 * message or the walls' FORMED state; the hot oven's menu is then driven by slot clicks. Other
 * tests dry a brick pile over three days, craft salted meat through the recipe manager, and load
 * every recipe JSON under the resources, build a matching input and check that its own recipe is
 * found and gives the stated result.
 */
package com.elroren.realisticsurvival;

import static com.elroren.realisticsurvival.ModRegistry.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elroren.realisticsurvival.block.*;
import com.elroren.realisticsurvival.client.OvenScreen;
import com.elroren.realisticsurvival.survival.Spoilage;
import com.google.gson.*;

import java.nio.file.*;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class CraftingTest extends Acts {
    @Test
    void theLastWallFormsTheOvenAndAHotOvenCraftsAFurnace() {
        BrickOven.Oven o = SelfTest.buildOven(LEVEL, freshPatch().offset(-1, 0, 1), NORTH, false);
        // o.at takes offsets within the oven; the gap is a wall spot emptied so the oven is
        // incomplete.
        BlockPos gap = o.at(3, 2, 1), wall = o.at(0, 1, 0), fire = o.campfires()[0];
        LEVEL.setBlockAndUpdate(gap, Blocks.AIR.defaultBlockState());
        // A right-click on a wall names the missing wall.
        useOn(wall, NORTH);
        assertTrue(said("oven.missing.wall"));
        give(new ItemStack(OVEN_WALL.get()));
        PLAYER.setShiftKeyDown(true); // else the click uses the wall below
        useOn(gap.below(), UP);
        PLAYER.setShiftKeyDown(false);
        // The last wall sets FORMED on walls across the structure.
        assertTrue(LEVEL.getBlockState(o.at(0, 4, 3)).getValue(OvenWallBlock.FORMED) && said("oven.complete"));
        useOn(wall, NORTH);
        // Formed but with an unlit campfire, the oven is cold.
        assertTrue(said("oven.cold"));
        LEVEL.setBlockAndUpdate(fire, LEVEL.getBlockState(fire).setValue(CampfireBlock.LIT, true));
        useOn(wall, NORTH);
        tick(1);
        assertInstanceOf(OvenScreen.class, MC.gui.screen());
        OvenMenu menu = (OvenMenu) PLAYER.containerMenu;
        PLAYER.getInventory().setItem(0, new ItemStack(Items.COBBLESTONE, 8));
        click(37, menu.getSlot(37), 0, 0); // hotbar slot 0 picked up, one right-clicked into each cell but the middle
        // Button 1 drops one cobblestone into each of grid slots 1 to 9 but the centre, 5, making
        // the furnace ring.
        for (int i = 1; i < 10; i++) if (i != 5) click(37, menu.getSlot(i), 1, 0);
        assertTrue(menu.getSlot(0).getItem().is(Items.FURNACE));
        // The furnace is taken out and put down in hotbar slot 0; crafting used up the whole ring.
        click(37, menu.getSlot(0), 0, 0);
        click(37, menu.getSlot(37), 0, 0);
        assertEquals(1, PLAYER.getInventory().countItem(Items.FURNACE));
        assertTrue(menu.getSlot(1).getItem().isEmpty() && menu.getSlot(0).getItem().isEmpty());
    }

    @Test
    void aClickedWallTellsWhatIsMissingAndBreakingAFormedWallUnformsTheOven() {
        BrickOven.Oven o = SelfTest.buildOven(LEVEL, freshPatch().offset(-1, 0, 1), NORTH, false);
        BlockState air = Blocks.AIR.defaultBlockState(), slab = RUBBLE_SLAB_BLOCK.get().defaultBlockState();
        // Each case breaks one part, checks the message names it, then restores the block.
        missing(o, o.at(1, 0, 1), Blocks.DIRT.defaultBlockState(), "floor1");
        missing(o, o.at(2, 1, 2), air, "campfire2");
        missing(o, o.at(1, 2, 0), Blocks.STONE.defaultBlockState(), "doorway3");
        missing(o, o.at(1, 1, 1), slab, "inside2");
        LEVEL.setBlockAndUpdate(o.at(2, 3, 1), slab); // a slab is fine above the fire's layer
        useOn(o.at(0, 1, 0), NORTH);
        // Breaking any formed wall clears FORMED across the oven.
        assertTrue(said("oven.cold") && LEVEL.getBlockState(o.at(3, 4, 3)).getValue(OvenWallBlock.FORMED));
        PLAYER.gameMode.destroyBlock(o.at(0, 2, 0));
        assertFalse(LEVEL.getBlockState(o.at(3, 4, 3)).getValue(OvenWallBlock.FORMED));
    }

    @Test
    void theLastGravelFormsTheOvenWithAStrayWallInFront() {
        BrickOven.Oven o = SelfTest.buildOven(LEVEL, freshPatch().offset(-1, 0, 1), NORTH, false);
        BlockPos floor = o.at(1, 0, 1);
        LEVEL.setBlockAndUpdate(floor, Blocks.AIR.defaultBlockState());
        LEVEL.setBlockAndUpdate(o.at(1, 0, -1), OVEN_WALL_BLOCK.get().defaultBlockState()); // met first around the floor
        give(new ItemStack(Blocks.GRAVEL.asItem()));
        useOn(floor.below(), UP);
        // The gravel completes the floor, and the oven forms despite the stray wall.
        assertTrue(LEVEL.getBlockState(o.at(0, 4, 3)).getValue(OvenWallBlock.FORMED));
    }

    static void missing(BrickOven.Oven o, BlockPos p, BlockState s, String what) {
        BlockState was = LEVEL.getBlockState(p);
        LEVEL.setBlockAndUpdate(p, s);
        // Cleared first, so the first message is the one from this click.
        PLAYER.overlayMessages.clear();
        useOn(o.at(0, 1, 0), NORTH);
        TranslatableContents c = (TranslatableContents) PLAYER.overlayMessages.get(0).getContents();
        // The key plus its first argument must read as the part's name and number, for example
        // missing.floor plus 1.
        assertEquals("message.realisticsurvival.oven.missing." + what, c.getKey() + c.getArgs()[0]);
        LEVEL.setBlockAndUpdate(p, was);
    }

    @Test
    void wetBricksDryInOneToThreeClearDaysAndDropThatManyDryBricks() {
        BlockPos p = freshPatch().east(2);
        // 200000 clear ticks cover the more than three days the bricks need.
        LEVEL.setWeatherParameters(200000, 0, false, false);
        give(new ItemStack(WET_CLAY_BRICK.get(), 3));
        // Three bricks put on the same spot stack into one pile of 3.
        useOn(p.below(), UP);
        useOn(p, UP);
        useOn(p, UP);
        assertEquals(3, LEVEL.getBlockState(p).getValue(ClayBrickPileBlock.COUNT));
        PLAYER.setGameMode(GameType.CREATIVE); // to outlive three days unfed
        // 23990 ticks, just under a day, leave them wet; 72010 in all, just past three days, dries
        // them.
        tick(23990);
        assertFalse(LEVEL.getBlockState(p).getValue(ClayBrickPileBlock.DRY));
        tick(48020);
        assertTrue(LEVEL.getBlockState(p).getValue(ClayBrickPileBlock.DRY));
        PLAYER.setGameMode(GameType.SURVIVAL);
        PLAYER.gameMode.destroyBlock(p);
        // Each brick in the pile drops one dry brick.
        assertEquals(3, count(p, DRY_CLAY_BRICK.get()));
    }

    @Test
    void oneSaltAndPiecesOfOneKindOfMeatOrFishGiveThatManySaltedPieces() {
        ItemStack salt = new ItemStack(SALT.get()), beef = new ItemStack(Items.BEEF);
        // Salt and three beef give three salted beef that keep six times as long.
        ItemStack out = craft(salt, beef, beef, beef);
        assertTrue(out.is(Items.BEEF) && out.getCount() == 3 && Spoilage.salted(out), out.toString());
        assertEquals(6 * Spoilage.lifetime(beef), Spoilage.lifetime(out));
        assertTrue(Spoilage.salted(craft(new ItemStack(Items.SALMON), salt)));
        // Refused: mixed meats, two salt, meat already salted, and rotten flesh.
        for (ItemStack[] no : new ItemStack[][] {{salt, beef, new ItemStack(Items.PORKCHOP)},
                {salt, salt, beef}, {salt, out.copyWithCount(1)}, {salt, new ItemStack(Items.ROTTEN_FLESH)}}) {
            assertTrue(craft(no).isEmpty(), List.of(no).toString());
        }
    }

    static ItemStack craft(ItemStack... items) {
        List<ItemStack> grid = new ArrayList<>(List.of(items));
        // The items fill the grid from the top left and the rest is empty, up to nine; no match
        // gives an empty stack.
        grid.addAll(Collections.nCopies(9 - items.length, ItemStack.EMPTY));
        CraftingInput in = CraftingInput.of(3, 3, grid);
        return SERVER.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, in, LEVEL)
                .map(r -> r.value().assemble(in)).orElse(ItemStack.EMPTY);
    }

    @Test
    void everyRecipeOfTheModDecodesAndCraftsItsResult() throws Exception {
        // Every file in a data/<namespace>/recipe folder; the count of 41 catches an added or lost
        // file.
        List<Path> files = Files.walk(Path.of("src/main/resources/data")).filter(p -> p.getParent().endsWith("recipe")).toList();
        assertEquals(41, files.size());
        List<String> faults = new ArrayList<>();
        for (Path f : files) {
            // In src/main/resources/data/<namespace>/recipe/x.json name 4 is the namespace, so the
            // id reads namespace:x.
            String id = f.getName(4) + ":" + f.getFileName().toString().replace(".json", "");
            // Failures are gathered, so one run reports every broken recipe at once.
            try {
                crafts(id, JsonParser.parseString(Files.readString(f)).getAsJsonObject());
            } catch (AssertionError | RuntimeException e) {
                faults.add(id + ": " + e.getMessage());
            }
        }
        assertEquals(List.of(), faults);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void crafts(String id, JsonObject j) {
        String type = j.get("type").getAsString();
        JsonArray rows = j.getAsJsonArray("pattern"), ins = j.getAsJsonArray("ingredients");
        List<ItemStack> grid = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Shaped recipes read row i / 3, column i % 3; two spaces of padding turn short or
            // missing rows into blanks, which the key doesn't hold, so they give empty slots.
            String row = rows != null && i / 3 < rows.size() ? rows.get(i / 3).getAsString() + "  " : "   ";
            JsonElement e = rows != null ? j.getAsJsonObject("key").get(row.substring(i % 3, i % 3 + 1))
                    : ins != null ? (i < ins.size() ? ins.get(i) : null) : i == 0 ? j.get("ingredient") : null;
            // Each entry is an item id or a #tag name, read by item below.
            grid.add(e == null ? ItemStack.EMPTY : new ItemStack(item(e.getAsString())));
        }
        // Salting recipes get salt and a cod put in front; subList(0, 9) below keeps only the
        // first nine.
        if (type.endsWith("salting")) grid.addAll(0, List.of(new ItemStack(SALT.get()), new ItemStack(Items.COD)));
        RecipeInput in = j.has("ingredient") ? new SingleRecipeInput(grid.get(0)) : CraftingInput.of(3, 3, grid.subList(0, 9));
        // The recipe type follows the JSON type: oven, smelting, campfire cooking, else crafting.
        RecipeType kind = type.contains("oven") ? OVEN_RECIPE.get() : type.endsWith("smelting") ? RecipeType.SMELTING
                : type.endsWith("cooking") ? RecipeType.CAMPFIRE_COOKING : RecipeType.CRAFTING;
        RecipeManager rm = SERVER.getRecipeManager();
        RecipeHolder<Recipe<RecipeInput>> r = (RecipeHolder) rm.getRecipeFor(kind, in, LEVEL).orElseThrow();
        // The found recipe must be this file's, not another that matches the same input.
        assertEquals(id, r.id().identifier().toString());
        // A salting recipe without a result must give cod.
        JsonObject want = j.has("result") ? j.getAsJsonObject("result") : JsonParser.parseString("{id:'cod'}").getAsJsonObject();
        ItemStack got = r.value().assemble(in);
        assertTrue(got.is(item(want.get("id").getAsString())) && got.getCount() == (want.has("count") ? want.get("count").getAsInt() : 1), got.toString());
        // An oven recipe must not also match on a crafting grid.
        assertTrue(kind != OVEN_RECIPE.get() || rm.getRecipeFor((RecipeType) RecipeType.CRAFTING, in, LEVEL).isEmpty()); // oven only
    }

    /**
     * Plain ids must match exactly; for a #tag the first registered item in the tag is taken.
     */
    static Item item(String name) {
        Identifier id = Identifier.parse(name.replace("#", ""));
        for (Item i : BuiltInRegistries.ITEM) {
            if (name.startsWith("#") ? new ItemStack(i).is(TagKey.create(Registries.ITEM, id)) : BuiltInRegistries.ITEM.getKey(i).equals(id)) return i;
        }
        throw new AssertionError("no item " + name);
    }
}
