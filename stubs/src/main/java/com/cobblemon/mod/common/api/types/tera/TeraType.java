// Stand-in for Cobblemon's TeraType: a Tera type, named by its id (cobblemon:fire).
package com.cobblemon.mod.common.api.types.tera;

import net.minecraft.resources.ResourceLocation;

public class TeraType {
    private final ResourceLocation id;

    TeraType(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
