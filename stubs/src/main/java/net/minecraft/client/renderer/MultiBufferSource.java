// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type. Its
// BufferSource records instead of drawing: the vertices written for each render type, and name tags.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<Vertex>> vertices = new LinkedHashMap<>();
        private final List<String> nameTags = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            List<Vertex> list = vertices.computeIfAbsent(renderType, t -> new ArrayList<>());
            return new VertexConsumer() {
                private Vertex last() {
                    return list.get(list.size() - 1);
                }

                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    // Only the height is kept; x, z, texture coordinates, overlay, light and
                    // normal are dropped.
                    list.add(new Vertex(y));
                    return this;
                }

                @Override
                public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                    Vertex v = last();
                    v.red = red;
                    v.green = green;
                    v.blue = blue;
                    v.alpha = alpha;
                    return this;
                }

                @Override
                public VertexConsumer setUv(float u, float v) {
                    return this;
                }

                @Override
                public VertexConsumer setUv1(int u, int v) {
                    return this;
                }

                @Override
                public VertexConsumer setUv2(int u, int v) {
                    return this;
                }

                @Override
                public VertexConsumer setNormal(float x, float y, float z) {
                    return this;
                }
            };
        }

        /** Stand-in only: the render types asked for, each with the vertices written to it, in order. */
        public Map<RenderType, List<Vertex>> getVertices() {
            return vertices;
        }

        /** Stand-in only: the name tags drawn, in order. */
        public List<String> getNameTags() {
            return nameTags;
        }
    }

    /** Stand-in only: one recorded vertex: its height and colour. */
    final class Vertex {
        public final float y;
        public int red;
        public int green;
        public int blue;
        public int alpha;

        Vertex(float y) {
            this.y = y;
        }
    }
}
