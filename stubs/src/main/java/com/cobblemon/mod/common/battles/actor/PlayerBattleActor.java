// Stand-in for Cobblemon's PlayerBattleActor: a player in a battle.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;
import java.util.UUID;

public class PlayerBattleActor extends BattleActor {
    private final UUID uuid;

    public PlayerBattleActor(UUID uuid, List<BattlePokemon> pokemonList) {
        super(pokemonList);
        this.uuid = uuid;
    }

    @Override
    public Iterable<UUID> getPlayerUUIDs() {
        return List.of(uuid);
    }
}
