package battle.tower.block;

import battle.tower.platform.neoforge.RegistryHelperImpl;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The tower block's entity; it holds no data and exists so the hologram renderer draws the tower.
 */
public class HoloBattleTowerBlockEntity extends BlockEntity {
    public HoloBattleTowerBlockEntity(BlockPos pos, BlockState state) {
        // The type is read from its holder at construction, so the registry must be filled before
        // any tower block entity is created.
        super(RegistryHelperImpl.HOLO_BATTLE_TOWER_BLOCK_ENTITY.get(), pos, state);
    }
}
