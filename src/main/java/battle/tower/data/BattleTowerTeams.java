package battle.tower.data;

import battle.tower.battle.LegendaryChecker;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The pool of trainer teams the Battle Tower's opponents use, and the choice of a team for a floor.
 * Teams for floors 1 to 29 are defined here; BattleTowerTeamsPart3 adds those for floor 30 and up.
 */
public class BattleTowerTeams {
    /** IVs in the order HP, Atk, Def, SpA, SpD, Spe: 31 in every stat. */
    public static final int[] PERFECT_IVS = {31, 31, 31, 31, 31, 31};
    /** For physical attackers: 31 in every stat. */
    public static final int[] PHYSICAL_IVS = {31, 31, 31, 31, 31, 31};
    /** For special attackers: 0 Attack (less confusion and Foul Play damage), 31 elsewhere. */
    public static final int[] SPECIAL_IVS = {31, 0, 31, 31, 31, 31};
    /** For Trick Room: 0 Speed, 31 elsewhere. */
    public static final int[] TRICK_ROOM_IVS = {31, 31, 31, 31, 31, 0};

    /** The level opponents' Pokemon are built at; the battle's level mode then sets their level. */
    public static final int TEAM_LEVEL = 50;

    private static final List<CompetitiveTeam> ALL_TEAMS = createTeams();

    /** An opponent team and the name its trainer goes by. */
    public static class TeamResult {
        /** The opponent's Pokemon. */
        public final Pokemon[] team;
        /** The name the trainer is shown with. */
        public final String trainerName;

        /** A team and its trainer's name. */
        public TeamResult(Pokemon[] team, String trainerName) {
            this.team = team;
            this.trainerName = trainerName;
        }
    }

    /**
     * A predefined team for the floor that the player has not met in this run, chosen at random;
     * once all of the floor's teams have been met they may be met again. Empty if no team covers
     * the floor.
     */
    public static TeamResult getTeamForFloor(int floor, UUID playerId) {
        List<CompetitiveTeam> candidates = teamsForFloor(floor);
        if (candidates.isEmpty()) {
            return new TeamResult(new Pokemon[0], "");
        }
        List<CompetitiveTeam> unused = candidates.stream()
                .filter(team -> !TeamTracker.isTeamUsed(playerId, team.getId()))
                .toList();
        if (unused.isEmpty()) {
            TeamTracker.clearUsedTeams(playerId);
            unused = candidates;
        }
        CompetitiveTeam team = unused.get(ThreadLocalRandom.current().nextInt(unused.size()));
        TeamTracker.markTeamUsed(playerId, team.getId());
        return new TeamResult(team.createTeam(TEAM_LEVEL), team.getName());
    }

    /**
     * A team of up to six different species drawn at random from the builds of the floor's teams,
     * leaving out restricted Pokemon unless legendaries are allowed. The player id is not used:
     * random teams are not tracked.
     */
    public static TeamResult getRandomTeamForFloor(int floor, UUID playerId, boolean allowLegendaries) {
        List<CompetitiveTeam.PokemonConfig> pool = new ArrayList<>();
        for (CompetitiveTeam team : teamsForFloor(floor)) {
            Collections.addAll(pool, team.getPokemon());
        }
        Collections.shuffle(pool);

        Set<String> species = new HashSet<>();
        List<Pokemon> team = new ArrayList<>();
        for (CompetitiveTeam.PokemonConfig config : pool) {
            if (team.size() == 6) {
                break;
            }
            if (species.contains(config.species())) {
                continue;
            }
            Pokemon pokemon = config.create(TEAM_LEVEL);
            if (pokemon == null || (!allowLegendaries && LegendaryChecker.isRestricted(pokemon))) {
                continue;
            }
            species.add(config.species());
            team.add(pokemon);
        }
        return new TeamResult(team.toArray(new Pokemon[0]), TranslationHelper.translate("trainer.random").getString());
    }

    private static List<CompetitiveTeam> teamsForFloor(int floor) {
        return ALL_TEAMS.stream().filter(team -> team.coversFloor(floor)).toList();
    }

