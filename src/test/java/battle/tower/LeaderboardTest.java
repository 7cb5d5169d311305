package battle.tower;

import battle.tower.client.LeaderboardScreen;
import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;
import battle.tower.network.BattleTowerNetwork.LeaderboardEntryData;
import battle.tower.network.BattleTowerNetwork.SyncLeaderboardPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.server.ExampleHost;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LeaderboardTest extends TowerTest {

    /** The leaderboard screen as opened, keeping the last payload the client handed to it. */
    static class Board extends LeaderboardScreen {
        SyncLeaderboardPayload last;

        Board() {
            super(ExampleHost.TOWER_POS, 0);
        }

        @Override
        public void updateLeaderboardData(SyncLeaderboardPayload payload) {
            // The payload is kept before the screen handles it, so the test can inspect exactly
            // what arrived.
            last = payload;
            super.updateLeaderboardData(payload);
        }
    }

    /** A singles run that clears the given floors and is then lost, saved as the tower saves it. */
    private static void climb(ServerPlayer player, int floors, boolean legendaries) {
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());
        data.lockInTeam(null, new BattleSettings(BattleSettings.LevelMode.LEVEL_50, legendaries,
                BattleSettings.BattleMode.SINGLES, BattleSettings.TeamMode.NORMAL));
        data.startRun();
        // Each win clears one floor. The loss ends the run, which turns it into a saved record.
        for (int i = 0; i < floors; i++) data.onWin();
        data.onLoss();
        // The record is saved to disk, because after the restart the other players are ranked only
        // from their files.
        TowerDataManager.savePlayerData(player.getUUID());
    }

    @Test
    void ranksSavedRecordsPerModeWithTheAskingPlayersOwnRankBeyondTheTopTen() {
        // Twelve players, Lb0 clearing 1 floor up to Lb11 clearing 12 (Lb5 with legendaries allowed).
        for (int i = 0; i < 12; i++) climb(host.join("Lb" + i, false), i + 1, i == 5);
        // After a restart only Lb0 is online; the others are ranked from their saved data.
        host.stop();
        host.start();
        host.join("Lb0", false);
        Board board = new Board();
        Minecraft.getInstance().setScreen(board);

        SyncLeaderboardPayload payload = board.last;
        assertEquals("SINGLES", payload.battleMode());
        for (List<LeaderboardEntryData> list : List.of(payload.floorEntries(), payload.streakEntries())) {
            assertEquals(10, list.size());
            for (int rank = 1; rank <= 10; rank++) {
                LeaderboardEntryData entry = list.get(rank - 1);
                // Rank r is Lb(12 - r) with 13 - r floors; for example, rank 1 is Lb11 with 12.
                // The last flag is true only at rank 7, which is Lb5, the run with legendaries.
                // The fourth is false because none of these is the asking player.
                assertEquals(new LeaderboardEntryData("Lb" + (12 - rank), 13 - rank, rank, false, rank == 7), entry);
            }
        }
        // Lb0 cleared 1 floor and is 12th, outside the top ten, yet its own rank is still sent.
        assertEquals(new LeaderboardEntryData("Lb0", 1, 12, true, false), payload.playerFloorRank());
        assertEquals(new LeaderboardEntryData("Lb0", 1, 12, true, false), payload.playerStreakRank());

        // The Doubles tab asks again: nobody has a record there, so the lists are empty and the own rank is 0.
        run("click 240 42");
        assertEquals("DOUBLES", board.last.battleMode());
        assertTrue(board.last.floorEntries().isEmpty() && board.last.streakEntries().isEmpty());
        assertEquals(new LeaderboardEntryData("Lb0", 0, 0, true, false), board.last.playerFloorRank());
        assertEquals(new LeaderboardEntryData("Lb0", 0, 0, true, false), board.last.playerStreakRank());
    }
}
