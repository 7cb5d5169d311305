// Stand-in for Cobblemon's Moves: the move registry. The stand-in has no move data, so any Showdown-style id
// (letters and digits, case and separators ignored) names a move, made once and then shared.
package com.cobblemon.mod.common.api.moves;

import java.util.HashMap;
import java.util.Map;

public final class Moves {
    public static final Moves INSTANCE = new Moves();

    private final Map<String, MoveTemplate> templates = new HashMap<>();

    private Moves() {
    }

    /** The move with this name ("Earthquake", "earthquake"), or null for a name with no letters or digits. */
    public MoveTemplate getByName(String name) {
        String id = name.toLowerCase().replaceAll("[^a-z0-9]", "");
        return id.isEmpty() ? null : templates.computeIfAbsent(id, MoveTemplate::new);
    }
}
