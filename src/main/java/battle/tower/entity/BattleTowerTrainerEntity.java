package battle.tower.entity;

import com.mojang.authlib.properties.Property;

import java.util.Iterator;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

/**
 * The trainer a challenger sees standing next to the tower during a battle: player-shaped, named
 * after the trainer and wearing one of the mod's trainer skins. It only shows the opponent; the
 * battle itself runs on a separate entity. The skin and the challenger's texture property reach the
 * client's copy with the entity's spawn data.
 */
public class BattleTowerTrainerEntity extends Mob implements IEntityWithComplexSpawn {
    /** Value for setCustomSkin that picks one of TRAINER_SKINS at random. */
    private static final String RANDOM_SKIN = "__random__";

    /** Skin names, each a texture at textures/entity/trainer/<name>.png in the mod's assets. */
    private static final String[] TRAINER_SKINS = {"trainer_1", "trainer_2", "trainer_3"};

    /**
     * One random source shared by all trainers, used only to pick a skin.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    private String customSkin;
    private Property ownerTextureProperty;

    public BattleTowerTrainerEntity(EntityType<? extends BattleTowerTrainerEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Keeps the challenger's "textures" profile property (their skin) with the trainer, or null if
     * the profile has none.
     */
    public void cacheOwnerTextureProperty(ServerPlayer player) {
        // Guava multimaps return an empty collection for a missing key, so a profile without
        // textures gives null here; only the first property is kept.
        Iterator<Property> textures = player.getGameProfile().getProperties().get("textures").iterator();
        ownerTextureProperty = textures.hasNext() ? textures.next() : null;
    }

    /** The challenger's "textures" profile property kept by cacheOwnerTextureProperty, or null. */
    public Property getOwnerTextureProperty() {
        return ownerTextureProperty;
    }

    /** Names the trainer; the name is shown above it. */
    public void setTrainerName(String name) {
        setCustomName(Component.literal(name));
        setCustomNameVisible(true);
    }

    /** Turns the trainer to the given yaw in degrees, e.g. to face the challenger. */
    public void setEntityYaw(float yaw) {
        setYRot(yaw);
    }

    /**
     * Chooses the trainer skin by name, e.g. "trainer_2"; "__random__" picks one of the mod's
     * trainer skins at random, and null goes back to the challenger's own skin.
     */
    public void setCustomSkin(String skin) {
        // The random pick happens here, so "__random__" itself is never stored or sent to the
        // client.
        customSkin = RANDOM_SKIN.equals(skin) ? TRAINER_SKINS[RANDOM.nextInt(TRAINER_SKINS.length)] : skin;
    }

    /** The chosen trainer skin name, or null when the trainer wears the challenger's skin. */
    public String getCustomSkin() {
        return customSkin;
    }

    /** Sends the trainer skin and the challenger's texture property to the client's copy. */
    @Override
    public void writeSpawnData(RegistryFriendlyByteBuf buffer) {
        // The field order here must match readSpawnData: skin, then the property value, then its
        // signature.
        buffer.writeNullable(customSkin, FriendlyByteBuf::writeUtf);
        buffer.writeNullable(ownerTextureProperty, (buf, property) -> {
            buf.writeUtf(property.value());
            // The signature may be absent, so it is written as nullable.
            buf.writeNullable(property.signature(), FriendlyByteBuf::writeUtf);
        });
    }

    /** Reads what writeSpawnData sent, on the client's copy. */
    @Override
    public void readSpawnData(RegistryFriendlyByteBuf additionalData) {
        customSkin = additionalData.readNullable(FriendlyByteBuf::readUtf);
        ownerTextureProperty = additionalData.readNullable(buf ->
                new Property("textures", buf.readUtf(), buf.readNullable(FriendlyByteBuf::readUtf)));
    }
}
