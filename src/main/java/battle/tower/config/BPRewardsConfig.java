package battle.tower.config;

import battle.tower.BattleTower;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * Battle Points earned for each floor won, kept in config/cobblemon_battle_tower/bp_rewards.json.
 * Each bracket applies from its floor up to the next bracket's floor. Defaults: floors 1-10 give
 * 2 BP, 11-20 give 4, 21-30 give 6 and 31 and above give 8. A run with legendaries allowed earns
 * legendary_bp_percent percent of that, rounded down (default 50, so 1, 2, 3 and 4).
 */
public class BPRewardsConfig {
    private static final String CONFIG_FILE = "bp_rewards.json";

    private static BPRewardsConfig instance;
    private static File loadedFrom;

    /** The brackets, by ascending starting floor. */
    public List<FloorBracket> floorBrackets = new ArrayList<>(List.of(
            new FloorBracket(1, 2),
            new FloorBracket(11, 4),
            new FloorBracket(21, 6),
            new FloorBracket(31, 8)));

    /** Percentage of the floor's BP earned when legendaries are allowed. */
    public int legendaryBpPercent = 50;

    /** A starting floor and the BP per win from there on. */
    public static class FloorBracket {
        /** First floor the bracket applies to. */
        public int fromFloor;
        /** BP per floor won. */
        public int bp;

        /** A bracket from fromFloor on paying bp. */
        public FloorBracket(int fromFloor, int bp) {
            this.fromFloor = fromFloor;
            this.bp = bp;
        }
    }

    /** Loads the config unless it was already loaded from this server's config folder. */
    public static void load(MinecraftServer server) {
        load(server, false);
    }

    /** Loads the config; with force it is read again even if already loaded. */
    public static void load(MinecraftServer server, boolean force) {
        File file = BattleTowerConfig.configFile(server, CONFIG_FILE);
        // The same file is not read twice unless forced; another server directory gives another
        // file and reloads.
        if (!force && file.equals(loadedFrom)) {
            return;
        }
        // A missing file is written with the defaults first. A JSON list replaces the default
        // brackets entirely, and a bracket missing a key gets 0 for it.
        instance = BattleTowerConfig.read(file, BPRewardsConfig.class, BPRewardsConfig::new);
        loadedFrom = file;
        BattleTower.LOGGER.info("Loaded BP rewards config with {} floor brackets", instance.floorBrackets.size());
    }

    /** The loaded config, or null until a server loads it (a client of another server has none). */
    public static BPRewardsConfig get() {
        return instance;
    }

    /** BP for winning the floor: the bracket's BP, cut to legendaryBpPercent when legendaries are allowed. */
    public int getBPForFloor(int floor, boolean allowLegendaries) {
        int bp = 0;
        int bestFrom = Integer.MIN_VALUE;
        for (FloorBracket bracket : floorBrackets) {
            // The bracket with the highest starting floor not above the floor wins, whatever the
            // list order; for equal starting floors the later one wins. Below every bracket the
            // floor gives 0 BP.
            if (bracket.fromFloor <= floor && bracket.fromFloor >= bestFrom) {
                bestFrom = bracket.fromFloor;
                bp = bracket.bp;
            }
        }
        // Integer division rounds down. Example: floor 15 gives 4 BP, or 4 * 50 / 100 = 2 with
        // legendaries; a 3 BP bracket would give 1.
        return allowLegendaries ? bp * legendaryBpPercent / 100 : bp;
    }
}
