package battle.tower.data;

import battle.tower.util.TranslationHelper;

import net.minecraft.network.chat.Component;

/**
 * The rules a team is locked in with: level mode, whether restricted (legendary) Pokemon are
 * allowed, battle mode and team mode. Fixed for the whole run.
 */
public class BattleSettings {
    private final LevelMode levelMode;
    private final boolean allowLegendaries;
    private final BattleMode battleMode;
    private final TeamMode teamMode;

    /** Settings in the order the lock-in request carries them. */
    public BattleSettings(LevelMode levelMode, boolean allowLegendaries, BattleMode battleMode, TeamMode teamMode) {
        // Nothing is checked here; null values are stored as given.
        this.levelMode = levelMode;
        this.allowLegendaries = allowLegendaries;
        this.battleMode = battleMode;
        this.teamMode = teamMode;
    }

    /** The level mode. */
    public LevelMode getLevelMode() {
        return levelMode;
    }

    /** Whether restricted Pokemon may be used without the config's maxLegendaries limit; they earn less BP. */
    public boolean isAllowLegendaries() {
        return allowLegendaries;
    }

    /** The battle mode. */
    public BattleMode getBattleMode() {
        return battleMode;
    }

    /** The team mode. */
    public TeamMode getTeamMode() {
        return teamMode;
    }

    /** The level every Pokemon in the battle, on both sides, is set to. */
    public enum LevelMode {
        LEVEL_50(50, "gui.settings.level.50"),
        LEVEL_100(100, "gui.settings.level.100");

        private final int level;
        private final String key;

        LevelMode(int level, String key) {
            this.level = level;
            this.key = key;
        }

        /** Whether levels are set to getLevel() for the battle; true for every mode with a level. */
        public boolean isForced() {
            // Every current mode has a positive level, so this is always true for now.
            return level > 0;
        }

        /** The forced level. */
        public int getLevel() {
            return level;
        }

        /** The player-facing name, e.g. "Level 50": the level label with the mode's value. */
        public Component getDisplayName() {
            // The mode's own label is translated and passed as an argument to the level label.
            return TranslationHelper.translate("gui.settings.level", TranslationHelper.translate(key));
        }
    }

    /** The battle format and how many Pokemon a locked-in team may hold (inclusive). */
    public enum BattleMode {
        /**
         * Minimum and maximum team size are both inclusive: singles and doubles take 1 to 6 and 2
         * to 6 Pokemon.
         */
        SINGLES(1, 6, false, "gui.settings.mode.singles"),
        DOUBLES(2, 6, false, "gui.settings.mode.doubles"),
        /** Two players side by side, each bringing up to three Pokemon, against two trainers. */
        COOP_DOUBLES(1, 3, true, "gui.settings.mode.coop");

        private final int minPokemon;
        private final int maxPokemon;
        private final boolean coop;
        private final String key;

        BattleMode(int minPokemon, int maxPokemon, boolean coop, String key) {
            this.minPokemon = minPokemon;
            this.maxPokemon = maxPokemon;
            this.coop = coop;
            this.key = key;
        }

        /** Fewest Pokemon a locked-in team may hold. */
        public int getMinPokemon() {
            return minPokemon;
        }

        /** Most Pokemon a locked-in team may hold. */
        public int getMaxPokemon() {
            return maxPokemon;
        }

        /** Whether the mode pairs two players through co-op matchmaking. */
        public boolean isCoop() {
            return coop;
        }

        /** The player-facing name, e.g. "Singles". */
        public Component getDisplayName() {
            return TranslationHelper.translate(key);
        }
    }

    /** How opponents' teams are chosen: the floor's predefined teams, or drawn at random from them. */
    public enum TeamMode {
        NORMAL("gui.settings.mode.normal"),
        RANDOM("gui.settings.mode.random");

        private final String key;

        TeamMode(String key) {
            this.key = key;
        }

        /** The player-facing name, e.g. "Normal". */
        public Component getDisplayName() {
            return TranslationHelper.translate(key);
        }
    }
}
