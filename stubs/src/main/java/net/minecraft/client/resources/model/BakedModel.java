// Stand-in for Minecraft's BakedModel: a model's quads, per face it is culled with (null: never culled).
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import java.util.List;

@FunctionalInterface
public interface BakedModel {

    List<BakedQuad> getQuads(BlockState state, Direction direction, RandomSource random);
}
