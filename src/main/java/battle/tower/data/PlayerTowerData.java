package battle.tower.data;

import battle.tower.config.BPRewardsConfig;
import battle.tower.config.BattleTowerConfig;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/**
 * One player's Battle Tower state: the locked-in team and its settings, the current run (floor,
 * streak, BP earned), the BP balance, the cooldown after a run and the best record per battle
 * mode. A run starts at floor 1; each win clears the floor, pays its BP at once and moves on; a
 * loss or forfeit ends the run, unlocks the team and starts the cooldown. Saved by
 * TowerDataManager.
 */
public class PlayerTowerData {
    private UUID playerId;
    private String playerName = "";
    private int currentFloor = 1;
    /** The highest floor cleared in any run. */
    private int highestFloor = 0;
    private int currentStreak = 0;
    private int bpBalance = 0;
    private int runEarnedBp = 0;
    private boolean partyLockedIn = false;
    private boolean runActive = false;
    private BattleSettings battleSettings = new BattleSettings(
            BattleSettings.LevelMode.LEVEL_50, false, BattleSettings.BattleMode.SINGLES, BattleSettings.TeamMode.NORMAL);
    /** When the last run ended, in milliseconds since the epoch; 0 if none has. */
    private long lastRunEndTime = 0;
    private Map<BattleSettings.BattleMode, ModeRecord> records = new EnumMap<>(BattleSettings.BattleMode.class);
    /** Saved separately by TowerDataManager. */
    transient TeamSnapshot teamSnapshot;

    /**
     * Used by Gson when reading a player file; the field initialisers then give the defaults for
     * any field the file lacks.
     */
    private PlayerTowerData() {
    }

    PlayerTowerData(UUID playerId) {
        this.playerId = playerId;
    }

    /** The best floor and streak reached in one battle mode, and whether legendaries were allowed then. */
    private static class ModeRecord {
        private int bestFloor;
        private int bestStreak;
        private boolean withLegendaries;
    }

    /** The player this data belongs to. */
    public UUID getPlayerId() {
        return playerId;
    }

    /** The player's name when last seen online, for the leaderboard. */
    public String getPlayerName() {
        return playerName;
    }

    void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    /** The floor to battle next (1 outside a run). */
    public int getCurrentFloor() {
        return currentFloor;
    }

    /** The highest floor cleared in any run. */
    public int getHighestFloor() {
        return highestFloor;
    }

    /** Wins in a row in the current run. */
    public int getCurrentStreak() {
        return currentStreak;
    }

    /** The Battle Points the player holds. */
    public int getBpBalance() {
        return bpBalance;
    }

    /** Adds BP; a negative amount takes it away, down to 0. */
    public void addBP(int amount) {
        // The balance never goes below 0: a balance of 5 with addBP(-8) becomes 0.
        bpBalance = Math.max(0, bpBalance + amount);
    }

    /** Whether a team is locked in. */
    public boolean isPartyLockedIn() {
        return partyLockedIn;
    }

    /** Whether a run is under way (from the first battle until a loss or forfeit). */
    public boolean isRunActive() {
        return runActive;
    }

    /** The locked-in team, or null when none is. */
    public TeamSnapshot getTeamSnapshot() {
        return teamSnapshot;
    }

    /** The settings of the locked-in team (of the last one when none is locked in). */
    public BattleSettings getBattleSettings() {
        return battleSettings;
    }

    /** The highest floor cleared in one run of the mode (0 without a record). */
    public int getBestFloor(BattleSettings.BattleMode mode) {
        ModeRecord record = records.get(mode);
        return record != null ? record.bestFloor : 0;
    }

    /** The most wins in a row in one run of the mode (0 without a record). */
    public int getBestStreak(BattleSettings.BattleMode mode) {
        ModeRecord record = records.get(mode);
        return record != null ? record.bestStreak : 0;
    }

