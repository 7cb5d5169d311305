// Stand-in for the RCT API's TrainerPlayer: a player as a trainer, fighting with their party.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class TrainerPlayer extends Trainer {
    private final ServerPlayer player;

    public TrainerPlayer(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** The player's party Pokemon, in slot order. */
    @Override
    public Pokemon[] getTeam() {
        List<Pokemon> team = new ArrayList<>();
        Cobblemon.INSTANCE.getStorage().getParty(player).forEach(team::add);
        return team.toArray(new Pokemon[0]);
    }
}
