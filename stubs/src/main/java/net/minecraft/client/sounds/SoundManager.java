// Stand-in for Minecraft's SoundManager: nothing is heard; the sounds played are kept in order.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
    }

    /** Stand-in only: every sound played so far, oldest first. */
    public List<SoundInstance> getPlayedSounds() {
        return played;
    }
}
