// Stand-in for Cobblemon's PokemonProperties: a Pokemon described in text ("garchomp level=50 shiny nature=jolly"),
// parsed and then created. Keys: a species name or "random", level, shiny, nature, ability, held_item, pokeball,
// tera_type; an unknown species, key or value is an error.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PokemonProperties {
    private Species species;
    private Integer level;
    private Boolean shiny;
    private Nature nature;
    private AbilityTemplate ability;
    private Item heldItem;
    private PokeBall pokeball;
    private TeraType teraType;

    /** Reads space-separated properties; throws IllegalArgumentException naming the first bad one. */
    public static PokemonProperties parse(String text) {
        PokemonProperties props = new PokemonProperties();
        for (String token : text.trim().split("\\s+")) {
            if (token.isEmpty()) {
                continue;
            }
            int eq = token.indexOf('=');
            String key = eq < 0 ? token.toLowerCase() : token.substring(0, eq).toLowerCase();
            String value = eq < 0 ? null : token.substring(eq + 1);
            switch (key) {
                case "species" -> props.species = species(value);
                case "level", "lvl", "l" -> props.level = number(key, value);
                case "shiny", "s" -> props.shiny = value == null || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true");
                case "nature" -> props.nature = found(key, value, value == null ? null : Natures.INSTANCE.getNature(value));
                case "ability" -> props.ability = found(key, value, value == null ? null : Abilities.INSTANCE.get(value));
                case "held_item", "helditem" -> props.heldItem = item(value);
                case "pokeball", "ball" -> props.pokeball = found(key, value, value == null ? null
                        : PokeBalls.INSTANCE.getPokeBall(ResourceLocation.tryParse(value.contains(":") ? value : "cobblemon:" + value)));
                case "tera_type", "teratype", "tera" -> props.teraType = found(key, value, value == null ? null : TeraTypes.get(value));
                // Any bare word that is not a key is read as a species name, and a key=value pair
                // with an unknown key throws, unlike Cobblemon's parser, which skips keys it does
                // not know.
                default -> {
                    if (value != null) {
                        throw new IllegalArgumentException("Unknown property: " + key);
                    }
                    props.species = species(token);
                }
            }
        }
        return props;
    }

    private static Species species(String name) {
        if ("random".equalsIgnoreCase(name)) {
            return PokemonSpecies.INSTANCE.random();
        }
        return found("species", name, name == null ? null : PokemonSpecies.INSTANCE.getByName(name));
    }

    private static Integer number(String key, String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid " + key + ": " + value);
        }
    }

    private static Item item(String value) {
        ResourceLocation id = value == null ? null : ResourceLocation.tryParse(value.contains(":") ? value : "cobblemon:" + value);
        Item item = id == null ? Items.AIR : BuiltInRegistries.ITEM.get(id);
        return found("held_item", value, item == Items.AIR ? null : item);
    }

    private static <T> T found(String key, String value, T result) {
        if (result == null) {
            throw new IllegalArgumentException(key.equals("species") ? "Unknown species: " + value : "Invalid " + key + ": " + value);
        }
        return result;
    }

    /** A new Pokemon with these properties (a random species when none was given, level 1 when no level was). */
    public Pokemon create() {
        Pokemon pokemon = (species != null ? species : PokemonSpecies.INSTANCE.random()).create(level != null ? level : 1);
        if (shiny != null) {
            pokemon.setShiny(shiny);
        }
        if (nature != null) {
            pokemon.setNature(nature);
        }
        if (ability != null) {
            pokemon.updateAbility(ability.create(true));
        }
        if (heldItem != null) {
            pokemon.swapHeldItem(new ItemStack(heldItem), false);
        }
        if (pokeball != null) {
            pokemon.setCaughtBall(pokeball);
        }
        if (teraType != null) {
            pokemon.setTeraType(teraType);
        }
        return pokemon;
    }
}
