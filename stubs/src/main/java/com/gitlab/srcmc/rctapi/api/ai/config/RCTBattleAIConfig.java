// Stand-in for the RCT API's RCTBattleAIConfig: how strongly the AI favours moves, status moves, switches and items,
// and how far from its best-scored choice it may pick.
package com.gitlab.srcmc.rctapi.api.ai.config;

public class RCTBattleAIConfig {
    private final double moveBias;
    private final double statusMoveBias;
    private final double switchBias;
    private final double itemBias;
    private final double maxSelectMargin;

    private RCTBattleAIConfig(Builder builder) {
        this.moveBias = builder.moveBias;
        this.statusMoveBias = builder.statusMoveBias;
        this.switchBias = builder.switchBias;
        this.itemBias = builder.itemBias;
        this.maxSelectMargin = builder.maxSelectMargin;
    }

    public static class Builder {
        private double moveBias = 1;
        private double statusMoveBias;
        private double switchBias;
        private double itemBias;
        private double maxSelectMargin;

        public Builder withMoveBias(double moveBias) {
            this.moveBias = moveBias;
            return this;
        }

        public Builder withStatusMoveBias(double statusMoveBias) {
            this.statusMoveBias = statusMoveBias;
            return this;
        }

        public Builder withSwitchBias(double switchBias) {
            this.switchBias = switchBias;
            return this;
        }

        public Builder withItemBias(double itemBias) {
            this.itemBias = itemBias;
            return this;
        }

        public Builder withMaxSelectMargin(double maxSelectMargin) {
            this.maxSelectMargin = maxSelectMargin;
            return this;
        }

        public RCTBattleAIConfig build() {
            return new RCTBattleAIConfig(this);
        }
    }
}
