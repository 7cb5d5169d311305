// Stand-in for Cobblemon's main object: the Pokemon storage, and the stand-in's entry point, which registers the
// /pokegive <player> <properties> command the host uses to give Pokemon.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    private final PokemonStoreManager storage = new PokemonStoreManager();

    private Cobblemon() {
    }

    public PokemonStoreManager getStorage() {
        return storage;
    }

    /** Registers Cobblemon's commands with the server's dispatcher whenever it asks for commands. */
    public void initialize() {
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> registerCommands(event.getDispatcher()));
    }

    private void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Takes a target player, which Cobblemon's own /pokegive does not: there it gives to the
        // command's sender, and a separate /pokegiveother names the player.
        dispatcher.register(Commands.literal("pokegive")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("properties", StringArgumentType.greedyString())
                                .executes(context -> give(context.getSource(), EntityArgument.getPlayer(context, "player"),
                                        StringArgumentType.getString(context, "properties"))))));
    }

    private int give(CommandSourceStack source, ServerPlayer player, String properties) {
        Pokemon pokemon;
        try {
            pokemon = PokemonProperties.parse(properties).create();
        } catch (IllegalArgumentException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
        if (!storage.getParty(player).add(pokemon)) {
            source.sendFailure(Component.literal(player.getName().getString() + "'s party is full"));
            return 0;
        }
        String name = player.getName().getString();
        source.sendSuccess(() -> Component.literal("Gave " + pokemon.getSpecies().getName() + " (level "
                + pokemon.getLevel() + ") to " + name), true);
        return 1;
    }
}
