// Stand-in for Minecraft's EntityRenderer: draws an entity's name tag when it shows its name; a name tag
// is recorded as text by a recording MultiBufferSource.BufferSource.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        if (shouldShowName(entity)) {
            renderNameTag(entity, entity.getName(), poseStack, bufferSource, packedLight, partialTick);
        }
    }

    protected boolean shouldShowName(T entity) {
        return entity.isCustomNameVisible() && entity.getCustomName() != null;
    }

    protected void renderNameTag(T entity, Component displayName, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick) {
        // The game draws the name in the world with its font; this stub draws nothing and only
        // records the string when the buffer source is the recording one.
        if (bufferSource instanceof MultiBufferSource.BufferSource recorder) {
            recorder.getNameTags().add(displayName.getString());
        }
    }
}
