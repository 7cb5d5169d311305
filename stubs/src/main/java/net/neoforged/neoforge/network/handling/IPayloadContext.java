// Stand-in for NeoForge's IPayloadContext: who a payload came from (server side) or the local player (client side).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

import java.util.concurrent.CompletableFuture;

public interface IPayloadContext {
    Player player();

    /** Runs the task on the game thread; the stand-in has only one thread, so it runs now. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
