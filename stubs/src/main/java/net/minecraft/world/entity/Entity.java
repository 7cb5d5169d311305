// Stand-in for Minecraft's Entity: position, yaw, flags and name; discard removes it from its level.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import java.util.UUID;

public abstract class Entity {
    public boolean noPhysics;
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean removed;
    private boolean silent;
    private boolean customNameVisible;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Only removal counts here; the game's living entities are also dead at zero health.
     */
    public boolean isAlive() {
        return !removed;
    }

    /** Takes the entity out of its level for good. */
    public void discard() {
        removed = true;
        if (level != null) {
            level.removeEntity(this);
        }
    }

    /**
     * Empty body: the game keeps this flag but the stub drops it, as it does for setNoGravity and
     * setInvisible.
     */
    public void setInvulnerable(boolean invulnerable) {
    }

    public void setNoGravity(boolean noGravity) {
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setInvisible(boolean invisible) {
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public Component getName() {
        return customName != null ? customName : Component.translatable(type.getDescriptionId());
    }
}
