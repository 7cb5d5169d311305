package battle.tower.config;

import battle.tower.BattleTower;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * General Battle Tower settings, kept in config/cobblemon_battle_tower/battle_tower.json under the
 * server directory. Keys are the field names in snake case, e.g. "run_cooldown_seconds".
 */
public class BattleTowerConfig {
    /** Writes and reads the mod's JSON files, with field names in snake case. */
    public static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();
    private static final String CONFIG_FILE = "battle_tower.json";

    private static BattleTowerConfig instance;
    private static File loadedFrom;

    /** Seconds a player must wait after a run ends before the next one starts; 0 turns it off. */
    public int runCooldownSeconds = 0;

    /**
     * How many restricted Pokemon (legendary or mythical) a team may hold when
     * it is locked in with legendaries not allowed; 0 allows none.
     */
    public int maxLegendaries = 0;

    /** Species names that can never be locked in, compared ignoring case. */
    public List<String> bannedPokemon = new ArrayList<>();

    /** Loads the config unless it was already loaded from this server's config folder. */
    public static void load(MinecraftServer server) {
        load(server, false);
    }

    /**
     * Loads the config; with force it is read again even if already loaded. A missing file is
     * written with the defaults; a file that cannot be read leaves the defaults in use.
     */
    public static void load(MinecraftServer server, boolean force) {
        File file = configFile(server, CONFIG_FILE);
        // Reread only when forced, never loaded, or the server's config file is a different one.
        if (!force && instance != null && file.equals(loadedFrom)) {
            return;
        }
        instance = read(file, BattleTowerConfig.class, BattleTowerConfig::new);
        loadedFrom = file;
        BattleTower.LOGGER.info("Loaded Battle Tower config from {}", file.getAbsolutePath());
    }

    /** The loaded config, or the defaults when none has been loaded. */
    public static BattleTowerConfig get() {
        if (instance == null) {
            // Defaults created here are kept in memory only; nothing is written to disk.
            instance = new BattleTowerConfig();
        }
        return instance;
    }

    /** Writes the current values to this server's config file. */
    public static void save(MinecraftServer server) {
        File file = configFile(server, CONFIG_FILE);
        // Marks this file as loaded, so a later unforced load keeps the values in memory instead
        // of rereading.
        write(file, get());
        loadedFrom = file;
    }

    /** Whether the species is on the ban list. */
    public boolean isPokemonBanned(String speciesName) {
        // A null species name never matches.
        return bannedPokemon.stream().anyMatch(name -> name.equalsIgnoreCase(speciesName));
    }

    /** The file in config/cobblemon_battle_tower/ under the server directory; the folder is created. */
    public static File configFile(MinecraftServer server, String name) {
        File dir = server.getServerDirectory().resolve("config").resolve("cobblemon_battle_tower").toFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /** Reads a config file; a missing one is created with the defaults. */
    static <T> T read(File file, Class<T> type, Supplier<T> defaults) {
        if (!file.exists()) {
            T value = defaults.get();
            write(file, value);
            BattleTower.LOGGER.info("Created default config at: {}", file.getAbsolutePath());
            return value;
        }
        try (FileReader reader = new FileReader(file)) {
            // Gson builds the object with its no-argument constructor, so keys missing from the
            // file keep their defaults; an empty file yields null and falls back to the defaults.
            T value = GSON.fromJson(reader, type);
            return value != null ? value : defaults.get();
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to load {}: {}. Using defaults.", file.getName(), e.getMessage());
            return defaults.get();
        }
    }

    static void write(File file, Object config) {
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(config, writer);
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to save {}: {}", file.getName(), e.getMessage());
        }
    }
}
