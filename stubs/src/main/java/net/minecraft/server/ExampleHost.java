// Stand-in for the game host: loads the mod as NeoForge would (client dist, integrated server, the
// tower block at 0 64 0), then turns each line read from standard input into what a player or the
// game would do. What the mod sends to a player is printed.
package net.minecraft.server;

import battle.tower.neoforge.BattleTowerNeoForge;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import javax.imageio.ImageIO;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ExampleHost {
    public static final BlockPos TOWER_POS = new BlockPos(0, 64, 0);
    /** Full sky and block light, as the renderers get it in daylight. */
    private static final int FULL_BRIGHT = 0xF000F0;
    private static boolean modsLoaded;

    private final Path directory;
    private MinecraftServer server;
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Map<String, LocalPlayer> clientPlayers = new HashMap<>();
    /** Each player's own client: the screen it has open while another player is current. */
    private final Map<String, Screen> screens = new HashMap<>();
    private String current;
    private int mouseX;
    private int mouseY;

    /** Loads the mod (once per JVM) and starts a server whose directory is the given one. */
    public ExampleHost(Path directory) {
        this.directory = directory;
        if (!modsLoaded) {
            ModLoader.loadMods(Dist.CLIENT, BattleTowerNeoForge.class);
            Cobblemon.INSTANCE.initialize();
            modsLoaded = true;
        }
        start();
    }

    /** Starts the server and places the tower block on both sides. */
    public void start() {
        server = new MinecraftServer(directory);
        ServerLifecycleHooks.handleServerStarting(server);
        BlockState tower = BuiltInRegistries.BLOCK.get(ResourceLocation.parse("cobblemon_battle_tower:holo_battle_tower")).defaultBlockState();
        server.overworld().setBlock(TOWER_POS, tower, 3);
        Minecraft.getInstance().level = new ClientLevel();
        Minecraft.getInstance().level.setBlock(TOWER_POS, tower, 3);
    }

    /** Stops the server: the players leave and their clients close. */
    public void stop() {
        ServerLifecycleHooks.handleServerStopping(server);
        for (ServerPlayer player : players.values()) {
            server.getPlayerList().remove(player);
        }
        players.clear();
        clientPlayers.clear();
        screens.clear();
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().screen = null;
        current = null;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The current player on the server side. */
    public ServerPlayer player() {
        return players.get(current);
    }

    /** A player joins (as an operator or not), standing south of the tower facing it, and becomes current. */
    public ServerPlayer join(String name, boolean op) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        server.setPermissionLevel(profile.getId(), op ? 4 : 0);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        LocalPlayer local = new LocalPlayer(Minecraft.getInstance().level, profile);
        player.setPos(0.5, 64, 3.5);
        player.setYRot(180.0f);
        local.setPos(0.5, 64, 3.5);
        local.setYRot(180.0f);
        players.put(name, player);
        clientPlayers.put(name, local);
        server.getPlayerList().placeNewPlayer(player);
        switchTo(name);
        return player;
    }

    /** Makes another joined player current, with their own client's screen. */
    public void switchTo(String name) {
        if (!players.containsKey(name)) throw new IllegalArgumentException("No player " + name);
        if (current != null) screens.put(current, Minecraft.getInstance().screen);
        current = name;
        Minecraft.getInstance().player = clientPlayers.get(name);
        Minecraft.getInstance().screen = screens.get(name);
    }

    /** The player logs out while the server runs; another joined player becomes current, if any. */
    public void leave(String name) {
        ServerPlayer player = players.remove(name);
        if (player == null) throw new IllegalArgumentException("No player " + name);
        server.getPlayerList().remove(player);
        clientPlayers.remove(name);
        screens.remove(name);
        if (name.equals(current)) {
            current = null;
            Minecraft.getInstance().player = null;
            Minecraft.getInstance().screen = null;
            if (!players.isEmpty()) switchTo(players.keySet().iterator().next());
        }
    }

    /**
     * Draws one frame of the world as the game does: the tower's block entity and each entity of the
     * client's level, through the renderers registered for them, and prints what each drew.
     */
    @SuppressWarnings("unchecked")
    public void render() {
        ClientLevel level = Minecraft.getInstance().level;
        BlockEntity tower = level.getBlockEntity(TOWER_POS);
        BlockEntityRenderer<BlockEntity> towerRenderer = (BlockEntityRenderer<BlockEntity>) BlockEntityRenderers
                .createEntityRenderers(new BlockEntityRendererProvider.Context()).get(tower.getType());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        towerRenderer.render(tower, 0.0f, new PoseStack(), buffers, FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        printDrawn(BuiltInRegistries.BLOCK.getKey(tower.getBlockState().getBlock()) + " at " + TOWER_POS.getX() + " " + TOWER_POS.getY() + " " + TOWER_POS.getZ(), buffers);
        var entityRenderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        for (Entity entity : level.getAllEntities()) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) entityRenderers.get(entity.getType());
            if (renderer == null) continue;
            buffers = new MultiBufferSource.BufferSource();
            renderer.render(entity, entity.getYRot(), 0.0f, new PoseStack(), buffers, FULL_BRIGHT);
            printDrawn(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " at " + entity.getX() + " " + entity.getY() + " " + entity.getZ(), buffers);
        }
    }

    private static void printDrawn(String what, MultiBufferSource.BufferSource buffers) {
        buffers.getVertices().forEach((type, vertices) -> System.out.println(what + ": " + type + ", " + vertices.size() + " vertices"));
        buffers.getNameTags().forEach(tag -> System.out.println(what + ": name tag \"" + tag + "\""));
    }

    /** Runs one input line; returns false on quit. */
    public boolean run(String line) throws IOException {
        String[] args = line.trim().split("\\s+");
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen == null && (args[0].endsWith("click") || args[0].equals("scroll") || args[0].equals("screenshot"))) {
            System.out.println("No screen is open");
            return true;
        }
        switch (args[0]) {
            case "join" -> join(args[1], args.length > 2 && args[2].equals("op"));
            case "switch" -> switchTo(args[1]);
            case "leave" -> leave(args[1]);
            case "render" -> render();
            case "use" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                minecraft.level.getBlockState(pos).useWithoutItem(minecraft.level, minecraft.player, new BlockHitResult(pos));
                server.overworld().getBlockState(pos).useWithoutItem(server.overworld(), player(), new BlockHitResult(pos));
            }
            case "click", "rclick" -> {
                mouseX = Integer.parseInt(args[1]);
                mouseY = Integer.parseInt(args[2]);
                int button = args[0].equals("click") ? 0 : 1;
                // The game draws a frame with the mouse there before the click arrives.
                minecraft.renderScreen(mouseX, mouseY);
                Screen screen = minecraft.screen;
                screen.mouseClicked(mouseX, mouseY, button);
                screen.mouseReleased(mouseX, mouseY, button);
            }
            case "scroll" -> minecraft.screen.mouseScrolled(Double.parseDouble(args[1]), Double.parseDouble(args[2]), 0, Double.parseDouble(args[3]));
            case "screenshot" -> {
                ImageIO.write(minecraft.renderScreenToImage(mouseX, mouseY), "png", new File(args[1]));
                System.out.println("Saved " + args[1]);
            }
            case "won", "lost" -> {
                PokemonBattle battle = BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player());
                if (battle == null) System.out.println(current + " is not in a battle");
                else battle.finish(args[0].equals("won"));
            }
            case "inv" -> {
                for (int i = 0; i < player().getInventory().getContainerSize(); i++) {
                    ItemStack stack = player().getInventory().getItem(i);
                    if (!stack.isEmpty()) System.out.println(i + ": " + stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
                }
            }
            case "party" -> {
                for (int i = 0; i < 6; i++) {
                    Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player()).get(i);
                    if (pokemon != null) System.out.println(i + ": " + pokemon.getSpecies().getName() + " Lv." + pokemon.getLevel()
                            + (pokemon.heldItem().isEmpty() ? "" : " @ " + BuiltInRegistries.ITEM.getKey(pokemon.heldItem().getItem())));
                }
            }
            case "quit" -> {
                stop();
                return false;
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                server.getCommands().performPrefixedCommand(player().createCommandSourceStack(), line.trim());
            }
        }
        server.tickServer();
        return true;
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                if (!host.run(line)) return;
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        host.stop();
    }
}
