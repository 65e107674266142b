/*
 * Drives the running game through early survival and checks what comes out: bare hands can't
 * harvest logs, flint is knapped on stone, wolves drop pelts, grass and leaves drop fibre and
 * sticks at set rates, ground rocks and sticks break at once, and axe cuts fell a tree as one
 * FallingTree entity. Each test starts on a new patch from freshPatch. It then places blocks,
 * gives the player items and ticks the game before asserting on blocks, inventory, messages or
 * entities. Random drops are counted over 200 breaks by breakMany and checked against wide bounds.
 */
package com.elroren.realisticsurvival;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elroren.realisticsurvival.block.ChoppedLogBlock;
import com.elroren.realisticsurvival.entity.FallingTree;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class EarlyGameTest extends Acts {
    /**
     * LEAF has DISTANCE 1, so each leaf counts as touching a log, and it is not PERSISTENT, unlike
     * the placed-leaf case in the sneaking test.
     */
    static final BlockState LOG = Blocks.OAK_LOG.defaultBlockState(),
            LEAF = Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.DISTANCE, 1);

    @Test
    void logsNeedAnAxePlantsFlintAndWolvesGiveMaterials() {
        // The log is one block east of the player at the centre and the stone one block west, so
        // the two setups stay apart.
        BlockPos at = freshPatch(), log = at.east(), stone = at.offset(-1, 0, 0);
        LEVEL.setBlockAndUpdate(log, LOG);
        PLAYER.gameMode.startDestroyBlock(log, WEST);
        tick(400); // a bare hand takes 200 ticks at full speed, 800 at a quarter
        // At 400 ticks a full-speed hand would be done, so a log still standing shows that bare
        // hands mine it at the slower rate.
        assertTrue(LEVEL.getBlockState(log).is(Blocks.OAK_LOG));
        // 400 + 420 = 820 ticks passes the 800 a quarter-speed hand needs, so by now the log must
        // be gone, with no log item dropped and a need_axe message.
        tick(420);
        assertTrue(LEVEL.getBlockState(log).isAir() && count(log, Items.OAK_LOG) == 0 && said("need_axe"));
        LEVEL.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        give(new ItemStack(Items.FLINT, 2));
        // Two flint used on stone should leave one in hand and yield one or two shards, so the
        // shard count is checked as a range.
        useOn(stone, UP);
        int shards = PLAYER.getInventory().countItem(ModRegistry.FLINT_SHARD.get());
        assertTrue((shards == 1 || shards == 2) && PLAYER.getMainHandItem().getCount() == 1, "shards " + shards);
        Mob wolf = EntityTypes.WOLF.create(LEVEL);
        wolf.setPos(at.getX() + 2.5, at.getY(), at.getZ() + 2.5);
        LEVEL.addFreshEntity(wolf);
        // 100 damage kills the wolf at once, so exactly one fur pelt should lie near the centre.
        wolf.hurtServer(LEVEL, PLAYER.damageSources().generic(), 100);
        assertEquals(1, count(at, ModRegistry.FUR_PELT.get()));
        // 200 breaks each: fibre 20% by hand, 65% with a flint knife; sticks 15%, none when sheared
        BlockState grass = Blocks.SHORT_GRASS.defaultBlockState();
        Item fibre = ModRegistry.PLANT_FIBRE.get();
        // Each run uses its own spot three blocks from the centre, so drops don't mix. The bounds
        // sit around 40 (20% of 200), 130 (65%) and 30 (15%).
        int hand = breakMany(at.offset(0, 0, 3), grass, ItemStack.EMPTY, fibre),
                knife = breakMany(at.offset(0, 0, -3), grass, new ItemStack(ModRegistry.FLINT_KNIFE.get()), fibre),
                sticks = breakMany(at.offset(3, 0, 3), LEAF, ItemStack.EMPTY, Items.STICK);
        assertTrue(hand >= 18 && hand <= 65 && knife >= 100 && knife <= 160 && sticks >= 12 && sticks <= 52,
                hand + " " + knife + " " + sticks);
        assertEquals(0, breakMany(at.offset(-3, 0, -3), LEAF, new ItemStack(Items.SHEARS), Items.STICK));
    }

    /**
     * Gives a fresh copy of tool and places the block again before each of 200 instant
     * destroyBlock calls, so a worn tool or the broken block can't stop the run; returns how much
     * the count of out near p rose.
     */
    static int breakMany(BlockPos p, BlockState s, ItemStack tool, Item out) {
        int before = count(p, out);
        for (int i = 0; i < 200; i++) {
            give(tool.copy());
            LEVEL.setBlockAndUpdate(p, s);
            PLAYER.gameMode.destroyBlock(p);
        }
        // Subtracting the earlier count keeps items already lying near p out of the result.
        return count(p, out) - before;
    }

    @Test
    void rocksAndSticksLieOnTheGroundAndBreakAtOnce() {
        BlockPos rock = freshPatch().east(), stick = rock.offset(-2, 0, 0);
        BlockState r = ModRegistry.ROCK_BLOCK.get().defaultBlockState();
        LEVEL.setBlockAndUpdate(rock, r);
        LEVEL.setBlockAndUpdate(stick, ModRegistry.STICK_ON_GROUND.get().defaultBlockState());
        // Both blocks must break on the first hit, with no mining time, and each drops one item.
        assertTrue(PLAYER.gameMode.startDestroyBlock(rock, UP) && PLAYER.gameMode.startDestroyBlock(stick, UP));
        assertTrue(count(rock, ModRegistry.ROCK.get()) == 1 && count(stick, Items.STICK) == 1);
        // A rock put back and then left without ground below must not stay floating.
        LEVEL.setBlockAndUpdate(rock, r);
        LEVEL.setBlockAndUpdate(rock.below(), Blocks.AIR.defaultBlockState());
        assertTrue(LEVEL.getBlockState(rock).isAir());
    }

    @Test
    void anAxeChopsTheBottomLogAndTheTreeFallsAwayFromTheCutter() {
        // The trunk is two blocks east of the player, so the player cuts from its -x side.
        BlockPos base = freshPatch().east(2);
        // Leaves fill a 5x5 square at y 3 to 5 and a 3x3 cap at y 6; flag 2 sends the change to
        // clients without neighbour updates, so the tree is built without updates firing
        // mid-build.
        for (int y = 3; y <= 6; y++) for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++)
            if (y < 6 || Math.abs(x) < 2 && Math.abs(z) < 2) LEVEL.setBlock(base.offset(x, y, z), LEAF, 2);
        for (int y = 0; y <= 5; y++) LEVEL.setBlock(base.above(y), LOG, 2);
        LEVEL.setBlock(base.offset(1, 6, 1), LOG, 2); // a branch, joined on the diagonal
        give(new ItemStack(Items.IRON_AXE));
        // With an iron axe each destroyBlock is one cut: after cuts 1 and 2 the base is a chopped
        // log whose STAGE equals the cut, and the third leaves air.
        for (int cut = 1; cut <= 3; cut++) {
            assertTrue(LEVEL.getBlockState(base.above()).is(Blocks.OAK_LOG));
            PLAYER.gameMode.destroyBlock(base);
            BlockState s = LEVEL.getBlockState(base);
            assertTrue(cut == 3 ? s.isAir() : s.getBlock() == ModRegistry.choppedFor(Blocks.OAK_LOG)
                    && s.getValue(ChoppedLogBlock.STAGE) == cut, s.toString()); // an iron axe fells in 3
        }
        // The diagonal branch and a leaf beside the trunk must be gone from the world, and exactly
        // one FallingTree must exist.
        assertTrue(LEVEL.getBlockState(base.offset(1, 6, 1)).isAir() && LEVEL.getBlockState(base.offset(1, 4, 0)).isAir());
        List<FallingTree> trees = LEVEL.getEntitiesOfClass(FallingTree.class, new AABB(base).inflate(3));
        assertEquals(1, trees.size());
        // Within 60 ticks the tree lands and removes itself, leaving seven log items: the base,
        // five trunk logs and the branch.
        tick(60);
        assertTrue(trees.get(0).isRemoved());
        assertEquals(7, count(base, Items.OAK_LOG));
        // the cut log drops where it stood, the six above 1.5 to 6.5 past it, away from the player at -x
        double x = LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(base).inflate(9), e -> e.getItem().is(Items.OAK_LOG))
                .stream().mapToDouble(e -> e.getX() - base.getX()).average().orElse(0);
        // If the six fallen logs lie evenly from 1.5 to 6.5 they sum to 24; with the base item
        // near 0.5 the mean is about 3.5, above the 2.5 required.
        assertTrue(x > 2.5, "logs lie at x+" + x);
    }

    @Test
    void oneLogBreaksWhenSneakingUnderPlacedLeavesOrAboveALogAndDullAxesCutMore() {
        BlockPos at = freshPatch().offset(-4, 0, 2);
        give(new ItemStack(Items.DIAMOND_AXE));
        PLAYER.setShiftKeyDown(true);
        // While sneaking, breaking the bottom log takes only that log.
        oneLogBreaks(at, LEAF, 0);
        PLAYER.setShiftKeyDown(false);
        // Not sneaking, PERSISTENT leaves above the logs also stop the whole tree from falling.
        oneLogBreaks(at.east(2), LEAF.setValue(LeavesBlock.PERSISTENT, true), 0);
        // Breaking the middle log, with a log under it, takes only that one.
        oneLogBreaks(at.east(4), LEAF, 1);
        give(new ItemStack(Items.DIAMOND_AXE)).set(ModRegistry.SHARPNESS.get(), 0);
        BlockPos tree = at.east(6);
        for (int i = 0; i < 3; i++) LEVEL.setBlock(tree.above(i), LOG, 2);
        LEVEL.setBlock(tree.above(3), LEAF, 2);
        // At 55% bite a dull axe needs four cuts, so three leave the base at stage 3 instead of
        // felling it.
        for (int cut = 0; cut < 3; cut++) PLAYER.gameMode.destroyBlock(tree);
        assertEquals(3, LEVEL.getBlockState(tree).getValue(ChoppedLogBlock.STAGE)); // a dull edge bites at 55%: 4 cuts
    }

    /** Three logs under a leaf: breaking the one at height y takes it alone. */
    static void oneLogBreaks(BlockPos base, BlockState leaf, int y) {
        for (int i = 0; i < 3; i++) LEVEL.setBlock(base.above(i), LOG, 2);
        LEVEL.setBlock(base.above(3), leaf, 2);
        PLAYER.gameMode.destroyBlock(base.above(y));
        // The top log at height 2 must still stand, whichever log was broken.
        assertTrue(LEVEL.getBlockState(base.above(y)).isAir() && LEVEL.getBlockState(base.above(2)).is(Blocks.OAK_LOG));
        // No FallingTree may appear near the base.
        assertTrue(LEVEL.getEntitiesOfClass(FallingTree.class, new AABB(base).inflate(3)).isEmpty());
    }
}
