/*
 * Runs the server side of a Battle Tower run: locking a party in, starting solo, doubles or co-op
 * battles through the RCT API, and settling wins, losses and forfeits. lockInTeam validates the
 * party and stores a TeamSnapshot; startBattle checks cooldown and that snapshot, then hands off
 * to startSoloBattle or, once CoopMatchmaking pairs two players, to startCoopBattle. Both builders
 * spawn trainer entities, optionally force party levels, start the battle and record a
 * BattleTowerSession per player in activeSessions. The win, loss and forfeit handlers remove that
 * session, put forced levels back from forcedLevelSnapshots, discard the entities, update
 * PlayerTowerData and push the new state to clients.
 */
package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.BattleTowerEntities;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings;
import battle.tower.data.BattleTowerTeams;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TeamSnapshot;
import battle.tower.data.TeamTracker;
import battle.tower.data.TowerDataManager;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.platform.NetworkHelper;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.models.Gimmicks;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerBag;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.gitlab.srcmc.rctapi.api.util.Text;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

/**
 * Manages active Battle Tower sessions and battle flow.
 * Supports Solo, Doubles, and Cooperative battles.
 */
public class BattleTowerManager {

    /**
     * Live battles keyed by player UUID. A co-op battle adds two entries, one per player, that
     * share the same battleId, so any lookup by battleId has to scan the values.
     */
    private static final Map<UUID, BattleTowerSession> activeSessions = new HashMap<>();
    /**
     * Original party levels keyed by battleId, present only while a forced-level battle recorded
     * through recordForcedLevelSnapshot is running. Each entry is removed the first time
     * restoreForcedLevels runs for its battle.
     */
    private static final Map<UUID, ForcedLevelSnapshot> forcedLevelSnapshots = new HashMap<>();

    /**
     * Holds, per player UUID, a map from Pokemon UUID to the level that Pokemon had before
     * applyForcedLevelFallback overwrote it.
     */
    private static final class ForcedLevelSnapshot {
        private final Map<UUID, Map<UUID, Integer>> originalLevelsByPlayer;

        private ForcedLevelSnapshot(Map<UUID, Map<UUID, Integer>> originalLevelsByPlayer) {
            this.originalLevelsByPlayer = originalLevelsByPlayer;
        }
    }

    /**
     * Only non-fainted party members count. Each check below returns false on the first problem,
     * and the run data is changed and saved only after every check has passed.
     */
    public static boolean lockInTeam(ServerPlayer player, BattleSettings settings) {
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());

        // An active run means a team is already committed. The team cannot be replaced until the
        // run ends through a loss or a forfeit.
        if (data.isRunActive()) {
            player.sendSystemMessage(TranslationHelper.translate("team.already_locked").withStyle(ChatFormatting.YELLOW));
            return false;
        }

