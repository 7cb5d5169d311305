// Stand-in for Cobblemon's BattleType: singles, doubles or multi, by name.
package com.cobblemon.mod.common.battles;

public class BattleType {
    private final String name;

    public BattleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
