/*
 * Exercises the tower's main screen and the rules for locking in a team. The opening test builds
 * run state directly on PlayerTowerData and checks the text, models and textures the rendered
 * screen draws. The lock-in tests send sendLockInTeam as the client and read both the chat replies
 * and isPartyLockedIn. These cover party size per battle mode, duplicate species and held items,
 * the ban list, and the restricted-species limit from max_legendaries. Further tests check that
 * the locked snapshot survives a restart and that the screen's buttons lock, change settings and
 * unlock.
 */
package battle.tower;

import battle.tower.client.BattleTowerScreen;
import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;
import battle.tower.network.BattleTowerNetwork;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class TowerScreenTest extends TowerTest {
    /** Lock In / Locked button, and the Level and Legends setting buttons, read off the screen's layout. */
    private static final String LOCK_BUTTON = "click 127 249";
    private static final String LEVEL_BUTTON = "click 151 193";
    private static final String LEGENDS_BUTTON = "click 170 204";

    private static List<String> screenText(int mouseX, int mouseY) {
        return Minecraft.getInstance().renderScreen(mouseX, mouseY).getDrawnText();
    }

    private static PlayerTowerData data(ServerPlayer player) {
        return TowerDataManager.getPlayerData(player.getUUID());
    }

    private static void lockIn(String battleMode, boolean allowLegendaries) {
        BattleTowerNetwork.sendLockInTeam("LEVEL_50", allowLegendaries, battleMode, "NORMAL");
    }

    /** Writes the tower config and reloads it as an operator would. */
    private void towerConfig(int maxLegendaries, String bannedJson) {
        try {
            // The whole file is replaced, so any key not written here takes its default.
            Files.writeString(serverDir.resolve("config/cobblemon_battle_tower/battle_tower.json"),
                    "{\"run_cooldown_seconds\": 0, \"max_legendaries\": " + maxLegendaries + ", \"banned_pokemon\": " + bannedJson + "}");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The reload is issued by the current player, who must be an operator.
        run("/bt reload");
    }

    @Test
    void usingTheBlockOpensTheScreenWithTheServersDataPartyAndRunState() {
        ServerPlayer ash = host.join("TsOpen", true);
        run("/pokegive TsOpen pikachu level=20 held_item=cobblemon:leftovers", "/pokegive TsOpen squirtle level=30", "/bp 7");
        // Locking in comes first so that startRun has settings and a team to use.
        BattleTowerNetwork.sendLockInTeam("LEVEL_100", false, "DOUBLES", "RANDOM");
        PlayerTowerData data = data(ash);
        data.startRun();
        data.onWin();
        data.onWin();
        data.onWin();
        data.onLoss();
        // The second run starts on floor 1 again, so its single win leaves floor 2 with a streak
        // of 1.
        BattleTowerNetwork.sendLockInTeam("LEVEL_100", false, "DOUBLES", "RANDOM");
        data.startRun();
        data.onWin();

        run("use 0 64 0");
        assertInstanceOf(BattleTowerScreen.class, Minecraft.getInstance().screen);
        GuiGraphics frame = Minecraft.getInstance().renderScreen(70, 60); // mouse over the first party slot
        List<String> text = frame.getDrawnText();
        // Data: floor 2, streak 1, best floor 3, 7 + 4 x 2 BP.
        assertTrue(text.containsAll(List.of("Floor 2", "Streak: 1", "Best: 3", "15 BP")), text::toString);
        // Party: levels, and the hovered slot's species and held item.
        assertTrue(text.containsAll(List.of("Lv. 20", "Lv. 30", "Pikachu")), text::toString);
        assertTrue(text.stream().anyMatch(line -> line.startsWith("Held item: ") && line.contains("leftovers")), text::toString);
        // DRAWN records which species models the screen rendered.
        assertTrue(PokemonGuiUtilsKt.DRAWN.containsAll(List.of(ResourceLocation.parse("cobblemon:pikachu"), ResourceLocation.parse("cobblemon:squirtle"))));
        // Run state and locked settings ("Level" then its value), and the shop.
        assertTrue(Collections.indexOfSubList(text, List.of("Level ", "100")) >= 0, text::toString);
        assertTrue(text.containsAll(List.of("Doubles", "Random", "Locked", "Forfeit", "Rare Candy")), text::toString);
        ResourceLocation ball = ResourceLocation.parse("cobblemon_battle_tower:textures/gui/balls/poke_ball.png");
        // The ball icon must be drawn and the texture must also be bundled, not just named.
        assertTrue(frame.getBlitTextures().contains(ball));
        assertNotNull(getClass().getResource("/assets/cobblemon_battle_tower/textures/gui/balls/poke_ball.png"));
    }

    @Test
    void lockInNeedsAPartySizeThatFitsTheBattleMode() {
        ServerPlayer player = host.join("TsSize", true);
        run("/pokegive TsSize pikachu", "/pokegive TsSize squirtle", "/pokegive TsSize eevee", "/pokegive TsSize snorlax");
        messages(player);
        // Four Pokemon exceed the co-op limit of 3, so this lock-in is refused and only its
        // message remains.
        lockIn("COOP_DOUBLES", false);
        assertFalse(data(player).isPartyLockedIn());
        // Singles accepts the same four-Pokemon party.
        lockIn("SINGLES", false);
        assertEquals(List.of("At most 3 Pokemon are allowed in Co-op", "Team locked in!", "Mode: Level 50 / Singles / Normal"),
                messages(player));
        // The snapshot holds the whole party, all four.
        assertEquals(4, data(player).getTeamSnapshot().getOriginalTeam().size());
        ServerPlayer single = host.join("TsSize2", true);
        run("/pokegive TsSize2 pikachu");
        messages(single);
        lockIn("DOUBLES", false);
        // A single Pokemon is below the 2 that Doubles needs.
        assertEquals(List.of("At least 2 Pokemon are needed for Doubles"), messages(single));
        assertFalse(data(single).isPartyLockedIn());
    }

    @Test
    void lockInRefusesTwoOfOneSpecies() {
        ServerPlayer player = host.join("TsSpecies", true);
        run("/pokegive TsSpecies pikachu level=20", "/pokegive TsSpecies pikachu level=30");
        messages(player);
        lockIn("SINGLES", false);
        // Different levels do not matter; two of one species are refused.
        assertEquals(List.of("Each Pokemon must be a different species", "Duplicate species: Pikachu"), messages(player));
        assertFalse(data(player).isPartyLockedIn());
    }

    @Test
    void lockInRefusesTwoOfOneHeldItemButNotTwoEmptyHands() {
        ServerPlayer player = host.join("TsItems", true);
        run("/pokegive TsItems pikachu", "/pokegive TsItems squirtle", "/pokegive TsItems eevee held_item=cobblemon:leftovers");
        // Two Pokemon with no held item do not count as a duplicate, so this lock-in succeeds.
        lockIn("SINGLES", false);
        assertTrue(data(player).isPartyLockedIn());
        BattleTowerNetwork.sendUnlockTeam();
        // A second leftovers holder makes a real duplicate.
        run("/pokegive TsItems snorlax held_item=cobblemon:leftovers");
        messages(player);
        lockIn("SINGLES", false);
        assertEquals("Each Pokemon must hold a different item", messages(player).get(0));
        assertFalse(data(player).isPartyLockedIn());
    }

    @Test
    void lockInRefusesASpeciesOnTheBanList() {
        ServerPlayer player = host.join("TsBan", true);
        // No restricted Pokemon are allowed and Mewtwo is banned.
        towerConfig(0, "[\"mewtwo\"]");
        run("/pokegive TsBan pikachu", "/pokegive TsBan mewtwo");
        messages(player);
        // Legends is on, so the ban alone refuses Mewtwo.
        lockIn("SINGLES", true);
        assertEquals(List.of("Mewtwo is banned from the Battle Tower", "Remove banned Pokemon from your party to lock in"), messages(player));
        assertFalse(data(player).isPartyLockedIn());
    }

    @Test
    void withNoRestrictedAllowedAMythicalNeedsLegendsOnButAnUltraBeastDoesNot() {
        ServerPlayer player = host.join("TsLegend0", true);
        run("/pokegive TsLegend0 blacephalon", "/pokegive TsLegend0 celebi");
        messages(player);
        // Only Celebi is reported; Blacephalon passes with Legends off.
        lockIn("SINGLES", false);
        assertEquals(List.of("Celebi is restricted: Mythical", "Turn on Legends to use restricted Pokemon"), messages(player));
        assertFalse(data(player).isPartyLockedIn());
        lockIn("SINGLES", true);
        assertTrue(data(player).isPartyLockedIn());
    }

    @Test
    void restrictedPokemonUpToMaxLegendariesLockIn() {
        ServerPlayer player = host.join("TsLegend1", true);
        towerConfig(1, "[]");
        run("/pokegive TsLegend1 articuno", "/pokegive TsLegend1 pikachu");
        messages(player);
        lockIn("SINGLES", false);
        // One restricted Pokemon at a limit of 1 is reported but still allowed.
        assertEquals("Restricted Pokemon: 1 of 1 allowed", messages(player).get(0));
        BattleTowerNetwork.sendUnlockTeam();
        run("/pokegive TsLegend1 lugia");
        messages(player);
        lockIn("SINGLES", false);
        // Adding Lugia makes 2 restricted Pokemon against a limit of 1.
        assertEquals("Too many restricted Pokemon: 2 (limit 1)", messages(player).get(0));
        assertFalse(data(player).isPartyLockedIn());
    }

    @Test
    void theLockKeepsTheTeamAsItWasAndSurvivesARestart() {
        ServerPlayer player = host.join("TsRestart", true);
        run("/pokegive TsRestart pikachu held_item=cobblemon:leftovers");
        BattleTowerNetwork.sendLockInTeam("LEVEL_100", false, "SINGLES", "RANDOM");
        Pokemon inParty = Cobblemon.INSTANCE.getStorage().getParty(player).get(0);
        // Changing the party Pokemon's item after lock-in must not reach the snapshot.
        inParty.swapHeldItem(new ItemStack(Items.STONE), false);
        assertEquals("cobblemon:leftovers", heldItemOfSnapshot(player));

        host.stop();
        host.start();
        // After the restart the player data is read back from disk.
        player = host.join("TsRestart", true);
        PlayerTowerData data = data(player);
        assertTrue(data.isPartyLockedIn());
        assertEquals(BattleSettings.LevelMode.LEVEL_100, data.getBattleSettings().getLevelMode());
        assertEquals(BattleSettings.TeamMode.RANDOM, data.getBattleSettings().getTeamMode());
        // The snapshot keeps the same Pokemon, matched by UUID.
        assertEquals(inParty.getUuid(), data.getTeamSnapshot().getOriginalTeam().get(0).getUuid());
        assertEquals("cobblemon:leftovers", heldItemOfSnapshot(player));
        run("use 0 64 0");
        assertTrue(screenText(0, 0).contains("Locked"));
    }

    private static String heldItemOfSnapshot(ServerPlayer player) {
        ItemStack held = data(player).getTeamSnapshot().getOriginalTeam().get(0).heldItem();
        return BuiltInRegistries.ITEM.getKey(held.getItem()).toString();
    }

    @Test
    void theScreenLocksRelocksOnASettingAndUnlocks() {
        ServerPlayer player = host.join("TsUnlock", true);
        run("/pokegive TsUnlock pikachu", "/pokegive TsUnlock squirtle", "use 0 64 0", LOCK_BUTTON);
        // The first two messages come before the lock-in, so the lock replies are the third and
        // fourth.
        assertEquals(List.of("Team locked in!", "Mode: Level 50 / Singles / Normal"), messages(player).subList(2, 4));
        assertTrue(screenText(0, 0).contains("Locked"));

        // The Level button switches the level mode to LEVEL_100.
        run(LEVEL_BUTTON);
        assertEquals(BattleSettings.LevelMode.LEVEL_100, data(player).getBattleSettings().getLevelMode());
        run(LEGENDS_BUTTON);
        // Pressing Legends leaves the team unlocked until it is locked in again.
        assertFalse(data(player).isPartyLockedIn());
        assertTrue(screenText(0, 0).contains("Lock In"));

        run(LOCK_BUTTON);
        // Locking again takes the changed settings, now with legendaries allowed.
        assertTrue(data(player).getBattleSettings().isAllowLegendaries());
        messages(player);
        run(LOCK_BUTTON);
        assertEquals(List.of("Team unlocked"), messages(player));
        assertFalse(data(player).isPartyLockedIn());
        assertTrue(screenText(0, 0).contains("Lock In"));
        // Unlocking a team that is not locked gives an error message instead.
        BattleTowerNetwork.sendUnlockTeam();
        assertEquals(List.of("Your team is not locked in"), messages(player));
    }
}
