/*
 * Wall block of a brick oven that keeps a FORMED block-state flag and hands all oven logic to
 * BrickOven. On a server-side right-click it looks up the oven around the wall. If no oven is
 * found, it clears stale FORMED flags and tells the player what is missing. If an oven is found,
 * it sets the flag and opens the oven menu, but only when the oven is lit. Removing a formed wall
 * calls BrickOven.unformAround so the neighbouring walls drop the flag.
 */
package com.elroren.realisticsurvival.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/** Wall block of a brick oven; clicking it opens the oven. */
public class OvenWallBlock extends Block {

    /** Set when a recognised oven envelope wraps this wall. */
    public static final BooleanProperty FORMED = BooleanProperty.create("formed");

    public OvenWallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New walls start unformed until a successful oven lookup sets FORMED.
        registerDefaultState(stateDefinition.any().setValue(FORMED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FORMED);
    }

    /** Right-click anywhere on the shell opens the oven. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // On the client this returns SUCCESS without doing anything; the lookup, messages and menu
        // run only for a ServerPlayer.
        if (!(player instanceof ServerPlayer sp)) return InteractionResult.SUCCESS;
        BrickOven.Oven oven = BrickOven.find(level, pos);
        if (oven == null) {
            // Stale FORMED flags (a wall got mined) heal on the next look.
            if (state.getValue(FORMED)) BrickOven.unformAround(level, pos);
            sp.sendOverlayMessage(BrickOven.whatsMissing(level, pos));
            return InteractionResult.SUCCESS;
        }
        // The flag is set before the lit check, so a cold but complete oven still shows as formed.
        BrickOven.setFormed(level, oven, true);
        if (!oven.lit(level)) {
            sp.sendOverlayMessage(Component.translatable("message.realisticsurvival.oven.cold"));
            return InteractionResult.SUCCESS;
        }
        // Both the level access and the position given to OvenMenu are the clicked wall's pos.
        sp.openMenu(new SimpleMenuProvider(
            (id, inv, p) -> new OvenMenu(id, inv,
                ContainerLevelAccess.create(level, pos), pos),
            Component.translatable("container.realisticsurvival.oven")), pos);
        return InteractionResult.SUCCESS;
    }

    /** Mining a wall breaks the envelope — de-form its oven. */
    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level,
                                               BlockPos pos, boolean movedByPiston) {
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
        // This uses the FORMED value of the removed state, so removing a wall that was never
        // formed leaves the neighbours untouched.
        if (state.getValue(FORMED)) BrickOven.unformAround(level, pos);
    }
}
