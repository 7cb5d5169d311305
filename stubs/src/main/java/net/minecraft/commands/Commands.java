// Stand-in for Minecraft's Commands: the server's command dispatcher, and running a typed command
// with the game's error feedback.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger(Commands.class);

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Runs the command (a leading '/' is dropped). A syntax error is sent to the source, followed,
     * when it points into the input, by the line showing where ("bt give <--[HERE]").
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int at = Math.min(e.getInput().length(), e.getCursor());
                // In the game this line also suggests the typed command when clicked; here it has
                // no click action.
                MutableComponent where = Component.empty().withStyle(ChatFormatting.GRAY);
                if (at > 10) {
                    where.append("...");
                }
                where.append(e.getInput().substring(Math.max(0, at - 10), at));
                if (at < e.getInput().length()) {
                    where.append(Component.literal(e.getInput().substring(at)).withStyle(ChatFormatting.RED, ChatFormatting.UNDERLINE));
                }
                where.append(Component.literal("<--[HERE]").withStyle(ChatFormatting.RED, ChatFormatting.ITALIC));
                source.sendFailure(where);
            }
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", command, e);
            // The game attaches the exception's message to this text as hover text; here it only
            // goes to the log.
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }
}
