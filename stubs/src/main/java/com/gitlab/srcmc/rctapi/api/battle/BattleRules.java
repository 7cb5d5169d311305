// Stand-in for the RCT API's BattleRules: how many items an NPC may use, and whether the format's level adjustment
// applies to the players' Pokemon and to the NPCs'.
package com.gitlab.srcmc.rctapi.api.battle;

public class BattleRules {
    private final int maxItemUses;
    private final boolean adjustPlayerLevels;
    private final boolean adjustNPCLevels;

    private BattleRules(Builder builder) {
        this.maxItemUses = builder.maxItemUses;
        this.adjustPlayerLevels = builder.adjustPlayerLevels;
        this.adjustNPCLevels = builder.adjustNPCLevels;
    }

    public int getMaxItemUses() {
        return maxItemUses;
    }

    public boolean isAdjustPlayerLevels() {
        return adjustPlayerLevels;
    }

    public boolean isAdjustNPCLevels() {
        return adjustNPCLevels;
    }

    public static class Builder {
        private int maxItemUses;
        private boolean adjustPlayerLevels;
        private boolean adjustNPCLevels;

        public Builder withMaxItemUses(int maxItemUses) {
            this.maxItemUses = maxItemUses;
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