    private static List<CompetitiveTeam> createTeams() {
        List<CompetitiveTeam> allTeams = new ArrayList<>();

        // Floors 1-14
        allTeams.add(new CompetitiveTeam(1, "Rookie Squad", 1, 14, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("pikachu", "timid", "static", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "grassknot", "voltswitch", "nastyplot"}, "cobblemon:light_ball", "electric"),
                new CompetitiveTeam.PokemonConfig("lucario", "adamant", "innerfocus", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "extremespeed", "meteormash", "swordsdance"}, "cobblemon:life_orb", "normal"),
                new CompetitiveTeam.PokemonConfig("gengar", "timid", "cursedbody", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "sludgebomb", "focusblast", "nastyplot"}, "cobblemon:black_sludge", "ghost"),
                new CompetitiveTeam.PokemonConfig("gyarados", "adamant", "intimidate", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"waterfall", "earthquake", "icefang", "dragondance"}, "cobblemon:leftovers", "water"),
                new CompetitiveTeam.PokemonConfig("arcanine", "adamant", "intimidate", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"flareblitz", "extremespeed", "wildcharge", "morningsun"}, "cobblemon:sitrus_berry", "fire"),
                new CompetitiveTeam.PokemonConfig("snorlax", "careful", "thickfat", PHYSICAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"bodyslam", "crunch", "curse", "rest"}, "cobblemon:chesto_berry", "normal")
        }, false));

        allTeams.add(new CompetitiveTeam(2, "Forest Patrol", 1, 14, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("sceptile", "timid", "overgrow", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"leafstorm", "focusblast", "dragonpulse", "gigadrain"}, "cobblemon:miracle_seed", "grass"),
                new CompetitiveTeam.PokemonConfig("heracross", "jolly", "guts", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "megahorn", "stoneedge", "knockoff"}, "cobblemon:choice_scarf", "bug"),
                new CompetitiveTeam.PokemonConfig("vaporeon", "bold", "waterabsorb", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"scald", "wish", "protect", "icebeam"}, "cobblemon:leftovers", "water"),
                new CompetitiveTeam.PokemonConfig("alakazam", "timid", "magicguard", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "shadowball", "focusblast", "calmmind"}, "cobblemon:twisted_spoon", "psychic"),
                new CompetitiveTeam.PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bulletpunch", "uturn", "knockoff", "swordsdance"}, "cobblemon:metal_coat", "steel"),
                new CompetitiveTeam.PokemonConfig("lapras", "modest", "waterabsorb", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"freezedry", "hydropump", "thunderbolt", "icebeam"}, "cobblemon:assault_vest", "ice")
        }, false));

        // Floors 15-29
        allTeams.add(new CompetitiveTeam(3, "Storm Front", 15, 29, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "dragonclaw", "stoneedge", "swordsdance"}, "cobblemon:yache_berry", "dragon"),
                new CompetitiveTeam.PokemonConfig("starmie", "timid", "naturalcure", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "icebeam", "thunderbolt", "rapidspin"}, "cobblemon:life_orb", "water"),
                new CompetitiveTeam.PokemonConfig("tyranitar", "adamant", "sandstream", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"stoneedge", "crunch", "earthquake", "dragondance"}, "cobblemon:chople_berry", "rock"),
                new CompetitiveTeam.PokemonConfig("salamence", "jolly", "moxie", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"outrage", "earthquake", "dragondance", "roost"}, "cobblemon:lum_berry", "dragon"),
                new CompetitiveTeam.PokemonConfig("excadrill", "adamant", "sandrush", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "ironhead", "rockslide", "swordsdance"}, "cobblemon:focus_sash", "ground"),
                new CompetitiveTeam.PokemonConfig("hydreigon", "timid", "levitate", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"darkpulse", "dracometeor", "flamethrower", "uturn"}, "cobblemon:choice_specs", "dark")
        }, false));

        allTeams.add(new CompetitiveTeam(4, "Iron Wall", 15, 29, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("metagross", "adamant", "clearbody", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"meteormash", "zenheadbutt", "earthquake", "bulletpunch"}, "cobblemon:shuca_berry", "steel"),
                new CompetitiveTeam.PokemonConfig("gardevoir", "modest", "trace", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"moonblast", "psychic", "mysticalfire", "calmmind"}, "cobblemon:wise_glasses", "fairy"),
                new CompetitiveTeam.PokemonConfig("dragonite", "adamant", "multiscale", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragondance", "extremespeed", "earthquake", "firepunch"}, "cobblemon:weakness_policy", "normal"),
                new CompetitiveTeam.PokemonConfig("volcarona", "timid", "flamebody", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"quiverdance", "fierydance", "bugbuzz", "gigadrain"}, "cobblemon:heavy_duty_boots", "fire"),
                new CompetitiveTeam.PokemonConfig("togekiss", "bold", "serenegrace", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"airslash", "dazzlinggleam", "roost", "thunderwave"}, "cobblemon:leftovers", "fairy"),
                new CompetitiveTeam.PokemonConfig("conkeldurr", "adamant", "guts", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"drainpunch", "machpunch", "knockoff", "icepunch"}, "cobblemon:flame_orb", "fighting")
        }, false));

        BattleTowerTeamsPart3.addFloor30PlusTeams(allTeams);
        return allTeams;
    }
}
