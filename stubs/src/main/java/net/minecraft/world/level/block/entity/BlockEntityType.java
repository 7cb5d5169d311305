// Stand-in for Minecraft's BlockEntityType: a block entity kind, valid on the blocks it names.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Set;

public class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<T> factory;
    private final Set<Block> validBlocks;

    private BlockEntityType(BlockEntitySupplier<T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    public boolean isValid(BlockState state) {
        return validBlocks.contains(state.getBlock());
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<T> factory, Block... validBlocks) {
            return new Builder<>(factory, Set.of(validBlocks));
        }

        /** The game takes a data-fixer type here; mods pass null. */
        public BlockEntityType<T> build(Object dataType) {
            return new BlockEntityType<>(factory, validBlocks);
        }
    }
}
