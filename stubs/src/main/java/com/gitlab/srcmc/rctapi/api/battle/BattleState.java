// Stand-in for the RCT API's BattleState: what the battle manager knows of a battle it started.
package com.gitlab.srcmc.rctapi.api.battle;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

public class BattleState {
    private final PokemonBattle battle;

    public BattleState(PokemonBattle battle) {
        this.battle = battle;
    }

    public PokemonBattle getBattle() {
        return battle;
    }
}
