// Stand-in for Cobblemon's BattleActor: one participant of a battle with its Pokemon.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;
import java.util.UUID;

public abstract class BattleActor {
    private final List<BattlePokemon> pokemonList;

    protected BattleActor(List<BattlePokemon> pokemonList) {
        this.pokemonList = pokemonList;
    }

    public List<BattlePokemon> getPokemonList() {
        return pokemonList;
    }

    /** The players this actor stands for (none for a trainer the game controls). */
    public abstract Iterable<UUID> getPlayerUUIDs();
}
