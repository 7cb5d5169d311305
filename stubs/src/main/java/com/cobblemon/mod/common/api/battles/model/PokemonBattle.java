// Stand-in for Cobblemon's PokemonBattle: two sides of actors in a format. No battle engine runs: the battle lasts
// until the host says which side won (finish), or it is ended.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final BattleFormat format;
    private final BattleSide side1;
    private final BattleSide side2;
    private boolean ended;

    public PokemonBattle(BattleFormat format, BattleSide side1, BattleSide side2) {
        this.format = format;
        this.side1 = side1;
        this.side2 = side2;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public BattleFormat getFormat() {
        return format;
    }

    /** Every actor, side 1's first. */
    public Iterable<BattleActor> getActors() {
        List<BattleActor> actors = new ArrayList<>(List.of(side1.getActors()));
        actors.addAll(List.of(side2.getActors()));
        return actors;
    }

    /** The players in the battle, on either side. */
    public Iterable<UUID> getPlayerUUIDs() {
        List<UUID> players = new ArrayList<>();
        getActors().forEach(actor -> actor.getPlayerUUIDs().forEach(players::add));
        return players;
    }

    public boolean getEnded() {
        return ended;
    }

    /** Ends the battle and takes it out of the registry; no one wins. */
    public void end() {
        ended = true;
        BattleRegistry.INSTANCE.closeBattle(this);
    }

    /**
     * Stand-in only: the host decides the battle. Posts BATTLE_VICTORY with the winning side's actors as winners and
     * the other side's as losers, then ends the battle. Does nothing once the battle has ended.
     */
    public void finish(boolean side1Won) {
        if (ended) {
            return;
        }
        List<BattleActor> winners = List.of((side1Won ? side1 : side2).getActors());
        List<BattleActor> losers = List.of((side1Won ? side2 : side1).getActors());
        CobblemonEvents.BATTLE_VICTORY.emit(new BattleVictoryEvent(this, winners, losers));
        end();
    }
}
