// Stand-in for Cobblemon's PlayerPartyStore: a player's party, six slots that may be empty.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

public class PlayerPartyStore implements Iterable<Pokemon> {
    private final Pokemon[] slots = new Pokemon[6];

    /** The number of slots, empty ones included. */
    public int size() {
        return slots.length;
    }

    /** The Pokemon in a slot, or null when it is empty or out of range. */
    public Pokemon get(int position) {
        return position >= 0 && position < slots.length ? slots[position] : null;
    }

    /** The Pokemon in the party with this uuid, or null. */
    public Pokemon get(UUID uuid) {
        return Arrays.stream(slots).filter(p -> p != null && p.getUuid().equals(uuid)).findFirst().orElse(null);
    }

    /** Puts the Pokemon in the first empty slot; false when the party is full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                return true;
            }
        }
        return false;
    }

    /** The Pokemon in the party, in slot order. */
    @Override
    public Iterator<Pokemon> iterator() {
        return Arrays.stream(slots).filter(Objects::nonNull).iterator();
    }
}
