// Stand-in for Minecraft's AttributeSupplier: an entity type's default attributes (health, speed...);
// the stand-in holds no values, only that a type has them.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public AttributeSupplier build() {
            return new AttributeSupplier();
        }
    }
}
