package battle.tower.client;

import battle.tower.network.BattleTowerNetwork;
import battle.tower.platform.neoforge.RegistryHelperImpl;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

/**
 * Client setup: the tower hologram renderer and the client packet receivers.
 */
public class BattleTowerClient {

    /**
     * Registers the block entity renderer of the tower and the client receivers.
     */
    public static void init() {
        BlockEntityRenderers.register(RegistryHelperImpl.HOLO_BATTLE_TOWER_BLOCK_ENTITY.get(), HoloBattleTowerRenderer::new);
        BattleTowerNetwork.initClient();
    }
}
