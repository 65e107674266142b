// Stand-in of the game's tool component for the mod's stand-in game.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.Optional;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock) {
    /**
     * Rules here match by block tag, while the game's rules hold a block set, which may also list
     * single blocks.
     */
    public record Rule(TagKey<Block> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {
    }

    public static Tool of(ToolMaterial material, TagKey<Block> mineable, int damagePerBlock) {
        if (mineable == null) return new Tool(List.of(), 1.0F, damagePerBlock);
        return new Tool(List.of(
                new Rule(material.incorrectBlocksForDrops(), Optional.empty(), Optional.of(false)),
                new Rule(mineable, Optional.of(material.speed()), Optional.of(true))), 1.0F, damagePerBlock);
    }

    public float getMiningSpeed(BlockState state) {
        for (Rule r : rules) {
            if (r.speed().isPresent() && state.is(r.blocks())) return r.speed().get();
        }
        return defaultMiningSpeed;
    }

    public boolean isCorrectForDrops(BlockState state) {
        for (Rule r : rules) {
            if (r.correctForDrops().isPresent() && state.is(r.blocks())) return r.correctForDrops().get();
        }
        return false;
    }
}
