// Stand-in for the RCT API's BattleRules: whether the format's level adjustment applies to the players' Pokemon
// and to the NPCs' (the NPCs' item uses are taken but not enforced: no battle engine runs here).
package com.gitlab.srcmc.rctapi.api.battle;

public class BattleRules {
    private final boolean adjustPlayerLevels;
    private final boolean adjustNPCLevels;

    private BattleRules(Builder builder) {
        this.adjustPlayerLevels = builder.adjustPlayerLevels;
        this.adjustNPCLevels = builder.adjustNPCLevels;
    }

    public boolean isAdjustPlayerLevels() {
        return adjustPlayerLevels;
    }

    public boolean isAdjustNPCLevels() {
        return adjustNPCLevels;
    }

    public static class Builder {
        private boolean adjustPlayerLevels;
        private boolean adjustNPCLevels;

        public Builder withMaxItemUses(int maxItemUses) {
            return this;
        }

        public Builder withAdjustPlayerLevels(boolean adjustPlayerLevels) {
            this.adjustPlayerLevels = adjustPlayerLevels;
            return this;
        }

        public Builder withAdjustNPCLevels(boolean adjustNPCLevels) {
            this.adjustNPCLevels = adjustNPCLevels;
            return this;
        }

        public BattleRules build() {
            return new BattleRules(this);
        }
    }
}
