/*
 * Checks the tower's JSON config files on the test server. Defaults are written when files are
 * missing, and a plain load keeps the cached values while a forced load rereads edited files. A
 * malformed file falls back to the defaults with an error on stderr. The server-stopping hook
 * saves player data and removes any trainer entities still in the world. Every path is resolved
 * through config() under the server directory's config/cobblemon_battle_tower folder.
 */
package battle.tower;

import battle.tower.config.BPRewardsConfig;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.data.TowerDataManager;
import battle.tower.entity.BattleTowerTrainerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ConfigTest extends TowerTest {

    private Path config(String name) {
        return serverDir.resolve("config/cobblemon_battle_tower").resolve(name);
    }

    @Test
    void missingFilesAreWrittenWithDefaultsAndAForcedLoadRereadsThem() throws IOException {
        for (String name : List.of("battle_tower.json", "item_usage.json", "bp_rewards.json", "bp_shop_items.json")) {
            assertTrue(Files.exists(config(name)), name);
        }
        // The default file is pretty-printed, so the match includes the space after the colon.
        assertTrue(Files.readString(config("battle_tower.json")).contains("\"run_cooldown_seconds\": 0"));
        Files.writeString(config("battle_tower.json"), "{\"run_cooldown_seconds\": 30, \"banned_pokemon\": [\"Mewtwo\"]}");
        Files.writeString(config("item_usage.json"), "{\"floor_brackets\": [{\"from_floor\": 1, \"max_item_uses\": 0},"
                + " {\"from_floor\": 5, \"max_item_uses\": -1}]}");
        // Without the force flag the already loaded config stays in place, so the next check still
        // sees the default 0 although the file now says 30.
        BattleTowerConfig.load(host.getServer());
        assertEquals(0, BattleTowerConfig.get().runCooldownSeconds);
        BattleTowerConfig.load(host.getServer(), true);
        ItemUsageConfig.load(host.getServer(), true);
        BattleTowerConfig loaded = BattleTowerConfig.get();
        assertEquals(30, loaded.runCooldownSeconds);
        // The ban check ignores case: the file lists "Mewtwo" and the lookup uses "mewtwo".
        assertTrue(loaded.isPokemonBanned("mewtwo"));
        assertFalse(loaded.isPokemonBanned("Mew"));
        // Floor 4 still falls in the bracket starting at floor 1, giving 0; floor 5 opens the
        // second bracket, giving -1.
        assertEquals(0, ItemUsageConfig.get().getMaxItemUsesForFloor(4));
        assertEquals(-1, ItemUsageConfig.get().getMaxItemUsesForFloor(5));
    }

    @Test
    void aBrokenFileFallsBackToTheDefaultsWithALoggedError() throws IOException {
        // The JSON is unterminated and gives a string where a number is expected.
        Files.writeString(config("bp_rewards.json"), "{\"legendary_bp_percent\": \"half\"");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // stderr is captured only around the load, and the finally restores it even if load
        // throws, so later output is not swallowed.
        System.setErr(new PrintStream(log, true));
        try {
            BPRewardsConfig.load(host.getServer(), true);
        } finally {
            System.setErr(stderr);
        }
        assertTrue(log.toString().contains("ERROR cobblemon_battle_tower - Failed to load bp_rewards.json"), log.toString());
        // 4 is what the defaults give for floor 31 with the flag set, proving nothing from the
        // broken file was kept.
        assertEquals(4, BPRewardsConfig.get().getBPForFloor(31, true));
    }

    @Test
    void serverStoppingSavesPlayerDataAndRemovesTheTrainersLeft() throws IOException {
        ServerPlayer cora = host.join("Cora", true);
        // Three Pokemon are given before the block is used, and the clicks on the opened screen
        // have to start a battle, because a trainer entity must exist before stopping.
        run("/pokegive Cora pikachu level=50", "/pokegive Cora eevee level=50", "/pokegive Cora bulbasaur level=50",
                "use 0 64 0", "click 120 249", "click 185 249");
        ServerLevel level = host.getServer().overworld();
        assertTrue(level.getAllEntities().stream().anyMatch(entity -> entity instanceof BattleTowerTrainerEntity));
        // The 7 BP exist only in memory here; finding them in the saved file proves the stopping
        // hook wrote the data.
        TowerDataManager.getPlayerData(cora.getUUID()).addBP(7);
        // NeoForge posts the stopping event while the players are still online.
        ServerLifecycleHooks.handleServerStopping(host.getServer());
        assertFalse(level.getAllEntities().stream().anyMatch(entity -> entity instanceof BattleTowerTrainerEntity));
        // Player data is stored as one file per player, named by UUID, under player_data.
        assertTrue(Files.readString(config("player_data/" + cora.getUUID() + ".json")).contains("\"bp_balance\": 7"));
    }
}
