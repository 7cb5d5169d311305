package battle.tower.data;

import battle.tower.BattleTower;
import battle.tower.config.BattleTowerConfig;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Holds every player's PlayerTowerData, keyed by UUID, and keeps each in its own JSON file under
 * config/cobblemon_battle_tower/player_data/ in the server directory. init loads all of them,
 * so the leaderboard also ranks players who are offline.
 */
public class TowerDataManager {
    private static final Map<UUID, PlayerTowerData> playerData = new HashMap<>();
    private static MinecraftServer server;
    private static File dataDir;

    /** Sets up storage for this server and loads every saved player. */
    public static void init(MinecraftServer minecraftServer) {
        server = minecraftServer;
        dataDir = BattleTowerConfig.configFile(minecraftServer, "player_data");
        // Made before listing so the folder exists from the first start on.
        dataDir.mkdirs();
        loadAll();
    }

    /** Reads every player file in the data folder, replacing what is held. */
    public static void loadAll() {
        playerData.clear();
        // listFiles gives null when the folder cannot be read; then nothing is loaded.
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            try (FileReader reader = new FileReader(file)) {
                // Read as a tree first so team_snapshot, which Gson skips because the field is
                // transient, can be read from the same file.
                JsonObject json = BattleTowerConfig.GSON.fromJson(reader, JsonObject.class);
                PlayerTowerData data = BattleTowerConfig.GSON.fromJson(json, PlayerTowerData.class);
                if (json.has("team_snapshot")) {
                    data.teamSnapshot = TeamSnapshot.fromJson(json.getAsJsonObject("team_snapshot"));
                }
                // Keyed by the UUID stored in the file, not by the file name.
                playerData.put(data.getPlayerId(), data);
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to load Battle Tower data {}: {}", file.getName(), e.getMessage());
            }
        }
        BattleTower.LOGGER.info("Loaded Battle Tower data for {} players", playerData.size());
    }

    /** The player's data, created (empty) on first use. */
    public static PlayerTowerData getPlayerData(UUID playerId) {
        // A new player gets fresh data held in memory; it reaches disk on the next save.
        PlayerTowerData data = playerData.computeIfAbsent(playerId, PlayerTowerData::new);
        updateName(data);
        return data;
    }

    /** Every player's data held, online or not, by player UUID (a copy). */
    public static Map<UUID, PlayerTowerData> getAllPlayerData() {
        // A copy, so callers can iterate it while players are added.
        return new HashMap<>(playerData);
    }

    /** Writes the player's data to their file. */
    public static void savePlayerData(UUID playerId) {
        PlayerTowerData data = playerData.get(playerId);
        if (data == null) {
            return;
        }
        updateName(data);
        // The transient teamSnapshot is not in this tree, so it is added by hand under
        // team_snapshot.
        JsonObject json = BattleTowerConfig.GSON.toJsonTree(data).getAsJsonObject();
        if (data.teamSnapshot != null) {
            json.add("team_snapshot", data.teamSnapshot.toJson());
        }
        // The file is named after the UUID and rewritten whole each time.
        try (FileWriter writer = new FileWriter(new File(dataDir, playerId + ".json"))) {
            BattleTowerConfig.GSON.toJson(json, writer);
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to save Battle Tower data for {}: {}", playerId, e.getMessage());
        }
    }

    /** Writes every held player's data. */
    public static void saveAll() {
        for (UUID playerId : new ArrayList<>(playerData.keySet())) {
            savePlayerData(playerId);
        }
    }

    /** Records the player's current name while they are online. */
    private static void updateName(PlayerTowerData data) {
        // Before init, or while the player is offline, the name saved earlier is kept.
        ServerPlayer player = server != null ? server.getPlayerList().getPlayer(data.getPlayerId()) : null;
        if (player != null) {
            data.setPlayerName(player.getGameProfile().getName());
        }
    }
}
