// Stand-in of the game's tool material (tier) for the mod's stand-in game.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record ToolMaterial(TagKey<Block> incorrectBlocksForDrops, int durability, float speed,
                           float attackDamageBonus, int enchantmentValue, TagKey<Item> repairItems) {
    /**
     * Lacks the game's netherite and copper materials.
     */
    public static final ToolMaterial WOOD = of("wooden", 59, 2.0F, 0.0F, 15);
    public static final ToolMaterial STONE = of("stone", 131, 4.0F, 1.0F, 5);
    public static final ToolMaterial IRON = of("iron", 250, 6.0F, 2.0F, 14);
    public static final ToolMaterial DIAMOND = of("diamond", 1561, 8.0F, 3.0F, 10);
    public static final ToolMaterial GOLD = of("gold", 32, 12.0F, 0.0F, 22);

    private static ToolMaterial of(String name, int durability, float speed, float bonus, int enchantability) {
        return new ToolMaterial(
                TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("incorrect_for_" + name + "_tool")),
                durability, speed, bonus, enchantability,
                TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name + "_tool_materials")));
    }
}
