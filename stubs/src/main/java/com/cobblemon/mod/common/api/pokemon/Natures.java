// Stand-in for Cobblemon's Natures: the 25 natures, looked up by name or id.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Nature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.resources.ResourceLocation;

public final class Natures {
    public static final Natures INSTANCE = new Natures();
    private static final String NAMES = "hardy lonely brave adamant naughty bold docile relaxed impish lax timid hasty serious jolly naive "
            + "modest mild quiet bashful rash calm gentle sassy careful quirky";

    private final Map<ResourceLocation, Nature> natures = new LinkedHashMap<>();

    private Natures() {
        for (String name : NAMES.split(" ")) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", name);
            natures.put(id, new Nature(id));
        }
    }

    /** The nature with this name ("adamant") or id ("cobblemon:adamant"), or null. */
    public Nature getNature(String name) {
        ResourceLocation id = ResourceLocation.tryParse(name.contains(":") ? name : "cobblemon:" + name.toLowerCase());
        return id == null ? null : getNature(id);
    }

    public Nature getNature(ResourceLocation identifier) {
        return natures.get(identifier);
    }

    public Nature getRandomNature() {
        List<Nature> all = new ArrayList<>(natures.values());
        return all.get(ThreadLocalRandom.current().nextInt(all.size()));
    }
}
