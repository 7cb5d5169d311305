// Stand-in for the RCT API's BattleFormat: the standard formats, each standing for a Cobblemon battle format.
package com.gitlab.srcmc.rctapi.api.battle;

public enum BattleFormat implements BattleFormatProvider {
    GEN_9_SINGLES, GEN_9_DOUBLES, GEN_9_MULTI;

    @Override
    public com.cobblemon.mod.common.battles.BattleFormat getCobblemonBattleFormat() {
        com.cobblemon.mod.common.battles.BattleFormat.Companion formats = com.cobblemon.mod.common.battles.BattleFormat.Companion;
        return switch (this) {
            case GEN_9_SINGLES -> formats.getGEN_9_SINGLES();
            case GEN_9_DOUBLES -> formats.getGEN_9_DOUBLES();
            case GEN_9_MULTI -> formats.getGEN_9_MULTI();
        };
    }
}
