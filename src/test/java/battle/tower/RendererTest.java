/*
 * Renders through the mod's renderers into a MultiBufferSource.BufferSource that records vertices
 * per render type, together with the name tags, and then inspects what was drawn. The tower block
 * entity's hologram must come out as one translucent, tinted cube in the block space above the
 * tower. A trainer spawned by starting a singles battle must be drawn with one of three bundled
 * trainer textures and its name tag. When its custom skin is cleared it falls back to the
 * challenger's skin.
 */
package battle.tower;

import battle.tower.block.HoloBattleTowerBlockEntity;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.platform.neoforge.RegistryHelperImpl;
import com.mojang.authlib.properties.Property;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ExampleHost;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RendererTest extends TowerTest {

    @Test
    @SuppressWarnings("unchecked")
    void theTowerHologramDrawsTheTowerModelInItsTint() {
        // The renderer map's values are wildcard-typed, hence the unchecked cast to the tower's
        // block entity type.
        BlockEntityRenderer<HoloBattleTowerBlockEntity> renderer = (BlockEntityRenderer<HoloBattleTowerBlockEntity>)
                BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context())
                        .get(RegistryHelperImpl.HOLO_BATTLE_TOWER_BLOCK_ENTITY.get());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // 0xF000F0 is the packed light value for full block and sky light, so lighting cannot dim
        // the checked colours.
        renderer.render((HoloBattleTowerBlockEntity) Minecraft.getInstance().level.getBlockEntity(ExampleHost.TOWER_POS),
                0.0f, new PoseStack(), buffers, 0xF000F0, OverlayTexture.NO_OVERLAY);

        List<MultiBufferSource.Vertex> vertices = buffers.getVertices().get(RenderType.translucent());
        // Six faces times four vertices each gives 24.
        assertEquals(24, vertices.size(), "the six faces of the tower cube");
        for (MultiBufferSource.Vertex v : vertices) {
            assertTrue(v.y >= 1.0f && v.y <= 2.0f, "one block above the block");
            // White tinted 70-100% toward blue (0.1, 0.5, 1.0) .. pink (1.0, 0.2, 0.8), brightened 1.1-1.3x.
            assertTrue(v.red >= 32 && v.green >= 65 && v.green <= 183 && v.blue >= 240, v.red + "," + v.green + "," + v.blue);
            assertTrue(v.alpha >= 184 && v.alpha <= 216, "alpha " + v.alpha);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void theTrainerWearsARandomTrainerSkinOrElseTheChallengersSkin() {
        host.join("Rena", true);
        String skinJson = "{\"textures\":{\"SKIN\":{\"url\":\"https://skins.example/texture/abc123\"}}}";
        // The profile's textures property holds Base64-encoded JSON naming the skin; the signature
        // is left null. This gives the challenger a skin for the fallback checked at the end.
        host.player().getGameProfile().getProperties().put("textures",
                new Property("textures", Base64.getEncoder().encodeToString(skinJson.getBytes(StandardCharsets.UTF_8)), null));
        run("/pokegive Rena pikachu level=20");
        BattleTowerNetwork.sendLockInTeam("LEVEL_50", false, "SINGLES", "NORMAL");
        // Starting the battle makes the server spawn the trainer, and the client then holds its
        // own copy.
        BattleTowerNetwork.sendStartBattleRequest(1, ExampleHost.TOWER_POS);
        // The client draws its own copy of the server's trainer, which gets the skin with its spawn data.
        BattleTowerTrainerEntity trainer = (BattleTowerTrainerEntity) Minecraft.getInstance().level.getAllEntities().stream()
                .filter(e -> e instanceof BattleTowerTrainerEntity).findFirst().orElseThrow();

        EntityRenderer<BattleTowerTrainerEntity> renderer = (EntityRenderer<BattleTowerTrainerEntity>)
                EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context()).get(BattleTowerEntities.BATTLE_TOWER_TRAINER.get());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        renderer.render(trainer, trainer.getYRot(), 0.0f, new PoseStack(), buffers, 0xF000F0);
        // The first recorded render type's texture is taken as the trainer's skin; a single
        // texture is expected.
        ResourceLocation texture = buffers.getVertices().keySet().iterator().next().texture();
        assertTrue(List.of("trainer_1", "trainer_2", "trainer_3").stream().anyMatch(skin ->
                texture.equals(ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "textures/entity/trainer/" + skin + ".png"))), texture.toString());
        // The chosen texture must exist among the bundled assets, not just be named.
        assertNotNull(RendererTest.class.getResource("/assets/cobblemon_battle_tower/" + texture.getPath()));
        // Exactly one name tag is drawn, showing the trainer's name.
        assertEquals(List.of(trainer.getName().getString()), buffers.getNameTags());

        // Without a trainer skin it wears the challenger's skin, as the skin manager names it.
        trainer.setCustomSkin(null);
        // Skins from the skin manager live under a "skins/" path, which tells the fallback apart
        // from the mod's trainer textures.
        assertTrue(renderer.getTextureLocation(trainer).getPath().startsWith("skins/"), renderer.getTextureLocation(trainer).toString());
    }
}
