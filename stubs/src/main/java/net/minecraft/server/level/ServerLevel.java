// Stand-in for Minecraft's ServerLevel: the server's side of the world. An entity added or removed here is
// added to or removed from the client's level too, as the game sends it to the players near it; players
// reach the client their own way, as its local player.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /**
     * Always true here; the game can refuse an entity.
     */
    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        if (!(entity instanceof Player) && Minecraft.getInstance().level != null) {
            Minecraft.getInstance().level.handleAddEntity(entity);
        }
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        if (Minecraft.getInstance().level != null) {
            Minecraft.getInstance().level.handleRemoveEntity(entity.getUUID());
        }
    }
}
