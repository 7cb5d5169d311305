// Stand-in for Cobblemon's BattleRegistry: the battles going on, by id and by participating player.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class BattleRegistry {
    public static final BattleRegistry INSTANCE = new BattleRegistry();

    private final Map<UUID, PokemonBattle> battles = new LinkedHashMap<>();

    private BattleRegistry() {
    }

    /**
     * Starts and registers a battle between the two sides, or returns null when a player on either side is already
     * in a battle.
     */
    public PokemonBattle startBattle(BattleFormat battleFormat, BattleSide side1, BattleSide side2) {
        PokemonBattle battle = new PokemonBattle(battleFormat, side1, side2);
        for (UUID player : battle.getPlayerUUIDs()) {
            if (getBattleByParticipatingPlayerId(player) != null) {
                return null;
            }
        }
        battles.put(battle.getBattleId(), battle);
        return battle;
    }

    public PokemonBattle getBattleByParticipatingPlayer(ServerPlayer player) {
        return getBattleByParticipatingPlayerId(player.getUUID());
    }

    public PokemonBattle getBattleByParticipatingPlayerId(UUID playerId) {
        for (PokemonBattle battle : battles.values()) {
            for (UUID player : battle.getPlayerUUIDs()) {
                if (player.equals(playerId)) {
                    return battle;
                }
            }
        }
        return null;
    }

    public void closeBattle(PokemonBattle battle) {
        battles.remove(battle.getBattleId());
    }
}
