// Stand-in for Minecraft's LivingEntity: as in the game, one is made with its type's default attributes,
// so a type with none registered cannot be made.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (DefaultAttributes.getSupplier(type) == null) {
            throw new IllegalStateException("No default attributes for " + type.getDescriptionId());
        }
    }
}
