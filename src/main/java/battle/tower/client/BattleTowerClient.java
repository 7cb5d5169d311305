package battle.tower.client;

import battle.tower.network.BattleTowerNetwork;
import battle.tower.platform.neoforge.RegistryHelperImpl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;

/**
 * Client setup: the tower hologram renderer and the client packet receivers; and the tower screen,
 * opened here so that the block, loaded on both sides, loads no client class until a client uses it.
 */
public class BattleTowerClient {

    /**
     * Registers the block entity renderer of the tower and the client receivers.
     */
    public static void init() {
        // The block entity type must already be registered, because get() is called here.
        BlockEntityRenderers.register(RegistryHelperImpl.HOLO_BATTLE_TOWER_BLOCK_ENTITY.get(), HoloBattleTowerRenderer::new);
        BattleTowerNetwork.initClient();
    }

    /** Opens the tower screen for the tower block at pos. */
    public static void openTowerScreen(BlockPos pos) {
        // Replaces whatever screen is open.
        Minecraft.getInstance().setScreen(new BattleTowerScreen(pos));
    }
}