        // A party read failure aborts the lock-in with an error message and leaves the player data
        // untouched.
        List<Pokemon> validPokemon = new ArrayList<>();
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            for (int i = 0; i < party.size(); i++) {
                Pokemon pokemon = party.get(i);
                // Empty slots and fainted Pokemon are left out. For example, a party of four with
                // one fainted member yields three Pokemon, and only those three are checked and
                // snapshotted.
                if (pokemon != null && !pokemon.isFainted()) {
                    validPokemon.add(pokemon);
                }
            }
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to get player party: {}", e.getMessage());
            player.sendSystemMessage(TranslationHelper.translate("error.failed_party").withStyle(ChatFormatting.RED));
            return false;
        }

        // A party with nothing usable is rejected silently, without a chat message.
        if (validPokemon.isEmpty()) {
            return false;
        }

        // The bounds are inclusive. With a minimum of 3 and a maximum of 3, only exactly three
        // usable Pokemon pass.
        int minRequired = settings.getBattleMode().getMinPokemon();
        int maxRequired = settings.getBattleMode().getMaxPokemon();

        if (validPokemon.size() < minRequired) {
            player.sendSystemMessage(TranslationHelper.translate("team.min_required", minRequired, settings.getBattleMode().getDisplayName()).withStyle(ChatFormatting.RED));
            return false;
        }

        if (validPokemon.size() > maxRequired) {
            player.sendSystemMessage(TranslationHelper.translate("team.max_required", maxRequired, settings.getBattleMode().getDisplayName()).withStyle(ChatFormatting.RED));
            return false;
        }

        // Species are compared by name string, so two Pokemon of the same species are rejected
        // even when their forms differ.
        Set<String> seenSpecies = new HashSet<>();
        for (Pokemon pokemon : validPokemon) {
            String speciesName = pokemon.getSpecies().getName();
            if (seenSpecies.contains(speciesName)) {
                player.sendSystemMessage(TranslationHelper.translate("team.duplicate_species").withStyle(ChatFormatting.RED));
                player.sendSystemMessage(TranslationHelper.translate("team.duplicate_species.found", speciesName).withStyle(ChatFormatting.YELLOW));
                return false;
            }
            seenSpecies.add(speciesName);
        }

        // Held items are compared by registry id, so two stacks of the same item clash regardless
        // of count or data. Pokemon with no held item are skipped, so any number of empty hands is
        // allowed.
        Set<String> seenItems = new HashSet<>();
        for (Pokemon pokemon : validPokemon) {
            ItemStack heldItemStack = pokemon.heldItem();
            if (!heldItemStack.isEmpty()) {
                // The registry key string such as "cobblemon:leftovers" serves as the comparison
                // key. The hover name is looked up only for the error message.
                String itemId = BuiltInRegistries.ITEM.getKey(heldItemStack.getItem()).toString();
                if (seenItems.contains(itemId)) {
                    String itemName = heldItemStack.getHoverName().getString();
                    player.sendSystemMessage(TranslationHelper.translate("team.duplicate_items").withStyle(ChatFormatting.RED));
                    player.sendSystemMessage(TranslationHelper.translate("team.duplicate_items.found", itemName).withStyle(ChatFormatting.YELLOW));
                    return false;
                }
                seenItems.add(itemId);
            }
        }

        // The ban list is checked against the same species name string used for the duplicate
        // check.
        BattleTowerConfig config = BattleTowerConfig.get();
        for (Pokemon pokemon : validPokemon) {
            String speciesName = pokemon.getSpecies().getName();
            if (config.isPokemonBanned(speciesName)) {
                player.sendSystemMessage(TranslationHelper.translate("team.banned_pokemon", speciesName).withStyle(ChatFormatting.RED));
                player.sendSystemMessage(TranslationHelper.translate("team.banned_pokemon_info").withStyle(ChatFormatting.YELLOW));
                return false;
            }
        }

        // Restricted Pokemon are counted only when the settings disallow legendaries. With
        // legendaries allowed, any number of them passes.
        if (!settings.isAllowLegendaries()) {
            int restrictedCount = 0;
            Pokemon firstRestricted = null;

            for (Pokemon pokemon : validPokemon) {
                if (LegendaryChecker.isRestricted(pokemon)) {
                    restrictedCount++;
                    if (firstRestricted == null) {
                        firstRestricted = pokemon;
                    }
                }
            }

            // The cap is read from the global config, not from BattleSettings.
            int maxLegendaries = BattleTowerConfig.get().maxLegendaries;

            // With a cap of 0, a single restricted Pokemon fails, and the message names the first
            // one found along with its reason. With a cap of 2 and three restricted Pokemon, the
            // message reports 3 against 2 instead. firstRestricted is non-null here because
            // restrictedCount is above zero.
            if (restrictedCount > maxLegendaries) {
                if (maxLegendaries == 0) {
                    player.sendSystemMessage(TranslationHelper.translate(
                            "team.restricted",
                            firstRestricted.getSpecies().getName(),
                            LegendaryChecker.getRestrictionReason(firstRestricted)).withStyle(ChatFormatting.RED));
                    player.sendSystemMessage(TranslationHelper.translate("team.legendary_warning").withStyle(ChatFormatting.YELLOW));
                } else {
                    player.sendSystemMessage(TranslationHelper.translate("team.legendary_limit_exceeded", restrictedCount, maxLegendaries).withStyle(ChatFormatting.RED));
                    player.sendSystemMessage(TranslationHelper.translate("team.legendary_limit_info").withStyle(ChatFormatting.YELLOW));
                }
                return false;
            }

            // This only sends a confirmation when the team contains some restricted Pokemon within
            // a non-zero cap, for example 1 of 2.
            if (restrictedCount > 0 && maxLegendaries > 0) {
                player.sendSystemMessage(TranslationHelper.translate("team.legendary_limit_ok", restrictedCount, maxLegendaries).withStyle(ChatFormatting.GREEN));
            }
        }

        // The snapshot is taken from the filtered list, so fainted Pokemon are not part of it.
        // validatePartyMatchesSnapshot relies on this when it checks the party later.
        TeamSnapshot snapshot = new TeamSnapshot();
        snapshot.captureTeam(validPokemon, player.getUUID());

        // The settings are stored together with the snapshot. startBattle and the battle builders
        // later read the mode, level and team choice back from PlayerTowerData, not from the
        // caller.
        data.lockInTeam(snapshot, settings);

        TowerDataManager.savePlayerData(player.getUUID());

        player.sendSystemMessage(TranslationHelper.translate("team.locked").withStyle(ChatFormatting.GREEN));
        player.sendSystemMessage(TranslationHelper.translate("team.mode",
                settings.getLevelMode().getDisplayName(),
                settings.getBattleMode().getDisplayName(),
                settings.getTeamMode().getDisplayName()
        ).withStyle(ChatFormatting.AQUA));

        return true;
    }

    /**
     * Unlocks the player's team, clearing all locked-in team state.
     */
    public static boolean unlockTeam(ServerPlayer player) {
        // Clears a lock-in only while no run is active. endRun(false) is used here purely as the
        // reset that drops the locked team.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());

        // Nothing to clear, so the player gets a notice and no data is saved.
        if (!data.isPartyLockedIn()) {
            player.sendSystemMessage(TranslationHelper.translate("team.unlock.not_locked").withStyle(ChatFormatting.YELLOW));
            return false;
        }

        // Check if there's an active run
        if (data.isRunActive()) {
            // A team in the middle of a run must go through forfeitRun instead, which also scores
            // the run.
            player.sendSystemMessage(TranslationHelper.translate("team.unlock.run_active").withStyle(ChatFormatting.RED));
            return false;
        }

        // Reset the locked-in state
        data.endRun(false);

        TowerDataManager.savePlayerData(player.getUUID());

        player.sendSystemMessage(TranslationHelper.translate("team.unlock.success").withStyle(ChatFormatting.GREEN));
        return true;
    }

    /**
     * Forfeits the current run and ends any active battle.
     * This is called when a player chooses to give up rather than continue.
     */
    public static void forfeitRun(ServerPlayer player) {
        // Ends the current run at the player's request. Any live battle is stopped, its entities
        // and tracking are cleared, and the run is scored through data.forfeitRun().
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());

        // Check if player is actually in a run
        if (!data.isRunActive()) {
            // A locked team with no running run is just cleared and saved, with no message and no
            // client update.
            if (data.isPartyLockedIn()) {
                data.endRun(false);
                TowerDataManager.savePlayerData(player.getUUID());
                return;
            }
            player.sendSystemMessage(TranslationHelper.translate("run.no_active").withStyle(ChatFormatting.YELLOW));
            return;
        }

        // Leave the cooperative matchmaking queue
        CoopMatchmaking.leaveQueue(player);

        // Get any active battle and end it
        BattleTowerSession session = activeSessions.remove(player.getUUID());
        // Only this player's session is removed from activeSessions. In co-op, the partner's entry
        // with the same battleId stays in the map until its own handler removes it.
        if (session != null) {
            // Try to end the battle in RCT
            try {
                RCTApi rctApi = BattleTower.getRCTApi();
                if (rctApi != null) {
                    // Get the battle state and end the Cobblemon battle
                    BattleState battleState = rctApi.getBattleManager().getState(session.battleId);
                    // The underlying Cobblemon battle is ended directly. Any failure here is
                    // logged and the cleanup below still runs.
                    if (battleState != null) {
                        PokemonBattle battle = battleState.getBattle();
                        if (battle != null) {
                            battle.end();
                        }
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to end battle during forfeit: {}", e.getMessage());
            }

            // In co-op this restores both players' levels at once, since the snapshot holds every
            // player in the battle. A later call for the same battleId finds nothing and returns.
            restoreForcedLevels(session.battleId, player.getServer());

            // Cleanup tracking
            BattleTower.cleanupBattle(session.battleId);
            // Removes this session's Pokemon UUIDs from the tracking set that BattleTower keeps
            // (see cleanupTrackedPokemon).
            cleanupTrackedPokemon(session.trackedPokemon);

            // Remove trainer entities
            if (session.trainerEntity != null && !session.trainerEntity.isRemoved()) {
                session.trainerEntity.discard();
            }
            if (session.dummyEntity != null && !session.dummyEntity.isRemoved()) {
                session.dummyEntity.discard();
            }
        }

        // Record the forfeit
        int floorsReached = data.getCurrentFloor() - 1; // They were AT this floor, not beyond
        // The BP total comes back from PlayerTowerData and is only shown to the player here.
        int earnedBP = data.forfeitRun();

        // Clear team tracking for new run
        TeamTracker.clearUsedTeams(player.getUUID());
        // Drops the player from the public list of active runs. The broadcast at the end then
        // sends the shorter list to everyone online.
        ActivePlayerTracker.removeSession(player.getUUID());

        // Save data
        TowerDataManager.savePlayerData(player.getUUID());

        // Notify player
        player.sendSystemMessage(TranslationHelper.translate("run.forfeited", floorsReached).withStyle(ChatFormatting.RED));
        player.sendSystemMessage(TranslationHelper.translate("result.bp_earned", earnedBP).withStyle(ChatFormatting.GOLD));

        // Send updated data to client
        NetworkHelper.sendDataToClient(player);
        // Every online player is refreshed, not just this one, so all clients show the same set of
        // active runs.
        broadcastActivePlayersToAll(player.getServer());
    }

    /**
     * Starts a Battle Tower battle for the given player.
     * Handles both solo and cooperative modes.
     *
     * @param player The player initiating the battle
     * @param blockPos Position of the Battle Tower block
     * @return BattleTowerSession if battle started, null on failure or while waiting for a coop partner
     */
    public static BattleTowerSession startBattle(ServerPlayer player, BlockPos blockPos) {
        // A player with a live session cannot start another. This check also prevents a second
        // battle while one is already registered for them.
        if (activeSessions.containsKey(player.getUUID())) {
            player.sendSystemMessage(TranslationHelper.translate("battle.already_in_battle").withStyle(ChatFormatting.YELLOW));
            return null;
        }

        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());

        // A battle needs a snapshot to compare the party against, which only lockInTeam provides.
        if (!data.isPartyLockedIn()) {
            player.sendSystemMessage(TranslationHelper.translate("team.not_locked").withStyle(ChatFormatting.RED));
            return null;
        }

        // Check cooldown
        if (!data.isRunActive()) {
            // The cooldown applies only before a new run begins; a run already in progress
            // continues regardless. Hitting it also clears the lock-in, so the player must lock in
            // again afterwards.
            int remainingCooldown = data.getRemainingCooldown();
            if (remainingCooldown > 0) {
                // remainingCooldown is in seconds. For example, 125 becomes "2m 5s", while 45
                // stays "45s".
                int minutes = remainingCooldown / 60;
                int seconds = remainingCooldown % 60;
                String timeStr = minutes > 0 ? minutes + "m " + seconds + "s" : seconds + "s";
                player.sendSystemMessage(TranslationHelper.translate("run.cooldown", timeStr).withStyle(ChatFormatting.RED));
                data.endRun(false);
                TowerDataManager.savePlayerData(player.getUUID());
                NetworkHelper.sendDataToClient(player);
                return null;
            }
        }

        // A new run is started and saved before the party check below. If that check fails, the
        // run stays active and the player can retry after restoring the team.
        if (!data.isRunActive()) {
            data.startRun();
            TowerDataManager.savePlayerData(player.getUUID());
        }

        // Validate party matches snapshot
        TeamSnapshot snapshot = data.getTeamSnapshot();
        // Any change to the locked Pokemon since lock-in blocks the battle, with a prompt to
        // restore the team.
        if (!validatePartyMatchesSnapshot(player, snapshot)) {
            player.sendSystemMessage(TranslationHelper.translate("team.changed").withStyle(ChatFormatting.RED));
            player.sendSystemMessage(TranslationHelper.translate("team.restore").withStyle(ChatFormatting.YELLOW));
            return null;
        }

        // Handle cooperative mode
        BattleSettings settings = data.getBattleSettings();
        int currentFloor = data.getCurrentFloor();

        // For co-op, settings and floor come from this player's data. The partner's floor and
        // settings are assumed to have been matched by CoopMatchmaking.
        if (settings.getBattleMode().isCoop()) {
            // Try to join cooperative matchmaking
            ServerPlayer partner = CoopMatchmaking.joinQueue(player, settings, currentFloor);

            // A null partner means this player is now waiting in the queue. The battle starts when
            // a later startBattle call from another player finds this one.
            if (partner == null) {
                // Still waiting for partner
                return null;
            }

            // Partner found! Start cooperative battle
            return startCoopBattle(player, partner, blockPos);
        }

        // Solo or Doubles battle
        return startSoloBattle(player, blockPos);
    }

    /**
     * Starts a solo or doubles battle.
     */
    private static BattleTowerSession startSoloBattle(ServerPlayer player, BlockPos blockPos) {
        // Builds the battle for one player against one AI trainer. The format is doubles for
        // DOUBLES and COOP_DOUBLES and singles otherwise.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());
        BattleSettings settings = data.getBattleSettings();
        int currentFloor = data.getCurrentFloor();

        // Without the RCT API no battle can be started, so nothing has been spawned or changed yet
        // when this returns.
        RCTApi rctApi = BattleTower.getRCTApi();
        if (rctApi == null) {
            player.sendSystemMessage(TranslationHelper.translate("error.rct_unavailable").withStyle(ChatFormatting.RED));
            BattleTower.LOGGER.error("RCT API not initialized");
            return null;
        }

        // Generate opponent team and get trainer name
        BattleTowerTeams.TeamResult teamResult;
        // RANDOM mode passes the legendary setting on to team generation; the other mode takes the
        // floor's team with only the floor and the player as input.
        if (settings.getTeamMode() == BattleSettings.TeamMode.RANDOM) {
            teamResult = BattleTowerTeams.getRandomTeamForFloor(currentFloor, player.getUUID(), settings.isAllowLegendaries());
        } else {
            teamResult = BattleTowerTeams.getTeamForFloor(currentFloor, player.getUUID());
        }
        Pokemon[] opponentTeam = teamResult.team;
        String trainerName = teamResult.trainerName;

        // A missing or empty team aborts before any entity is spawned.
        if (opponentTeam == null || opponentTeam.length == 0) {
            player.sendSystemMessage(TranslationHelper.translate("error.failed_team").withStyle(ChatFormatting.RED));
            return null;
        }

        // 0 means no forced level. Values outside 1 to 100 are treated the same way by the two
        // range checks below.
        int forcedLevel = settings.getLevelMode().isForced() ? settings.getLevelMode().getLevel() : 0;
        // Opponent levels are overwritten and healed only when isAcademyPresent finds the longer
        // copy() on BattleFormat. These generated Pokemon are not restored afterwards.
        if (forcedLevel > 0 && forcedLevel <= 100 && isAcademyPresent()) {
            for (Pokemon pokemon : opponentTeam) {
                if (pokemon != null) {
                    pokemon.setLevel(forcedLevel);
                    pokemon.heal();
                }
            }
        }

        // Create RCT Trainer NPC
        TrainerResult trainerResult = createTrainer(player, blockPos, currentFloor, opponentTeam, settings, trainerName);
        // createTrainer returns null on failure, so a null result means no trainer was made and
        // the battle cannot start.
        if (trainerResult == null || trainerResult.trainer == null) {
            player.sendSystemMessage(TranslationHelper.translate("error.failed_trainer").withStyle(ChatFormatting.RED));
            return null;
        }

        TrainerNPC trainer = trainerResult.trainer;
        BattleTowerTrainerEntity trainerEntity = trainerResult.visualEntity;
        Zombie dummyEntity = trainerResult.dummyEntity;

        // Build battle rules
        BattleRules.Builder rulesBuilder = new BattleRules.Builder();

        // The item cap scales with the floor and is passed to RCT as a battle rule.
        int maxItemUses = ItemUsageConfig.get().getMaxItemUsesForFloor(currentFloor);
        rulesBuilder.withMaxItemUses(maxItemUses);

        // With a forced level mode, RCT is also asked to adjust both sides' levels, on top of any
        // manual level changes below.
        if (settings.getLevelMode().isForced()) {
            rulesBuilder.withAdjustPlayerLevels(true);
            rulesBuilder.withAdjustNPCLevels(true);
        }

        BattleRules battleRules = rulesBuilder.build();

        // Determine format (Singles or Doubles)
        BattleFormat rctFormat;
        // COOP_DOUBLES is included here even though startBattle routes co-op modes to
        // startCoopBattle.
        switch (settings.getBattleMode()) {
            case DOUBLES:
            case COOP_DOUBLES:
                rctFormat = BattleFormat.GEN_9_DOUBLES;
                break;
            default:
                rctFormat = BattleFormat.GEN_9_SINGLES;
        }
        // The format is a Cobblemon BattleFormat derived from the RCT format, so it can be copied
        // with an adjusted level below.
        com.cobblemon.mod.common.battles.BattleFormat cobblemonFormat = rctFormat.getCobblemonBattleFormat();
        // Collects original party levels per player. The map stays empty unless party levels were
        // actually overwritten.
        Map<UUID, Map<UUID, Integer>> forcedLevelSnapshot = new HashMap<>();
        // The party levels are overwritten only when isAcademyPresent reports the longer copy().
        // The format copy with the level is attempted in either case.
        if (forcedLevel > 0 && forcedLevel <= 100) {
            if (isAcademyPresent()) {
                Map<UUID, Integer> originalLevels = applyForcedLevelFallback(player, forcedLevel);
                if (!originalLevels.isEmpty()) {
                    forcedLevelSnapshot.put(player.getUUID(), originalLevels);
                }
            }
            // copyBattleFormatWithLevel returns the original format when no way to set the level
            // is found, so this never leaves the format null.
            cobblemonFormat = copyBattleFormatWithLevel(cobblemonFormat, forcedLevel);
        }

        // The player trainer wraps the ServerPlayer, so RCT battles with the player's live party,
        // including any levels just forced onto it.
        TrainerPlayer playerTrainer = new TrainerPlayer(player);

        com.cobblemon.mod.common.battles.BattleFormat finalFormat = cobblemonFormat;
        // The format is captured in a final local because the lambda needs an effectively final
        // value. RCT returns null when the battle could not start.
        UUID battleId = rctApi.getBattleManager().startBattle(
                List.of(playerTrainer),
                List.of(trainer),
                () -> finalFormat,
                battleRules
        );

        // If the battle failed to start, the levels just forced onto the party are put back
        // immediately, and the trainer just spawned goes. No battleId exists to key a later
        // restore on.
        if (battleId == null) {
            // Party levels are restored straight from the local map, because with no battleId
            // nothing was recorded in forcedLevelSnapshots.
            if (!forcedLevelSnapshot.isEmpty()) {
                restoreForcedLevelsSnapshot(forcedLevelSnapshot, player.getServer());
            }
            trainerEntity.discard();
        }

        // From here on, the battle is registered in every tracker that the win, loss and forfeit
        // handlers later clean up.
        if (battleId != null) {
            if (!forcedLevelSnapshot.isEmpty()) {
                // Keyed by battleId, so onBattleWin, onBattleLoss or forfeitRun can restore the
                // levels once the battle ends.
                recordForcedLevelSnapshot(battleId, forcedLevelSnapshot);
            }
            BattleTower.trackBattle(battleId);
            // Gimmick rules are registered per floor, matching the tera and dynamax permissions
            // used when the trainer was built.
            BattleTower.registerBattleGimmicks(battleId, currentFloor);

            Set<UUID> trackedPokemon = new HashSet<>();
            // Every Pokemon on every side is tracked, the player's as well as the AI's. A lookup
            // failure is only logged, and the session still starts with whatever was collected.
            try {
                BattleState battleState = rctApi.getBattleManager().getState(battleId);
                if (battleState != null) {
                    com.cobblemon.mod.common.api.battles.model.PokemonBattle battle = battleState.getBattle();
                    // getEffectedPokemon gives the Pokemon the battle acts on, and its UUID is the
                    // one stored.
                    for (BattleActor actor : battle.getActors()) {
                        for (BattlePokemon battlePokemon : actor.getPokemonList()) {
                            Pokemon effectedPokemon = battlePokemon.getEffectedPokemon();
                            BattleTower.trackPokemon(effectedPokemon.getUuid());
                            trackedPokemon.add(effectedPokemon.getUuid());
                        }
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to track Pokemon UUIDs", e);
            }

            // trackedPokemon is filled after construction because the session class only creates
            // an empty set.
            BattleTowerSession session = new BattleTowerSession(battleId, player.getUUID(), currentFloor, opponentTeam, trainerEntity, dummyEntity);
            session.trackedPokemon.addAll(trackedPokemon);
            // The session is stored before the broadcast, so the active-player list sent next
            // already includes this battle.
            activeSessions.put(player.getUUID(), session);
            ActivePlayerTracker.updateSession(
                    player.getUUID(),
                    player.getName().getString(),
                    currentFloor,
                    settings.getBattleMode().name()
            );
            // Refreshes the active-player list on every online client.
            broadcastActivePlayersToAll(player.getServer());

            player.sendSystemMessage(TranslationHelper.translate("battle.floor", currentFloor).withStyle(ChatFormatting.GOLD));

            return session;
        } else {
            player.sendSystemMessage(TranslationHelper.translate("error.failed_battle").withStyle(ChatFormatting.RED));
            return null;
        }
    }

    /**
     * Starts a cooperative battle: 2 players against an AI team split across two trainers.
     */
    private static BattleTowerSession startCoopBattle(ServerPlayer player1, ServerPlayer player2, BlockPos blockPos) {
        // Player 1's data supplies the settings and floor for both players. The opponent team also
        // comes from player 1's team history.
        PlayerTowerData data1 = TowerDataManager.getPlayerData(player1.getUUID());
        // The result is discarded. The call only ensures player 2's data is loaded.
        TowerDataManager.getPlayerData(player2.getUUID());
        // Both sides of this battle use player 1's settings, including its level mode and
        // legendary setting.
        BattleSettings settings = data1.getBattleSettings();
        int currentFloor = data1.getCurrentFloor();

        RCTApi rctApi = BattleTower.getRCTApi();
        if (rctApi == null) {
            player1.sendSystemMessage(TranslationHelper.translate("error.rct_unavailable").withStyle(ChatFormatting.RED));
            player2.sendSystemMessage(TranslationHelper.translate("error.rct_unavailable").withStyle(ChatFormatting.RED));
            BattleTower.LOGGER.error("RCT API not initialized");
            return null;
        }

        // Generate opponent team and get trainer name
        BattleTowerTeams.TeamResult teamResult;
        if (settings.getTeamMode() == BattleSettings.TeamMode.RANDOM) {
            teamResult = BattleTowerTeams.getRandomTeamForFloor(currentFloor, player1.getUUID(), settings.isAllowLegendaries());
        } else {
            teamResult = BattleTowerTeams.getTeamForFloor(currentFloor, player1.getUUID());
        }
        Pokemon[] opponentTeam = teamResult.team;
        String trainerName = teamResult.trainerName;
        if (opponentTeam == null || opponentTeam.length == 0) {
            player1.sendSystemMessage(TranslationHelper.translate("error.failed_team").withStyle(ChatFormatting.RED));
            player2.sendSystemMessage(TranslationHelper.translate("error.failed_team").withStyle(ChatFormatting.RED));
            return null;
        }

        // Same forced-level handling as the solo path. The opponent team is leveled and healed
        // here, before it is split between the two AI trainers.
        int forcedLevel = settings.getLevelMode().isForced() ? settings.getLevelMode().getLevel() : 0;
        if (forcedLevel > 0 && forcedLevel <= 100 && isAcademyPresent()) {
            for (Pokemon pokemon : opponentTeam) {
                if (pokemon != null) {
                    pokemon.setLevel(forcedLevel);
                    pokemon.heal();
                }
            }
        }

        // Create the visual trainer entity shared by both players
        TrainerResult trainerResult = createTrainer(player1, blockPos, currentFloor, opponentTeam, settings, trainerName);
        // createTrainer places the visual entity using player 1's facing and tracks it under
        // player 1's UUID only.
        if (trainerResult == null || trainerResult.trainer == null) {
            player1.sendSystemMessage(TranslationHelper.translate("error.failed_trainer").withStyle(ChatFormatting.RED));
            player2.sendSystemMessage(TranslationHelper.translate("error.failed_trainer").withStyle(ChatFormatting.RED));
            return null;
        }

        TrainerNPC trainer = trainerResult.trainer;
        BattleTowerTrainerEntity trainerEntity = trainerResult.visualEntity;
        Zombie dummyEntity = trainerResult.dummyEntity;

        // Build battle rules
        BattleRules.Builder rulesBuilder = new BattleRules.Builder();

        int maxItemUses = ItemUsageConfig.get().getMaxItemUsesForFloor(currentFloor);
        rulesBuilder.withMaxItemUses(maxItemUses);

        if (settings.getLevelMode().isForced()) {
            rulesBuilder.withAdjustPlayerLevels(true);
            rulesBuilder.withAdjustNPCLevels(true);
        }

        BattleRules battleRules = rulesBuilder.build();

        // Determine format - Multi battle for coop
        BattleFormat rctFormat = BattleFormat.GEN_9_MULTI;
        // Multi format: two trainers per side, each with their own Pokemon.
        com.cobblemon.mod.common.battles.BattleFormat cobblemonFormat = rctFormat.getCobblemonBattleFormat();
        Map<UUID, Map<UUID, Integer>> forcedLevelSnapshot = new HashMap<>();
        // Each player's party is levelled separately, and both results go into one snapshot under
        // this battle's id. The first restore therefore puts back both parties.
        if (forcedLevel > 0 && forcedLevel <= 100) {
            if (isAcademyPresent()) {
                // An empty map, meaning an empty party or a failed read, is left out of the
                // snapshot.
                Map<UUID, Integer> player1Levels = applyForcedLevelFallback(player1, forcedLevel);
                if (!player1Levels.isEmpty()) {
                    forcedLevelSnapshot.put(player1.getUUID(), player1Levels);
                }
                // Player 2's party is handled the same way as player 1's.
                Map<UUID, Integer> player2Levels = applyForcedLevelFallback(player2, forcedLevel);
                if (!player2Levels.isEmpty()) {
                    forcedLevelSnapshot.put(player2.getUUID(), player2Levels);
                }
            }
            // The level-adjusted format is copied once and used for the whole battle.
            cobblemonFormat = copyBattleFormatWithLevel(cobblemonFormat, forcedLevel);
        }

        // Create player trainers
        TrainerPlayer player1Trainer = new TrainerPlayer(player1);
        TrainerPlayer player2Trainer = new TrainerPlayer(player2);

        // Split the opponent team between two AI trainers, 3 Pokemon each
        Pokemon[] team1 = new Pokemon[3];
        // The opponent team is taken as two halves: indices 0 to 2 go to the first AI trainer and
        // 3 to 5 to the second, so six Pokemon are expected here.
        Pokemon[] team2 = new Pokemon[3];
        // arraycopy copies references, so team1 and team2 hold the same Pokemon objects as
        // opponentTeam and share any level changes made above.
        System.arraycopy(opponentTeam, 0, team1, 0, 3);
        System.arraycopy(opponentTeam, 3, team2, 0, 3);

        // Create a dummy entity for the second trainer
        Zombie partnerDummyEntity = new Zombie(EntityType.ZOMBIE, (ServerLevel) player1.level());
        // The partner dummy is placed at the block's centre, not beside it like the main trainer.
        // It is never passed to addFreshEntity here, and no session keeps a reference to it.
        partnerDummyEntity.setPos(blockPos.getX() + 0.5, blockPos.getY(), blockPos.getZ() + 0.5);
        partnerDummyEntity.setInvulnerable(true);
        partnerDummyEntity.setNoAi(true);
        partnerDummyEntity.setSilent(true);
        partnerDummyEntity.setInvisible(true);
        partnerDummyEntity.setCustomName(Component.literal(trainerName + " (Partner)"));
        partnerDummyEntity.setCustomNameVisible(false);

        // Create gimmicks for each trainer's team
        boolean teraAllowed = battle.tower.battle.GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.TERA);
        // Tera types are passed only when allowed on this floor; dynamax is passed as a flag;
        // Z-moves are always off.
        boolean dynamaxAllowed = battle.tower.battle.GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.DYNAMAX);

        // Built the same way as the gimmicks map in createTrainer, but separately for each half of
        // the team.
        TrainerNPC.GimmicksMap team1GimmicksMap = new TrainerNPC.GimmicksMap();
        for (Pokemon pokemon : team1) {
            String teraType = null;
            if (teraAllowed && pokemon.getTeraType() != null) {
                teraType = pokemon.getTeraType().getId().getPath();
            }
            Gimmicks gimmicks = new Gimmicks(teraType, dynamaxAllowed, false);
            team1GimmicksMap.to(pokemon, gimmicks);
        }

        TrainerNPC.GimmicksMap team2GimmicksMap = new TrainerNPC.GimmicksMap();
        for (Pokemon pokemon : team2) {
            String teraType = null;
            if (teraAllowed && pokemon.getTeraType() != null) {
                teraType = pokemon.getTeraType().getId().getPath();
            }
            Gimmicks gimmicks = new Gimmicks(teraType, dynamaxAllowed, false);
            team2GimmicksMap.to(pokemon, gimmicks);
        }

        // Create 2 separate AI trainers - each owns 3 Pokemon
        TrainerNPC team2Trainer = new TrainerNPC(
            Text.literal(trainerName + " (Partner)"),
            team2,
            team2GimmicksMap,
            createTrainerBag(currentFloor),
            createAIForFloor(currentFloor),
            partnerDummyEntity
        );

        // The first AI trainer reuses createTrainer's dummy entity, while the TrainerNPC from
        // createTrainer itself is not used in this battle.
        TrainerNPC team1Trainer = new TrainerNPC(
            Text.literal(trainerName),
            team1,
            team1GimmicksMap,
            createTrainerBag(currentFloor),
            createAIForFloor(currentFloor),
            dummyEntity
        );

        // Start the coop battle with TWO sides:
        // Side 1: 2 players
        // Side 2: 2 AI trainers sharing the opponent team
        com.cobblemon.mod.common.battles.BattleFormat finalFormat = cobblemonFormat;
        // Side one is the two TrainerPlayers and side two the two AI trainers, so each player
        // controls their own party in the multi format.
        UUID battleId = rctApi.getBattleManager().startBattle(
                List.of(player1Trainer, player2Trainer),  // Side 1: 2 players
                List.of(team1Trainer, team2Trainer),      // Side 2: 2 AI trainers
                () -> finalFormat,
                battleRules
        );

        // As in the solo path, a failed start immediately undoes the party levels and removes the
        // spawned trainer.
        if (battleId == null) {
            if (!forcedLevelSnapshot.isEmpty()) {
                restoreForcedLevelsSnapshot(forcedLevelSnapshot, player1.getServer());
            }
            trainerEntity.discard();
        }

        if (battleId != null) {
            if (!forcedLevelSnapshot.isEmpty()) {
                recordForcedLevelSnapshot(battleId, forcedLevelSnapshot);
            }
            BattleTower.trackBattle(battleId);
            BattleTower.registerBattleGimmicks(battleId, currentFloor);

            // Track Pokemon UUIDs of all actors in the battle
            Set<UUID> trackedPokemon = new HashSet<>();
            try {
                BattleState battleState = rctApi.getBattleManager().getState(battleId);
                if (battleState != null) {
                    com.cobblemon.mod.common.api.battles.model.PokemonBattle battle = battleState.getBattle();
                    for (BattleActor actor : battle.getActors()) {
                        for (BattlePokemon battlePokemon : actor.getPokemonList()) {
                            Pokemon effectedPokemon = battlePokemon.getEffectedPokemon();
                            BattleTower.trackPokemon(effectedPokemon.getUuid());
                            trackedPokemon.add(effectedPokemon.getUuid());
                        }
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to track Pokemon UUIDs", e);
            }

            // Create sessions for both players
            BattleTowerSession player1Session = new BattleTowerSession(
                battleId, player1.getUUID(), currentFloor, opponentTeam, trainerEntity, dummyEntity);
            // Both sessions share the battleId, the opponent team and the entities. Whichever
            // player's handler runs first discards the entities, and the second handler skips them
            // because isRemoved is then true.
            BattleTowerSession player2Session = new BattleTowerSession(
                battleId, player2.getUUID(), currentFloor, opponentTeam, trainerEntity, dummyEntity);

            player1Session.trackedPokemon.addAll(trackedPokemon);
            player2Session.trackedPokemon.addAll(trackedPokemon);

            // One entry per player, so each player's win or loss handler finds and removes its own
            // session.
            activeSessions.put(player1.getUUID(), player1Session);
            activeSessions.put(player2.getUUID(), player2Session);
            ActivePlayerTracker.updateSession(
                    player1.getUUID(),
                    player1.getName().getString(),
                    currentFloor,
                    settings.getBattleMode().name()
            );
            ActivePlayerTracker.updateSession(
                    player2.getUUID(),
                    player2.getName().getString(),
                    currentFloor,
                    settings.getBattleMode().name()
            );
            broadcastActivePlayersToAll(player1.getServer());

            player1.sendSystemMessage(TranslationHelper.translate("battle.coop_floor", currentFloor).withStyle(ChatFormatting.GOLD));
            player2.sendSystemMessage(TranslationHelper.translate("battle.coop_floor", currentFloor).withStyle(ChatFormatting.GOLD));
            player1.sendSystemMessage(TranslationHelper.translate("battle.partner", player2.getName().getString()).withStyle(ChatFormatting.LIGHT_PURPLE));
            player2.sendSystemMessage(TranslationHelper.translate("battle.partner", player1.getName().getString()).withStyle(ChatFormatting.LIGHT_PURPLE));

            // Only player 1's session is returned; player 2's is reachable through getSession.
            return player1Session;
        } else {
            player1.sendSystemMessage(TranslationHelper.translate("error.failed_coop").withStyle(ChatFormatting.RED));
            player2.sendSystemMessage(TranslationHelper.translate("error.failed_coop").withStyle(ChatFormatting.RED));
            return null;
        }
    }

    /**
     * Called when a player wins their Battle Tower battle.
     * In cooperative mode each player has their own session.
     */
    public static void onBattleWin(ServerPlayer player) {
        // Removing the session first makes a repeat call return at once. In co-op each player's
        // call removes only their own entry.
        BattleTowerSession session = activeSessions.remove(player.getUUID());
        if (session == null) return;

        // Levels are restored before the run data is updated, so the party is back to its own
        // levels before the next floor.
        restoreForcedLevels(session.battleId, player.getServer());

        // Cleanup tracking
        BattleTower.cleanupBattle(session.battleId);
        cleanupTrackedPokemon(session.trackedPokemon);

        // Remove trainer entities
        if (session.trainerEntity != null && !session.trainerEntity.isRemoved()) {
            session.trainerEntity.discard();
        }
        if (session.dummyEntity != null && !session.dummyEntity.isRemoved()) {
            session.dummyEntity.discard();
        }

        // Cleanup above runs even if the run is no longer active; only the scoring below depends
        // on it.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());

        // A win for a run that has already ended changes no stats.
        if (!data.isRunActive()) {
            return;
        }

        // onWin advances the floor and streak. The messages and tracker below read the new values.
        data.onWin();
        TowerDataManager.savePlayerData(player.getUUID());

        player.sendSystemMessage(TranslationHelper.translate("result.victory").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD));
        player.sendSystemMessage(TranslationHelper.translate("result.floor_streak", data.getCurrentFloor(), data.getCurrentStreak()).withStyle(ChatFormatting.YELLOW));

        // The active-player entry stays in place and now shows the next floor, since the run goes
        // on.
        ActivePlayerTracker.updateSession(
                player.getUUID(),
                player.getName().getString(),
                data.getCurrentFloor(),
                data.getBattleSettings().getBattleMode().name()
        );
        broadcastActivePlayersToAll(player.getServer());

        NetworkHelper.sendDataToClient(player);
    }

    /**
     * Called when a player loses their Battle Tower battle.
     */
    public static void onBattleLoss(ServerPlayer player) {
        // Mirrors onBattleWin's cleanup, but ends the run and removes the player from the active
        // list.
        BattleTowerSession session = activeSessions.remove(player.getUUID());
        if (session == null) return;

        // Restores any forced party levels before the run is scored.
        restoreForcedLevels(session.battleId, player.getServer());

        // Cleanup tracking
        BattleTower.cleanupBattle(session.battleId);
        cleanupTrackedPokemon(session.trackedPokemon);

        // Remove trainer entities
        if (session.trainerEntity != null && !session.trainerEntity.isRemoved()) {
            session.trainerEntity.discard();
        }
        if (session.dummyEntity != null && !session.dummyEntity.isRemoved()) {
            session.dummyEntity.discard();
        }

        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());

        // If the run already ended, for example through a forfeit, the loss is not scored a second
        // time.
        if (!data.isRunActive()) {
            return;
        }

        // Read before onLoss changes the data. On floor 8 the player sees 7 as the floor reached.
        int floorsReached = data.getCurrentFloor() - 1;
        int earnedBP = data.onLoss();

        // Clearing the used teams lets the next run draw from the full team pool again.
        TeamTracker.clearUsedTeams(player.getUUID());
        ActivePlayerTracker.removeSession(player.getUUID());

        TowerDataManager.savePlayerData(player.getUUID());

        player.sendSystemMessage(TranslationHelper.translate("result.defeat").withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        player.sendSystemMessage(TranslationHelper.translate("result.reached_floor", floorsReached).withStyle(ChatFormatting.YELLOW));
        player.sendSystemMessage(TranslationHelper.translate("result.bp_earned", earnedBP).withStyle(ChatFormatting.GOLD));

        NetworkHelper.sendDataToClient(player);
        broadcastActivePlayersToAll(player.getServer());
    }

    /**
     * Result of creating a trainer - contains all three components
     */
    private static class TrainerResult {
        /**
         * Null in any field is possible only through the constructor. createTrainer fills all
         * three when it succeeds and returns null instead of a partial result.
         */
        public final TrainerNPC trainer;
        public final BattleTowerTrainerEntity visualEntity;
        public final Zombie dummyEntity;

        public TrainerResult(TrainerNPC trainer, BattleTowerTrainerEntity visualEntity, Zombie dummyEntity) {
            this.trainer = trainer;
            this.visualEntity = visualEntity;
            this.dummyEntity = dummyEntity;
        }
    }

    /**
     * Requires the current party, less the fainted Pokemon that the snapshot does not hold (lock-in
     * leaves them out), to be the same set of Pokemon UUIDs as the snapshot. Each Pokemon must
     * also keep its species, held item id ("none" when empty) and ability name. Party order,
     * levels, moves and held item stack count are not compared. Any exception counts as a mismatch.
     */
    private static boolean validatePartyMatchesSnapshot(ServerPlayer player, TeamSnapshot snapshot) {
        // Reads the live party and compares it with the snapshot taken by lockInTeam.
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            List<Pokemon> snapshotTeam = snapshot.getOriginalTeam();

            List<Pokemon> currentParty = new ArrayList<>();
            for (int i = 0; i < party.size(); i++) {
                Pokemon pokemon = party.get(i);
                // A Pokemon is dropped only when it is fainted and not in the snapshot. For
                // example, a snapshot member that has fainted since lock-in still counts, while a
                // fainted newcomer is ignored.
                if (pokemon != null && !(pokemon.isFainted() && snapshotTeam.stream().noneMatch(p -> p.getUuid().equals(pokemon.getUuid())))) {
                    currentParty.add(pokemon);
                }
            }

            // Comparing sizes first gives a cheap early exit before the UUID sets are built.
            if (currentParty.size() != snapshotTeam.size()) {
                return false;
            }

            Set<UUID> snapshotUUIDs = new HashSet<>();
            for (Pokemon pokemon : snapshotTeam) {
                snapshotUUIDs.add(pokemon.getUuid());
            }

            Set<UUID> currentUUIDs = new HashSet<>();
            for (Pokemon pokemon : currentParty) {
                currentUUIDs.add(pokemon.getUuid());
            }

            // Set equality means exactly the locked Pokemon, identified by UUID. Swapping in a
            // different individual of the same species fails here.
            if (!snapshotUUIDs.equals(currentUUIDs)) {
                return false;
            }

            // Indexes the snapshot by UUID so each current Pokemon can be compared with its own
            // locked copy.
            Map<UUID, Pokemon> snapshotMap = new HashMap<>();
            for (Pokemon pokemon : snapshotTeam) {
                snapshotMap.put(pokemon.getUuid(), pokemon);
            }

            // After the set check every lookup succeeds; the null branch only guards that
            // assumption.
            for (Pokemon currentPokemon : currentParty) {
                Pokemon snapshotPokemon = snapshotMap.get(currentPokemon.getUuid());
                if (snapshotPokemon == null) {
                    return false;
                }

                if (!snapshotPokemon.getSpecies().equals(currentPokemon.getSpecies())) {
                    return false;
                }

                ItemStack snapshotItem = snapshotPokemon.heldItem();
                ItemStack currentItem = currentPokemon.heldItem();

                // An empty hand maps to "none", so an empty hand matches another empty hand and a
                // change between empty and held is caught.
                String snapshotItemId = snapshotItem.isEmpty() ? "none" :
                    BuiltInRegistries.ITEM.getKey(snapshotItem.getItem()).toString();
                String currentItemId = currentItem.isEmpty() ? "none" :
                    BuiltInRegistries.ITEM.getKey(currentItem.getItem()).toString();

                if (!snapshotItemId.equals(currentItemId)) {
                    return false;
                }

                // Abilities are compared by name, so a change of ability since lock-in blocks the
                // battle.
                if (!snapshotPokemon.getAbility().getName().equals(currentPokemon.getAbility().getName())) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            // Any failure is treated as a mismatch, so startBattle shows the team-changed message
            // even for read errors.
            BattleTower.LOGGER.error("Failed to validate party: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Creates a TrainerNPC and its visual entity for battle.
     *
     * @param player The player challenging the battle
     * @param blockPos Position of the Battle Tower block
     * @param floor Current floor number
     * @param team Opponent's Pokemon team
     * @param settings Battle settings
     * @param trainerName Trainer name
     * @return TrainerResult containing the trainer and its entities, or null on failure
     */
    private static TrainerResult createTrainer(ServerPlayer player, BlockPos blockPos, int floor,
                                               Pokemon[] team, BattleSettings settings,
                                               String trainerName) {
        // Trainers can only be spawned in a server level; otherwise the caller receives null and
        // reports that the trainer failed.
        if (!(player.level() instanceof ServerLevel serverLevel)) {
            return null;
        }

        try {
            // The bag and AI are created before any entity, so their difficulty follows the floor.
            TrainerBag bag = createTrainerBag(floor);
            RCTBattleAI battleAI = createAIForFloor(floor);

            // Position trainer on the right side (from player's perspective)
            float playerYaw = player.getYRot();
            // The trainer stands one block to the player's right. A player with yaw 0 faces south,
            // the right-hand side is west, and the trainer lands at block x minus 0.5 and z plus
            // 0.5.
            Direction facing = Direction.fromYRot(playerYaw);
            Direction rightDir = facing.getClockWise();

            // The plus 0.5 centres the position on the block, and the step adds one block along
            // the right-hand direction.
            double posX = blockPos.getX() + 0.5 + rightDir.getStepX();
            double posY = blockPos.getY();
            double posZ = blockPos.getZ() + 0.5 + rightDir.getStepZ();

            // Face toward player (180 degrees from player's yaw)
            float yaw = player.getYRot() + 180.0f;

            // Create visual entity and cache the player's texture property
            BattleTowerTrainerEntity trainerEntity = new BattleTowerTrainerEntity(
                    BattleTowerEntities.BATTLE_TOWER_TRAINER.get(),
                    serverLevel
            );
            // The trainer is turned 180 degrees from the player's yaw, so yaw 90 becomes 270 and
            // the trainer faces back toward the player.
            trainerEntity.setPos(posX, posY, posZ);
            // Stores the challenging player's texture property on the entity.
            trainerEntity.cacheOwnerTextureProperty(player);
            trainerEntity.setTrainerName(trainerName);
            trainerEntity.setEntityYaw(yaw); // Face the player
            trainerEntity.setInvulnerable(true);
            trainerEntity.setNoGravity(true);
            trainerEntity.noPhysics = true;

            // Pick a random skin
            trainerEntity.setCustomSkin("__random__");

            // The visual entity is added to the world at once. From here on it has to be discarded
            // again on failure or at the end of the battle.
            serverLevel.addFreshEntity(trainerEntity);

            // Track this entity by player UUID in BattleTower
            BattleTower.trackTrainerEntity(player.getUUID(), trainerEntity);

            // Create invisible dummy entity for the TrainerNPC
            Zombie dummyEntity = new Zombie(EntityType.ZOMBIE, serverLevel);
            // The dummy shares the visual trainer's position. It is invisible, silent, without AI
            // and invulnerable, and it is not added to the world by this method.
            dummyEntity.setPos(posX, posY, posZ);
            dummyEntity.setInvulnerable(true);
            dummyEntity.setNoAi(true);
            dummyEntity.setSilent(true);
            // The custom name is set but hidden, so only the visible trainer entity shows a name.
            dummyEntity.setInvisible(true);
            dummyEntity.setCustomName(Component.literal(trainerName));
            dummyEntity.setCustomNameVisible(false);

            // Build gimmicks map according to the floor's gimmick restrictions
            TrainerNPC.GimmicksMap gimmicksMap = new TrainerNPC.GimmicksMap();
            // Whether Tera and Dynamax are allowed is decided by floor through
            // GimmickRestrictions.
            boolean teraAllowed = battle.tower.battle.GimmickRestrictions.isGimmickAllowed(floor, GimmickRestrictions.Gimmick.TERA);
            boolean dynamaxAllowed = battle.tower.battle.GimmickRestrictions.isGimmickAllowed(floor, GimmickRestrictions.Gimmick.DYNAMAX);

            // Each team Pokemon must be non-null, since its tera type is read directly.
            for (Pokemon pokemon : team) {
                // Tera type only when Tera is allowed on this floor
                String teraType = null;
                if (teraAllowed && pokemon.getTeraType() != null) {
                    teraType = pokemon.getTeraType().getId().getPath();
                }

                // Arguments are tera type or null, canDynamax and canZMove.
                Gimmicks gimmicks = new Gimmicks(
                    teraType,
                    dynamaxAllowed,  // canDynamax
                    false            // canZMove
                );

                gimmicksMap.to(pokemon, gimmicks);

                BattleTower.LOGGER.debug("Set gimmicks for {}: tera={}, dynamax={}",
                    pokemon.getSpecies().getName(), teraType, dynamaxAllowed);
            }

            // Create TrainerNPC
            TrainerNPC trainer = new TrainerNPC(
                    Text.literal(trainerName),  // name
                    team,                        // party
                    gimmicksMap,                 // gimmicks
                    bag,                         // bag
                    battleAI,                    // AI
                    dummyEntity                  // entity
            );

            // Any exception after addFreshEntity returns null, and the visual entity added above
            // is not discarded on that path.
            return new TrainerResult(trainer, trainerEntity, dummyEntity);

        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to create trainer: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Creates a TrainerBag for the NPC with items based on floor.
     */
    private static TrainerBag createTrainerBag(int floor) {
        // Items are cumulative by floor. Floor 12 gets two Potions, two Super Potions, two Hyper
        // Potions and one Full Heal, while floors below 3 get an empty bag.
        TrainerBag bag = new TrainerBag();

        try {
            // The thresholds are inclusive, so floor 3 already has Potions.
            if (floor >= 3) {
                bag.add("cobblemon:potion", 2);
            }

            if (floor >= 7) {
                bag.add("cobblemon:super_potion", 2);
            }

            if (floor >= 12) {
                bag.add("cobblemon:hyper_potion", 2);
                bag.add("cobblemon:full_heal", 1);
            }

            if (floor >= 18) {
                bag.add("cobblemon:max_potion", 2);
                bag.add("cobblemon:revive", 1);
            }
        } catch (Exception e) {
            // A failing add only logs a warning, and the bag is returned with whatever was added
            // before the failure.
            BattleTower.LOGGER.warn("Failed to add items to trainer bag: {}", e.getMessage());
        }

        return bag;
    }

    /**
     * Creates an AI instance tailored to the current floor difficulty.
     */
    private static RCTBattleAI createAIForFloor(int floor) {
        // Four difficulty bands: floors up to 5, 6 to 10, 11 to 20, and 21 upward. Floor 0 or
        // below falls into the first band.
        RCTBattleAIConfig.Builder configBuilder = new RCTBattleAIConfig.Builder();

        // Higher bands raise the move, status, switch and item biases and shrink the selection
        // margin. For example, 0.40 on early floors drops to 0.05 from floor 21 on.
        if (floor <= 5) {
            configBuilder
                .withMoveBias(0.15)
                .withStatusMoveBias(0.10)
                .withSwitchBias(0.10)
                .withItemBias(0.10)
                .withMaxSelectMargin(0.40);
        } else if (floor <= 10) {
            configBuilder
                .withMoveBias(0.40)
                .withStatusMoveBias(0.30)
                .withSwitchBias(0.30)
                .withItemBias(0.40)
                .withMaxSelectMargin(0.30);
        } else if (floor <= 20) {
            configBuilder
                .withMoveBias(0.75)
                .withStatusMoveBias(0.65)
                .withSwitchBias(0.65)
                .withItemBias(0.75)
                .withMaxSelectMargin(0.15);
        } else {
            configBuilder
                .withMoveBias(0.95)
                .withStatusMoveBias(0.90)
                .withSwitchBias(0.90)
                .withItemBias(0.95)
                .withMaxSelectMargin(0.05);
        }

        // Each call makes a new AI, so co-op trainers each get their own instance.
        return new RCTBattleAI(configBuilder.build());
    }

    /**
     * Cleans up tracked Pokemon UUIDs
     */
    private static void cleanupTrackedPokemon(Set<UUID> pokemonIds) {
        // Removes each UUID from the static set named pokemonInBattleTowerBattles on BattleTower,
        // reached through reflection. Null or empty input returns without touching it.
        if (pokemonIds == null || pokemonIds.isEmpty()) return;

        try {
            // The field is looked up by its exact name, so renaming it in BattleTower makes this
            // throw. That only logs a warning, and the UUIDs are left in the set.
            Field field = BattleTower.class.getDeclaredField("pokemonInBattleTowerBattles");
            field.setAccessible(true);
            Object value = field.get(null);
            // If the field holds anything other than a Set, the method does nothing.
            if (value instanceof Set<?>) {
                Set<?> set = (Set<?>) value;
                for (UUID pokemonId : pokemonIds) {
                    set.remove(pokemonId);
                }
            }
        } catch (Exception e) {
            BattleTower.LOGGER.warn("Failed to cleanup tracked Pokemon UUIDs", e);
        }
    }

    /**
     * Returns null when the player has no live battle.
     */
    public static BattleTowerSession getSession(UUID playerUUID) {
        return activeSessions.get(playerUUID);
    }

    /**
     * Drops the map entry only. Levels, entities and trackers are left alone, unlike in the win,
     * loss and forfeit handlers.
     */
    public static void removeSession(UUID playerUUID) {
        activeSessions.remove(playerUUID);
    }

    /**
     * This is the same check startBattle uses to refuse a second battle.
     */
    public static boolean hasActiveSession(UUID playerUUID) {
        return activeSessions.containsKey(playerUUID);
    }

    /**
     * A linear scan over all sessions; a co-op battle matches through either player's entry.
     */
    public static boolean isBattleTowerBattle(UUID battleId) {
        return activeSessions.values().stream().anyMatch(s -> s.battleId.equals(battleId));
    }

    /**
     * Represents an active Battle Tower session.
     * Supports both solo and cooperative battles.
     */
    public static class BattleTowerSession {
        /**
         * Shared by both players' sessions in co-op. It is the key for RCT state and for
         * forcedLevelSnapshots.
         */
        public final UUID battleId;
        public final UUID playerUUID;
        /**
         * The floor the battle was started on. The run's current floor in PlayerTowerData moves on
         * separately after a win.
         */
        public final int floor;
        /**
         * In co-op both sessions hold the same full six-Pokemon array.
         */
        public final Pokemon[] opponentTeam;
        public final BattleTowerTrainerEntity trainerEntity;
        public final Zombie dummyEntity;
        /**
         * Filled by the battle builders after construction, and emptied from BattleTower's
         * tracking set by cleanupTrackedPokemon when the session ends.
         */
        public final Set<UUID> trackedPokemon = new HashSet<>();

        /**
         * The constructor stores references only; the caller keeps ownership of the entities and
         * discards them later.
         */
        public BattleTowerSession(UUID battleId, UUID playerUUID, int floor,
                                 Pokemon[] opponentTeam,
                                 BattleTowerTrainerEntity trainerEntity,
                                 Zombie dummyEntity) {
            this.battleId = battleId;
            this.playerUUID = playerUUID;
            this.floor = floor;
            this.opponentTeam = opponentTeam;
            this.trainerEntity = trainerEntity;
            this.dummyEntity = dummyEntity;
        }
    }

    /**
     * Detects whether Cobblemon's BattleFormat exposes a copy method with more than five
     * parameters. Only then are Pokemon levels overwritten directly.
     */
    private static boolean isAcademyPresent() {
        try {
            // Academy's copy() has additional params
            for (Method method : com.cobblemon.mod.common.battles.BattleFormat.class.getMethods()) {
                // getMethods lists public methods only, so a non-public copy with more than five
                // parameters is not detected.
                if (method.getName().equals("copy") && method.getParameterTypes().length > 5) {
                    return true; // Academy variant present
                }
            }
            return false; // No Academy-style copy() found
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets every party Pokemon to forcedLevel and heals it, returning the previous levels keyed by
     * Pokemon UUID. If the party cannot be read, the map holds only the Pokemon handled before the
     * failure, possibly none.
     */
    private static Map<UUID, Integer> applyForcedLevelFallback(ServerPlayer player, int forcedLevel) {
        Map<UUID, Integer> originalLevels = new HashMap<>();
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            for (int i = 0; i < party.size(); i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null) {
                    // The old level is saved before it is overwritten; restoreForcedLevelsSnapshot
                    // puts exactly these values back.
                    originalLevels.put(pokemon.getUuid(), pokemon.getLevel());
                    pokemon.setLevel(forcedLevel);
                    pokemon.heal();
                }
            }
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to apply forced level fallback for {}", player.getName().getString(), e);
        }
        return originalLevels;
    }

    /**
     * An empty snapshot is not stored, so restoreForcedLevels finds nothing for that battle.
     */
    private static void recordForcedLevelSnapshot(UUID battleId, Map<UUID, Map<UUID, Integer>> snapshot) {
        if (snapshot.isEmpty()) return;
        forcedLevelSnapshots.put(battleId, new ForcedLevelSnapshot(snapshot));
    }

    /**
     * Puts back each saved level and heals the Pokemon. Entries for players who are not online are
     * skipped, and their saved levels are not kept.
     */
    private static void restoreForcedLevelsSnapshot(Map<UUID, Map<UUID, Integer>> snapshot, MinecraftServer server) {
        if (snapshot == null || snapshot.isEmpty() || server == null) return;

        for (Map.Entry<UUID, Map<UUID, Integer>> entry : snapshot.entrySet()) {
            // The outer key is the player UUID given to applyForcedLevelFallback.
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            if (player == null) continue;

            try {
                PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
                Map<UUID, Integer> levels = entry.getValue();
                for (Map.Entry<UUID, Integer> levelEntry : levels.entrySet()) {
                    // Pokemon are looked up by UUID, so party order changes during the battle do
                    // not matter. Pokemon no longer in the party are skipped.
                    Pokemon pokemon = party.get(levelEntry.getKey());
                    if (pokemon != null) {
                        pokemon.setLevel(levelEntry.getValue());
                        pokemon.heal();
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to restore forced levels for {}", player.getName().getString(), e);
            }
        }
    }

    /**
     * Removes and applies the snapshot in one step. Calling it twice for the same battle, as the
     * two co-op handlers do, restores only once.
     */
    public static void restoreForcedLevels(UUID battleId, MinecraftServer server) {
        // Removing before restoring means a failing restore is not retried later.
        ForcedLevelSnapshot snapshot = forcedLevelSnapshots.remove(battleId);
        if (snapshot == null) return;
        restoreForcedLevelsSnapshot(snapshot.originalLevelsByPlayer, server);
    }

    /**
     * Returns a BattleFormat with its adjust level set to adjustLevel, trying two reflective
     * routes in turn. If neither works, the unchanged format is returned.
     */
    private static com.cobblemon.mod.common.battles.BattleFormat copyBattleFormatWithLevel(
            com.cobblemon.mod.common.battles.BattleFormat format,
            int adjustLevel
    ) {
        try {
            // Use reflection to find the copy method and call it properly
            Class<?> formatClass = format.getClass();

            // Look for a copy method starting with: mod, battleType, ruleSet, gen, adjustLevel
            Method copyMethod = null;
            // getMethods includes inherited public methods, so a copy on a superclass also
            // qualifies.
            for (Method method : formatClass.getMethods()) {
                if (method.getName().equals("copy")) {
                    Class<?>[] params = method.getParameterTypes();
                    // The first five parameters must be mod string, a type whose simple name is
                    // BattleType, rule set, generation and adjust level, in that order. Any extra
                    // parameters are allowed.
                    if (params.length >= 5 &&
                        params[0] == String.class &&
                        params[1].getSimpleName().equals("BattleType") &&
                        params[2] == java.util.Set.class &&
                        params[3] == int.class &&
                        params[4] == int.class) {
                        copyMethod = method;
                        break;
                    }
                }
            }

            // Without a matching copy, the setter is tried on the format passed in, which changes
            // that object itself instead of returning a copy.
            if (copyMethod == null) {
                // No compatible copy method found - try setAdjustLevel directly
                BattleTower.LOGGER.warn("Battle Tower: No compatible copy() method found");

                // Try to find and use setAdjustLevel setter
                try {
                    // If no setter exists either, the exception is swallowed and the format comes
                    // back unchanged.
                    Method setAdjustLevel = formatClass.getMethod("setAdjustLevel", int.class);
                    setAdjustLevel.invoke(format, adjustLevel);
                    return format;
                } catch (Exception e) {
                    // Silent - level won't be applied
                    return format;
                }
            }

            // Build arguments based on parameter count and types
            Class<?>[] params = copyMethod.getParameterTypes();
            // The array has one slot per parameter; the five known ones are filled from the
            // original format.
            Object[] args = new Object[params.length];

            // Standard parameters (always first 5)
            args[0] = format.getMod();           // String mod
            args[1] = format.getBattleType();    // BattleType
            args[2] = format.getRuleSet();       // Set<String>
            args[3] = format.getGen();           // int
            args[4] = adjustLevel;               // Our modified adjustLevel value

            // Fill remaining parameters with appropriate defaults
            for (int i = 5; i < params.length; i++) {
                // Extra parameters get default values: false for boolean, 0 for int and null for
                // everything else. A primitive of another type would get null and make invoke
                // fail, which ends in the fallback below.
                Class<?> paramType = params[i];

                if (paramType == boolean.class) {
                    args[i] = false;
                } else if (paramType == int.class) {
                    args[i] = 0;
                } else {
                    args[i] = null;
                }
            }

            // Call copy using reflection
            com.cobblemon.mod.common.battles.BattleFormat copied =
                (com.cobblemon.mod.common.battles.BattleFormat) copyMethod.invoke(format, args);

            // Now call setAdjustLevel on the copied instance if available
            try {
                // The setter is applied to the copy as well, in case copy's fifth argument does
                // not set the adjust level on its own. A missing setter is ignored.
                Method setAdjustLevel = copied.getClass().getMethod("setAdjustLevel", int.class);
                setAdjustLevel.invoke(copied, adjustLevel);
            } catch (Exception e) {
                // Silent - copy worked, just no level adjustment
            }

            return copied;

        } catch (Exception e) {
            // Any reflection failure logs an error and a warning and returns the input format
            // untouched, so the battle still starts without level adjustment.
            BattleTower.LOGGER.error("Battle Tower: Failed to copy BattleFormat with reflection", e);
            BattleTower.LOGGER.warn("Battle Tower: Falling back to original format without level adjustment");
            return format;
        }
    }

    /**
     * Broadcast all active Battle Tower battles to ALL online players.
     * Called whenever a battle starts or ends.
     */
    public static void broadcastActivePlayersToAll(net.minecraft.server.MinecraftServer server) {
        // A null server, which the callers can pass from player.getServer(), means no broadcast.
        if (server == null) return;

        try {
            // Each online player is sent the current active-player data through NetworkHelper.
            for (net.minecraft.server.level.ServerPlayer onlinePlayer : server.getPlayerList().getPlayers()) {
                battle.tower.platform.NetworkHelper.sendActivePlayersToClient(onlinePlayer);
            }
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to broadcast active players: {}", e.getMessage());
        }
    }
}
