/*
 * Wires the tower's client-server traffic on NeoForge. On the mod bus's payload event it registers
 * seven client-to-server requests and six server-to-client updates. Each request handler moves its
 * work onto the server thread, changes state through BattleTowerManager, TowerDataManager or the
 * shop, and usually answers by re-sending the player's whole state with sendDataToClient. On the
 * client, every update goes through receiveOnClient, which looks up a receiver that
 * registerClientPackets stored in clientReceivers and hands the payload to the tower or
 * leaderboard screen if that screen is open. Purchases and leaderboard ranking are computed here
 * from PlayerTowerData and ShopConfig.
 */
package battle.tower.platform;

import battle.tower.BattleTower;
import battle.tower.battle.BattleTowerManager;
import battle.tower.client.BattleTowerScreen;
import battle.tower.client.LeaderboardScreen;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.ShopConfig;
import battle.tower.data.ShopItem;
import battle.tower.data.TowerDataManager;
import battle.tower.neoforge.BattleTowerNeoForge;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.network.BattleTowerNetwork.*;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * NeoForge networking for the tower: registers every payload of BattleTowerNetwork, handles the
 * client's requests on the server and hands the server's data to the open screens.
 */
public class NetworkHelper {
    /** Client receivers by payload type, filled by registerClientPackets. */
    private static final Map<CustomPacketPayload.Type<?>, Consumer<CustomPacketPayload>> clientReceivers = new HashMap<>();
    /** Most entries each leaderboard list holds. */
    private static final int LEADERBOARD_SIZE = 10;

