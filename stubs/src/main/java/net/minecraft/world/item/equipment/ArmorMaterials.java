// Stand-in of the game's vanilla armour materials for the mod's stand-in game.
package net.minecraft.world.item.equipment;

import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;

public interface ArmorMaterials {
    /**
     * Only leather and copper are defined here, while the game has more materials, such as iron
     * and diamond.
     */
    ArmorMaterial LEATHER = new ArmorMaterial(5, Map.of(ArmorType.BOOTS, 1, ArmorType.LEGGINGS, 2, ArmorType.CHESTPLATE, 3,
            ArmorType.HELMET, 1, ArmorType.BODY, 3), 15, SoundEvents.ARMOR_EQUIP_LEATHER, 0.0F, 0.0F,
            TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("repairs_leather_armor")),
            ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.withDefaultNamespace("leather")));
    ArmorMaterial COPPER = new ArmorMaterial(11, Map.of(ArmorType.BOOTS, 1, ArmorType.LEGGINGS, 3, ArmorType.CHESTPLATE, 4,
            ArmorType.HELMET, 2, ArmorType.BODY, 4), 8, SoundEvents.ARMOR_EQUIP_COPPER, 0.0F, 0.0F,
            TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("repairs_copper_armor")),
            ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.withDefaultNamespace("copper")));
}
