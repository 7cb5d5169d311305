// Stand-in for Minecraft's BlockBehaviour: what a block does when a player uses it.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {

    protected BlockBehaviour(Properties properties) {
    }

    /** Using the block with an empty hand; nothing happens by default. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    public static class Properties {

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float strength) {
            // Ignored here; the game sets hardness and resistance.
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }
    }
}
