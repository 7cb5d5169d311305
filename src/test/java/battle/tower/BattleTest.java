/*
 * Drives tower battles end to end on the test host. Each test joins a player, hands out Pokemon
 * with /pokegive, and locks in and presses Battle through the same network sends the screen uses.
 * It then ends the battle with the host's "won" or "lost" commands and checks chat,
 * PlayerTowerData, ActivePlayerTracker and the spawned trainer entities. Chat is drained with
 * messages(player) between steps, so each assertion sees only what the last step produced. Two
 * tests call BattleTowerTeams directly to check floor team rotation and random team rules.
 */
package battle.tower;

import battle.tower.battle.LegendaryChecker;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings.BattleMode;
import battle.tower.data.BattleTowerTeams;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.network.BattleTowerNetwork.ActivePlayerData;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleTypes;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonObject;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.ExampleHost;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** Issue 6: tower battles from the Battle button to their end, and the rules they rest on. */
class BattleTest extends TowerTest {

    /** Joins an operator with the given Pokemon (level 20) and locks them in as the screen does. */
    private ServerPlayer lockedIn(String name, String levelMode, boolean legendaries, String battleMode, String... species) {
        ServerPlayer player = host.join(name, true);
        // Party members are level 20, which lets the level-mode test see the forced level apply
        // only inside the battle.
        for (String s : species) run("/pokegive " + name + " " + s + " level=20");
        // The send names no player, so it acts for the client's current player, the one joined
        // just before.
        BattleTowerNetwork.sendLockInTeam(levelMode, legendaries, battleMode, "NORMAL");
        // Drains the lock-in replies so callers start from an empty chat.
        messages(player);
        return player;
    }

    /** Presses Battle on the tower screen. */
    private static void pressBattle() {
        // Targets the tower block at the host's fixed tower position.
        BattleTowerNetwork.sendStartBattleRequest(1, ExampleHost.TOWER_POS);
    }

    private List<BattleTowerTrainerEntity> trainers() {
        // Scans every overworld entity. The list follows the level's iteration order, which the
        // leave test relies on to pick the second challenger's trainer.
        return host.getServer().overworld().getAllEntities().stream()
                .filter(e -> e instanceof BattleTowerTrainerEntity).map(e -> (BattleTowerTrainerEntity) e).toList();
    }

