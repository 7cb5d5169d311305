// Stand-in for Cobblemon's BattleTypes: singles, doubles and multi.
package com.cobblemon.mod.common.battles;

public final class BattleTypes {
    public static final BattleTypes INSTANCE = new BattleTypes();

    private final BattleType singles = new BattleType("singles");
    private final BattleType doubles = new BattleType("doubles");
    private final BattleType multi = new BattleType("multi");

    private BattleTypes() {
    }

    public BattleType getSINGLES() {
        return singles;
    }

    public BattleType getDOUBLES() {
        return doubles;
    }

    public BattleType getMULTI() {
        return multi;
    }
}
