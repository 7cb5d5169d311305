// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console) and
// with what permission level; feedback goes to the player's chat or, for the console, to stdout.
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    private final String name;

    public CommandSourceStack(MinecraftServer server, ServerPlayer playerOrNull, int permissionLevel, String name) {
        this.server = server;
        this.player = playerOrNull;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** Tells the source; with allowLogging, other operators online also see "[name: message]". */
    public void sendSuccess(Supplier<Component> messageSupplier, boolean allowLogging) {
        Component message = messageSupplier.get();
        sendSystemMessage(message);
        // No gamerule is checked here, whereas in the game sendCommandFeedback gates the copies to
        // other operators and logAdminCommands gates a copy to the server log.
        if (allowLogging) {
            Component admin = Component.literal("[" + name + ": " + message.getString() + "]").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            for (ServerPlayer other : server.getPlayerList().getPlayers()) {
                if (other != player && server.getProfilePermissions(other.getGameProfile()) > 0) {
                    other.sendSystemMessage(admin);
                }
            }
        }
    }

    public void sendFailure(Component message) {
        sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    private void sendSystemMessage(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            System.out.println("[Server] " + message.getString());
        }
    }
}
