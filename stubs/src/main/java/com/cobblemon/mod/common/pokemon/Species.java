// Stand-in for Cobblemon's Species: a species from the stand-in's species list, with its labels.
package com.cobblemon.mod.common.pokemon;

import java.util.Set;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class Species {
    private final ResourceLocation resourceIdentifier;
    private final Set<String> labels;

    public Species(ResourceLocation resourceIdentifier, Set<String> labels) {
        this.resourceIdentifier = resourceIdentifier;
        this.labels = labels;
    }

    /** The species name as Cobblemon spells it: the id's path with a capital first letter ("Pikachu"). */
    public String getName() {
        // Derived from the id in this stub (cobblemon:mrmime gives "Mrmime"); Cobblemon takes the
        // name from species data instead.
        String path = resourceIdentifier.getPath();
        return Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }

    /** The id, cobblemon:<name>. */
    public ResourceLocation getResourceIdentifier() {
        return resourceIdentifier;
    }

    /** The name in the player's language; the plain name where no language file holds it. */
    public MutableComponent getTranslatedName() {
        String key = "cobblemon.species." + resourceIdentifier.getPath() + ".name";
        return Language.getInstance().has(key) ? Component.translatable(key) : Component.literal(getName());
    }

    /** Labels such as "legendary", "mythical", "ultra_beast" and "paradox". */
    public Set<String> getLabels() {
        return labels;
    }

    /** A new Pokemon of this species at the given level. */
    public Pokemon create(int level) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(this);
        pokemon.setLevel(level);
        pokemon.heal();
        return pokemon;
    }

    @Override
    public String toString() {
        return resourceIdentifier.toString();
    }
}
