/*
 * Creates a deferred entity-type register under the mod id and adds the tower trainer type to it,
 * a miscellaneous-category entity 0.6 blocks wide and 1.8 tall.
 */
package battle.tower;

import battle.tower.entity.BattleTowerTrainerEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's entity types.
 */
public class BattleTowerEntities {
    /**
     * The entries exist only once this register is attached to the mod event bus; until
     * registration runs, BATTLE_TOWER_TRAINER.get() cannot resolve.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, BattleTower.MOD_ID);

    /** The visual trainer that stands beside the tower during a battle. */
    public static final DeferredHolder<EntityType<?>, EntityType<BattleTowerTrainerEntity>> BATTLE_TOWER_TRAINER =
            ENTITY_TYPES.register("battle_tower_trainer", () -> EntityType.Builder
                    .<BattleTowerTrainerEntity>of(BattleTowerTrainerEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.8f)
                    .build("battle_tower_trainer"));
}
