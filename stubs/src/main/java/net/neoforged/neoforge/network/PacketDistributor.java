// Stand-in for NeoForge's PacketDistributor: sends payloads between the local client and the integrated
// server in this JVM (see PayloadRegistrar.deliver).
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {

    /** The sender seen by the server is the server's player with the local player's UUID. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = ServerLifecycleHooks.getCurrentServer().getPlayerList()
                .getPlayer(Minecraft.getInstance().player.getUUID());
        // Handled before this returns; over a network the game handles it later.
        PayloadRegistrar.deliver(payload, true, sender);
        for (CustomPacketPayload extra : payloads) {
            PayloadRegistrar.deliver(extra, true, sender);
        }
    }

    /** Only the local player's client receives here; a payload to any other player is encoded and dropped. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player local = Minecraft.getInstance().player;
        Player receiver = local != null && local.getUUID().equals(player.getUUID()) ? local : null;
        PayloadRegistrar.deliver(payload, false, receiver);
        for (CustomPacketPayload extra : payloads) {
            PayloadRegistrar.deliver(extra, false, receiver);
        }
    }
}
