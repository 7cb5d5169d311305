// Stand-in for Minecraft's DefaultAttributes (with NeoForge's additions): the default attributes of each
// living entity type, the game's own and those mods put in with EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import java.util.HashMap;
import java.util.Map;

public class DefaultAttributes {
    /** Stand-in only: the attributes by type, which the loader hands to EntityAttributeCreationEvent. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
        EntityType.PLAYER, AttributeSupplier.builder().build(),
        EntityType.ZOMBIE, AttributeSupplier.builder().build()));

    /** The type's default attributes, or null when none were registered. */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.get(type);
    }
}
