package battle.tower.command;

import battle.tower.battle.BattleTowerManager;
import battle.tower.platform.NetworkHelper;
import battle.tower.util.TranslationHelper;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * The player subcommands of /bt, open to every player: forfeit the current run and unlock the
 * locked-in team. The operator subcommands are in BPCommand.
 */
public class BattleTowerCommands {

    /**
     * Adds /bt forfeit and /bt unlock; each syncs the player's data afterwards.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // No permission requirement is set, so every player can run both subcommands.
        dispatcher.register(
            Commands.literal("bt")
                .then(Commands.literal("forfeit")
                    .executes(context -> runAsPlayer(context, BattleTowerManager::forfeitRun)))
                .then(Commands.literal("unlock")
                    .executes(context -> runAsPlayer(context, BattleTowerManager::unlockTeam)))
        );
    }

    private static int runAsPlayer(CommandContext<CommandSourceStack> context, Consumer<ServerPlayer> action) {
        // Sources without a player entity, such as the console or a command block, are refused and
        // count as failure (0).
        if (!(context.getSource().getEntity() instanceof ServerPlayer player)) {
            context.getSource().sendFailure(TranslationHelper.translate("command.bp.player_only"));
            return 0;
        }
        action.accept(player);
        // Sent after the action so the client shows the state it left behind.
        NetworkHelper.sendDataToClient(player);
        return 1;
    }
}
