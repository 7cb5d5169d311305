// Stand-in for the RCT API's RCTBattleAI: the battle AI of an NPC trainer, with its configuration (no battle engine
// runs here, so it makes no choices).
package com.gitlab.srcmc.rctapi.api.ai;

import com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig;

public class RCTBattleAI {
    private final RCTBattleAIConfig config;

    public RCTBattleAI(RCTBattleAIConfig config) {
        this.config = config;
    }
}