    @Test
    void aWonBattleClearsTheFloorPaysItsBpAndMovesTheRunOn() {
        // The second party member lets the run continue past one faint.
        ServerPlayer player = lockedIn("BtWin", "LEVEL_50", false, "SINGLES", "pikachu", "eevee");
        pressBattle();
        assertEquals(List.of("Floor 1 battle begins!"), messages(player));
        BattleTowerTrainerEntity trainer = trainers().get(0);
        // Floor 1 draws from exactly these two trainer teams.
        assertTrue(Set.of("Rookie Squad", "Forest Patrol").contains(trainer.getCustomName().getString()));
        assertNotNull(trainer.getCustomSkin());
        assertEquals(1.5, trainer.getX()); // one block to the right of a player facing the tower from the south
        assertTrue(ActivePlayerTracker.getActivePlayers().contains(new ActivePlayerData("BtWin", 1, "SINGLES")));

        // Ends the running battle as a win for the challenger.
        run("won");
        assertEquals(List.of("Victory!", "Next floor: 2 - Streak: 1"), messages(player));
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());
        // In order these are: floor 2, streak 1, 2 BP (a floor 1-10 win pays 2), highest floor 1,
        // and a singles best of 1.
        assertEquals(List.of(2, 1, 2, 1, 1), List.of(data.getCurrentFloor(), data.getCurrentStreak(), data.getBpBalance(),
                data.getHighestFloor(), data.getBestFloor(BattleMode.SINGLES)));
        assertTrue(data.isRunActive());
        assertTrue(trainer.isRemoved());
        // The tracker entry moves from floor 1 to floor 2 for the same player.
        assertTrue(ActivePlayerTracker.getActivePlayers().contains(new ActivePlayerData("BtWin", 2, "SINGLES")));
    }

    @Test
    void aChallengerWhoLeavesMidBattleLosesTheirTrainerWhileAnothersStays() {
        lockedIn("BtLeaves", "LEVEL_50", false, "SINGLES", "pikachu");
        pressBattle();
        lockedIn("BtStays", "LEVEL_50", false, "SINGLES", "eevee");
        pressBattle();
        // Index 1 is the trainer spawned for the second challenger.
        BattleTowerTrainerEntity staying = trainers().get(1);

        run("leave BtLeaves");
        assertEquals(List.of(staying), trainers());
        // The client sees only the remaining trainer, so the leaver's trainer was removed on both
        // sides.
        assertEquals(List.of(staying.getUUID()), Minecraft.getInstance().level.getAllEntities().stream().map(e -> e.getUUID()).toList());
        assertEquals("BtStays", host.player().getGameProfile().getName());
    }

    @Test
    void aLostBattleEndsTheRunReleasesTheTeamAndStartsTheCooldown() {
        ServerPlayer player = lockedIn("BtLoss", "LEVEL_50", false, "SINGLES", "pikachu");
        // Sets a 60 second cooldown before the run, so the later loss starts it.
        run("/bt runcooldown 60");
        pressBattle();
        // Wins floor 1 for 2 BP, then presses Battle again to fight floor 2.
        run("won");
        pressBattle();
        messages(player);
        run("lost");
        // Only floor 1 counts as cleared, so 2 BP were earned.
        assertEquals(List.of("Defeat!", "You cleared 1 floors", "BP earned: 2"), messages(player));
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());
        assertFalse(data.isRunActive() || data.isPartyLockedIn());
        // The floor resets to 1 and the streak to 0, while the 2 BP earned stay in the balance.
        assertEquals(List.of(1, 0, 2), List.of(data.getCurrentFloor(), data.getCurrentStreak(), data.getBpBalance()));
        assertTrue(ActivePlayerTracker.getActivePlayers().stream().noneMatch(p -> p.playerName().equals("BtLoss")));
        assertTrue(trainers().isEmpty());

        // The loss released the team, so it is locked in again to reach the cooldown check.
        BattleTowerNetwork.sendLockInTeam("LEVEL_50", false, "SINGLES", "NORMAL");
        messages(player);
        pressBattle();
        // Either text is accepted because a second may pass between the loss and this press.
        assertTrue(messages(player).get(0).matches("You must wait (1m 0s|59s) before starting a new run"));
        assertNull(BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player));
    }

    @Test
    void floorTeamsAreNotMetAgainUntilAllAreUsedAndAreBuiltAsConfigured() {
        // Checks every floor from 1 to 29 with a fresh challenger each time, so no earlier draws
        // carry over.
        for (int floor = 1; floor <= 29; floor++) {
            UUID challenger = UUID.randomUUID();
            BattleTowerTeams.TeamResult first = BattleTowerTeams.getTeamForFloor(floor, challenger);
            BattleTowerTeams.TeamResult second = BattleTowerTeams.getTeamForFloor(floor, challenger);
            // Two draws for the same challenger and floor must name different trainers.
            assertNotEquals(first.trainerName, second.trainerName, "floor " + floor);
            assertEquals(6, first.team.length);
            assertEquals(6, second.team.length);
            // Both met: they may be met again, and the one met then is not met next.
            BattleTowerTeams.TeamResult third = BattleTowerTeams.getTeamForFloor(floor, challenger);
            // After both trainers have been met, the one drawn third must not be drawn fourth.
            assertNotEquals(third.trainerName, BattleTowerTeams.getTeamForFloor(floor, challenger).trainerName);
        }

        UUID challenger = UUID.randomUUID();
        // Both floor 1 teams are drawn, so Pikachu is found whichever team holds it.
        Pokemon pikachu = List.of(BattleTowerTeams.getTeamForFloor(1, challenger), BattleTowerTeams.getTeamForFloor(1, challenger)).stream()
                .flatMap(result -> Arrays.stream(result.team)).filter(p -> p.getSpecies().getName().equals("Pikachu")).findFirst().orElseThrow();
        assertEquals("cobblemon:timid", pikachu.getNature().getName().toString());
        assertEquals("static", pikachu.getAbility().getName());
        // Checks 31 HP IVs and 0 Attack IVs, plus 252 Special Attack EVs and 252 Speed EVs, as set
        // in the team data.
        assertEquals(List.of(31, 0, 252, 252), List.of(pikachu.getIvs().get(Stats.HP), pikachu.getIvs().get(Stats.ATTACK),
                pikachu.getEvs().get(Stats.SPECIAL_ATTACK), pikachu.getEvs().get(Stats.SPEED)));
        assertEquals(List.of("thunderbolt", "grassknot", "voltswitch", "nastyplot"),
                pikachu.getMoveSet().getMoves().stream().map(m -> m.getName()).toList());
        assertEquals("cobblemon:light_ball", BuiltInRegistries.ITEM.getKey(pikachu.heldItem().getItem()).toString());
        assertEquals("cobblemon:electric", pikachu.getTeraType().getId().toString());
    }

    @Test
    void randomTeamsHoldSixSpeciesAndNoRestrictedOnesUnlessAllowed() {
        boolean restrictedWhenAllowed = false;
        // Twenty samples at floor 60; at least one team with legendaries allowed must hold a
        // restricted Pokemon.
        for (int i = 0; i < 20; i++) {
            Pokemon[] team = BattleTowerTeams.getRandomTeamForFloor(60, UUID.randomUUID(), false).team;
            // Six distinct species names means six members with no repeated species.
            assertEquals(6, Arrays.stream(team).map(p -> p.getSpecies().getName()).collect(Collectors.toSet()).size());
            assertTrue(Arrays.stream(team).noneMatch(LegendaryChecker::isRestricted));
            restrictedWhenAllowed |= Arrays.stream(BattleTowerTeams.getRandomTeamForFloor(60, UUID.randomUUID(), true).team)
                    .anyMatch(LegendaryChecker::isRestricted);
        }
        assertTrue(restrictedWhenAllowed);
    }

    @Test
    void bpFollowTheFloorBracketAndAreHalvedWithLegendaries() {
        ServerPlayer player = lockedIn("BtBp", "LEVEL_50", true, "SINGLES", "pikachu");
        // Wins floors 1 through 11 in one run, which earns 10 * 1 + 2 = 12 BP at half pay.
        for (int floor = 1; floor <= 11; floor++) {
            pressBattle();
            run("won");
        }
        // Floors 1-10 pay 2 BP and floor 11 pays 4, halved with legendaries allowed.
        assertEquals(10 * 1 + 2, TowerDataManager.getPlayerData(player.getUUID()).getBpBalance());
        // The record is flagged as set with legendaries allowed.
        assertTrue(TowerDataManager.getPlayerData(player.getUUID()).isBestRecordWithLegendaries(BattleMode.SINGLES));
    }

    @Test
    void aPartyChangedSinceLockInIsRefused() {
        ServerPlayer player = lockedIn("BtChanged", "LEVEL_50", false, "SINGLES", "pikachu");
        // Adding Eevee after lock-in makes the party differ from the locked team.
        run("/pokegive BtChanged eevee level=20");
        messages(player);
        pressBattle();
        assertEquals(List.of("Your party no longer matches your locked-in team", "Restore your locked-in team to battle"), messages(player));
        assertNull(BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player));
        assertTrue(trainers().isEmpty());
    }

    @Test
    void aPokemonThatFaintedBeforeLockInIsLeftOutOfTheTeamCheck() {
        ServerPlayer player = host.join("BtFainted", true);
        run("/pokegive BtFainted pikachu level=20", "/pokegive BtFainted eevee level=20");
        // Slot 1 holds Eevee, the second Pokemon given.
        Pokemon eevee = Cobblemon.INSTANCE.getStorage().getParty(player).get(1);
        JsonObject fainted = eevee.saveToJSON(null, new JsonObject());
        // Round-trips Eevee through its JSON save with Health set to 0, which leaves it fainted in
        // the party.
        fainted.addProperty("Health", 0);
        eevee.loadFromJSON(null, fainted);
        // Locks in with Eevee fainted; the battle must still start, so a fainted member does not
        // count against the team check.
        BattleTowerNetwork.sendLockInTeam("LEVEL_50", false, "SINGLES", "NORMAL");
        pressBattle();
        // On failure, the chat is shown to explain the refusal.
        assertNotNull(BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player), messages(player)::toString);
    }

    @Test
    void forfeitingEndsTheBattleAndTheRun() {
        ServerPlayer player = lockedIn("BtForfeit", "LEVEL_50", false, "SINGLES", "pikachu");
        pressBattle();
        // The battle is kept so the test can check it ended after the forfeit.
        PokemonBattle battle = BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player);
        messages(player);
        BattleTowerNetwork.sendForfeitRun();
        // No floor was cleared, so the run reports 0 floors and 0 BP.
        assertEquals(List.of("Run forfeited after 0 floors", "BP earned: 0"), messages(player));
        assertTrue(battle.getEnded());
        assertTrue(trainers().isEmpty());
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());
        assertFalse(data.isRunActive() || data.isPartyLockedIn());
        assertTrue(ActivePlayerTracker.getActivePlayers().stream().noneMatch(p -> p.playerName().equals("BtForfeit")));
    }

    @Test
    void theBattleCarriesTheForcedLevelAndTheDoublesFormat() {
        ServerPlayer player = lockedIn("BtLevel", "LEVEL_100", false, "DOUBLES", "pikachu", "eevee");
        pressBattle();
        PokemonBattle battle = BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player);
        assertSame(BattleTypes.INSTANCE.getDOUBLES(), battle.getFormat().getBattleType());
        // LEVEL_100 sets the format's adjust level to 100, even though the party is level 20.
        assertEquals(100, battle.getFormat().getAdjustLevel());
        Set<Integer> levels = new HashSet<>();
        // Gathers the in-battle level of every Pokemon on both sides.
        battle.getActors().forEach(actor -> actor.getPokemonList().stream().map(BattlePokemon::getEffectedPokemon)
                .forEach(p -> levels.add(p.getLevel())));
        assertEquals(Set.of(100), levels);
        // The party Pokemon stays at level 20; only its battle copy is raised.
        assertEquals(20, Cobblemon.INSTANCE.getStorage().getParty(player).get(0).getLevel());
        // Ends the battle as a loss, so no battle stays open after the test.
        run("lost");
    }
}
