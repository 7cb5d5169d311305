// Stand-in for Cobblemon's TeraTypes: the eighteen type Tera types and Stellar, looked up by id or name.
package com.cobblemon.mod.common.api.types.tera;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class TeraTypes {
    private static final Map<ResourceLocation, TeraType> TYPES = new LinkedHashMap<>();

    static {
        for (String name : ("normal fire water grass electric ice fighting poison ground flying psychic bug rock ghost dragon "
                + "dark steel fairy stellar").split(" ")) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", name);
            TYPES.put(id, new TeraType(id));
        }
    }

    private TeraTypes() {
    }

    public static TeraType get(ResourceLocation id) {
        return TYPES.get(id);
    }

    /** The Tera type with this name ("fire") or id ("cobblemon:fire"), or null. */
    public static TeraType get(String name) {
        ResourceLocation id = ResourceLocation.tryParse(name.contains(":") ? name : "cobblemon:" + name.toLowerCase());
        return id == null ? null : get(id);
    }

    public static TeraType getNORMAL() {
        return get("normal");
    }
}
