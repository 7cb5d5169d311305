package battle.tower.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Remembers, per player, which predefined teams the player has already met in the current run, so
 * that a floor's team is not repeated until the floor's teams run out. Kept in memory only.
 */
public class TeamTracker {
    private static final Map<UUID, Set<Integer>> usedTeams = new HashMap<>();

    /** Records that the player has met the team with this id. */
    public static void markTeamUsed(UUID playerId, int teamId) {
        // The player's set is made when the first team is marked; a repeated id is kept once.
        usedTeams.computeIfAbsent(playerId, id -> new HashSet<>()).add(teamId);
    }

    /** Whether the player has met the team with this id in this run. */
    public static boolean isTeamUsed(UUID playerId, int teamId) {
        Set<Integer> used = usedTeams.get(playerId);
        return used != null && used.contains(teamId);
    }

    /** Forgets the teams the player has met, when a run ends. */
    public static void clearUsedTeams(UUID playerId) {
        // Drops the whole set, so every team counts as unused in the player's next run.
        usedTeams.remove(playerId);
    }
}
