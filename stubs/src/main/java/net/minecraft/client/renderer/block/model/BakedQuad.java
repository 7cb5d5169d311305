// Stand-in for Minecraft's BakedQuad: four vertices of 8 ints each (x, y, z as float bits, colour,
// u, v as float bits, light, normal) facing one direction; the texture sprite is left out.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BakedQuad {
    private final int[] vertices;
    private final Direction direction;

    public BakedQuad(int[] vertices, Direction direction) {
        this.vertices = vertices;
        this.direction = direction;
    }

    public int[] getVertices() {
        return vertices;
    }

    public Direction getDirection() {
        return direction;
    }
}
