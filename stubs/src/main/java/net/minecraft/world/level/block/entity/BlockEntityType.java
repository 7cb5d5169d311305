// Stand-in for Minecraft's BlockEntityType: a block entity kind, built for the blocks it names.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {

    private BlockEntityType() {
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {

        private Builder() {
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<T> factory, Block... validBlocks) {
            // Drops factory and blocks, unlike the game's builder.
            return new Builder<>();
        }

        /** The game takes a data-fixer type here; mods pass null. */
        public BlockEntityType<T> build(Object dataType) {
            return new BlockEntityType<>();
        }
    }
}
