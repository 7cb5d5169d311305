/*
 * Defines every custom packet: its id, its CustomPacketPayload.Type, the record that carries it
 * and the StreamCodec that writes and reads the record field by field. The send helpers build a
 * payload and pass it to NetworkHelper. Client code uses sendToServer for requests, and server
 * code uses sendToPlayer for syncs back. Codec and record field order is the wire format, so each
 * decode must read fields in exactly the order its encode writes them, and both sides must run the
 * same definitions. Registration is left to NetworkHelper through init and initClient.
 */
package battle.tower.network;

import battle.tower.BattleTower;
import battle.tower.platform.NetworkHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Network packet definitions and registration for Battle Tower.
 * These are platform-agnostic definitions; actual registration is done by platform code.
 */
public class BattleTowerNetwork {

    // Packet IDs
    public static final ResourceLocation START_BATTLE_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "start_battle");
    /**
     * All ids share the cobblemon_battle_tower namespace, and the path tells packets apart. The
     * path must be unique and identical on client and server for the payload to be routed.
     */
    public static final ResourceLocation REQUEST_SYNC_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "request_sync");
    public static final ResourceLocation SYNC_DATA_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "sync_data");
    public static final ResourceLocation SYNC_PARTY_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "sync_party");
    public static final ResourceLocation PURCHASE_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "purchase");

    // Pre-battle lockdown packet IDs
    public static final ResourceLocation LOCK_IN_TEAM_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "lock_in_team");
    public static final ResourceLocation FORFEIT_RUN_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "forfeit_run");
    public static final ResourceLocation UNLOCK_TEAM_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "unlock_team");
    public static final ResourceLocation SYNC_SNAPSHOT_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "sync_snapshot");

    // Shop packet IDs
    public static final ResourceLocation SYNC_SHOP_ITEMS_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "sync_shop_items");

    // Leaderboard packet IDs
    public static final ResourceLocation REQUEST_LEADERBOARD_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "request_leaderboard");
    public static final ResourceLocation SYNC_LEADERBOARD_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "sync_leaderboard");

    // HUD packet IDs
    public static final ResourceLocation SYNC_ACTIVE_PLAYERS_ID = ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "sync_active_players");

    // Packet types
    public static final CustomPacketPayload.Type<StartBattlePayload> START_BATTLE_TYPE = new CustomPacketPayload.Type<>(START_BATTLE_ID);
    /**
     * Each Type wraps one id, and each payload record's type() returns its own constant, which
     * links a record instance to its registered codec.
     */
    public static final CustomPacketPayload.Type<RequestSyncPayload> REQUEST_SYNC_TYPE = new CustomPacketPayload.Type<>(REQUEST_SYNC_ID);
    public static final CustomPacketPayload.Type<SyncDataPayload> SYNC_DATA_TYPE = new CustomPacketPayload.Type<>(SYNC_DATA_ID);
    public static final CustomPacketPayload.Type<SyncPartyPayload> SYNC_PARTY_TYPE = new CustomPacketPayload.Type<>(SYNC_PARTY_ID);
    public static final CustomPacketPayload.Type<PurchasePayload> PURCHASE_TYPE = new CustomPacketPayload.Type<>(PURCHASE_ID);
    public static final CustomPacketPayload.Type<LockInTeamPayload> LOCK_IN_TEAM_TYPE = new CustomPacketPayload.Type<>(LOCK_IN_TEAM_ID);
    public static final CustomPacketPayload.Type<ForfeitRunPayload> FORFEIT_RUN_TYPE = new CustomPacketPayload.Type<>(FORFEIT_RUN_ID);
    public static final CustomPacketPayload.Type<UnlockTeamPayload> UNLOCK_TEAM_TYPE = new CustomPacketPayload.Type<>(UNLOCK_TEAM_ID);
    public static final CustomPacketPayload.Type<SyncSnapshotPayload> SYNC_SNAPSHOT_TYPE = new CustomPacketPayload.Type<>(SYNC_SNAPSHOT_ID);
    public static final CustomPacketPayload.Type<SyncShopItemsPayload> SYNC_SHOP_ITEMS_TYPE = new CustomPacketPayload.Type<>(SYNC_SHOP_ITEMS_ID);
    public static final CustomPacketPayload.Type<RequestLeaderboardPayload> REQUEST_LEADERBOARD_TYPE = new CustomPacketPayload.Type<>(REQUEST_LEADERBOARD_ID);
    public static final CustomPacketPayload.Type<SyncLeaderboardPayload> SYNC_LEADERBOARD_TYPE = new CustomPacketPayload.Type<>(SYNC_LEADERBOARD_ID);
    public static final CustomPacketPayload.Type<SyncActivePlayersPayload> SYNC_ACTIVE_PLAYERS_TYPE = new CustomPacketPayload.Type<>(SYNC_ACTIVE_PLAYERS_ID);

    /**
     * composite encodes floor as a 4-byte int and then the BlockPos, and decodes the same two
     * values in that order into the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, StartBattlePayload> START_BATTLE_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.INT, StartBattlePayload::floor,
            BlockPos.STREAM_CODEC, StartBattlePayload::blockPos,
            StartBattlePayload::new
        );

    /**
     * The request carries no real data; the single int field gives composite something to encode,
     * so every request costs four bytes holding 0.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestSyncPayload> REQUEST_SYNC_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.INT, RequestSyncPayload::dummy,
            RequestSyncPayload::new
        );

    /**
     * Four 4-byte ints, 16 bytes in all, in the order currentFloor, highestFloor, currentStreak,
     * bpBalance. Swapping two getters here would silently swap those values on the receiving side.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncDataPayload> SYNC_DATA_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.INT, SyncDataPayload::currentFloor,
            ByteBufCodecs.INT, SyncDataPayload::highestFloor,
            ByteBufCodecs.INT, SyncDataPayload::currentStreak,
            ByteBufCodecs.INT, SyncDataPayload::bpBalance,
            SyncDataPayload::new
        );

    /**
     * Written by hand rather than with composite, so its decode and encode must be kept in step
     * manually. Seven fields go out in record order: int, two strings, int, boolean, two strings.
     * Each string is a VarInt byte length followed by UTF-8 bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PartyEntry> PARTY_ENTRY_CODEC =
        new StreamCodec<RegistryFriendlyByteBuf, PartyEntry>() {
            @Override
            public PartyEntry decode(RegistryFriendlyByteBuf buf) {
                // Reads in the same order encode writes; reading level before speciesId, for
                // example, would misparse every later field.
                int slot = buf.readInt();
                String speciesName = buf.readUtf();
                String speciesId = buf.readUtf();
                int level = buf.readInt();
                boolean shiny = buf.readBoolean();
                String heldItem = buf.readUtf();
                String caughtBall = buf.readUtf();
                return new PartyEntry(slot, speciesName, speciesId, level, shiny, heldItem, caughtBall);
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, PartyEntry entry) {
                // Any field added to PartyEntry must be written here and read in decode at the
                // same position.
                buf.writeInt(entry.slot());
                buf.writeUtf(entry.speciesName());
                buf.writeUtf(entry.speciesId());
                buf.writeInt(entry.level());
                buf.writeBoolean(entry.shiny());
                buf.writeUtf(entry.heldItem());
                buf.writeUtf(entry.caughtBall());
            }
        };

    /**
     * The list codec writes a VarInt count followed by each entry, so an empty party costs one
     * byte; a party of six writes 6 and then six entries.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncPartyPayload> SYNC_PARTY_CODEC =
        StreamCodec.composite(
            PARTY_ENTRY_CODEC.apply(ByteBufCodecs.list()), SyncPartyPayload::entries,
            SyncPartyPayload::new
        );

    /**
     * The item id string is followed by the quantity int, which is passed through unchanged.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PurchasePayload> PURCHASE_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, PurchasePayload::itemId,
            ByteBufCodecs.INT, PurchasePayload::quantity,
            PurchasePayload::new
        );

    /**
     * The three mode fields travel as plain strings rather than enums, so the receiver gets
     * whatever text the client sent; allowLegendaries sits between levelMode and battleMode on the
     * wire.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LockInTeamPayload> LOCK_IN_TEAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, LockInTeamPayload::levelMode,
            ByteBufCodecs.BOOL, LockInTeamPayload::allowLegendaries,
            ByteBufCodecs.STRING_UTF8, LockInTeamPayload::battleMode,
            ByteBufCodecs.STRING_UTF8, LockInTeamPayload::teamMode,
            LockInTeamPayload::new
        );

    /**
     * Same dummy-int layout as REQUEST_SYNC_CODEC: four bytes, always 0 when built with the no-arg
     * constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ForfeitRunPayload> FORFEIT_RUN_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.INT, ForfeitRunPayload::dummy,
            ForfeitRunPayload::new
        );

    /**
     * Same dummy-int layout as the other signal-only packets.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UnlockTeamPayload> UNLOCK_TEAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.INT, UnlockTeamPayload::dummy,
            UnlockTeamPayload::new
        );

    /**
     * Written by hand; the list comes first, then the two flags, then levelMode, allowLegendaries,
     * battleMode and teamMode in the same order as LockInTeamPayload's fields.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncSnapshotPayload> SYNC_SNAPSHOT_CODEC =
        new StreamCodec<RegistryFriendlyByteBuf, SyncSnapshotPayload>() {
            @Override
            public SyncSnapshotPayload decode(RegistryFriendlyByteBuf buf) {
                // The entries are decoded with the same list form of PARTY_ENTRY_CODEC that
                // SYNC_PARTY_CODEC uses, so both packets share one entry layout.
                List<PartyEntry> snapshotTeam = PARTY_ENTRY_CODEC.apply(ByteBufCodecs.list()).decode(buf);
                boolean partyLockedIn = ByteBufCodecs.BOOL.decode(buf);
                boolean runActive = ByteBufCodecs.BOOL.decode(buf);
                String levelMode = ByteBufCodecs.STRING_UTF8.decode(buf);
                boolean allowLegendaries = ByteBufCodecs.BOOL.decode(buf);
                String battleMode = ByteBufCodecs.STRING_UTF8.decode(buf);
                String teamMode = ByteBufCodecs.STRING_UTF8.decode(buf);
                return new SyncSnapshotPayload(snapshotTeam, partyLockedIn, runActive, levelMode, allowLegendaries, battleMode, teamMode);
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, SyncSnapshotPayload payload) {
                // Encode mirrors decode step for step; any change to one method must be made to
                // the other.
                PARTY_ENTRY_CODEC.apply(ByteBufCodecs.list()).encode(buf, payload.snapshotTeam());
                ByteBufCodecs.BOOL.encode(buf, payload.partyLockedIn());
                ByteBufCodecs.BOOL.encode(buf, payload.runActive());
                ByteBufCodecs.STRING_UTF8.encode(buf, payload.levelMode());
                ByteBufCodecs.BOOL.encode(buf, payload.allowLegendaries());
                ByteBufCodecs.STRING_UTF8.encode(buf, payload.battleMode());
                ByteBufCodecs.STRING_UTF8.encode(buf, payload.teamMode());
            }
        };

    // Payload records
    public record StartBattlePayload(int floor, BlockPos blockPos) implements CustomPacketPayload {
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            // Lets the network layer find the codec registered under START_BATTLE_TYPE for this
            // record.
            return START_BATTLE_TYPE;
        }
    }

    /**
     * Signal-only request: the dummy field exists just so the record has something to serialize.
     */
    public record RequestSyncPayload(int dummy) implements CustomPacketPayload {
        /**
         * The no-arg constructor fills dummy with 0, so callers never supply it.
         */
        public RequestSyncPayload() { this(0); }
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return REQUEST_SYNC_TYPE;
        }
    }

    /**
     * Server-to-client snapshot of the player's floor, best floor, streak and BP balance, each
     * sent as an int.
     */
    public record SyncDataPayload(int currentFloor, int highestFloor, int currentStreak, int bpBalance) implements CustomPacketPayload {
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return SYNC_DATA_TYPE;
        }
    }

    /**
     * Not a payload by itself; it only travels inside the lists of SyncPartyPayload and
     * SyncSnapshotPayload.
     */
    public record PartyEntry(
        int slot,
        String speciesName,
        String speciesId,
        int level,
        boolean shiny,
        String heldItem,
        String caughtBall
    ) {}

    /**
     * Carries the party as a list of PartyEntry, encoded by SYNC_PARTY_CODEC.
     */
    public record SyncPartyPayload(List<PartyEntry> entries) implements CustomPacketPayload {
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return SYNC_PARTY_TYPE;
        }
    }

    /**
     * Client request to buy an item, identified by a string id, with the requested quantity.
     */
    public record PurchasePayload(String itemId, int quantity) implements CustomPacketPayload {
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return PURCHASE_TYPE;
        }
    }

    /**
     * Client request carrying the run settings chosen before locking the team; its four fields
     * match the tail of SyncSnapshotPayload.
     */
    public record LockInTeamPayload(
        String levelMode,
        boolean allowLegendaries,
        String battleMode,
        String teamMode
    ) implements CustomPacketPayload {
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return LOCK_IN_TEAM_TYPE;
        }
    }

    /**
     * Signal-only, like RequestSyncPayload; the no-arg constructor sends 0.
     */
    public record ForfeitRunPayload(int dummy) implements CustomPacketPayload {
        public ForfeitRunPayload() { this(0); }
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return FORFEIT_RUN_TYPE;
        }
    }

    /**
     * Signal-only, like RequestSyncPayload; the no-arg constructor sends 0.
     */
    public record UnlockTeamPayload(int dummy) implements CustomPacketPayload {
        public UnlockTeamPayload() { this(0); }
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return UNLOCK_TEAM_TYPE;
        }
    }

    /**
     * Server-to-client state for the lockdown screen: the stored team, the lock and run flags, and
     * the four run settings.
     */
    public record SyncSnapshotPayload(
        List<PartyEntry> snapshotTeam,
        boolean partyLockedIn,
        boolean runActive,
        String levelMode,
        boolean allowLegendaries,
        String battleMode,
        String teamMode
    ) implements CustomPacketPayload {
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return SYNC_SNAPSHOT_TYPE;
        }
    }

    // ==================== SHOP DATA ====================

    public record ShopItemEntry(
        String id,           // Unique identifier for this shop item
        String displayName,  // Display name shown to player
        int bpCost,          // BP cost to purchase
        String itemId,       // Item ID
        int quantity,        // Quantity per purchase
        String command       // Command to run
    ) {}

    /**
     * The shop list, encoded as a VarInt count followed by each ShopItemEntry.
     */
    public record SyncShopItemsPayload(List<ShopItemEntry> items) implements CustomPacketPayload {
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return SYNC_SHOP_ITEMS_TYPE;
        }
    }

    // ==================== LEADERBOARD DATA ====================

    public record RequestLeaderboardPayload(String battleMode) implements CustomPacketPayload {
        /**
         * The mode string selects which leaderboard the server should send back.
         */
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return REQUEST_LEADERBOARD_TYPE;
        }
    }

    /**
     * One leaderboard row; the same record is used both for list rows and for the player's own
     * rank entries.
     */
    public record LeaderboardEntryData(
        String playerName,
        int value,           // Floor number or streak count
        int rank,            // Position on leaderboard
        boolean isCurrentPlayer,
        boolean usedLegendaries
    ) {}

    /**
     * The two player rank fields are encoded directly rather than as optionals, so every packet
     * writes exactly one floor entry and one streak entry after the two lists.
     */
    public record SyncLeaderboardPayload(
        String battleMode,
        List<LeaderboardEntryData> floorEntries,
        List<LeaderboardEntryData> streakEntries,
        LeaderboardEntryData playerFloorRank,  // Current player's floor rank
        LeaderboardEntryData playerStreakRank  // Current player's streak rank
    ) implements CustomPacketPayload {
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return SYNC_LEADERBOARD_TYPE;
        }
    }

    // ==================== ACTIVE PLAYERS DATA ====================

    public record ActivePlayerData(
        String playerName,
        int floor,
        String battleMode
    ) {}

    /**
     * The HUD list of players currently in a run, each with a name, a floor and a mode.
     */
    public record SyncActivePlayersPayload(List<ActivePlayerData> activePlayers) implements CustomPacketPayload {
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return SYNC_ACTIVE_PLAYERS_TYPE;
        }
    }

    // ==================== CODECS ====================

    public static final StreamCodec<RegistryFriendlyByteBuf, ShopItemEntry> SHOP_ITEM_ENTRY_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ShopItemEntry::id,
            ByteBufCodecs.STRING_UTF8, ShopItemEntry::displayName,
            ByteBufCodecs.INT, ShopItemEntry::bpCost,
            ByteBufCodecs.STRING_UTF8, ShopItemEntry::itemId,
            ByteBufCodecs.INT, ShopItemEntry::quantity,
            ByteBufCodecs.STRING_UTF8, ShopItemEntry::command,
            ShopItemEntry::new
        );

    /**
     * The list form writes the entry count first, so the client rebuilds the list at the same
     * length the server sent.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncShopItemsPayload> SYNC_SHOP_ITEMS_CODEC =
        StreamCodec.composite(
            SHOP_ITEM_ENTRY_CODEC.apply(ByteBufCodecs.list()), SyncShopItemsPayload::items,
            SyncShopItemsPayload::new
        );

    /**
     * The only field is the mode string, read back into the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestLeaderboardPayload> REQUEST_LEADERBOARD_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, RequestLeaderboardPayload::battleMode,
            RequestLeaderboardPayload::new
        );

    /**
     * Layout: name string, value int, rank int, then the two booleans isCurrentPlayer and
     * usedLegendaries.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LeaderboardEntryData> LEADERBOARD_ENTRY_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, LeaderboardEntryData::playerName,
            ByteBufCodecs.INT, LeaderboardEntryData::value,
            ByteBufCodecs.INT, LeaderboardEntryData::rank,
            ByteBufCodecs.BOOL, LeaderboardEntryData::isCurrentPlayer,
            ByteBufCodecs.BOOL, LeaderboardEntryData::usedLegendaries,
            LeaderboardEntryData::new
        );

    /**
     * Wire order: battleMode, floor list, streak list, player floor entry, player streak entry;
     * both lists use the list form of LEADERBOARD_ENTRY_CODEC.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncLeaderboardPayload> SYNC_LEADERBOARD_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SyncLeaderboardPayload::battleMode,
            LEADERBOARD_ENTRY_CODEC.apply(ByteBufCodecs.list()), SyncLeaderboardPayload::floorEntries,
            LEADERBOARD_ENTRY_CODEC.apply(ByteBufCodecs.list()), SyncLeaderboardPayload::streakEntries,
            LEADERBOARD_ENTRY_CODEC, SyncLeaderboardPayload::playerFloorRank,
            LEADERBOARD_ENTRY_CODEC, SyncLeaderboardPayload::playerStreakRank,
            SyncLeaderboardPayload::new
        );

    /**
     * Three fields per row: name string, floor int, mode string.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ActivePlayerData> ACTIVE_PLAYER_DATA_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ActivePlayerData::playerName,
            ByteBufCodecs.INT, ActivePlayerData::floor,
            ByteBufCodecs.STRING_UTF8, ActivePlayerData::battleMode,
            ActivePlayerData::new
        );

    /**
     * A VarInt count followed by each ActivePlayerData, so an empty list costs one byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncActivePlayersPayload> SYNC_ACTIVE_PLAYERS_CODEC =
        StreamCodec.composite(
            ACTIVE_PLAYER_DATA_CODEC.apply(ByteBufCodecs.list()), SyncActivePlayersPayload::activePlayers,
            SyncActivePlayersPayload::new
        );

    /**
     * Initialize network packet registration.
     * This is called during mod init but actual registration is platform-specific.
     */
    public static void init() {
        // Registration is handled by platform-specific code
        NetworkHelper.registerPackets();
        // Logged after NetworkHelper.registerPackets returns, so the message appears only once
        // registration has completed without throwing.
        BattleTower.LOGGER.info("Battle Tower network initialized");
    }

    /**
     * Initialize client-side network packet receivers.
     */
    public static void initClient() {
        // Client receivers are registered separately from init, so this must be called from
        // client-side setup.
        NetworkHelper.registerClientPackets();
    }

    /**
     * Send a battle start request to the server.
     */
    public static void sendStartBattleRequest(int floor, BlockPos blockPos) {
        // Each send helper builds one payload and hands it to NetworkHelper.sendToServer; they are
        // client-to-server calls.
        NetworkHelper.sendToServer(new StartBattlePayload(floor, blockPos));
    }

    /**
     * Request data sync from the server.
     */
    public static void requestDataSync() {
        // Uses the no-arg constructor, so the dummy field goes out as 0.
        NetworkHelper.sendToServer(new RequestSyncPayload());
    }

    /**
     * Send a purchase request to the server.
     */
    public static void sendPurchaseRequest(String itemId, int quantity) {
        // The arguments are placed into the payload exactly as given.
        NetworkHelper.sendToServer(new PurchasePayload(itemId, quantity));
    }

    /**
     * Send lock in team request to the server.
     */
    public static void sendLockInTeam(String levelMode, boolean allowLegendaries, String battleMode, String teamMode) {
        // The argument order matches the record and LOCK_IN_TEAM_CODEC, with allowLegendaries
        // second.
        NetworkHelper.sendToServer(new LockInTeamPayload(levelMode, allowLegendaries, battleMode, teamMode));
    }

    /**
     * Send forfeit run request to the server.
     */
    public static void sendForfeitRun() {
        // Signal-only; the receiver acts on the packet type alone.
        NetworkHelper.sendToServer(new ForfeitRunPayload());
    }

    /**
     * Send unlock team request to the server.
     */
    public static void sendUnlockTeam() {
        // Signal-only; the receiver acts on the packet type alone.
        NetworkHelper.sendToServer(new UnlockTeamPayload());
    }

    /**
     * Request leaderboard data from the server.
     */
    public static void requestLeaderboard(String battleMode) {
        // The battle mode string selects which leaderboard the request asks for.
        NetworkHelper.sendToServer(new RequestLeaderboardPayload(battleMode));
    }

    /**
     * Send a packet to a specific player.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // The server-to-client counterpart of the send helpers; the payload's type() decides which
        // registered codec writes it.
        NetworkHelper.sendToPlayer(player, payload);
    }
}
