// Stand-in for the RCT trainer API's entry point: one API instance per mod, holding its battle manager.
package com.gitlab.srcmc.rctapi.api;

import com.gitlab.srcmc.rctapi.api.battle.BattleManager;

public class RCTApi {
    private final BattleManager battleManager = new BattleManager();

    private RCTApi() {
    }

    /** A new API instance for the given mod. */
    public static RCTApi initInstance(String modId) {
        return new RCTApi();
    }

    public BattleManager getBattleManager() {
        return battleManager;
    }
}
