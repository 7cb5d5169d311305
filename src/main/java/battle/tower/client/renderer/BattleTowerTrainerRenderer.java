package battle.tower.client.renderer;

import battle.tower.BattleTower;
import battle.tower.entity.BattleTowerTrainerEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a tower trainer with the player model (wide arms) in its trainer skin, with its name above
 * it.
 */
public class BattleTowerTrainerRenderer extends LivingEntityRenderer<BattleTowerTrainerEntity, PlayerModel<BattleTowerTrainerEntity>> {
    /** The game's default player skin, worn when no trainer skin is chosen. */
    private static final ResourceLocation DEFAULT_SKIN = ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");

    public BattleTowerTrainerRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5f);
    }

    /**
     * The trainer skin texture, textures/entity/trainer/<skin>.png in the mod's assets, or the
     * default player skin when the trainer has none.
     */
    @Override
    public ResourceLocation getTextureLocation(BattleTowerTrainerEntity entity) {
        String skin = entity.getCustomSkin();
        if (skin == null) {
            return DEFAULT_SKIN;
        }
        return ResourceLocation.fromNamespaceAndPath(BattleTower.MOD_ID, "textures/entity/trainer/" + skin + ".png");
    }
}
