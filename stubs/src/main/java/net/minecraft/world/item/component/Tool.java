// Stand-in of the game's tool component for the mod's stand-in game.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.Optional;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Mining rules (first matching rule wins), the speed elsewhere and the wear per block broken. */
public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock) {

    /** Blocks in a tag: a speed and/or whether the tool is right for their drops. */
    public record Rule(TagKey<Block> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {
    }

    /**
     * A tier's tool: blocks of the material's incorrect tag give no drops (and are mined at the
     * default speed); blocks of the mineable tag are mined at the material's speed and drop.
     */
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
