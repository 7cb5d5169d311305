package battle.tower.block;

import battle.tower.client.BattleTowerClient;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Battle Tower block: using it opens the tower screen on the client. It is loaded on both sides,
 * so the screen is opened through BattleTowerClient, which only a client loads.
 */
public class HoloBattleTowerBlock extends Block implements EntityBlock {
    public HoloBattleTowerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the client opens the screen; the server side does nothing, but still reports
        // success.
        if (level.isClientSide()) {
            // BattleTowerClient is referenced only on this client-only path, so a dedicated server
            // never runs a call that would load it.
            BattleTowerClient.openTowerScreen(pos);
        }
        // SUCCESS on the client, which swings the arm, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HoloBattleTowerBlockEntity(pos, state);
    }
}
