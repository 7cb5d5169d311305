// Stand-in for Minecraft's Mob: a living entity that may run without its AI (no AI runs here).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** The attributes every mob has, to build a mob type's default attributes from. */
    public static AttributeSupplier.Builder createMobAttributes() {
        return AttributeSupplier.builder();
    }

    /**
     * Ignored; the game stores it.
     */
    public void setNoAi(boolean noAi) {
    }
}
