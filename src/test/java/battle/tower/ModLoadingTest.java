package battle.tower;

import battle.tower.block.HoloBattleTowerBlockEntity;
import battle.tower.platform.neoforge.RegistryHelperImpl;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ExampleHost;
import org.junit.jupiter.api.Test;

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
    }
}
