// Stand-in for Blaze3D's VertexConsumer: the per-vertex setters, and putBulkData walking a baked quad's
// vertices (8 ints each: x, y, z as float bits, colour, u, v as float bits, light, normal) as the game does.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {

    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setUv1(int u, int v);

    VertexConsumer setUv2(int u, int v);

    VertexConsumer setNormal(float x, float y, float z);

    /** Adds every vertex of the quad, moved by the pose and coloured with the given multipliers. */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, float alpha, int packedLight, int packedOverlay) {
        int[] vertices = quad.getVertices();
        Vector3f normal = pose.normal().transform(new Vector3f(
            quad.getDirection().getStepX(), quad.getDirection().getStepY(), quad.getDirection().getStepZ())).normalize();
        for (int i = 0; i + 8 <= vertices.length; i += 8) {
            Vector4f pos = pose.pose().transform(new Vector4f(Float.intBitsToFloat(vertices[i]),
                Float.intBitsToFloat(vertices[i + 1]), Float.intBitsToFloat(vertices[i + 2]), 1.0f));
            addVertex(pos.x(), pos.y(), pos.z());
            setColor((int) (red * 255.0f), (int) (green * 255.0f), (int) (blue * 255.0f), (int) (alpha * 255.0f));
            setUv(Float.intBitsToFloat(vertices[i + 4]), Float.intBitsToFloat(vertices[i + 5]));
            setUv1(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF);
            setUv2(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
            setNormal(normal.x(), normal.y(), normal.z());
        }
    }
}
