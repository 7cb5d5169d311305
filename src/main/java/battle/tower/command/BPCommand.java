/*
 * Registers the /bt and /bp admin commands and carries out each one against the tower
 * configuration and per-player BP data. /bt groups config reload, run-cooldown display and update,
 * and BP grants, while /bp repeats reload and grants with its permission check at the root. Every
 * BP grant, whether to the sender or to selected players, goes through giveBP, which changes the
 * stored balance, saves it, syncs the client and then sends feedback. Cooldown changes edit the
 * object returned by BattleTowerConfig.get() and persist it at once.
 */
package battle.tower.command;

import battle.tower.config.BPRewardsConfig;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.ShopConfig;
import battle.tower.data.TowerDataManager;
import battle.tower.platform.NetworkHelper;
import battle.tower.util.TranslationHelper;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class BPCommand {
    
    /**
     * On /bt each child carries its own level-2 permission check, while /bp checks once at the
     * root so its reload and grant branches inherit it. The seconds argument rejects negatives,
     * but amount accepts any integer, so a negative amount removes BP and zero only resaves and
     * resyncs the player's data.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Registra /bt como comando principal
        dispatcher.register(
            Commands.literal("bt")
                .then(
                    Commands.literal("reload")
                        .requires(source -> source.hasPermission(2))
                        .executes(BPCommand::reloadConfig)
                )
                .then(
                    Commands.literal("runcooldown")
                        .requires(source -> source.hasPermission(2))
                        .executes(context -> showCooldown(context))
                        .then(
                            Commands.argument("seconds", IntegerArgumentType.integer(0))
                                .executes(context -> setCooldown(context, IntegerArgumentType.getInteger(context, "seconds")))
                        )
                )
                .then(
                    Commands.literal("give")
                        .requires(source -> source.hasPermission(2))
                        .then(
                            Commands.argument("amount", IntegerArgumentType.integer())
                                .executes(context -> giveBPToSelf(context, IntegerArgumentType.getInteger(context, "amount")))
                                .then(
                                    Commands.argument("player", EntityArgument.players())
                                        .executes(context -> giveBPToPlayers(context, IntegerArgumentType.getInteger(context, "amount")))
                                )
                        )
                )
        );
        
        // Registra /bp com reload e concessão direta de BP
        dispatcher.register(
            Commands.literal("bp")
                .requires(source -> source.hasPermission(2))
                .then(
                    Commands.literal("reload")
                        .executes(BPCommand::reloadConfig)
                )
                .then(
                    Commands.argument("amount", IntegerArgumentType.integer())
                        .executes(context -> giveBPToSelf(context, IntegerArgumentType.getInteger(context, "amount")))
                        .then(
                            Commands.argument("player", EntityArgument.players())
                                .executes(context -> giveBPToPlayers(context, IntegerArgumentType.getInteger(context, "amount")))
                        )
                )
        );
    }
    
    private static int reloadConfig(CommandContext<CommandSourceStack> context) {
        try {
            // The configs load in this order and stop at the first exception, so a failure in an
            // earlier one leaves the later loads and the shop sync unrun.
            BattleTowerConfig.load(context.getSource().getServer(), true);
            ItemUsageConfig.load(context.getSource().getServer(), true);
            BPRewardsConfig.load(context.getSource().getServer(), true);
            ShopConfig.load(context.getSource().getServer());

            // Shop data is pushed to every online player after ShopConfig reloads so connected
            // clients receive the new item list.
            for (ServerPlayer player : context.getSource().getServer().getPlayerList().getPlayers()) {
	            NetworkHelper.sendShopItemsToClient(player);
            }
            
            // The true flag also broadcasts the success to other operators.
            context.getSource().sendSuccess(
                () -> TranslationHelper.translate("command.reload.success"),
                true
            );
            return 1;
            
        } catch (Exception e) {
            // Any exception from a load or the sync is reported with its message, and returning 0
            // marks the command as failed.
            context.getSource().sendFailure(
                TranslationHelper.translate("command.reload.failed", e.getMessage())
            );
            return 0;
        }
    }
    
    private static int showCooldown(CommandContext<CommandSourceStack> context) {
        int currentCooldown = BattleTowerConfig.get().runCooldownSeconds;
        
        // A stored value of zero means the run cooldown is disabled, so no time is formatted.
        if (currentCooldown == 0) {
            context.getSource().sendSuccess(
                () -> TranslationHelper.translate("command.runcooldown.disabled"),
                false
            );
        } else {
            // Splits the total into whole minutes and the remainder, e.g. 125 gives "2 minutes 5
            // seconds", while 45 has no minutes and gives "45 seconds".
            int minutes = currentCooldown / 60;
            int seconds = currentCooldown % 60;
            String timeStr = minutes > 0 
                ? minutes + " minutes " + seconds + " seconds"
                : seconds + " seconds";
                
            // Sent only to the caller (false), passing both the formatted text and the raw second
            // count to the translation.
            context.getSource().sendSuccess(
                () -> TranslationHelper.translate("command.runcooldown.current", timeStr, currentCooldown),
                false
            );
        }
        
        return 1;
    }
    
    private static int setCooldown(CommandContext<CommandSourceStack> context, int seconds) {
        BattleTowerConfig config = BattleTowerConfig.get();
        // The new value is written on the config object first and then saved, so the save persists
        // exactly what this command set.
        config.runCooldownSeconds = seconds;
        BattleTowerConfig.save(context.getSource().getServer());
        
        if (seconds == 0) {
            context.getSource().sendSuccess(
                () -> TranslationHelper.translate("command.runcooldown.set_disabled"),
                true
            );
        } else {
            // Same split as showCooldown, e.g. 150 becomes 2 minutes and 30 seconds.
            int minutes = seconds / 60;
            int secs = seconds % 60;
            String timeStr = minutes > 0 
                ? minutes + " minutes " + secs + " seconds"
                : secs + " seconds";
                
            context.getSource().sendSuccess(
                () -> TranslationHelper.translate("command.runcooldown.set", timeStr, seconds),
                true
            );
        }
        
        return 1;
    }
    
    private static int giveBPToSelf(CommandContext<CommandSourceStack> context, int amount) {
        // Only a player entity can receive BP for itself; the console or another non-player source
        // gets the player_only failure and a result of 0.
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            giveBP(player, amount, context.getSource());
            return 1;
        } else {
            context.getSource().sendFailure(
                TranslationHelper.translate("command.bp.player_only")
            );
            return 0;
        }
    }
    
    private static int giveBPToPlayers(CommandContext<CommandSourceStack> context, int amount) {
        try {
            // Resolving the selector can throw, e.g. when it matches no player; that is caught
            // below and reported with its message.
            Collection<ServerPlayer> players = EntityArgument.getPlayers(context, "player");
            
            for (ServerPlayer player : players) {
                giveBP(player, amount, context.getSource());
            }
            
            // Returns the number of players granted, so the command result reflects how many were
            // affected.
            return players.size();
            
        } catch (Exception e) {
            context.getSource().sendFailure(
                TranslationHelper.translate("command.bp.failed", e.getMessage())
            );
            return 0;
        }
    }
    
    private static void giveBP(ServerPlayer player, int amount, CommandSourceStack source) {
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());
        data.getBpBalance();
        // addBP takes the signed amount directly, so a negative value lowers the balance through
        // the same call.
        data.addBP(amount);
        int newBalance = data.getBpBalance();
        
        // The save comes after addBP so the changed balance is what gets persisted for this UUID.
        TowerDataManager.savePlayerData(player.getUUID());
        
        // Syncing after the save sends the client the balance that was just stored.
        NetworkHelper.sendDataToClient(player);
        
        // An amount of zero falls through both branches, so the data is saved and synced but no
        // message is sent to anyone.
        if (amount > 0) {
            player.sendSystemMessage(
                TranslationHelper.translate("command.bp.added", amount, newBalance)
            );
            
            // Sender feedback is only sent when the target is someone else; granting to oneself
            // relies on the player's own message alone.
            if (!player.equals(source.getEntity())) {
                String playerName = player.getName().getString();
                source.sendSuccess(
                    () -> TranslationHelper.translate("command.bp.gave", amount, playerName),
                    true
                );
            }
        } else if (amount < 0) {
            // Here amount is negative, so the player's message negates it, as the sender's does.
            player.sendSystemMessage(
                TranslationHelper.translate("command.bp.removed", -amount, newBalance)
            );
            
            if (!player.equals(source.getEntity())) {
                String playerName = player.getName().getString();
                source.sendSuccess(
                    () -> TranslationHelper.translate("command.bp.took", -amount, playerName),
                    true
                );
            }
        }
    }
}
