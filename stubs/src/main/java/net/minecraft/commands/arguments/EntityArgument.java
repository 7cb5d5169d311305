// Stand-in for Minecraft's EntityArgument (player variants): reads a player name or @s, @a, @p.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

import java.util.Collection;
import java.util.List;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private static final SimpleCommandExceptionType NOT_SINGLE_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));
    private static final SimpleCommandExceptionType MISSING_SELECTOR = new SimpleCommandExceptionType(new LiteralMessage("Missing selector type"));
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR = new DynamicCommandExceptionType(type -> new LiteralMessage("Unknown selector type '" + type + "'"));
    private static final SimpleCommandExceptionType INVALID_NAME = new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));

    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public static EntityArgument player() {
        return new EntityArgument(true);
    }

    public static EntityArgument players() {
        return new EntityArgument(false);
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) {
            throw NO_PLAYERS_FOUND.create();
        }
        return players;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        EntitySelector selector;
        if (reader.canRead() && reader.peek() == '@') {
            int start = reader.getCursor();
            reader.skip();
            if (!reader.canRead()) {
                throw MISSING_SELECTOR.createWithContext(reader);
            }
            char type = reader.read();
            // Only s, a and p are known here; the game also reads @r and @e (refusing @e for
            // player arguments) and options in square brackets.
            if (type != 's' && type != 'a' && type != 'p') {
                reader.setCursor(start);
                throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + type);
            }
            selector = new EntitySelector(null, type);
        } else {
            // Unlike the game, a quoted name or a UUID is not accepted, and on a bad name the
            // cursor stays after the name instead of going back to its start.
            String name = reader.readUnquotedString();
            if (name.isEmpty() || name.length() > 16) {
                throw INVALID_NAME.createWithContext(reader);
            }
            selector = new EntitySelector(name, (char) 0);
        }
        if (single && selector.getMaxResults() > 1) {
            reader.setCursor(0);
            throw NOT_SINGLE_PLAYER.createWithContext(reader);
        }
        return selector;
    }
}