    /** Whether legendaries were allowed in the run that last raised the mode's record. */
    public boolean isBestRecordWithLegendaries(BattleSettings.BattleMode mode) {
        ModeRecord record = records.get(mode);
        return record != null && record.withLegendaries;
    }

    /** Locks in the team with its settings; the run starts with the first battle. */
    public void lockInTeam(TeamSnapshot snapshot, BattleSettings settings) {
        this.teamSnapshot = snapshot;
        this.battleSettings = settings;
        this.partyLockedIn = true;
    }

    /** Starts a run at floor 1 with the locked-in team. */
    public void startRun() {
        runActive = true;
        currentFloor = 1;
        currentStreak = 0;
        runEarnedBp = 0;
    }

    /** Records a win on the current floor: pays its BP, moves to the next floor and updates the records. */
    public void onWin() {
        // The cleared floor is kept before currentFloor moves on, since the BP and the records are
        // for the floor just won.
        int clearedFloor = currentFloor;
        // The reward depends on the floor and on whether legendaries are allowed in this run.
        int bp = BPRewardsConfig.get().getBPForFloor(clearedFloor, battleSettings.isAllowLegendaries());
        addBP(bp);
        runEarnedBp += bp;
        currentStreak++;
        currentFloor++;
        // Across all runs and modes, unlike the per-mode records.
        highestFloor = Math.max(highestFloor, clearedFloor);

        // The record is updated when either value improves. Each keeps its own maximum, and
        // withLegendaries is taken from the run that raised either. In a run started by startRun
        // the cleared floor and the streak rise together.
        ModeRecord record = records.computeIfAbsent(battleSettings.getBattleMode(), mode -> new ModeRecord());
        if (clearedFloor > record.bestFloor || currentStreak > record.bestStreak) {
            record.bestFloor = Math.max(record.bestFloor, clearedFloor);
            record.bestStreak = Math.max(record.bestStreak, currentStreak);
            record.withLegendaries = battleSettings.isAllowLegendaries();
        }
    }

    /** Ends the run after a loss; returns the BP earned in it (already paid out). */
    public int onLoss() {
        // Read before endRun, which resets runEarnedBp to 0.
        int earned = runEarnedBp;
        endRun(true);
        return earned;
    }

    /** Ends the run when the player gives up; returns the BP earned in it (already paid out). */
    public int forfeitRun() {
        // Read before endRun resets it; a forfeit starts the cooldown just like a loss.
        int earned = runEarnedBp;
        endRun(true);
        return earned;
    }

    /**
     * Ends any run and unlocks the team, back to floor 1. With startCooldown the run cooldown
     * counts from now; without it (unlocking, or a start refused by the cooldown) it is unchanged.
     */
    public void endRun(boolean startCooldown) {
        runActive = false;
        partyLockedIn = false;
        // Unlocking drops the snapshot, so a new lock-in is needed before the next run.
        teamSnapshot = null;
        currentFloor = 1;
        currentStreak = 0;
        runEarnedBp = 0;
        if (startCooldown) {
            lastRunEndTime = System.currentTimeMillis();
        }
    }

    /** Whole seconds, rounded up, until a new run may start; 0 when the cooldown is off or over. */
    public int getRemainingCooldown() {
        // Multiplied as long so a large number of seconds cannot overflow int.
        long cooldownMillis = BattleTowerConfig.get().runCooldownSeconds * 1000L;
        long remaining = lastRunEndTime + cooldownMillis - System.currentTimeMillis();
        // lastRunEndTime 0 means no run has ended yet, so there is no cooldown to wait out.
        if (cooldownMillis <= 0 || lastRunEndTime == 0 || remaining <= 0) {
            return 0;
        }
        // Rounded up so a wait under one second still shows as 1: 1500 ms left gives (1500 + 999)
        // / 1000 = 2, and 1000 ms gives 1.
        return (int) ((remaining + 999) / 1000);
    }
}
