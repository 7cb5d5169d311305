/*
 * Wires the shared Battle Tower code into NeoForge. The constructor keeps the mod event bus in a
 * static field and registers the deferred registers and the trainer attribute listener on that
 * bus. It then runs the shared init. Server start and stop, command registration and logout are
 * handled through the NeoForge game bus. The model and renderer listeners are added only on the
 * physical client. On server start, the three configs load before the shared start hook runs.
 */
package battle.tower.neoforge;

import battle.tower.BattleTower;
import battle.tower.BattleTowerEntities;
import battle.tower.client.BattleTowerClient;
import battle.tower.client.renderer.BattleTowerTrainerRenderer;
import battle.tower.command.BPCommand;
import battle.tower.command.BattleTowerCommands;
import battle.tower.config.BPRewardsConfig;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.platform.neoforge.RegistryHelperImpl;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

@Mod("cobblemon_battle_tower")
public class BattleTowerNeoForge {

    /**
     * Set by the constructor; getModEventBus returns null if it is called before the mod is
     * constructed.
     */
    private static IEventBus modEventBus;

    public BattleTowerNeoForge(IEventBus eventBus) {
        modEventBus = eventBus;

        // Register deferred registers
        RegistryHelperImpl.register();
        // Attribute creation is a mod-bus event, so this listener goes on the bus passed to the
        // constructor, not on NeoForge.EVENT_BUS.
        eventBus.addListener(this::registerAttributes);

        // Initialize the loader-agnostic mod code
        BattleTower.init();

        // Register game event listeners
        NeoForge.EVENT_BUS.addListener(this::onServerStarting);
        NeoForge.EVENT_BUS.addListener(this::onServerStopping);
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        // On logout, the player's UUID and server go to the shared trainer cleanup.
        NeoForge.EVENT_BUS.addListener(this::onPlayerLoggedOut);

        // Register client-side events
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Kept inside the dist check so a dedicated server never attaches model or renderer
            // listeners.
            eventBus.addListener(this::registerModels);
            eventBus.addListener(this::registerEntityRenderers);
        }
    }

    public static IEventBus getModEventBus() {
        return modEventBus;
    }

    /** The trainer is a Mob, so its type needs default attributes before one can be made. */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(BattleTowerEntities.BATTLE_TOWER_TRAINER.get(), Mob.createMobAttributes().build());
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        BPCommand.register(event.getDispatcher());
        BattleTowerCommands.register(event.getDispatcher());
    }

    private void onServerStarting(ServerStartingEvent event) {
        BattleTower.LOGGER.info("Loading Battle Tower configuration...");
        // The configs load in this order, and all of them finish before
        // BattleTower.onServerStarting is called.
        BattleTowerConfig.load(event.getServer());
        ItemUsageConfig.load(event.getServer());
        BPRewardsConfig.load(event.getServer());
        BattleTower.onServerStarting(event.getServer());
    }

    private void onServerStopping(ServerStoppingEvent event) {
        BattleTower.onServerStopping(event.getServer());
    }

    private void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // The pattern both filters and casts; a logout whose entity is not a ServerPlayer is
        // ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            BattleTower.cleanupPlayerTrainers(player.getUUID(), player.getServer());
        }
    }

    private void registerModels(ModelEvent.RegisterAdditional event) {
        // Asks the model system to also load the standalone block/tower model, which would
        // otherwise be loaded only if a block state or item referenced it.
        event.register(new ModelResourceLocation(
            ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "block/tower"),
            "standalone"
        ));
    }

    private void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // BattleTowerClient.init runs inside this renderer event, so it happens only on the
        // client, after the trainer renderer has been registered.
        event.registerEntityRenderer(BattleTowerEntities.BATTLE_TOWER_TRAINER.get(), context -> new BattleTowerTrainerRenderer(context));
        BattleTowerClient.init();
    }
}
