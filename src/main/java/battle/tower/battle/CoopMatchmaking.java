/*
 * Pairs players for co-op battles through one server-wide queue keyed by player UUID. A joining
 * player is checked against the waiting entries, and the first live entry with the same floor,
 * level mode, legendary rule and team mode is taken out and handed back as the partner. Otherwise
 * the joiner is stored with a join timestamp and told to wait. Entries leave through leaveQueue,
 * through a later match, or through cleanupStaleEntries, which must be called periodically to drop
 * gone, dead or timed-out players.
 */
package battle.tower.battle;

import battle.tower.data.BattleSettings;
import battle.tower.util.TranslationHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;

public class CoopMatchmaking {
    /**
     * Static and concurrent, so every caller shares one queue, and it can be changed while
     * findMatchingPartner and cleanupStaleEntries iterate over it.
     */
    private static final Map<UUID, CoopQueueEntry> waitingPlayers = new ConcurrentHashMap<>();
    
    private static class CoopQueueEntry {
        final ServerPlayer player;
        final BattleSettings settings;
        final int floor;
        final long joinTime;
        
        CoopQueueEntry(ServerPlayer player, BattleSettings settings, int floor, long joinTime) {
            this.player = player;
            this.settings = settings;
            this.floor = floor;
            this.joinTime = joinTime;
        }
    }
    
    /**
     * Returns the partner, or null both when the player was already queued and when they have just
     * been queued. On a match neither player stays in the queue, so the caller must start the
     * battle for both.
     */
    public static ServerPlayer joinQueue(ServerPlayer player, BattleSettings settings, int floor) {
        UUID playerId = player.getUUID();
        
        if (waitingPlayers.containsKey(playerId)) {
            player.sendSystemMessage(TranslationHelper.translate("coop.already_queued").withStyle(ChatFormatting.YELLOW));
            return null;
        }
        
        ServerPlayer partner = findMatchingPartner(player, settings, floor);
        
        if (partner != null) {
            waitingPlayers.remove(partner.getUUID());
            return partner;
        } else {
            waitingPlayers.put(playerId, new CoopQueueEntry(player, settings, floor, System.currentTimeMillis()));
            player.sendSystemMessage(TranslationHelper.translate("coop.waiting").withStyle(ChatFormatting.AQUA));
            return null;
        }
    }
    
    public static void leaveQueue(UUID playerId) {
        waitingPlayers.remove(playerId);
    }
    
    public static void leaveQueue(ServerPlayer player) {
        leaveQueue(player.getUUID());
    }
    
    private static ServerPlayer findMatchingPartner(ServerPlayer player, BattleSettings settings, int floor) {
        // Map iteration order decides which of several equal candidates wins; removing inside the
        // loop is allowed because this map's iterators tolerate concurrent changes.
        for (CoopQueueEntry entry : waitingPlayers.values()) {
            if (entry.player.getUUID().equals(player.getUUID())) {
                continue;
            }
            
            if (entry.floor == floor &&
                entry.settings.getLevelMode() == settings.getLevelMode() &&
                entry.settings.isAllowLegendaries() == settings.isAllowLegendaries() &&
                entry.settings.getTeamMode() == settings.getTeamMode()) {
                
                if (!entry.player.isRemoved() && entry.player.isAlive()) {
                    return entry.player;
                } else {
                    // Drop matching entries whose player is gone
                    waitingPlayers.remove(entry.player.getUUID());
                }
            }
        }
        return null;
    }
    
    public static void cleanupStaleEntries() {
        long currentTime = System.currentTimeMillis();
        // Five minutes in milliseconds: an entry that joined at 0 ms is dropped once the current
        // time passes 300000 ms.
        long maxWaitTime = 300000;
        
        Iterator<Map.Entry<UUID, CoopQueueEntry>> iterator = waitingPlayers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, CoopQueueEntry> entry = iterator.next();
            CoopQueueEntry queueEntry = entry.getValue();
            
            if (queueEntry.player.isRemoved() || 
                !queueEntry.player.isAlive() || 
                (currentTime - queueEntry.joinTime) > maxWaitTime) {
                
                // Dead players still get the timeout message; only removed players are skipped.
                if (!queueEntry.player.isRemoved()) {
                    queueEntry.player.sendSystemMessage(
                        TranslationHelper.translate("coop.timeout")
                            .withStyle(ChatFormatting.RED));
                }
                iterator.remove();
            }
        }
    }
    
    public static int getQueueSize() {
        return waitingPlayers.size();
    }
}
