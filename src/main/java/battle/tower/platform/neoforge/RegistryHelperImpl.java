/*
 * Registers the Battle Tower block, its block item and its block entity type with NeoForge through
 * deferred registers keyed by the mod id. The public holders stay empty until register() attaches
 * each register to the mod event bus and the registry events run. The item and block entity
 * suppliers call the block holder's get(), so they depend on the block being registered before
 * those registries are filled.
 */
package battle.tower.platform.neoforge;

import battle.tower.BattleTower;
import battle.tower.BattleTowerEntities;
import battle.tower.block.HoloBattleTowerBlock;
import battle.tower.block.HoloBattleTowerBlockEntity;
import battle.tower.neoforge.BattleTowerNeoForge;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * NeoForge registration of the tower block, its item and block entity, and the mod's entities.
 */
public class RegistryHelperImpl {
    /**
     * All three registers share the mod id, so the same path "holo_battle_tower" can be reused
     * below: each entry lives in a different registry.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, BattleTower.MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, BattleTower.MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, BattleTower.MOD_ID);

    /** The Battle Tower block, which opens the tower screen. */
    public static final DeferredHolder<Block, HoloBattleTowerBlock> HOLO_BATTLE_TOWER_BLOCK = BLOCKS.register("holo_battle_tower",
            () -> new HoloBattleTowerBlock(BlockBehaviour.Properties.of().strength(3.0f).noOcclusion()));

    /**
     * The supplier runs only during item registration, when the block holder is already bound;
     * calling get() on the block holder any earlier would fail.
     */
    public static final DeferredHolder<Item, BlockItem> HOLO_BATTLE_TOWER_ITEM = ITEMS.register("holo_battle_tower",
            () -> new BlockItem(HOLO_BATTLE_TOWER_BLOCK.get(), new Item.Properties()));

    /** The block entity whose renderer draws the tower hologram. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HoloBattleTowerBlockEntity>> HOLO_BATTLE_TOWER_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("holo_battle_tower",
                    () -> BlockEntityType.Builder.of(HoloBattleTowerBlockEntity::new, HOLO_BATTLE_TOWER_BLOCK.get()).build(null));

    /**
     * Registers every deferred register on the mod bus.
     */
    public static void register() {
        // Must run before the mod bus fires its registry events, or none of the holders above are
        // ever bound.
        BLOCKS.register(BattleTowerNeoForge.getModEventBus());
        ITEMS.register(BattleTowerNeoForge.getModEventBus());
        BLOCK_ENTITY_TYPES.register(BattleTowerNeoForge.getModEventBus());
        // The entity register is owned by BattleTowerEntities but is attached here, so this
        // platform's entities are registered through the same call.
        BattleTowerEntities.ENTITY_TYPES.register(BattleTowerNeoForge.getModEventBus());
    }
}
