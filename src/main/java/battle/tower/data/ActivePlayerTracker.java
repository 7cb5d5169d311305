package battle.tower.data;

import battle.tower.network.BattleTowerNetwork;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The players currently on a Battle Tower run, with the floor each is on and their battle mode,
 * as shown to every client on the tower screen. Kept in memory only.
 */
public class ActivePlayerTracker {
    /**
     * Insertion order is kept, and updating a player already present does not move them, so the
     * list stays in order of first entry.
     */
    private static final Map<UUID, BattleTowerNetwork.ActivePlayerData> sessions = new LinkedHashMap<>();

    /** Adds the player or updates their floor and mode (a BattleSettings.BattleMode name). */
    public static void updateSession(UUID playerId, String playerName, int floor, String battleMode) {
        // Each update replaces the player's entry with a new record instead of changing it in
        // place.
        sessions.put(playerId, new BattleTowerNetwork.ActivePlayerData(playerName, floor, battleMode));
    }

    /** Removes the player when their run ends. */
    public static void removeSession(UUID playerId) {
        sessions.remove(playerId);
    }

    /** The active players, in the order they started, as sent in SyncActivePlayersPayload. */
    public static List<BattleTowerNetwork.ActivePlayerData> getActivePlayers() {
        // A copy, so later updates and removals do not change a list already handed out.
        return new ArrayList<>(sessions.values());
    }
}
