// Stand-in for Minecraft's MinecraftServer: the integrated server with its directory, overworld,
// player list, commands, operator levels and tick count; system messages go to a chat sink.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

public class MinecraftServer {
    private final Path serverDirectory;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final Map<UUID, Integer> permissionLevels = new HashMap<>();
    private BiConsumer<ServerPlayer, Component> chatSink =
        (player, message) -> System.out.println("[to " + player.getGameProfile().getName() + "] " + message.getString());

    public MinecraftServer(Path serverDirectory) {
        this.serverDirectory = serverDirectory;
        this.overworld = new ServerLevel();
        this.playerList = new PlayerList();
    }

    public Path getServerDirectory() {
        return serverDirectory;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The console: permission level 4, no entity, named "Server". */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, "Server");
    }

    /** Where players' system messages go. */
    public BiConsumer<ServerPlayer, Component> getChatSink() {
        return chatSink;
    }

    /** The operator level of a profile; 0 for a player who is not an operator. */
    public int getProfilePermissions(GameProfile profile) {
        return permissionLevels.getOrDefault(profile.getId(), 0);
    }

    /** Stand-in only: sets a player's operator level (0 to 4). */
    public void setPermissionLevel(UUID playerId, int level) {
        permissionLevels.put(playerId, level);
    }

    /** One server tick: posts ServerTickEvent.Post. */
    public void tickServer() {
        // Posts only the Post event and ticks nothing; the game ticks its levels between
        // ServerTickEvent.Pre and Post.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
