package battle.tower.client.renderer;

import battle.tower.BattleTower;
import battle.tower.entity.BattleTowerTrainerEntity;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import net.minecraft.client.Minecraft;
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
    /** The game's default player skin, worn when the trainer has neither a trainer skin nor the challenger's. */
    private static final ResourceLocation DEFAULT_SKIN = ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");

    public BattleTowerTrainerRenderer(EntityRendererProvider.Context context) {
        // false selects the wide-armed player model; 0.5 is the shadow radius.
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5f);
    }

    /**
     * The trainer skin texture, textures/entity/trainer/<skin>.png in the mod's assets; without one,
     * the challenger's skin cached on the entity, or the default player skin when none was cached.
     */
    @Override
    public ResourceLocation getTextureLocation(BattleTowerTrainerEntity entity) {
        String skin = entity.getCustomSkin();
        // A trainer skin always wins over the challenger's skin.
        if (skin != null) {
            // The skin name becomes part of a resource path, so it must be a valid path (lower
            // case, no spaces) or ResourceLocation rejects it.
            return ResourceLocation.fromNamespaceAndPath(BattleTower.MOD_ID, "textures/entity/trainer/" + skin + ".png");
        }
        Property textures = entity.getOwnerTextureProperty();
        if (textures == null) {
            return DEFAULT_SKIN;
        }
        // Only the textures property matters for the skin lookup, so the name is left empty.
        GameProfile profile = new GameProfile(entity.getUUID(), "");
        profile.getProperties().put("textures", textures);
        // getInsecureSkin returns at once, with a default skin until the texture has been
        // downloaded.
        return Minecraft.getInstance().getSkinManager().getInsecureSkin(profile).texture();
    }
}
