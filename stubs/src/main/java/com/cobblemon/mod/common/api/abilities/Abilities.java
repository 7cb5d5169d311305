// Stand-in for Cobblemon's Abilities: the ability registry. The stand-in has no ability data, so any Showdown-style
// id (letters and digits, case and separators ignored) names an ability, made once and then shared.
package com.cobblemon.mod.common.api.abilities;

import java.util.HashMap;
import java.util.Map;

public final class Abilities {
    public static final Abilities INSTANCE = new Abilities();

    private final Map<String, AbilityTemplate> templates = new HashMap<>();
    private final AbilityTemplate dummy = get("dummy");

    private Abilities() {
    }

    /** The placeholder ability of a Pokemon that has been given none. */
    public AbilityTemplate getDUMMY() {
        return dummy;
    }

    /** The ability with this name ("Intimidate", "intimidate"), or null for a name with no letters or digits. */
    public AbilityTemplate get(String name) {
        String id = name.toLowerCase().replaceAll("[^a-z0-9]", "");
        return id.isEmpty() ? null : templates.computeIfAbsent(id, AbilityTemplate::new);
    }
}
