// Stand-in for Cobblemon's BattleFormat (a Kotlin data class): the mod, battle type, rules, generation and the
// level every Pokemon is adjusted to (0: none).
package com.cobblemon.mod.common.battles;

import java.util.Set;

/**
 * Kotlin gives a data class equals and hashCode that compare its values, but this stub defines
 * neither, so two formats with the same values are still unequal here.
 */
public final class BattleFormat {
    /** Kotlin's companion object, which holds the standard formats. */
    public static final Companion Companion = new Companion();

    private final String mod;
    private final BattleType battleType;
    private final Set<String> ruleSet;
    private final int gen;
    private int adjustLevel;

    public BattleFormat(String mod, BattleType battleType, Set<String> ruleSet, int gen, int adjustLevel) {
        this.mod = mod;
        this.battleType = battleType;
        this.ruleSet = ruleSet;
        this.gen = gen;
        this.adjustLevel = adjustLevel;
    }

    public String getMod() {
        return mod;
    }

    public BattleType getBattleType() {
        return battleType;
    }

    public Set<String> getRuleSet() {
        return ruleSet;
    }

    public int getGen() {
        return gen;
    }

    public int getAdjustLevel() {
        return adjustLevel;
    }

    public void setAdjustLevel(int adjustLevel) {
        this.adjustLevel = adjustLevel;
    }

    /** A new format with the given values, as a data class's copy makes. */
    public BattleFormat copy(String mod, BattleType battleType, Set<String> ruleSet, int gen, int adjustLevel) {
        return new BattleFormat(mod, battleType, ruleSet, gen, adjustLevel);
    }

    @Override
    public String toString() {
        return "BattleFormat(mod=" + mod + ", battleType=" + battleType + ", ruleSet=" + ruleSet + ", gen=" + gen
                + ", adjustLevel=" + adjustLevel + ")";
    }

    public static final class Companion {
        private final BattleFormat singles = new BattleFormat("cobblemon", BattleTypes.INSTANCE.getSINGLES(), Set.of(), 9, 0);
        private final BattleFormat doubles = new BattleFormat("cobblemon", BattleTypes.INSTANCE.getDOUBLES(), Set.of(), 9, 0);
        private final BattleFormat multi = new BattleFormat("cobblemon", BattleTypes.INSTANCE.getMULTI(), Set.of(), 9, 0);

        private Companion() {
        }

        public BattleFormat getGEN_9_SINGLES() {
            return singles;
        }

        public BattleFormat getGEN_9_DOUBLES() {
            return doubles;
        }

        public BattleFormat getGEN_9_MULTI() {
            return multi;
        }
    }
}
