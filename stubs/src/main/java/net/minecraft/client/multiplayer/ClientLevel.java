// Stand-in for Minecraft's ClientLevel: the client's side of the world, which has no server. It receives
// the server's entities as the game's spawn packet carries them.
package net.minecraft.client.multiplayer;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

import java.util.UUID;

public class ClientLevel extends Level {

    public ClientLevel() {
        super(true);
    }

    /**
     * Stand-in only: adds the client's copy of an entity the server added: made by its type, with its id,
     * position, rotation and custom name, and its spawn data read back from a buffer.
     */
    public void handleAddEntity(Entity sent) {
        Entity entity = sent.getType().create(this);
        entity.setUUID(sent.getUUID());
        entity.setPos(sent.getX(), sent.getY(), sent.getZ());
        // Only the yaw is copied; the game's packet also carries pitch, head yaw and motion.
        entity.setYRot(sent.getYRot());
        entity.setCustomName(sent.getCustomName());
        entity.setCustomNameVisible(sent.isCustomNameVisible());
        if (sent instanceof IEntityWithComplexSpawn spawnData) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
            spawnData.writeSpawnData(buffer);
            ((IEntityWithComplexSpawn) entity).readSpawnData(buffer);
        }
        addFreshEntity(entity);
    }

    /** Stand-in only: removes the client's copy of an entity the server removed. */
    public void handleRemoveEntity(UUID id) {
        getAllEntities().stream().filter(entity -> entity.getUUID().equals(id)).forEach(Entity::discard);
    }
}
