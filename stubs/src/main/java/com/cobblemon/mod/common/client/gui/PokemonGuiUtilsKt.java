// Stand-in for Cobblemon's PokemonGuiUtilsKt: draws a species' model in a GUI. Like the other 3D rendering
// here it draws nothing; it records the species asked for.
package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;
import org.joml.Quaternionf;

import java.util.ArrayList;
import java.util.List;

public final class PokemonGuiUtilsKt {
    /** Stand-in only: the species drawn, oldest first. */
    public static final List<ResourceLocation> DRAWN = new ArrayList<>();

    public static void drawProfilePokemon(ResourceLocation species, PoseStack matrixStack, Quaternionf rotation, PoseType poseType,
            FloatingState state, float partialTicks, float scale, boolean applyProfileTransform, boolean applyBaseScale,
            float r, float g, float b, float a) {
        DRAWN.add(species);
    }
}
