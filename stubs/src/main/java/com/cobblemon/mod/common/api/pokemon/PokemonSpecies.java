// Stand-in for Cobblemon's PokemonSpecies: the species registry, read from the stand-in's /standin/species.txt
// (one species a line: "name label,label").
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.resources.ResourceLocation;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final Map<ResourceLocation, Species> species = new LinkedHashMap<>();

    /**
     * The species are fixed when the class loads, from this one resource, unlike Cobblemon, which
     * loads them from its data packs; a missing or unreadable file fails that load.
     */
    private PokemonSpecies() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PokemonSpecies.class.getResourceAsStream("/standin/species.txt"), StandardCharsets.UTF_8))) {
            for (String line : reader.lines().map(String::trim).toList()) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\s+");
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", parts[0]);
                species.put(id, new Species(id, parts.length > 1 ? Set.of(parts[1].split(",")) : Set.of()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the stand-in's species list", e);
        }
    }

    /** The species with this name ("pikachu", any case), or null. */
    public Species getByName(String name) {
        ResourceLocation id = ResourceLocation.tryParse("cobblemon:" + name.toLowerCase());
        return id == null ? null : getByIdentifier(id);
    }

    public Species getByIdentifier(ResourceLocation identifier) {
        return species.get(identifier);
    }

    public Species random() {
        List<Species> all = new ArrayList<>(species.values());
        return all.get(ThreadLocalRandom.current().nextInt(all.size()));
    }
}
