package battle.tower;

import battle.tower.battle.BattleTowerManager;
import battle.tower.battle.CoopMatchmaking;
import battle.tower.data.ShopConfig;
import battle.tower.data.TowerDataManager;
import battle.tower.network.BattleTowerNetwork;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.gitlab.srcmc.rctapi.api.RCTApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loader-agnostic core of the mod: starts the network, follows the end of Battle Tower battles and
 * keeps track of what each battle put into the world so it can be removed again.
 */
public class BattleTower {
    public static final String MOD_ID = "cobblemon_battle_tower";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static RCTApi rctApi;
    /** Ids of the battles the tower started and has not cleaned up yet. */
    private static final Set<UUID> battleTowerBattles = new HashSet<>();
    /** Floor each tower battle was started on, which decides its gimmicks. */
    private static final Map<UUID, Integer> battleGimmickFloors = new HashMap<>();
    /** Pokemon taking part in tower battles; BattleTowerManager removes entries by reflection. */
    private static final Set<UUID> pokemonInBattleTowerBattles = new HashSet<>();
    /** Visual trainer entities spawned for each challenger. */
    private static final Map<UUID, List<Entity>> trainerEntities = new HashMap<>();

    /**
     * Registers the packets, follows Cobblemon's battle victories and runs the co-op queue cleanup
     * on every server tick.
     */
    public static void init() {
        BattleTowerNetwork.init();
        // Cobblemon's event bus takes a Kotlin function, so the lambda has to return
        // Unit.INSTANCE.
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, event -> {
            onBattleVictory(event);
            return Unit.INSTANCE;
        });
        // ServerTickEvent.Post fires after every server tick, so stale co-op queue entries are
        // swept once per tick.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> CoopMatchmaking.cleanupStaleEntries());
    }

    /**
     * Moves the run of every challenger in a finished tower battle on: the winners' to the next
     * floor, the losers' to its end.
     */
    private static void onBattleVictory(BattleVictoryEvent event) {
        // Cobblemon reports every battle's victory here; only battles passed to trackBattle move a
        // run on. The battle stays tracked until cleanupBattle is called.
        if (!battleTowerBattles.contains(event.getBattle().getBattleId())) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Winners are handled before losers, each player of an actor (a co-op side has two) on
        // their own.
        for (BattleActor actor : event.getWinners()) {
            for (UUID id : actor.getPlayerUUIDs()) {
                // A player who has left the server is null and skipped, so their run is not moved
                // on here.
                ServerPlayer player = server.getPlayerList().getPlayer(id);
                if (player != null) BattleTowerManager.onBattleWin(player);
            }
        }
        for (BattleActor actor : event.getLosers()) {
            for (UUID id : actor.getPlayerUUIDs()) {
                ServerPlayer player = server.getPlayerList().getPlayer(id);
                if (player != null) BattleTowerManager.onBattleLoss(player);
            }
        }
    }

    /**
     * Loads the shop and the saved player data and starts the trainer battle API for this server.
     */
    public static void onServerStarting(MinecraftServer server) {
        ShopConfig.load(server);
        TowerDataManager.init(server);
        // Set again on every server start; getRCTApi returns null until then.
        rctApi = RCTApi.initInstance(MOD_ID);
    }

    /**
     * Saves every player's data and removes the trainers still standing in the world.
     */
    public static void onServerStopping(MinecraftServer server) {
        // Saved first, before the in-memory tracking below is dropped.
        TowerDataManager.saveAll();
        // Iterates over a copy of the keys because cleanupPlayerTrainers removes from
        // trainerEntities; iterating the live key set would throw ConcurrentModificationException.
        for (UUID playerId : new ArrayList<>(trainerEntities.keySet())) {
            cleanupPlayerTrainers(playerId, server);
        }
        battleTowerBattles.clear();
        battleGimmickFloors.clear();
        pokemonInBattleTowerBattles.clear();
    }

    /**
     * Removes the visual trainers spawned for a player, e.g. when they log out.
     */
    public static void cleanupPlayerTrainers(UUID playerId, MinecraftServer server) {
        // Removed before discarding, so a second call for the same player returns at once; null
        // when no trainer was ever tracked for them.
        List<Entity> entities = trainerEntities.remove(playerId);
        if (entities == null) return;
        for (Entity entity : entities) {
            // Entities already removed from the world, for example killed or unloaded, are not
            // discarded again.
            if (!entity.isRemoved()) entity.discard();
        }
    }

    /** The trainer battle API, or null before the server has started. */
    public static RCTApi getRCTApi() {
        return rctApi;
    }

    /** Marks a battle as a Battle Tower battle. */
    public static void trackBattle(UUID battleId) {
        battleTowerBattles.add(battleId);
    }

    /** Forgets a Battle Tower battle and the gimmicks registered for it. */
    public static void cleanupBattle(UUID battleId) {
        battleTowerBattles.remove(battleId);
        battleGimmickFloors.remove(battleId);
    }

    /** Records the floor a battle is fought on, which decides the gimmicks it allows. */
    public static void registerBattleGimmicks(UUID battleId, int floor) {
        // A second call for the same battle replaces the earlier floor.
        battleGimmickFloors.put(battleId, floor);
    }

    /** Marks a Pokemon as fighting in a Battle Tower battle. */
    public static void trackPokemon(UUID pokemonId) {
        pokemonInBattleTowerBattles.add(pokemonId);
    }

    /** Records a visual trainer spawned for a player so it can be removed later. */
    public static void trackTrainerEntity(UUID playerId, Entity entity) {
        // The list is created with the player's first trainer; a player can have several trainers
        // at once.
        trainerEntities.computeIfAbsent(playerId, id -> new ArrayList<>()).add(entity);
    }
}
