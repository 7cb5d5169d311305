// Stand-in for Cobblemon's AbilityTemplate: an ability kind, named by its Showdown id, from which abilities are made.
package com.cobblemon.mod.common.api.abilities;

public class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Ability create(boolean forced) {
        return new Ability(this, forced);
    }
}
