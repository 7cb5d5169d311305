// Stand-in for Minecraft's ServerPlayer: a connected player on the server. System messages are kept
// and handed to the server's chat sink, which the example host prints.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final List<Component> systemMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public void sendSystemMessage(Component message) {
        systemMessages.add(message);
        server.getChatSink().accept(this, message);
    }

    /** Stand-in only: every system message this player was sent, oldest first. */
    public List<Component> getSystemMessages() {
        return systemMessages;
    }

    /** A command source for what this player types, at the player's permission level. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, server.getProfilePermissions(getGameProfile()), getGameProfile().getName());
    }

    /** Marks the player as gone; the player list calls it on logout. */
    public void disconnect() {
        discard();
    }
}
