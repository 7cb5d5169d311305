// Stand-in for Minecraft's ModelPart: a baked part of an entity model, without geometry here.
package net.minecraft.client.model.geom;

public final class ModelPart {
}
