// Stand-in for the RCT API's BattleFormatProvider: supplies the Cobblemon battle format a battle is started with.
package com.gitlab.srcmc.rctapi.api.battle;

@FunctionalInterface
public interface BattleFormatProvider {
    com.cobblemon.mod.common.battles.BattleFormat getCobblemonBattleFormat();
}
