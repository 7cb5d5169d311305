/*
 * Drives co-op doubles through the same network calls the client sends. queued() joins a player,
 * gives one Pokemon, locks in with COOP_DOUBLES and asks to start floor 1 at the tower block. Two
 * players with the same level mode are matched into one multi battle against two trainer actors,
 * and a win moves both players to floor 2. The queue ignores a repeated request from a waiting
 * player, leaves a player with other settings waiting, shrinks on forfeit and drops a player who
 * left on the next server tick.
 */
package battle.tower;

import battle.tower.battle.CoopMatchmaking;
import battle.tower.data.TowerDataManager;
import battle.tower.network.BattleTowerNetwork;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleTypes;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import net.minecraft.server.ExampleHost;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Issue 7: co-op doubles, from the queue to the end of the shared battle. */
class CoopTest extends TowerTest {

    /** Joins an operator with one Pokemon, locked in for co-op with the level mode, and presses Battle. */
    private ServerPlayer queued(String name, String species, String levelMode) {
        // Operator rights let the /pokegive command run for this player.
        ServerPlayer player = host.join(name, true);
        run("/pokegive " + name + " " + species + " level=20");
        BattleTowerNetwork.sendLockInTeam(levelMode, false, "COOP_DOUBLES", "NORMAL");
        // Reading the chat here discards the lock-in replies, so callers see only what the start
        // request produced.
        messages(player);
        BattleTowerNetwork.sendStartBattleRequest(1, ExampleHost.TOWER_POS);
        return player;
    }

    /** The player's messages without other operators' command feedback ("[name: ...]"). */
    private static List<String> tower(ServerPlayer player) {
        return messages(player).stream().filter(m -> !m.startsWith("[")).toList();
    }

    @Test
    void twoMatchingPlayersFightTogetherAndBothMoveOnWhenTheyWin() {
        ServerPlayer first = queued("CoFirst", "pikachu", "LEVEL_50");
        assertEquals(List.of("Waiting for a co-op partner on this floor..."), messages(first));
        ServerPlayer second = queued("CoSecond", "eevee", "LEVEL_50");
        // The first player reads through tower() because the second player's /pokegive feedback
        // also reaches this operator.
        assertEquals(List.of("Co-op battle on floor 1 begins!", "Your partner: CoSecond"), tower(first));
        assertEquals(List.of("Co-op battle on floor 1 begins!", "Your partner: CoFirst"), messages(second));

        PokemonBattle battle = BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(first);
        assertSame(battle, BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(second));
        // MULTI puts the two players on one side against the two trainers.
        assertSame(BattleTypes.INSTANCE.getMULTI(), battle.getFormat().getBattleType());
        List<Integer> trainerTeamSizes = new ArrayList<>();
        for (BattleActor actor : battle.getActors()) {
            // Only non-player actors are counted, so each of the two entries is a trainer's team
            // size.
            if (!(actor instanceof PlayerBattleActor)) trainerTeamSizes.add(actor.getPokemonList().size());
        }
        assertEquals(List.of(3, 3), trainerTeamSizes);

        // Ending the shared battle once is enough to give both players the victory and the next
        // floor.
        run("won");
        for (ServerPlayer player : List.of(first, second)) {
            assertEquals(List.of("Victory!", "Next floor: 2 - Streak: 1"), tower(player));
            assertEquals(2, TowerDataManager.getPlayerData(player.getUUID()).getCurrentFloor());
        }
    }

    @Test
    void theQueueKeepsOneEntryPerPlayerMatchesOnlyTheSameSettingsAndIsLeftOnForfeit() {
        ServerPlayer first = queued("CoTwice", "pikachu", "LEVEL_50");
        messages(first);
        // A second request from a player already waiting must not add another queue entry.
        BattleTowerNetwork.sendStartBattleRequest(1, ExampleHost.TOWER_POS);
        assertEquals(List.of("You are already waiting for a co-op partner"), tower(first));

        // LEVEL_100 does not match the waiting LEVEL_50 entry, so this player waits instead of
        // being matched.
        ServerPlayer other = queued("CoOther", "eevee", "LEVEL_100");
        assertEquals(List.of("Waiting for a co-op partner on this floor..."), messages(other));
        // Sizes are compared relative to this reading rather than as absolute counts.
        int queueSize = CoopMatchmaking.getQueueSize();
        // The forfeit comes from the latest joined player, so only that entry leaves the queue.
        BattleTowerNetwork.sendForfeitRun();
        assertEquals(queueSize - 1, CoopMatchmaking.getQueueSize());

        // The first entry is still there to be matched.
        ServerPlayer partner = queued("CoPartner", "charmander", "LEVEL_50");
        assertEquals(List.of("Co-op battle on floor 1 begins!", "Your partner: CoTwice"), tower(partner));
        run("lost");
    }

    @Test
    void aQueuedPlayerWhoLeftIsDroppedOnTheNextTick() {
        ServerPlayer leaver = queued("CoLeaver", "pikachu", "LEVEL_50");
        int queueSize = CoopMatchmaking.getQueueSize();
        // Removing the player from the list leaves the queue untouched until the next tick.
        host.getServer().getPlayerList().remove(leaver);
        assertEquals(queueSize, CoopMatchmaking.getQueueSize());
        host.getServer().tickServer();
        assertEquals(queueSize - 1, CoopMatchmaking.getQueueSize());
    }
}
