// Stand-in for the RCT API's BattleManager: starts Cobblemon battles between trainers and finds them again by id.
package com.gitlab.srcmc.rctapi.api.battle;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;

public class BattleManager {
    private final Map<UUID, BattleState> states = new HashMap<>();

    /**
     * Starts a battle of side 1's trainers against side 2's in the provided format, registered with Cobblemon's battle
     * registry, and returns its id; null when it could not start (a player already in a battle). Where the format
     * adjusts levels and the rules apply that to a side, its Pokemon fight as copies at the adjusted level, so the
     * originals keep theirs.
     */
    public UUID startBattle(List<Trainer> side1, List<Trainer> side2, BattleFormatProvider format, BattleRules rules) {
        com.cobblemon.mod.common.battles.BattleFormat cobblemonFormat = format.getCobblemonBattleFormat();
        PokemonBattle battle = BattleRegistry.INSTANCE.startBattle(cobblemonFormat,
                toBattleSide(side1, cobblemonFormat.getAdjustLevel(), rules),
                toBattleSide(side2, cobblemonFormat.getAdjustLevel(), rules));
        if (battle == null) {
            return null;
        }
        states.put(battle.getBattleId(), new BattleState(battle));
        return battle.getBattleId();
    }

    /** The state of a battle this manager started, or null when there is none or it has ended. */
    public BattleState getState(UUID battleId) {
        BattleState state = states.get(battleId);
        if (state != null && state.getBattle().getEnded()) {
            states.remove(battleId);
            return null;
        }
        return state;
    }

    private static BattleSide toBattleSide(List<Trainer> trainers, int adjustLevel, BattleRules rules) {
        BattleActor[] actors = new BattleActor[trainers.size()];
        for (int i = 0; i < actors.length; i++) {
            Trainer trainer = trainers.get(i);
            boolean adjust = adjustLevel > 0 && (trainer instanceof TrainerPlayer ? rules.isAdjustPlayerLevels() : rules.isAdjustNPCLevels());
            List<BattlePokemon> team = new ArrayList<>();
            for (Pokemon pokemon : trainer.getTeam()) {
                team.add(new BattlePokemon(adjust ? levelledCopy(pokemon, adjustLevel) : pokemon));
            }
            actors[i] = trainer instanceof TrainerPlayer player
                    ? new PlayerBattleActor(player.getPlayer().getUUID(), team)
                    : new TrainerEntityBattleActor((TrainerNPC) trainer, team);
        }
        return new BattleSide(actors);
    }

    private static Pokemon levelledCopy(Pokemon pokemon, int level) {
        Pokemon copy = new Pokemon().loadFromJSON(RegistryAccess.EMPTY, pokemon.saveToJSON(RegistryAccess.EMPTY, new JsonObject()));
        copy.setLevel(level);
        copy.heal();
        return copy;
    }

    /** An NPC trainer in a battle. */
    public static class TrainerEntityBattleActor extends BattleActor {
        public TrainerEntityBattleActor(TrainerNPC trainer, List<BattlePokemon> pokemonList) {
            super(pokemonList);
        }

        @Override
        public Iterable<UUID> getPlayerUUIDs() {
            return List.of();
        }
    }
}
