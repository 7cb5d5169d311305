// Stand-in for Minecraft's SimpleSoundInstance: a sound at a pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final float pitch;

    private SimpleSoundInstance(ResourceLocation location, float pitch) {
        this.location = location;
        this.pitch = pitch;
    }

    /** A user-interface sound. */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        // The volume, sound source and relative position that the game sets are dropped here.
        return new SimpleSoundInstance(sound.getLocation(), pitch);
    }

    @Override
    public String toString() {
        return location + " (pitch " + pitch + ")";
    }
}
