/*
 * Checks the /bt and /bp commands on the test host. reload re-reads the JSON configs and pushes
 * the shop to an open screen. runcooldown shows, sets and saves the cooldown, and give or /bp
 * change balances. Values set through the commands survive host.stop() and host.start(). Other
 * tests check refusals for the console, for non-operators and for players with no run or team.
 * Results are read from chat, from the config files on disk and from text drawn on the client
 * screen.
 */
package battle.tower;

import battle.tower.config.BattleTowerConfig;
import battle.tower.data.ShopConfig;
import battle.tower.data.ShopItem;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CommandsTest extends TowerTest {

    private Path config(String name) {
        // Resolves files in the mod's config folder under the server directory, which the commands
        // read and write.
        return serverDir.resolve("config/cobblemon_battle_tower").resolve(name);
    }

    private static List<String> drawnText() {
        // Renders the client's current screen once and returns every string it drew.
        return Minecraft.getInstance().renderScreen(0, 0).getDrawnText();
    }

    @Test
    void reloadRereadsTheConfigsAndSendsTheShopToTheOpenScreen() throws IOException {
        ServerPlayer opal = host.join("Opal", true);
        // Opens the tower screen, which shows the default shop with Rare Candy.
        run("use 0 64 0");
        assertTrue(drawnText().contains("Rare Candy"));
        Files.writeString(config("battle_tower.json"), "{\"run_cooldown_seconds\": 45}");
        // With default items turned off, the shop holds only the one "tonic" entry.
        Files.writeString(config("bp_shop_items.json"), "{\"load_default_items\": false, \"items\": [{\"id\": \"tonic\","
                + " \"display_name\": \"Tonic\", \"bp_cost\": 3, \"item_id\": \"minecraft:potion\"}]}");
        run("/bt reload");
        assertEquals(List.of("Battle Tower configs reloaded"), messages(opal));
        assertEquals(45, BattleTowerConfig.get().runCooldownSeconds);
        assertEquals(List.of("tonic"), ShopConfig.getAllShopItems().stream().map(ShopItem::id).toList());
        List<String> shown = drawnText();
        // The open screen now lists the reloaded shop, so reload also resent it to the client.
        assertTrue(shown.contains("Tonic") && !shown.contains("Rare Candy"), shown.toString());
        // /bp reload gives the same reply as /bt reload.
        run("/bp reload");
        assertEquals(List.of("Battle Tower configs reloaded"), messages(opal));
    }

    @Test
    void runCooldownIsShownSetSavedAndKeptAfterARestart() throws IOException {
        ServerPlayer opal = host.join("Opal", true);
        // The -5 is rejected by the argument's lower bound of 0 before the command runs, which
        // gives the parser error and the HERE marker.
        run("/bt runcooldown", "/bt runcooldown 125", "/bt runcooldown -5");
        assertEquals(List.of("Run cooldown is disabled", "Run cooldown set to 2 minutes 5 seconds (125 seconds)",
                "Integer must not be less than 0, found -5", "...ncooldown -5<--[HERE]"), messages(opal));
        // The new value is written to battle_tower.json, which is where it is read from after the
        // restart.
        assertTrue(Files.readString(config("battle_tower.json")).contains("\"run_cooldown_seconds\": 125"));
        host.stop();
        host.start();
        opal = host.join("Opal", true);
        // Setting 0 turns the cooldown off.
        run("/bt runcooldown", "/bt runcooldown 45", "/bt runcooldown 0");
        assertEquals(List.of("Run cooldown: 2 minutes 5 seconds (125 seconds)", "Run cooldown set to 45 seconds (45 seconds)",
                "Run cooldown disabled"), messages(opal));
    }

    @Test
    void giveAndBpChangeBalancesSyncTheScreenAndKeepThemAfterARestart() {
        ServerPlayer ivy = host.join("Ivy", true);
        ServerPlayer nell = host.join("Nell", false);
        ServerPlayer opal = host.join("Opal", true);
        // give with no name pays the sender. "/bp 5 Ghost" names no online player and fails. "/bt
        // give 0" sends no chat, so Opal gets only four lines.
        run("use 0 64 0", "/bt give 50", "/bt give 30 Nell", "/bp -40 Nell", "/bp 5 Ghost", "/bt give 0");
        assertTrue(drawnText().contains("50 BP"));
        assertEquals(List.of("You received 50 BP. Balance: 50 BP", "Gave 30 BP to Nell", "Took 40 BP from Nell",
                "Failed to give BP: No player was found"), messages(opal));
        assertEquals(List.of("You received 30 BP. Balance: 30 BP", "You lost 40 BP. Balance: 0 BP"), messages(nell));
        // Ivy, another operator, sees the admin actions in brackets; Nell, who is not an operator,
        // does not.
        assertEquals(List.of("[Opal: Gave 30 BP to Nell]", "[Opal: Took 40 BP from Nell]"), messages(ivy));
        host.stop();
        host.start();
        opal = host.join("Opal", true);
        run("/bp 1");
        // Balance 51 = 50 kept across the restart + 1.
        assertEquals(List.of("You received 1 BP. Balance: 51 BP"), messages(opal));
    }

    @Test
    void theConsoleWithoutAPlayerIsRefused() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Console feedback goes to standard output, so it is captured here and restored in finally
        // even if a command throws.
        System.setOut(new PrintStream(out, true));
        try {
            for (String command : List.of("/bt give 5", "/bt forfeit", "/bt unlock")) {
                host.getServer().getCommands().performPrefixedCommand(host.getServer().createCommandSourceStack(), command);
            }
        } finally {
            System.setOut(stdout);
        }
        // Each of the three commands is refused once; carriage returns are stripped so the check
        // does not depend on the platform's line endings.
        assertEquals("[Server] This command can only be used by a player\n".repeat(3), out.toString().replace("\r", ""));
    }

    @Test
    void nonOperatorsAreRefusedTheAdminSubcommands() {
        ServerPlayer nell = host.join("Nell", false);
        // Non-operators get "Incorrect argument" for /bt admin subcommands, so /bt itself stays
        // available. /bp is unknown to them altogether.
        run("/bt reload", "/bt runcooldown", "/bt runcooldown 10", "/bt give 5", "/bp 5", "/bp reload");
        assertEquals(List.of("Incorrect argument for command", "bt reload<--[HERE]",
                "Incorrect argument for command", "bt runcooldown<--[HERE]",
                "Incorrect argument for command", "bt runcooldown 10<--[HERE]",
                "Incorrect argument for command", "bt give 5<--[HERE]",
                "Unknown or incomplete command, see below for error", "bp 5<--[HERE]",
                "Unknown or incomplete command, see below for error", "bp reload<--[HERE]"), messages(nell));
        // The refused runcooldown 10 left the cooldown at 0.
        assertEquals(0, BattleTowerConfig.get().runCooldownSeconds);
    }

    @Test
    void forfeitAndUnlockTellAPlayerWithoutARunOrTeam() {
        ServerPlayer nell = host.join("Nell", false);
        run("/bt forfeit", "/bt unlock");
        assertEquals(List.of("You have no active Battle Tower run", "Your team is not locked in"), messages(nell));
    }
}
