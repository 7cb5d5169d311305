/*
 * Checks what mod loading leaves in the game. The trainer entity type, the tower block and its
 * item must be registered under the mod namespace, the tower's block entity must sit at TOWER_POS,
 * and the item must have its display name. The block's blockstate model must be a model other than
 * the hologram's, and its JSON must be bundled. The second test loads the block class in a loader
 * that refuses client packages, so any client reference reached while linking or initializing the
 * block makes it fail.
 */
package battle.tower;

import battle.tower.block.HoloBattleTowerBlock;
import battle.tower.block.HoloBattleTowerBlockEntity;
import battle.tower.platform.neoforge.RegistryHelperImpl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ExampleHost;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class ModLoadingTest extends TowerTest {

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", path);
    }

    @Test
    void loadingRegistersTheBlockItemEntitiesAndPlacesTheTower() {
        assertSame(BattleTowerEntities.BATTLE_TOWER_TRAINER.get(), BuiltInRegistries.ENTITY_TYPE.get(id("battle_tower_trainer")));
        assertSame(RegistryHelperImpl.HOLO_BATTLE_TOWER_BLOCK.get(), BuiltInRegistries.BLOCK.get(id("holo_battle_tower")));
        assertSame(RegistryHelperImpl.HOLO_BATTLE_TOWER_ITEM.get(), BuiltInRegistries.ITEM.get(id("holo_battle_tower")));
        assertTrue(host.getServer().overworld().getBlockEntity(ExampleHost.TOWER_POS) instanceof HoloBattleTowerBlockEntity);
        assertEquals("Battle Tower", RegistryHelperImpl.HOLO_BATTLE_TOWER_ITEM.get().getName(ItemStack.EMPTY).getString());

        // The block has a model of its own; block/tower is the hologram drawn above it.
        JsonObject blockState = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(
                "/assets/cobblemon_battle_tower/blockstates/holo_battle_tower.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The variant keyed by the empty string is the blockstate's single default variant.
        ResourceLocation model = ResourceLocation.parse(blockState.getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString());
        assertNotEquals(id("block/tower"), model);
        // A model id with path p resolves to models/p.json in the mod's assets.
        assertNotNull(getClass().getResource("/assets/cobblemon_battle_tower/models/" + model.getPath() + ".json"));
    }

    @Test
    void theBlockLoadsWhereThereAreNoClientClassesAsOnADedicatedServer() throws Exception {
        // The directory or jar holding the compiled mod classes, which the child loader reads
        // again.
        URL classes = HoloBattleTowerBlock.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader server = new URLClassLoader(new URL[]{classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Client classes are refused, as on a dedicated server where they do not exist.
                if (name.startsWith("net.minecraft.client.") || name.startsWith("battle.tower.client.")) {
                    throw new ClassNotFoundException(name + " is client-only");
                }
                // Game and library classes still come from the parent loader.
                if (!name.startsWith("battle.tower.")) {
                    return super.loadClass(name, resolve);
                }
                // Mod classes are defined by this loader instead of being taken parent-first, so
                // the block and everything it references are linked again against the restricted
                // view. The per-name lock and findLoadedClass keep a class from being defined
                // twice, which would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        }) {
            // Passing true runs static initializers as well as loading, so client references in
            // them are reached too.
            assertDoesNotThrow(() -> Class.forName(HoloBattleTowerBlock.class.getName(), true, server));
        }
    }
}
