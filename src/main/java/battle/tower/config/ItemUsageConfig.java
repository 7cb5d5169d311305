package battle.tower.config;

import battle.tower.BattleTower;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * How many items a player may use in one Battle Tower battle, by floor, kept in
 * config/cobblemon_battle_tower/item_usage.json. Each bracket applies from its floor up to the
 * next bracket's floor. Defaults: floors 1-10 allow 2 uses, 11-20 allow 3, 21-30 allow 4 and
 * 31 and above allow 5. A value of 0 allows no items, a negative value any number.
 */
public class ItemUsageConfig {
    private static final String CONFIG_FILE = "item_usage.json";

    private static ItemUsageConfig instance;
    private static File loadedFrom;

    /** The brackets, by ascending starting floor. */
    public List<FloorBracket> floorBrackets = new ArrayList<>(List.of(
            new FloorBracket(1, 2),
            new FloorBracket(11, 3),
            new FloorBracket(21, 4),
            new FloorBracket(31, 5)));

    /** A starting floor and the item uses allowed from there on. */
    public static class FloorBracket {
        /** First floor the bracket applies to. */
        public int fromFloor;
        /** Item uses allowed per battle; 0 none, negative any number. */
        public int maxItemUses;

        /** A bracket from fromFloor on allowing maxItemUses. */
        public FloorBracket(int fromFloor, int maxItemUses) {
            this.fromFloor = fromFloor;
            this.maxItemUses = maxItemUses;
        }
    }

    /** Loads the config unless it was already loaded from this server's config folder. */
    public static void load(MinecraftServer server) {
        load(server, false);
    }

    /** Loads the config; with force it is read again even if already loaded. */
    public static void load(MinecraftServer server, boolean force) {
        File file = BattleTowerConfig.configFile(server, CONFIG_FILE);
        // Reread only when forced, never loaded, or the server's config file is a different one.
        if (!force && instance != null && file.equals(loadedFrom)) {
            return;
        }
        // A missing file is written with the defaults first. A JSON list replaces the default
        // brackets entirely, and a bracket missing a key gets 0 for it.
        instance = BattleTowerConfig.read(file, ItemUsageConfig.class, ItemUsageConfig::new);
        loadedFrom = file;
        BattleTower.LOGGER.info("Loaded item usage config with {} floor brackets", instance.floorBrackets.size());
    }

    /** The loaded config, or the defaults when none has been loaded (as on a client). */
    public static ItemUsageConfig get() {
        // Defaults created here are kept in memory only; nothing is written to disk.
        if (instance == null) {
            instance = new ItemUsageConfig();
        }
        return instance;
    }

    /** Item uses allowed on the floor: the bracket with the highest starting floor not above it; 0 below all. */
    public int getMaxItemUsesForFloor(int floor) {
        int uses = 0;
        int bestFrom = Integer.MIN_VALUE;
        for (FloorBracket bracket : floorBrackets) {
            // For equal starting floors the later bracket wins. Example: floor 15 matches the
            // brackets from 1 and 11; 11 is higher, so 3 uses.
            if (bracket.fromFloor <= floor && bracket.fromFloor >= bestFrom) {
                bestFrom = bracket.fromFloor;
                uses = bracket.maxItemUses;
            }
        }
        // 0 when no bracket starts at or below the floor, e.g. floor 0, meaning no items.
        return uses;
    }
}
