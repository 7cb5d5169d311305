package battle.tower.data;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;

/**
 * The team a player locked in: independent copies of the Pokemon as they were at lock-in (same
 * UUIDs, species, held items and abilities), against which the party is checked before each
 * battle.
 */
public class TeamSnapshot {
    private final List<Pokemon> originalTeam = new ArrayList<>();
    private UUID ownerId;

    /** Replaces the snapshot with copies of the given Pokemon, owned by the given player. */
    public void captureTeam(List<Pokemon> team, UUID ownerId) {
        this.ownerId = ownerId;
        originalTeam.clear();
        for (Pokemon pokemon : team) {
            // Saving to JSON and loading into a new Pokemon gives a copy. Later changes to the
            // party's Pokemon do not reach it.
            originalTeam.add(copy(pokemon.saveToJSON(RegistryAccess.EMPTY, new JsonObject())));
        }
    }

    /** The copies taken at lock-in, in party order; not to be changed. */
    public List<Pokemon> getOriginalTeam() {
        // A read-only view of the list; the Pokemon in it can still be changed through their own
        // methods, which would alter the snapshot.
        return Collections.unmodifiableList(originalTeam);
    }

    /** The player whose team this is. */
    public UUID getOwnerId() {
        return ownerId;
    }

    /** The snapshot as saved in the player's data file. */
    JsonObject toJson() {
        JsonObject json = new JsonObject();
        // ownerId is set by captureTeam or fromJson and must be set before this is called.
        json.addProperty("owner", ownerId.toString());
        JsonArray team = new JsonArray();
        for (Pokemon pokemon : originalTeam) {
            team.add(pokemon.saveToJSON(RegistryAccess.EMPTY, new JsonObject()));
        }
        json.add("team", team);
        return json;
    }

    /** Reads a snapshot written by toJson. */
    static TeamSnapshot fromJson(JsonObject json) {
        TeamSnapshot snapshot = new TeamSnapshot();
        snapshot.ownerId = UUID.fromString(json.get("owner").getAsString());
        for (JsonElement element : json.getAsJsonArray("team")) {
            // Each saved entry is loaded into a fresh Pokemon, in the saved order.
            snapshot.originalTeam.add(copy(element.getAsJsonObject()));
        }
        return snapshot;
    }

    private static Pokemon copy(JsonObject saved) {
        return new Pokemon().loadFromJSON(RegistryAccess.EMPTY, saved);
    }
}
