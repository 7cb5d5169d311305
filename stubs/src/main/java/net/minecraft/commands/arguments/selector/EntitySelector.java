// Stand-in for Minecraft's EntitySelector: a parsed player name or @s/@a/@p, resolved against the
// online players when the command runs.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;

public class EntitySelector {
    private static final SimpleCommandExceptionType SELECTORS_NOT_ALLOWED = new SimpleCommandExceptionType(new LiteralMessage("Selector not allowed"));

    private final String playerName;
    private final char selector;

    /** Either a player name (selector 0) or a selector letter 's', 'a' or 'p' (name null). */
    public EntitySelector(String playerName, char selector) {
        this.playerName = playerName;
        this.selector = selector;
    }

    public int getMaxResults() {
        return selector == 'a' ? Integer.MAX_VALUE : 1;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        if (playerName != null) {
            ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
            return player == null ? List.of() : List.of(player);
        }
        if (!source.hasPermission(2)) {
            throw SELECTORS_NOT_ALLOWED.create();
        }
        List<ServerPlayer> online = source.getServer().getPlayerList().getPlayers();
        return switch (selector) {
            case 'a' -> new ArrayList<>(online);
            case 's' -> source.getPlayer() == null ? List.of() : List.of(source.getPlayer());
            // The game picks the player nearest to the source's position for @p; this stub takes
            // the source's own player, or else the first one online.
            default -> source.getPlayer() != null ? List.of(source.getPlayer()) : online.isEmpty() ? List.of() : List.of(online.get(0));
        };
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = findPlayers(source);
        if (players.size() != 1) {
            throw EntityArgument.NO_PLAYERS_FOUND.create();
        }
        return players.get(0);
    }
}