    /**
     * Registers every payload type with its codec and handler on the mod bus's payload event.
     */
    public static void registerPackets() {
        // The listener only adds the handlers when NeoForge fires RegisterPayloadHandlersEvent, so
        // this must be called while the mod bus is still accepting listeners, before that event is
        // posted.
        BattleTowerNeoForge.getModEventBus().addListener(NetworkHelper::onRegisterPayloads);
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload is registered under network version "1"; NeoForge compares this version
        // between the two sides of a connection.
        PayloadRegistrar registrar = event.registrar("1");
        // Each server handler wraps its work in enqueueWork so that it runs on the main server
        // thread rather than the network thread, because battles, parties and tower data are game
        // state.
        registrar.playToServer(BattleTowerNetwork.START_BATTLE_TYPE, BattleTowerNetwork.START_BATTLE_CODEC,
                (payload, context) -> context.enqueueWork(() -> BattleTowerManager.startBattle((ServerPlayer) context.player(), payload.blockPos())));
        registrar.playToServer(BattleTowerNetwork.REQUEST_SYNC_TYPE, BattleTowerNetwork.REQUEST_SYNC_CODEC,
                (payload, context) -> context.enqueueWork(() -> sendDataToClient((ServerPlayer) context.player())));
        registrar.playToServer(BattleTowerNetwork.PURCHASE_TYPE, BattleTowerNetwork.PURCHASE_CODEC,
                (payload, context) -> context.enqueueWork(() -> handlePurchase((ServerPlayer) context.player(), payload)));
        registrar.playToServer(BattleTowerNetwork.LOCK_IN_TEAM_TYPE, BattleTowerNetwork.LOCK_IN_TEAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    ServerPlayer player = (ServerPlayer) context.player();
                    // valueOf requires each string in the payload to be exactly the name of a
                    // constant of its enum.
                    BattleTowerManager.lockInTeam(player, new BattleSettings(
                            BattleSettings.LevelMode.valueOf(payload.levelMode()),
                            payload.allowLegendaries(),
                            BattleSettings.BattleMode.valueOf(payload.battleMode()),
                            BattleSettings.TeamMode.valueOf(payload.teamMode())));
                    // Re-sends the full state so the screen shows the locked-in team and settings
                    // that the server now holds.
                    sendDataToClient(player);
                }));
        registrar.playToServer(BattleTowerNetwork.FORFEIT_RUN_TYPE, BattleTowerNetwork.FORFEIT_RUN_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // Forfeiting and unlocking are followed by a full sync, so the screen shows
                    // floor, streak and lock state as reset on the server.
                    BattleTowerManager.forfeitRun((ServerPlayer) context.player());
                    sendDataToClient((ServerPlayer) context.player());
                }));
        registrar.playToServer(BattleTowerNetwork.UNLOCK_TEAM_TYPE, BattleTowerNetwork.UNLOCK_TEAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    BattleTowerManager.unlockTeam((ServerPlayer) context.player());
                    sendDataToClient((ServerPlayer) context.player());
                }));
        registrar.playToServer(BattleTowerNetwork.REQUEST_LEADERBOARD_TYPE, BattleTowerNetwork.REQUEST_LEADERBOARD_CODEC,
                (payload, context) -> context.enqueueWork(() -> sendLeaderboard((ServerPlayer) context.player(), payload.battleMode())));

        // All client-bound types share one handler; the per-type behaviour lives in
        // clientReceivers, so the same registration code runs on both a dedicated server and a
        // client.
        registrar.playToClient(BattleTowerNetwork.SYNC_DATA_TYPE, BattleTowerNetwork.SYNC_DATA_CODEC, NetworkHelper::receiveOnClient);
        registrar.playToClient(BattleTowerNetwork.SYNC_PARTY_TYPE, BattleTowerNetwork.SYNC_PARTY_CODEC, NetworkHelper::receiveOnClient);
        registrar.playToClient(BattleTowerNetwork.SYNC_SNAPSHOT_TYPE, BattleTowerNetwork.SYNC_SNAPSHOT_CODEC, NetworkHelper::receiveOnClient);
        registrar.playToClient(BattleTowerNetwork.SYNC_SHOP_ITEMS_TYPE, BattleTowerNetwork.SYNC_SHOP_ITEMS_CODEC, NetworkHelper::receiveOnClient);
        registrar.playToClient(BattleTowerNetwork.SYNC_LEADERBOARD_TYPE, BattleTowerNetwork.SYNC_LEADERBOARD_CODEC, NetworkHelper::receiveOnClient);
        registrar.playToClient(BattleTowerNetwork.SYNC_ACTIVE_PLAYERS_TYPE, BattleTowerNetwork.SYNC_ACTIVE_PLAYERS_CODEC, NetworkHelper::receiveOnClient);
    }

    private static void receiveOnClient(CustomPacketPayload payload, IPayloadContext context) {
        // Without a receiver, which is the case until registerClientPackets has run, the payload
        // is dropped without error.
        Consumer<CustomPacketPayload> receiver = clientReceivers.get(payload.type());
        if (receiver != null) {
            // Receivers touch the open screen, so they are queued onto the client's main thread.
            context.enqueueWork(() -> receiver.accept(payload));
        }
    }

    /**
     * Registers the client receivers, which hand each payload to the open tower or leaderboard
     * screen.
     */
    public static void registerClientPackets() {
        clientReceivers.put(BattleTowerNetwork.SYNC_DATA_TYPE, payload -> {
            SyncDataPayload data = (SyncDataPayload) payload;
            // The update is applied only when the tower screen is open; otherwise it is ignored
            // and the next sync replaces it.
            if (Minecraft.getInstance().screen instanceof BattleTowerScreen screen) {
                screen.updatePlayerData(data.currentFloor(), data.highestFloor(), data.currentStreak(), data.bpBalance());
            }
        });
        clientReceivers.put(BattleTowerNetwork.SYNC_PARTY_TYPE, payload -> {
            if (Minecraft.getInstance().screen instanceof BattleTowerScreen screen) {
                screen.updatePartyData(((SyncPartyPayload) payload).entries());
            }
        });
        clientReceivers.put(BattleTowerNetwork.SYNC_SNAPSHOT_TYPE, payload -> {
            SyncSnapshotPayload snapshot = (SyncSnapshotPayload) payload;
            if (Minecraft.getInstance().screen instanceof BattleTowerScreen screen) {
                screen.updateRunState(snapshot.partyLockedIn(), snapshot.runActive(), snapshot.levelMode(),
                        snapshot.allowLegendaries(), snapshot.battleMode(), snapshot.teamMode());
            }
        });
        // Rebuilds ShopItem records from the wire entries. An empty command becomes null again,
        // the reverse of sendShopItemsToClient, so that isCommandItem stays false for item
        // entries.
        clientReceivers.put(BattleTowerNetwork.SYNC_SHOP_ITEMS_TYPE, payload -> {
            List<ShopItem> items = new ArrayList<>();
            for (ShopItemEntry entry : ((SyncShopItemsPayload) payload).items()) {
                items.add(new ShopItem(entry.id(), entry.displayName(), entry.bpCost(), ResourceLocation.parse(entry.itemId()),
                        entry.quantity(), entry.command().isEmpty() ? null : entry.command()));
            }
            // The client's shop list is replaced even when no screen is open; the open screen is
            // only told to redraw.
            ShopConfig.setShopItems(items);
            if (Minecraft.getInstance().screen instanceof BattleTowerScreen screen) {
                screen.refreshShopItems();
            }
        });
        clientReceivers.put(BattleTowerNetwork.SYNC_LEADERBOARD_TYPE, payload -> {
            if (Minecraft.getInstance().screen instanceof LeaderboardScreen screen) {
                screen.updateLeaderboardData((SyncLeaderboardPayload) payload);
            }
        });
        clientReceivers.put(BattleTowerNetwork.SYNC_ACTIVE_PLAYERS_TYPE, payload -> {
            if (Minecraft.getInstance().screen instanceof BattleTowerScreen screen) {
                screen.updateActivePlayers(((SyncActivePlayersPayload) payload).activePlayers());
            }
        });
    }

    /** Sends a payload from the client to the server. */
    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    /** Sends a payload from the server to one player's client. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    /**
     * Sends the player's tower data, party, locked-in snapshot, the shop and the active players.
     */
    public static void sendDataToClient(ServerPlayer player) {
        // getPlayerData creates empty data on first use, so this works for a player who has never
        // used the tower.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());
        sendToPlayer(player, new SyncDataPayload(data.getCurrentFloor(), data.getHighestFloor(), data.getCurrentStreak(), data.getBpBalance()));

        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        List<PartyEntry> partyEntries = new ArrayList<>();
        // Empty party slots are skipped, but each entry keeps its real slot index i. For example,
        // Pokemon in slots 0 and 2 give entries for slots 0 and 2.
        for (int i = 0; i < party.size(); i++) {
            Pokemon pokemon = party.get(i);
            if (pokemon != null) {
                partyEntries.add(toPartyEntry(i, pokemon));
            }
        }
        sendToPlayer(player, new SyncPartyPayload(partyEntries));

        List<PartyEntry> snapshotTeam = new ArrayList<>();
        // Without a snapshot an empty list is sent. Settings that are null fall back to level 50,
        // singles, normal team mode and no legendaries.
        if (data.getTeamSnapshot() != null) {
            List<Pokemon> team = data.getTeamSnapshot().getOriginalTeam();
            for (int i = 0; i < team.size(); i++) {
                snapshotTeam.add(toPartyEntry(i, team.get(i)));
            }
        }
        BattleSettings settings = data.getBattleSettings();
        sendToPlayer(player, new SyncSnapshotPayload(snapshotTeam, data.isPartyLockedIn(), data.isRunActive(),
                settings != null ? settings.getLevelMode().name() : BattleSettings.LevelMode.LEVEL_50.name(),
                settings != null && settings.isAllowLegendaries(),
                settings != null ? settings.getBattleMode().name() : BattleSettings.BattleMode.SINGLES.name(),
                settings != null ? settings.getTeamMode().name() : BattleSettings.TeamMode.NORMAL.name()));

        // Five payloads go out in order: data, party, snapshot, shop and active players. Each one
        // updates its own part of the screen.
        sendShopItemsToClient(player);
        sendActivePlayersToClient(player);
    }

    /**
     * Turns a Pokemon into the compact form the screen draws; an empty held item is sent as the
     * string "none".
     */
    private static PartyEntry toPartyEntry(int slot, Pokemon pokemon) {
        ItemStack held = pokemon.heldItem();
        return new PartyEntry(slot,
                pokemon.getSpecies().getName(),
                pokemon.getSpecies().getResourceIdentifier().toString(),
                pokemon.getLevel(),
                pokemon.getShiny(),
                held.isEmpty() ? "none" : BuiltInRegistries.ITEM.getKey(held.getItem()).toString(),
                pokemon.getCaughtBall().getName().toString());
    }

    /** Sends the server's shop list; a missing command goes as an empty string. */
    public static void sendShopItemsToClient(ServerPlayer player) {
        // The wire entry carries the item id as a string and never a null command, so an item
        // entry's command is sent as "".
        List<ShopItemEntry> entries = new ArrayList<>();
        for (ShopItem item : ShopConfig.getAllShopItems()) {
            entries.add(new ShopItemEntry(item.id(), item.displayName(), item.bpCost(), item.itemId().toString(),
                    item.quantity(), item.command() == null ? "" : item.command()));
        }
        sendToPlayer(player, new SyncShopItemsPayload(entries));
    }

    /** Sends the players now climbing the tower. */
    public static void sendActivePlayersToClient(ServerPlayer player) {
        sendToPlayer(player, new SyncActivePlayersPayload(ActivePlayerTracker.getActivePlayers()));
    }

    /**
     * Buys quantity units of a shop item: the price is taken from the balance, then the items are
     * put in the inventory or the item's command is run as the server once per unit.
     */
    private static void handlePurchase(ServerPlayer player, PurchasePayload payload) {
        // Looks up the entry by id in the server's own list, so the price and reward come from
        // server data and not from the payload. An entry is refused if it is unknown, or if it is
        // an item entry whose item id is not in the item registry.
        ShopItem item = ShopConfig.getAllShopItems().stream()
                .filter(i -> i.id().equals(payload.itemId())).findFirst().orElse(null);
        if (item == null || (!item.isCommandItem() && !BuiltInRegistries.ITEM.containsKey(item.itemId()))) {
            player.sendSystemMessage(TranslationHelper.translate("shop.unknown_item", payload.itemId()).withStyle(ChatFormatting.RED));
            return;
        }
        if (payload.quantity() < 1) {
            player.sendSystemMessage(TranslationHelper.translate("shop.invalid_quantity").withStyle(ChatFormatting.RED));
            return;
        }
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());
        // The total is computed as a long so that a large quantity cannot wrap around. For
        // example, 40 BP times 100,000,000 units is 4,000,000,000, which is larger than any int
        // balance and is therefore refused.
        long totalCost = (long) item.bpCost() * payload.quantity();
        if (totalCost > data.getBpBalance()) {
            player.sendSystemMessage(TranslationHelper.translate("shop.not_enough_bp", totalCost, data.getBpBalance()).withStyle(ChatFormatting.RED));
            return;
        }

        // The total is at most the balance here, so the cast to int cannot overflow. For example,
        // a balance of 100 and 2 units at 40 BP each leaves 20. The balance is saved before
        // anything is handed out.
        data.addBP((int) -totalCost);
        TowerDataManager.savePlayerData(player.getUUID());
        MinecraftServer server = player.getServer();
        if (item.isCommandItem()) {
            // A command entry runs once per unit bought, as the server, with {player} replaced by
            // the buyer's name. Buying 3 units runs the command 3 times.
            for (int i = 0; i < payload.quantity(); i++) {
                server.getCommands().performPrefixedCommand(server.createCommandSourceStack(),
                        item.command().replace("{player}", player.getName().getString()));
            }
        } else {
            // Gives item.quantity() times the number of units bought in one stack. For example, 2
            // units of an entry with quantity 1 gives 2 items.
            player.getInventory().add(new ItemStack(BuiltInRegistries.ITEM.get(item.itemId()), item.quantity() * payload.quantity()));
        }
        player.sendSystemMessage(TranslationHelper.translate("shop.purchased", payload.quantity(), item.displayName(), totalCost).withStyle(ChatFormatting.GREEN));
        // Re-syncs so the screen shows the new BP balance.
        sendDataToClient(player);
    }

    /**
     * Ranks every player with saved data by their record in the mode, by best floor and by best
     * streak, and sends the top entries with the asking player's own rank.
     */
    private static void sendLeaderboard(ServerPlayer player, String battleMode) {
        BattleSettings.BattleMode mode = BattleSettings.BattleMode.valueOf(battleMode);
        List<LeaderboardEntryData> floorEntries = new ArrayList<>();
        List<LeaderboardEntryData> streakEntries = new ArrayList<>();
        // The floor and streak boards are ranked separately, so the same player can hold different
        // ranks on each.
        LeaderboardEntryData playerFloor = rank(player, mode, data -> data.getBestFloor(mode), floorEntries);
        LeaderboardEntryData playerStreak = rank(player, mode, data -> data.getBestStreak(mode), streakEntries);
        sendToPlayer(player, new SyncLeaderboardPayload(battleMode, floorEntries, streakEntries, playerFloor, playerStreak));
    }

    /**
     * Fills top with the best players by the value, highest first, and returns the asking
     * player's entry (rank 0 and value 0 without a record).
     */
    private static LeaderboardEntryData rank(ServerPlayer player, BattleSettings.BattleMode mode,
                                             ToIntFunction<PlayerTowerData> value, List<LeaderboardEntryData> top) {
        List<Map.Entry<UUID, PlayerTowerData>> ranked = new ArrayList<>();
        // Works on a copy of every loaded player's data, offline players included. Players with a
        // value of 0 in this mode have no record and are left out.
        for (Map.Entry<UUID, PlayerTowerData> entry : TowerDataManager.getAllPlayerData().entrySet()) {
            if (value.applyAsInt(entry.getValue()) > 0) ranked.add(entry);
        }
        // The sort puts the highest value first. Ties keep the copy's iteration order and still
        // get different ranks, because a rank is the position plus one.
        ranked.sort(Comparator.comparingInt((Map.Entry<UUID, PlayerTowerData> e) -> value.applyAsInt(e.getValue())).reversed());
        // This default, with rank 0 and value 0, is what gets returned when the asking player has
        // no record in this mode.
        LeaderboardEntryData own = new LeaderboardEntryData(player.getName().getString(), 0, 0, true, false);
        for (int i = 0; i < ranked.size(); i++) {
            PlayerTowerData data = ranked.get(i).getValue();
            boolean isPlayer = ranked.get(i).getKey().equals(player.getUUID());
            LeaderboardEntryData entry = new LeaderboardEntryData(data.getPlayerName(), value.applyAsInt(data), i + 1,
                    isPlayer, data.isBestRecordWithLegendaries(mode));
            // Only the first LEADERBOARD_SIZE positions go into top, but the loop continues so
            // that a player ranked lower still gets their own rank. For example, values 30, 12 and
            // 0 give ranks 1 and 2, and the 0 is left out.
            if (i < LEADERBOARD_SIZE) top.add(entry);
            if (isPlayer) own = entry;
        }
        return own;
    }
}
