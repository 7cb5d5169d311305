/*
 * Builds a fixed list of opponent teams once, when the class loads, and hands out one opponent per
 * battle. An opponent is either a whole predefined team or a mix of builds drawn from several
 * teams. createTeams fills the list and passes it to addFloor30PlusTeams before it is stored.
 * Every lookup then goes through teamsForFloor, which filters that list with each team's
 * coversFloor. getTeamForFloor keeps per-player state outside this class through TeamTracker,
 * keyed by each team's getId, so ids must stay unique. getRandomTeamForFloor reads the same list
 * without touching that state, and both build Pokemon at TEAM_LEVEL and wrap them in a TeamResult.
 */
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
 * Teams for floors 1 to 29 are defined in createTeams; addFloor30PlusTeams adds those for floor 30
 * and up.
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

    /**
     * Static fields are set in textual order, and the int[] constants above are not compile-time
     * constants. This line therefore has to stay below them: moved above, createTeams would run
     * while the IV arrays are still null. The list is built once per class load and is never
     * rebuilt, so edits to team data only show up after the class is loaded again.
     */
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
        // The candidates keep ALL_TEAMS order. Only the random index below varies which team is
        // chosen, so reordering the add calls changes nothing about fairness.
        List<CompetitiveTeam> candidates = teamsForFloor(floor);
        // When no team's coversFloor accepts the floor, the caller gets a zero-length Pokemon
        // array and an empty trainer name. TeamTracker is neither read nor written on this path,
        // so an uncovered floor leaves the player's marks as they were.
        if (candidates.isEmpty()) {
            return new TeamResult(new Pokemon[0], "");
        }
        // Keeps the teams whose id is not marked for this player. Matching is by id, not by name,
        // so two teams that share a trainer name but have different ids are tracked as two
        // separate teams.
        List<CompetitiveTeam> unused = candidates.stream()
                .filter(team -> !TeamTracker.isTeamUsed(playerId, team.getId()))
                .toList();
        // Every candidate has already been met. With two candidates marked on earlier calls, the
        // filtered list is empty here, the marks are cleared and both teams are eligible again.
        // The clear call receives only the player id, not the floor or these candidates.
        if (unused.isEmpty()) {
            TeamTracker.clearUsedTeams(playerId);
            // Takes the full candidate list directly instead of filtering again, because the marks
            // were just cleared.
            unused = candidates;
        }
        // nextInt(n) yields 0 to n-1, so with three unused teams the index is 0, 1 or 2. The size
        // is at least 1 here: the only way to reach this line with an empty filtered list was
        // replaced by the full candidate list, which was already checked to be non-empty.
        CompetitiveTeam team = unused.get(ThreadLocalRandom.current().nextInt(unused.size()));
        // Marking happens after the pick and after any clear, so the next call for this player
        // skips this team until the next reset. Right after a reset, the team met last can be
        // drawn again. Example: with teams A and B both marked, the next call clears, may pick B
        // again, and marks B.
        TeamTracker.markTeamUsed(playerId, team.getId());
        // The Pokemon come from the chosen team's createTeam at TEAM_LEVEL. The trainer name is
        // the team's getName as it stands, whereas the random path below uses a translated name.
        return new TeamResult(team.createTeam(TEAM_LEVEL), team.getName());
    }

    /**
     * A team of up to six different species drawn at random from the builds of the floor's teams,
     * leaving out restricted Pokemon unless legendaries are allowed. The player id is not used:
     * random teams are not tracked.
     */
    public static TeamResult getRandomTeamForFloor(int floor, UUID playerId, boolean allowLegendaries) {
        // Gathers every config of every team that covers the floor, with repeated builds included.
        // For a floor covered by all the teams given the range 30 to 100, that is 50 teams of six,
        // so the pool holds 300 configs before the shuffle.
        List<CompetitiveTeam.PokemonConfig> pool = new ArrayList<>();
        for (CompetitiveTeam team : teamsForFloor(floor)) {
            Collections.addAll(pool, team.getPokemon());
        }
        // Shuffles with Collections' default random source rather than ThreadLocalRandom. Because
        // the loop below keeps the first acceptable configs, this shuffle alone decides which
        // builds make the team.
        Collections.shuffle(pool);

        // The duplicate check keys on the config's species string. Differently spelled forms, such
        // as kyurem, kyurem_black and kyurem_white, therefore count as three species and can share
        // one team.
        Set<String> species = new HashSet<>();
        List<Pokemon> team = new ArrayList<>();
        // A single pass over the shuffled pool. If fewer than six distinct species are accepted,
        // the team is simply shorter, and an empty pool gives an empty team with the translated
        // name.
        for (CompetitiveTeam.PokemonConfig config : pool) {
            // Checked before anything else, so no further config is built once six Pokemon are
            // taken.
            if (team.size() == 6) {
                break;
            }
            // A later config of a species already on the team is dropped before create is called.
            // tapu_fini, for example, appears in several floor-30 teams, and only the first
            // accepted copy after the shuffle is used.
            if (species.contains(config.species())) {
                continue;
            }
            // The build comes before the restriction test because LegendaryChecker examines the
            // built Pokemon, not the config. A rejected config still costs one create call.
            Pokemon pokemon = config.create(TEAM_LEVEL);
            // A null build or a restricted Pokemon is skipped without recording its species.
            // Another config of the same species further down the pool is therefore still tried.
            // When legendaries are allowed, the || short-circuits and isRestricted is never
            // called.
            if (pokemon == null || (!allowLegendaries && LegendaryChecker.isRestricted(pokemon))) {
                continue;
            }
            // The species is recorded only after acceptance, which is what lets the retry
            // described above take place.
            species.add(config.species());
            team.add(pokemon);
        }
        // The name comes from the trainer.random translation key because the Pokemon come from
        // several teams. translate's result is turned into a plain String with getString. toArray
        // with a zero-length array returns a new array of exactly the team's size.
        return new TeamResult(team.toArray(new Pokemon[0]), TranslationHelper.translate("trainer.random").getString());
    }

    /**
     * Returns a fresh list on each call via Stream.toList, which is unmodifiable, in ALL_TEAMS
     * order. Callers may read and index it but must not add to it.
     */
    private static List<CompetitiveTeam> teamsForFloor(int floor) {
        // Reads ALL_TEAMS, so it only works after the static initialiser has finished. Calling it
        // from inside createTeams would find the field still null.
        return ALL_TEAMS.stream().filter(team -> team.coversFloor(floor)).toList();
    }

    /**
     * List order is simply the order of the add calls: ids 1 to 4 first, then whatever
     * addFloor30PlusTeams appends. Id 1, added just below without a line of its own to note, gets
     * 1 and 14 as its range arguments. Its six species and the six of id 2 are all different, so
     * on a floor both cover, a random team is six of those twelve.
     */
    private static List<CompetitiveTeam> createTeams() {
        // A plain ArrayList, because addFloor30PlusTeams appends to it and a list from
        // Stream.toList or List.of would reject add. It is stored as ALL_TEAMS without a copy.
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

        // Gets the same range arguments as id 1. If these two are the only teams covering a floor,
        // getTeamForFloor cycles between them: the first call picks one, the second gets the
        // other, and the third clears the marks and may pick either. Each EV spread here adds up
        // to 508, e.g. 0 + 0 + 0 + 252 + 4 + 252.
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

        // Shares its range arguments, 15 and 29, with id 3 just above. Their twelve species are
        // all distinct, so random teams on those floors never hit the duplicate check. Garchomp
        // and salamence also appear in floor-30 teams, but the random pool mixes only teams
        // covering the same floor, so they meet only if ranges overlap.
        allTeams.add(new CompetitiveTeam(4, "Iron Wall", 15, 29, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("metagross", "adamant", "clearbody", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"meteormash", "zenheadbutt", "earthquake", "bulletpunch"}, "cobblemon:shuca_berry", "steel"),
                new CompetitiveTeam.PokemonConfig("gardevoir", "modest", "trace", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"moonblast", "psychic", "mysticalfire", "calmmind"}, "cobblemon:wise_glasses", "fairy"),
                new CompetitiveTeam.PokemonConfig("dragonite", "adamant", "multiscale", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragondance", "extremespeed", "earthquake", "firepunch"}, "cobblemon:weakness_policy", "normal"),
                new CompetitiveTeam.PokemonConfig("volcarona", "timid", "flamebody", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"quiverdance", "fierydance", "bugbuzz", "gigadrain"}, "cobblemon:heavy_duty_boots", "fire"),
                new CompetitiveTeam.PokemonConfig("togekiss", "bold", "serenegrace", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"airslash", "dazzlinggleam", "roost", "thunderwave"}, "cobblemon:leftovers", "fairy"),
                new CompetitiveTeam.PokemonConfig("conkeldurr", "adamant", "guts", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"drainpunch", "machpunch", "knockoff", "icepunch"}, "cobblemon:flame_orb", "fighting")
        }, false));

        // Must run before the return so the floor-30 teams become part of ALL_TEAMS. They land
        // after ids 1 to 4 in list order.
        addFloor30PlusTeams(allTeams);
        // The same mutable ArrayList is returned and stored, not a copy.
        return allTeams;
    }

    /**
     * Public and purely additive: each call appends another copy of every team below to the given
     * list, and that list must accept add. Called twice on one list, every id would appear twice.
     * A mark for an id would then cover both copies, and both copies would still count as separate
     * candidates. Id 76, appended first, has no line of its own to note here. Its rayquaza is a
     * different species string from mega_rayquaza in id 125, so both may end up in one random
     * team.
     */
    public static void addFloor30PlusTeams(List<CompetitiveTeam> allTeams) {
        // Floor 30+ teams
        allTeams.add(new CompetitiveTeam(76, "Sky Dragon", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("rayquaza", "jolly", "airlock", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragonascent", "extremespeed", "earthquake", "swordsdance"}, "cobblemon:sharp_beak", "dragon"),
                new CompetitiveTeam.PokemonConfig("landorus_therian", "jolly", "intimidate", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "stoneedge", "uturn", "stealthrock"}, "cobblemon:focus_sash", "ground"),
                new CompetitiveTeam.PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hornleech", "closecombat", "stoneedge", "swordsdance"}, "cobblemon:expert_belt", "grass"),
                new CompetitiveTeam.PokemonConfig("zeraora", "jolly", "voltabsorb", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"plasmafists", "closecombat", "knockoff", "voltswitch"}, "cobblemon:punching_glove", "electric"),
                new CompetitiveTeam.PokemonConfig("fluttermane", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "moonblast", "mysticalfire", "thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
                new CompetitiveTeam.PokemonConfig("spectrier", "timid", "grimneigh", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "drainingkiss", "darkpulse", "nastyplot"}, "cobblemon:wise_glasses", "ghost")
        }, true));

        // Torkoal takes TRICK_ROOM_IVS, and the sixth slot of its EVs is 0 as well, so neither
        // adds to the sixth stat. Its spread is 252 + 4 + 252 = 508. Venusaur and charizard pass a
        // trailing true; the other four use the shorter constructor. This nihilego build recurs
        // with identical arguments in ids 88, 99, 110 and 122, and walkingwake recurs in id 94.
        allTeams.add(new CompetitiveTeam(77, "Primal Earth", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("groudon", "adamant", "desolateland", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"precipiceblades", "stoneedge", "firepunch", "stealthrock"}, "mega_showdown:red_orb", "ground"),
                new CompetitiveTeam.PokemonConfig("walkingwake", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "dracometeor", "flamethrower", "dragonpulse"}, "mega_showdown:booster_energy", "water"),
                new CompetitiveTeam.PokemonConfig("nihilego", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"powergem", "sludgewave", "grassknot", "stealthrock"}, "cobblemon:power_herb", "rock"),
                new CompetitiveTeam.PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS, new int[]{252, 0, 4, 252, 0, 0}, new String[]{"eruption", "earthpower", "solarbeam", "stealthrock"}, "cobblemon:heat_rock", "fire"),
                new CompetitiveTeam.PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"gigadrain", "sludgebomb", "earthpower", "weatherball"}, "cobblemon:life_orb", "grass", true),
                new CompetitiveTeam.PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "airslash", "roost"}, "cobblemon:white_herb", "fire", true)
        }, true));

        // This lugia build is argument for argument the same as the one in id 83, so a random team
        // keeps at most one of them. Buzzwole recurs in ids 89, 112 and 123. ogerpon_wellspring is
        // its own species string, separate from the other ogerpon forms in ids 86, 101, 107 and
        // 122, so two ogerpon forms can share a random team.
        allTeams.add(new CompetitiveTeam(78, "Primal Sea", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("kyogre", "modest", "primordialsea", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"originpulse", "thunder", "icebeam", "calmmind"}, "mega_showdown:blue_orb", "water"),
                new CompetitiveTeam.PokemonConfig("lugia", "bold", "multiscale", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"aeroblast", "roost", "toxic", "whirlwind"}, "cobblemon:heavy_duty_boots", "psychic"),
                new CompetitiveTeam.PokemonConfig("pelipper", "bold", "drizzle", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hurricane", "scald", "uturn", "roost"}, "cobblemon:damp_rock", "water"),
                new CompetitiveTeam.PokemonConfig("buzzwole", "adamant", "beastboost", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"closecombat", "leechlife", "earthquake", "roost"}, "cobblemon:protective_pads", "bug"),
                new CompetitiveTeam.PokemonConfig("ogerpon_wellspring", "jolly", "waterabsorb", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"ivycudgel", "hornleech", "uturn", "swordsdance"}, "mega_showdown:wellspring_mask", "water", true),
                new CompetitiveTeam.PokemonConfig("kingdra", "modest", "swiftswim", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "dracometeor", "hurricane", "icebeam"}, "cobblemon:choice_specs", "water")
        }, true));

        // Corviknight here has the same arguments as in ids 81 and 83: one build appears three
        // times in the floor-30 pool, but a random team uses it at most once. Heatran recurs in
        // ids 117, 122 and 124. Ironvaliant recurs in ids 84, 96, 102 and 107, and pheromosa in
        // ids 90, 102 and 113.
        allTeams.add(new CompetitiveTeam(79, "Time Lord", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("dialga", "modest", "pressure", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"dracometeor", "flashcannon", "fireblast", "stealthrock"}, "mega_showdown:adamant_crystal", "steel"),
                new CompetitiveTeam.PokemonConfig("pheromosa", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "uturn", "throatchop", "poisonjab"}, "cobblemon:fighting_gem", "bug"),
                new CompetitiveTeam.PokemonConfig("primarina", "modest", "torrent", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"sparklingaria", "moonblast", "psychic", "energyball"}, "cobblemon:leftovers", "water"),
                new CompetitiveTeam.PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying", true),
                new CompetitiveTeam.PokemonConfig("heatran", "timid", "flashfire", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"magmastorm", "earthpower", "flashcannon", "stealthrock"}, "cobblemon:air_balloon", "fire"),
                new CompetitiveTeam.PokemonConfig("ironvaliant", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "spiritbreak", "knockoff", "swordsdance"}, "mega_showdown:booster_energy", "fairy")
        }, true));

        // Zekrom appears again in id 85 with other moves and item. In a random team, whichever of
        // the two builds comes first after the shuffle is kept. Xurkitree recurs in ids 92, 103
        // and 114, volcanion in id 110 and ironleaves in id 90. Every spread here adds up to 508.
        allTeams.add(new CompetitiveTeam(80, "Space Lord", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("palkia", "timid", "pressure", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"spacialrend", "hydropump", "thunder", "fireblast"}, "mega_showdown:lustrous_globe", "water"),
                new CompetitiveTeam.PokemonConfig("xurkitree", "modest", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "energyball", "dazzlinggleam", "tailglow"}, "cobblemon:life_orb", "electric"),
                new CompetitiveTeam.PokemonConfig("palafin", "jolly", "zerotohero", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"jetpunch", "drainpunch", "icepunch", "bulkup"}, "cobblemon:sitrus_berry", "water"),
                new CompetitiveTeam.PokemonConfig("ironleaves", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"psyblade", "leafblade", "closecombat", "swordsdance"}, "mega_showdown:booster_energy", "grass"),
                new CompetitiveTeam.PokemonConfig("volcanion", "modest", "waterabsorb", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"steameruption", "flamethrower", "earthpower", "sludgebomb"}, "cobblemon:assault_vest", "fire"),
                new CompetitiveTeam.PokemonConfig("zekrom", "jolly", "teravolt", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"boltstrike", "dragonclaw", "stoneedge", "dragondance"}, "cobblemon:wide_lens", "dragon")
        }, true));

        // Clefable and corviknight are identical to their builds in id 83, so these two teams
        // share two entries of the random pool. Kingambit recurs in ids 119 and 121. Terrakion
        // recurs in id 109 with a different item, so the shuffle decides which item a random
        // team's terrakion holds.
        allTeams.add(new CompetitiveTeam(81, "Renegade", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("giratina", "impish", "levitate", PHYSICAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"dragontail", "willowisp", "rest", "sleeptalk"}, "mega_showdown:griseous_core", "ghost"),
                new CompetitiveTeam.PokemonConfig("terrakion", "jolly", "justified", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "stoneedge", "earthquake", "quickattack"}, "cobblemon:salac_berry", "rock"),
                new CompetitiveTeam.PokemonConfig("moltres_galar", "timid", "berserk", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fierywrath", "hurricane", "nastyplot", "agility"}, "cobblemon:weakness_policy", "dark"),
                new CompetitiveTeam.PokemonConfig("clefable", "bold", "magicguard", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"moonblast", "softboiled", "stealthrock", "thunderwave"}, "cobblemon:leftovers", "fairy"),
                new CompetitiveTeam.PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying", true),
                new CompetitiveTeam.PokemonConfig("kingambit", "adamant", "supremeoverlord", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"suckerpunch", "ironhead", "kowtowcleave", "swordsdance"}, "cobblemon:expert_belt", "dark")
        }, true));

        // Ferrothorn takes TRICK_ROOM_IVS with a 0 in the sixth EV slot; its spread is 252 + 252 +
        // 4 = 508. Baxcalibur matches id 86 exactly, and fluttermane matches ids 76, 95, 106 and
        // 118. Victini also appears in id 107, holding a different item there.
        allTeams.add(new CompetitiveTeam(82, "Genetic Power", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("mewtwo", "timid", "pressure", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psystrike", "icebeam", "fireblast", "recover"}, "mega_showdown:mewtwonite_y", "psychic"),
                new CompetitiveTeam.PokemonConfig("celesteela", "careful", "beastboost", PHYSICAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"heavyslam", "flamethrower", "leechseed", "protect"}, "cobblemon:leftovers", "steel"),
                new CompetitiveTeam.PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel"),
                new CompetitiveTeam.PokemonConfig("victini", "jolly", "victorystar", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"vcreate", "boltstrike", "uturn", "zenheadbutt"}, "cobblemon:choice_band", "psychic"),
                new CompetitiveTeam.PokemonConfig("baxcalibur", "jolly", "thermalexchange", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"iciclecrash", "glaiverush", "earthquake", "dragondance"}, "cobblemon:loaded_dice", "dragon"),
                new CompetitiveTeam.PokemonConfig("fluttermane", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "moonblast", "mysticalfire", "thunderbolt"}, "mega_showdown:booster_energy", "ghost")
        }, true));

        // Three of its six builds repeat elsewhere unchanged: lugia from id 78, and clefable and
        // corviknight from id 81. The random pool therefore has fewer really different builds than
        // configs. Kartana recurs in ids 94, 105 and 117, and toxapex in id 108 with identical
        // arguments.
        allTeams.add(new CompetitiveTeam(83, "Guardian", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("lugia", "bold", "multiscale", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"aeroblast", "roost", "toxic", "whirlwind"}, "cobblemon:heavy_duty_boots", "psychic"),
                new CompetitiveTeam.PokemonConfig("kartana", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"leafblade", "smartstrike", "sacredsword", "swordsdance"}, "cobblemon:focus_sash", "grass"),
                new CompetitiveTeam.PokemonConfig("toxapex", "bold", "regenerator", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"scald", "recover", "haze", "toxicspikes"}, "cobblemon:black_sludge", "poison"),
                new CompetitiveTeam.PokemonConfig("ironmoth", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fierydance", "sludgewave", "energyball", "morningsun"}, "mega_showdown:booster_energy", "fire"),
                new CompetitiveTeam.PokemonConfig("clefable", "bold", "magicguard", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"moonblast", "softboiled", "stealthrock", "thunderwave"}, "cobblemon:leftovers", "fairy"),
                new CompetitiveTeam.PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying", true)
        }, true));

        // Tapu_fini's spread, 252 + 0 + 0 + 4 + 252 + 0, puts the large amounts in the first and
        // fifth slots rather than the usual pairs, and still adds up to 508. Guzzlord recurs in
        // ids 95, 107 and 118. Gougingfire appears again in id 101 with other moves and item.
        allTeams.add(new CompetitiveTeam(84, "Rainbow Wing", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("ho_oh", "adamant", "regenerator", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "sacredfire", "earthquake", "roost"}, "cobblemon:heavy_duty_boots", "fire"),
                new CompetitiveTeam.PokemonConfig("guzzlord", "careful", "beastboost", PHYSICAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"knockoff", "earthquake", "dragontail", "heavyslam"}, "cobblemon:assault_vest", "dark"),
                new CompetitiveTeam.PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252, 0, 0, 4, 252, 0}, new String[]{"scald", "moonblast", "defog", "taunt"}, "cobblemon:leftovers", "water"),
                new CompetitiveTeam.PokemonConfig("skeledirge", "modest", "unaware", SPECIAL_IVS, new int[]{252, 0, 4, 252, 0, 0}, new String[]{"torchsong", "shadowball", "slackoff", "willowisp"}, "cobblemon:throat_spray", "fire"),
                new CompetitiveTeam.PokemonConfig("ironvaliant", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "spiritbreak", "knockoff", "swordsdance"}, "mega_showdown:booster_energy", "fairy"),
                new CompetitiveTeam.PokemonConfig("gougingfire", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"flareblitz", "breakingswipe", "morningsun", "dragondance"}, "cobblemon:loaded_dice", "fire")
        }, true));

        // Regieleki recurs in id 117 with the same moves in another order. Dragapult recurs in ids
        // 88, 91, 104 and 108, naganadel in ids 97, 108 and 119, and ragingbolt in id 115.
        // Tapu_bulu here holds a magnet and knows bulkup, which sets it apart from the other
        // tapu_bulu builds.
        allTeams.add(new CompetitiveTeam(85, "Ideal Dragon", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("zekrom", "jolly", "teravolt", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"boltstrike", "outrage", "stoneedge", "dragondance"}, "cobblemon:lum_berry", "dragon"),
                new CompetitiveTeam.PokemonConfig("naganadel", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"sludgewave", "dracometeor", "fireblast", "nastyplot"}, "cobblemon:white_herb", "poison"),
                new CompetitiveTeam.PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hornleech", "closecombat", "stoneedge", "bulkup"}, "cobblemon:magnet", "grass"),
                new CompetitiveTeam.PokemonConfig("regieleki", "timid", "transistor", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "voltswitch", "thundercage", "electroball"}, "cobblemon:choice_specs", "electric"),
                new CompetitiveTeam.PokemonConfig("ragingbolt", "modest", "protosynthesis", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderclap", "dracometeor", "thunderbolt", "dragonpulse"}, "mega_showdown:booster_energy", "electric"),
                new CompetitiveTeam.PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon")
        }, true));

        // Kyurem here, kyurem_black in id 87 and kyurem_white in id 88 are three distinct species
        // strings, so one random team can hold all three. Ogerpon_hearthflame passes a trailing
        // true and recurs unchanged in id 122. Roaringmoon recurs in ids 97, 101, 109 and 120, and
        // virizion in id 121.
        allTeams.add(new CompetitiveTeam(86, "Truth Dragon", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("reshiram", "timid", "turboblaze", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"blueflare", "dracometeor", "earthpower", "roost"}, "cobblemon:charcoal", "dragon"),
                new CompetitiveTeam.PokemonConfig("virizion", "jolly", "justified", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "leafblade", "stoneedge", "zenheadbutt"}, "cobblemon:muscle_band", "grass"),
                new CompetitiveTeam.PokemonConfig("ogerpon_hearthflame", "jolly", "moldbreaker", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"ivycudgel", "hornleech", "uturn", "swordsdance"}, "mega_showdown:hearthflame_mask", "fire", true),
                new CompetitiveTeam.PokemonConfig("roaringmoon", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"knockoff", "earthquake", "acrobatics", "dragondance"}, "mega_showdown:booster_energy", "dragon"),
                new CompetitiveTeam.PokemonConfig("kyurem", "timid", "pressure", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"freezedry", "dracometeor", "earthpower", "icebeam"}, "cobblemon:heavy_duty_boots", "dragon"),
                new CompetitiveTeam.PokemonConfig("baxcalibur", "jolly", "thermalexchange", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"iciclecrash", "glaiverush", "earthquake", "dragondance"}, "cobblemon:loaded_dice", "dragon")
        }, true));

        // Turtonator takes TRICK_ROOM_IVS and a 0 in the sixth EV slot; its spread is 252 + 4 +
        // 252 = 508. Tyrantrum recurs in ids 93 and 105 with different items, and blacephalon in
        // ids 98, 109 and 120. This tapu_bulu carries zenheadbutt, unlike the other tapu_bulu
        // builds.
        allTeams.add(new CompetitiveTeam(87, "Ice Dragon", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("kyurem_black", "jolly", "teravolt", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"iciclespear", "fusionbolt", "outrage", "dragondance"}, "cobblemon:loaded_dice", "dragon"),
                new CompetitiveTeam.PokemonConfig("blacephalon", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "fireblast", "psyshock", "trick"}, "cobblemon:choice_scarf", "fire"),
                new CompetitiveTeam.PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hornleech", "closecombat", "zenheadbutt", "swordsdance"}, "cobblemon:expert_belt", "grass"),
                new CompetitiveTeam.PokemonConfig("hydrapple", "modest", "regenerator", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"gigadrain", "dracometeor", "earthpower", "dragonpulse"}, "cobblemon:assault_vest", "grass"),
                new CompetitiveTeam.PokemonConfig("tyrantrum", "jolly", "rockhead", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"headsmash", "earthquake", "outrage", "dragondance"}, "cobblemon:focus_sash", "rock"),
                new CompetitiveTeam.PokemonConfig("turtonator", "quiet", "shellarmor", TRICK_ROOM_IVS, new int[]{252, 0, 4, 252, 0, 0}, new String[]{"dracometeor", "fireblast", "flashcannon", "shellsmash"}, "cobblemon:white_herb", "fire")
        }, true));

        // The nihilego build is the same as in id 77. Irontreads recurs in ids 98, 102, 111 and
        // 121 and tapu_fini in several other teams, so on the random path this team's builds
        // compete with many copies of the same species. goodra_hisui is a species string of its
        // own.
        allTeams.add(new CompetitiveTeam(88, "Frost Dragon", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("kyurem_white", "timid", "turboblaze", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"icebeam", "fusionflare", "dracometeor", "earthpower"}, "cobblemon:never_melt_ice", "dragon"),
                new CompetitiveTeam.PokemonConfig("nihilego", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"powergem", "sludgewave", "grassknot", "stealthrock"}, "cobblemon:power_herb", "rock"),
                new CompetitiveTeam.PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252, 0, 0, 4, 252, 0}, new String[]{"scald", "moonblast", "defog", "taunt"}, "cobblemon:leftovers", "water"),
                new CompetitiveTeam.PokemonConfig("irontreads", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "ironhead", "rapidspin", "stealthrock"}, "mega_showdown:booster_energy", "ground"),
                new CompetitiveTeam.PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon"),
                new CompetitiveTeam.PokemonConfig("goodra_hisui", "modest", "shellarmor", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"dracometeor", "flashcannon", "thunderbolt", "acidspray"}, "cobblemon:assault_vest", "steel")
        }, true));

        // Magearna's spread puts its 4 in the sixth slot instead of the fifth: 252 + 252 + 4 =
        // 508. The same build recurs in id 111. Buzzwole holds leftovers here and a coba_berry in
        // ids 112 and 123. Tapu_lele recurs in ids 92, 93, 100, 111 and 119.
        allTeams.add(new CompetitiveTeam(89, "Life Deer", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("xerneas", "timid", "fairyaura", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"moonblast", "focusblast", "thunderbolt", "geomancy"}, "cobblemon:power_herb", "fairy"),
                new CompetitiveTeam.PokemonConfig("buzzwole", "adamant", "beastboost", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"closecombat", "leechlife", "earthquake", "roost"}, "cobblemon:leftovers", "bug"),
                new CompetitiveTeam.PokemonConfig("grimmsnarl", "careful", "prankster", PHYSICAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"spiritbreak", "darkestlariat", "reflect", "lightscreen"}, "cobblemon:light_clay", "dark"),
                new CompetitiveTeam.PokemonConfig("magearna", "modest", "soulheart", SPECIAL_IVS, new int[]{252, 0, 0, 252, 0, 4}, new String[]{"fleurcannon", "flashcannon", "voltswitch", "aurasphere"}, "cobblemon:assault_vest", "steel"),
                new CompetitiveTeam.PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "moonblast", "focusblast", "psyshock"}, "cobblemon:choice_scarf", "psychic"),
                new CompetitiveTeam.PokemonConfig("florges", "calm", "flowerveil", SPECIAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"moonblast", "wish", "protect", "calmmind"}, "cobblemon:big_root", "fairy")
        }, true));

        // Darkrai appears again in id 104 with a different fourth move and item; the random path
        // keeps whichever build comes first. Okidogi recurs in ids 106, 112, 118 and 124, and
        // pheromosa, holding a white_herb here, in ids 79, 102 and 113.
        allTeams.add(new CompetitiveTeam(90, "Death Bird", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("yveltal", "timid", "darkaura", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"oblivionwing", "darkpulse", "heatwave", "uturn"}, "cobblemon:sharp_beak", "dark"),
                new CompetitiveTeam.PokemonConfig("pheromosa", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "uturn", "throatchop", "poisonjab"}, "cobblemon:white_herb", "bug"),
                new CompetitiveTeam.PokemonConfig("ironleaves", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"psyblade", "leafblade", "closecombat", "swordsdance"}, "mega_showdown:booster_energy", "grass"),
                new CompetitiveTeam.PokemonConfig("darkrai", "timid", "baddreams", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"darkpulse", "sludgebomb", "focusblast", "icebeam"}, "cobblemon:choice_scarf", "dark"),
                new CompetitiveTeam.PokemonConfig("ironjugulis", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"darkpulse", "hurricane", "fireblast", "uturn"}, "cobblemon:choice_band", "dark"),
                new CompetitiveTeam.PokemonConfig("okidogi", "jolly", "toxicchain", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"poisonjab", "drainpunch", "knockoff", "bulkup"}, "cobblemon:sitrus_berry", "poison")
        }, true));

        // Steelix passes a trailing true and recurs in id 114 with another item. Its spread, 252 +
        // 252 + 4 with the 4 in the third slot, adds up to 508. Cobalion recurs in id 124, tinglu
        // in id 94 and ironbundle in ids 101, 114 and 124.
        allTeams.add(new CompetitiveTeam(91, "Order Dragon", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("zygarde", "adamant", "powerconstruct", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"thousandarrows", "extremespeed", "dragondance", "substitute"}, "cobblemon:leftovers", "dragon"),
                new CompetitiveTeam.PokemonConfig("cobalion", "jolly", "justified", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "ironhead", "stoneedge", "voltswitch"}, "cobblemon:shuca_berry", "steel"),
                new CompetitiveTeam.PokemonConfig("tinglu", "careful", "vesselofruin", PHYSICAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "heavyslam", "stealthrock", "whirlwind"}, "cobblemon:rocky_helmet", "dark"),
                new CompetitiveTeam.PokemonConfig("ironbundle", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "freezedry", "icebeam", "uturn"}, "mega_showdown:booster_energy", "ice"),
                new CompetitiveTeam.PokemonConfig("steelix", "adamant", "sturdy", PHYSICAL_IVS, new int[]{252, 252, 4, 0, 0, 0}, new String[]{"earthquake", "ironhead", "stoneedge", "stealthrock"}, "cobblemon:custap_berry", "steel", true),
                new CompetitiveTeam.PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon")
        }, true));

        // Stakataka takes TRICK_ROOM_IVS with a 0 in the sixth EV slot; its spread is 252 + 252 +
        // 4 = 508. Garchomp here holds a focus_sash, while its builds in ids 113 and 123 hold a
        // life_orb. Tapu_lele and ironmoth recur in several other floor-30 teams.
        allTeams.add(new CompetitiveTeam(92, "Sun Lion", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("solgaleo", "jolly", "fullmetalbody", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"sunsteelstrike", "zenheadbutt", "earthquake", "morningsun"}, "cobblemon:weakness_policy", "psychic"),
                new CompetitiveTeam.PokemonConfig("xurkitree", "modest", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "energyball", "dazzlinggleam", "tailglow"}, "cobblemon:wise_glasses", "electric"),
                new CompetitiveTeam.PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "moonblast", "focusblast", "psyshock"}, "cobblemon:choice_scarf", "psychic"),
                new CompetitiveTeam.PokemonConfig("stakataka", "brave", "beastboost", TRICK_ROOM_IVS, new int[]{252, 252, 4, 0, 0, 0}, new String[]{"gyroball", "stoneedge", "earthquake", "trickroom"}, "cobblemon:leftovers", "steel"),
                new CompetitiveTeam.PokemonConfig("ironmoth", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fierydance", "sludgewave", "energyball", "morningsun"}, "mega_showdown:booster_energy", "fire"),
                new CompetitiveTeam.PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "outrage", "stoneedge", "swordsdance"}, "cobblemon:focus_sash", "dragon")
        }, true));

        // Salamence passes a trailing true. Team id 3 also has a salamence, but with other range
        // arguments, so on the random path they meet only if a floor is covered by both. Tyrantrum
        // holds a hard_stone here, and ironboulder recurs in id 116.
        allTeams.add(new CompetitiveTeam(93, "Moon Bat", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("lunala", "timid", "shadowshield", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"moongeistbeam", "psyshock", "focusblast", "roost"}, "cobblemon:power_herb", "psychic"),
                new CompetitiveTeam.PokemonConfig("celesteela", "careful", "beastboost", PHYSICAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"heavyslam", "flamethrower", "leechseed", "protect"}, "cobblemon:leftovers", "steel"),
                new CompetitiveTeam.PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "moonblast", "focusblast", "psyshock"}, "cobblemon:choice_scarf", "psychic"),
                new CompetitiveTeam.PokemonConfig("tyrantrum", "jolly", "rockhead", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"headsmash", "earthquake", "outrage", "dragondance"}, "cobblemon:hard_stone", "rock"),
                new CompetitiveTeam.PokemonConfig("salamence", "jolly", "intimidate", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"outrage", "earthquake", "dualwingbeat", "dragonclaw"}, "cobblemon:choice_band", "dragon", true),
                new CompetitiveTeam.PokemonConfig("ironboulder", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"mightycleave", "zenheadbutt", "earthquake", "swordsdance"}, "mega_showdown:booster_energy", "rock")
        }, true));

        // necrozma_dusk_mane, necrozma_dawn_wings in id 95 and necrozma_ultra in id 125 are three
        // separate species strings for the duplicate check. Tinglu holds a chesto_berry here and a
        // rocky_helmet in id 91. Ferrothorn is the same TRICK_ROOM_IVS build as in ids 82 and 99.
        allTeams.add(new CompetitiveTeam(94, "Dusk Prism", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("necrozma_dusk_mane", "adamant", "prismarmor", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"sunsteelstrike", "photongeyser", "earthquake", "swordsdance"}, "cobblemon:weakness_policy", "psychic"),
                new CompetitiveTeam.PokemonConfig("kartana", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"leafblade", "smartstrike", "sacredsword", "swordsdance"}, "cobblemon:focus_sash", "grass"),
                new CompetitiveTeam.PokemonConfig("walkingwake", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "dracometeor", "flamethrower", "dragonpulse"}, "mega_showdown:booster_energy", "water"),
                new CompetitiveTeam.PokemonConfig("garganacl", "careful", "purifyingsalt", PHYSICAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"saltcure", "earthquake", "stealthrock", "recover"}, "cobblemon:leftovers", "rock"),
                new CompetitiveTeam.PokemonConfig("tinglu", "careful", "vesselofruin", PHYSICAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "heavyslam", "stealthrock", "whirlwind"}, "cobblemon:chesto_berry", "dark"),
                new CompetitiveTeam.PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel")
        }, true));

        // Aurorus' spread, 252 + 252 + 4, adds up to 508. Glimmora recurs in id 124 with another
        // fourth move. Fluttermane and guzzlord are builds repeated unchanged from other teams, so
        // the random path may take them from any of their copies.
        allTeams.add(new CompetitiveTeam(95, "Dawn Prism", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("necrozma_dawn_wings", "timid", "prismarmor", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"moongeistbeam", "photongeyser", "heatwave", "calmmind"}, "cobblemon:power_herb", "psychic"),
                new CompetitiveTeam.PokemonConfig("guzzlord", "careful", "beastboost", PHYSICAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"knockoff", "earthquake", "dragontail", "heavyslam"}, "cobblemon:assault_vest", "dark"),
                new CompetitiveTeam.PokemonConfig("glimmora", "timid", "toxicdebris", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"powergem", "sludgewave", "earthpower", "stealthrock"}, "cobblemon:focus_sash", "rock"),
                new CompetitiveTeam.PokemonConfig("fluttermane", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "moonblast", "mysticalfire", "thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
                new CompetitiveTeam.PokemonConfig("kleavor", "jolly", "sharpness", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"stonaxe", "xscissor", "closecombat", "uturn"}, "cobblemon:choice_band", "bug"),
                new CompetitiveTeam.PokemonConfig("aurorus", "modest", "snowwarning", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"freezedry", "earthpower", "thunderbolt", "stealthrock"}, "cobblemon:icy_rock", "rock")
        }, true));

        // Diancie takes PERFECT_IVS with a spread split 252 / 4 / 252 over the second, fourth and
        // sixth slots, 508 in total. Zacian_crowned matches id 125 exactly. The string zacian in
        // ids 99 and 107 differs from zacian_crowned, so the duplicate check lets both forms into
        // one random team.
        allTeams.add(new CompetitiveTeam(96, "Sword King", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("zacian_crowned", "jolly", "intrepidsword", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"behemothblade", "closecombat", "playrough", "swordsdance"}, "mega_showdown:rusted_sword", "fairy"),
                new CompetitiveTeam.PokemonConfig("landorus_therian", "jolly", "intimidate", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "stoneedge", "uturn", "stealthrock"}, "cobblemon:focus_sash", "ground"),
                new CompetitiveTeam.PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252, 0, 0, 4, 252, 0}, new String[]{"scald", "moonblast", "defog", "taunt"}, "cobblemon:leftovers", "water"),
                new CompetitiveTeam.PokemonConfig("ironvaliant", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "spiritbreak", "knockoff", "swordsdance"}, "mega_showdown:booster_energy", "fairy"),
                new CompetitiveTeam.PokemonConfig("archaludon", "modest", "stamina", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"flashcannon", "dracometeor", "electrify", "bodypress"}, "cobblemon:assault_vest", "steel"),
                new CompetitiveTeam.PokemonConfig("diancie", "naive", "clearbody", PERFECT_IVS, new int[]{0, 252, 0, 4, 0, 252}, new String[]{"diamondstorm", "moonblast", "earthpower", "stealthrock"}, "cobblemon:normal_gem", "rock")
        }, true));

        // Screamtail's spread is 252 + 4 + 252 = 508, with the 4 in the third slot.
        // Zamazenta_crowned and enamorus are species strings not used elsewhere in the list.
        // Naganadel holds a life_orb here, unlike its builds in ids 85, 108 and 119.
        allTeams.add(new CompetitiveTeam(97, "Shield King", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("zamazenta_crowned", "jolly", "dauntlessshield", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"behemothbash", "closecombat", "crunch", "ironhead"}, "mega_showdown:rusted_shield", "fighting"),
                new CompetitiveTeam.PokemonConfig("naganadel", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"sludgewave", "dracometeor", "fireblast", "nastyplot"}, "cobblemon:life_orb", "poison"),
                new CompetitiveTeam.PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hornleech", "closecombat", "darkestlariat", "bulkup"}, "cobblemon:expert_belt", "grass"),
                new CompetitiveTeam.PokemonConfig("enamorus", "timid", "contrary", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"springtidestorm", "moonblast", "earthpower", "calmmind"}, "cobblemon:wise_glasses", "fairy"),
                new CompetitiveTeam.PokemonConfig("roaringmoon", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"knockoff", "earthquake", "acrobatics", "dragondance"}, "mega_showdown:booster_energy", "dragon"),
                new CompetitiveTeam.PokemonConfig("screamtail", "timid", "protosynthesis", SPECIAL_IVS, new int[]{252, 0, 4, 0, 0, 252}, new String[]{"dazzlinggleam", "psychicnoise", "thunderwave", "wish"}, "cobblemon:leftovers", "fairy")
        }, true));

        // Eternatus matches id 125 exactly. Pecharunt recurs in ids 109, 110, 117 and 118, with a
        // different item or fourth move in some of them. Fezandipiti recurs in ids 110 and 118.
        // Irontreads and tapu_fini are unchanged builds also found elsewhere.
        allTeams.add(new CompetitiveTeam(98, "Infinity", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("eternatus", "timid", "pressure", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"dynamaxcannon", "sludgebomb", "flamethrower", "recover"}, "mega_showdown:star_core", "poison"),
                new CompetitiveTeam.PokemonConfig("blacephalon", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "fireblast", "psyshock", "trick"}, "cobblemon:choice_scarf", "fire"),
                new CompetitiveTeam.PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252, 0, 0, 4, 252, 0}, new String[]{"scald", "moonblast", "defog", "taunt"}, "cobblemon:leftovers", "water"),
                new CompetitiveTeam.PokemonConfig("irontreads", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "ironhead", "rapidspin", "stealthrock"}, "mega_showdown:booster_energy", "ground"),
                new CompetitiveTeam.PokemonConfig("fezandipiti", "timid", "toxicchain", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"moonblast", "sludgebomb", "uturn", "roost"}, "cobblemon:black_sludge", "poison"),
                new CompetitiveTeam.PokemonConfig("pecharunt", "bold", "poisonpuppeteer", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"malignantchain", "shadowball", "recover", "partingshot"}, "cobblemon:heavy_duty_boots", "poison")
        }, true));

        // Two of its six builds, ferrothorn and hatterene, take TRICK_ROOM_IVS and have a 0 in the
        // sixth EV slot. Calyrex_ice and calyrex_shadow in ids 100 and 125 are different strings,
        // so both may appear in one random team. Weavile recurs in id 120 with other moves.
        allTeams.add(new CompetitiveTeam(99, "Ice King", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("calyrex_ice", "adamant", "asoneglastrier", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"glaciallance", "closecombat", "swordsdance", "substitute"}, "cobblemon:weakness_policy", "psychic"),
                new CompetitiveTeam.PokemonConfig("nihilego", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"powergem", "sludgewave", "grassknot", "stealthrock"}, "cobblemon:power_herb", "rock"),
                new CompetitiveTeam.PokemonConfig("zacian", "jolly", "intrepidsword", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"playrough", "closecombat", "crunch", "swordsdance"}, "cobblemon:leftovers", "fairy"),
                new CompetitiveTeam.PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel"),
                new CompetitiveTeam.PokemonConfig("hatterene", "quiet", "magicbounce", TRICK_ROOM_IVS, new int[]{252, 0, 4, 252, 0, 0}, new String[]{"psychic", "dazzlinggleam", "mysticalfire", "trickroom"}, "cobblemon:life_orb", "psychic"),
                new CompetitiveTeam.PokemonConfig("weavile", "jolly", "pressure", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"iceshard", "knockoff", "tripleaxel", "lowkick"}, "cobblemon:choice_band", "dark")
        }, true));

        // Genesect takes PERFECT_IVS with the 252 / 4 / 252 split; it recurs in id 109 with a
        // normal_gem. Greattusk matches ids 113 and 123 exactly. Marshadow recurs in id 112 with a
        // different fourth move. Calyrex_shadow also appears in id 125, holding a spell_tag there.
        allTeams.add(new CompetitiveTeam(100, "Shadow King", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("calyrex_shadow", "timid", "asonespectrier", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"astralbarrage", "psyshock", "drainingkiss", "nastyplot"}, "cobblemon:life_orb", "psychic"),
                new CompetitiveTeam.PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"makeitrain", "shadowball", "focusblast", "nastyplot"}, "cobblemon:air_balloon", "steel"),
                new CompetitiveTeam.PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "moonblast", "focusblast", "psyshock"}, "cobblemon:choice_scarf", "psychic"),
                new CompetitiveTeam.PokemonConfig("genesect", "naive", "download", PERFECT_IVS, new int[]{0, 252, 0, 4, 0, 252}, new String[]{"uturn", "icebeam", "flamethrower", "extremespeed"}, "cobblemon:choice_band", "bug"),
                new CompetitiveTeam.PokemonConfig("greattusk", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"headlongrush", "closecombat", "knockoff", "rapidspin"}, "mega_showdown:booster_energy", "ground"),
                new CompetitiveTeam.PokemonConfig("marshadow", "jolly", "technician", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"spectralthief", "closecombat", "shadowsneak", "rocktomb"}, "cobblemon:focus_sash", "fighting")
        }, true));

        // Greattusk here carries iceshard and a life_orb, unlike its three identical builds
        // elsewhere. Ogerpon_cornerstone passes a trailing true. Gougingfire and ironbundle appear
        // in other teams with different moves or items, so on the random path the shuffle picks
        // which variant is used.
        allTeams.add(new CompetitiveTeam(101, "Scarlet Paradox", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("koraidon", "jolly", "orichalcumpulse", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"collisioncourse", "flareblitz", "uturn", "dragondance"}, "mega_showdown:booster_energy", "fighting"),
                new CompetitiveTeam.PokemonConfig("greattusk", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"headlongrush", "closecombat", "rapidspin", "iceshard"}, "cobblemon:life_orb", "ground"),
                new CompetitiveTeam.PokemonConfig("roaringmoon", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"knockoff", "acrobatics", "earthquake", "dragondance"}, "cobblemon:white_herb", "dragon"),
                new CompetitiveTeam.PokemonConfig("ironbundle", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "freezedry", "icebeam", "uturn"}, "cobblemon:focus_sash", "ice"),
                new CompetitiveTeam.PokemonConfig("ogerpon_cornerstone", "jolly", "sturdy", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"ivycudgel", "hornleech", "uturn", "swordsdance"}, "mega_showdown:cornerstone_mask", "rock", true),
                new CompetitiveTeam.PokemonConfig("gougingfire", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"flareblitz", "breakingswipe", "outrage", "earthquake"}, "cobblemon:choice_band", "fire")
        }, true));

        // Ironvaliant here uses PERFECT_IVS and a 0 / 252 / 0 / 4 / 0 / 252 spread, while its
        // other builds use PHYSICAL_IVS. Ironcrown is a special build here and a physical one in
        // id 111. Pheromosa holds a focus_sash here; hoopa_unbound and miraidon appear only in
        // this team.
        allTeams.add(new CompetitiveTeam(102, "Violet Paradox", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("miraidon", "timid", "hadronengine", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"electrodrift", "dracometeor", "voltswitch", "overheat"}, "mega_showdown:booster_energy", "electric"),
                new CompetitiveTeam.PokemonConfig("ironvaliant", "jolly", "quarkdrive", PERFECT_IVS, new int[]{0, 252, 0, 4, 0, 252}, new String[]{"closecombat", "knockoff", "zenheadbutt", "swordsdance"}, "cobblemon:life_orb", "fairy"),
                new CompetitiveTeam.PokemonConfig("irontreads", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "ironhead", "rapidspin", "stealthrock"}, "cobblemon:protective_pads", "ground"),
                new CompetitiveTeam.PokemonConfig("ironcrown", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"tachyoncutter", "psychic", "focusblast", "calmmind"}, "cobblemon:throat_spray", "steel"),
                new CompetitiveTeam.PokemonConfig("pheromosa", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "uturn", "throatchop", "poisonjab"}, "cobblemon:focus_sash", "bug"),
                new CompetitiveTeam.PokemonConfig("hoopa_unbound", "adamant", "magician", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hyperspacefury", "drainpunch", "zenheadbutt", "gunkshot"}, "cobblemon:choice_band", "psychic")
        }, true));

        // Arceus here is a physical build; in id 125 it is a special build. Both share one species
        // string, so a random team keeps only the first arceus after the shuffle. Scizor passes a
        // trailing true; team id 2 also has a scizor, with the shorter constructor and other range
        // arguments.
        allTeams.add(new CompetitiveTeam(103, "God", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("arceus", "jolly", "multitype", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"extremespeed", "shadowclaw", "earthquake", "swordsdance"}, "cobblemon:silk_scarf", "normal"),
                new CompetitiveTeam.PokemonConfig("xurkitree", "modest", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "energyball", "dazzlinggleam", "tailglow"}, "cobblemon:magnet", "electric"),
                new CompetitiveTeam.PokemonConfig("espathra", "timid", "speedboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"luminarcrash", "dazzlinggleam", "shadowball", "calmmind"}, "cobblemon:life_orb", "psychic"),
                new CompetitiveTeam.PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bulletpunch", "uturn", "swordsdance", "roost"}, "cobblemon:leftovers", "bug", true),
                new CompetitiveTeam.PokemonConfig("ironmoth", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fierydance", "sludgewave", "energyball", "morningsun"}, "mega_showdown:booster_energy", "fire"),
                new CompetitiveTeam.PokemonConfig("sandyshocks", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "earthpower", "voltswitch", "stealthrock"}, "cobblemon:focus_sash", "electric")
        }, true));

        // Brutebonnet's spread is 252 + 252 + 4 with the 4 in the third slot, 508 in total.
        // Darkrai here knows nastyplot, unlike in id 90. Tapu_koko recurs in ids 106 and 113,
        // ironhands in id 116 and dragapult in several teams.
        allTeams.add(new CompetitiveTeam(104, "Nightmare", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("darkrai", "timid", "baddreams", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"darkpulse", "sludgebomb", "focusblast", "nastyplot"}, "cobblemon:spell_tag", "dark"),
                new CompetitiveTeam.PokemonConfig("celesteela", "careful", "beastboost", PHYSICAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"heavyslam", "flamethrower", "leechseed", "protect"}, "cobblemon:leftovers", "steel"),
                new CompetitiveTeam.PokemonConfig("tapu_koko", "timid", "electricsurge", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "dazzlinggleam", "voltswitch", "uturn"}, "cobblemon:choice_specs", "electric"),
                new CompetitiveTeam.PokemonConfig("brutebonnet", "adamant", "protosynthesis", PHYSICAL_IVS, new int[]{252, 252, 4, 0, 0, 0}, new String[]{"closecombat", "seedbomb", "suckerpunch", "spore"}, "cobblemon:focus_sash", "grass"),
                new CompetitiveTeam.PokemonConfig("ironhands", "adamant", "quarkdrive", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"drainpunch", "thunderpunch", "icepunch", "earthquake"}, "cobblemon:assault_vest", "fighting"),
                new CompetitiveTeam.PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:life_orb", "dragon")
        }, true));

        // Ferrothorn holds leftovers and tapu_fini a rocky_helmet here, unlike their other copies,
        // so these are separate builds in the random pool. Kartana holds a scope_lens here.
        // Tyrantrum recurs in ids 87 and 93, and chienpao and shaymin_sky appear only in this
        // team.
        allTeams.add(new CompetitiveTeam(105, "Gratitude", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("shaymin_sky", "timid", "serenegrace", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"seedflare", "airslash", "earthpower", "substitute"}, "cobblemon:kings_rock", "grass"),
                new CompetitiveTeam.PokemonConfig("kartana", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"leafblade", "smartstrike", "sacredsword", "swordsdance"}, "cobblemon:scope_lens", "grass"),
                new CompetitiveTeam.PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:leftovers", "steel"),
                new CompetitiveTeam.PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252, 0, 0, 4, 252, 0}, new String[]{"scald", "moonblast", "defog", "taunt"}, "cobblemon:rocky_helmet", "water"),
                new CompetitiveTeam.PokemonConfig("tyrantrum", "jolly", "rockhead", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"headsmash", "earthquake", "dragonclaw", "dragondance"}, "cobblemon:life_orb", "rock"),
                new CompetitiveTeam.PokemonConfig("chienpao", "jolly", "swordofruin", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"iciclecrash", "sacredsword", "throatchop", "swordsdance"}, "cobblemon:focus_sash", "dark")
        }, true));

        // Ferrothorn here is the rocky_helmet TRICK_ROOM_IVS build shared with several teams.
        // Landorus_therian carries knockoff instead of stealthrock, which sets it apart from ids
        // 76, 96 and 116. Okidogi carries icepunch, as it does in id 124.
        allTeams.add(new CompetitiveTeam(106, "Seafaring", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("manaphy", "timid", "hydration", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"surf", "icebeam", "energyball", "tailglow"}, "cobblemon:leftovers", "water"),
                new CompetitiveTeam.PokemonConfig("landorus_therian", "jolly", "intimidate", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "stoneedge", "uturn", "knockoff"}, "cobblemon:focus_sash", "ground"),
                new CompetitiveTeam.PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel"),
                new CompetitiveTeam.PokemonConfig("tapu_koko", "timid", "electricsurge", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "dazzlinggleam", "voltswitch", "uturn"}, "cobblemon:life_orb", "electric"),
                new CompetitiveTeam.PokemonConfig("fluttermane", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "moonblast", "mysticalfire", "thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
                new CompetitiveTeam.PokemonConfig("okidogi", "jolly", "toxicchain", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"poisonjab", "drainpunch", "knockoff", "icepunch"}, "cobblemon:black_sludge", "poison")
        }, true));

        // ogerpon without a suffix is a distinct string from the masked forms, so a random team
        // may hold it next to ogerpon_hearthflame or another form. It passes a trailing true.
        // Zacian recurs in id 99, ursaluna in id 116, and victini in id 82 with a choice_band.
        allTeams.add(new CompetitiveTeam(107, "Victory Star", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("victini", "jolly", "victorystar", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"vcreate", "boltstrike", "uturn", "zenheadbutt"}, "cobblemon:choice_scarf", "psychic"),
                new CompetitiveTeam.PokemonConfig("guzzlord", "careful", "beastboost", PHYSICAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"knockoff", "earthquake", "dragontail", "heavyslam"}, "cobblemon:assault_vest", "dark"),
                new CompetitiveTeam.PokemonConfig("zacian", "jolly", "intrepidsword", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"playrough", "closecombat", "crunch", "swordsdance"}, "cobblemon:leftovers", "fairy"),
                new CompetitiveTeam.PokemonConfig("ogerpon", "jolly", "defiant", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"ivycudgel", "hornleech", "uturn", "swordsdance"}, "cobblemon:focus_sash", "grass", true),
                new CompetitiveTeam.PokemonConfig("ironvaliant", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "spiritbreak", "knockoff", "swordsdance"}, "mega_showdown:booster_energy", "fairy"),
                new CompetitiveTeam.PokemonConfig("ursaluna", "adamant", "guts", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"facade", "earthquake", "headlongrush", "protect"}, "cobblemon:flame_orb", "ground")
        }, true));

        // Golisopod's spread is 252 + 252 + 4 = 508, with the 4 in the third slot. Toxapex matches
        // id 83 exactly. Keldeo appears only here. Naganadel holds a poison_barb here, unlike its
        // copies in ids 85, 97 and 119.
        allTeams.add(new CompetitiveTeam(108, "Resolute", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("keldeo", "timid", "justified", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"secretsword", "hydropump", "icywind", "calmmind"}, "cobblemon:mystic_water", "water"),
                new CompetitiveTeam.PokemonConfig("naganadel", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"sludgewave", "dracometeor", "fireblast", "nastyplot"}, "cobblemon:poison_barb", "poison"),
                new CompetitiveTeam.PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hornleech", "closecombat", "stoneedge", "swordsdance"}, "cobblemon:life_orb", "grass"),
                new CompetitiveTeam.PokemonConfig("golisopod", "adamant", "emergencyexit", PHYSICAL_IVS, new int[]{252, 252, 4, 0, 0, 0}, new String[]{"firstimpression", "liquidation", "leechlife", "aquajet"}, "cobblemon:leftovers", "bug"),
                new CompetitiveTeam.PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon"),
                new CompetitiveTeam.PokemonConfig("toxapex", "bold", "regenerator", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"scald", "recover", "haze", "toxicspikes"}, "cobblemon:black_sludge", "poison")
        }, true));

        // Genesect holds a normal_gem here; the id 100 build holds a choice_band, and both use
        // PERFECT_IVS. Munkidori recurs in ids 110, 112 and 122 with different fourth moves and
        // items. Pecharunt holds leftovers here.
        allTeams.add(new CompetitiveTeam(109, "Paleozoic", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("genesect", "naive", "download", PERFECT_IVS, new int[]{0, 252, 0, 4, 0, 252}, new String[]{"uturn", "icebeam", "flamethrower", "extremespeed"}, "cobblemon:normal_gem", "bug"),
                new CompetitiveTeam.PokemonConfig("blacephalon", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "fireblast", "psyshock", "trick"}, "cobblemon:colbur_berry", "fire"),
                new CompetitiveTeam.PokemonConfig("munkidori", "timid", "toxicchain", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "sludgewave", "focusblast", "nastyplot"}, "cobblemon:twisted_spoon", "poison"),
                new CompetitiveTeam.PokemonConfig("roaringmoon", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"knockoff", "earthquake", "acrobatics", "dragondance"}, "mega_showdown:booster_energy", "dragon"),
                new CompetitiveTeam.PokemonConfig("terrakion", "jolly", "justified", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "stoneedge", "earthquake", "quickattack"}, "cobblemon:shuca_berry", "rock"),
                new CompetitiveTeam.PokemonConfig("pecharunt", "bold", "poisonpuppeteer", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"malignantchain", "shadowball", "recover", "partingshot"}, "cobblemon:leftovers", "poison")
        }, true));

        // Three of its six builds are pecharunt, fezandipiti and munkidori, all of which recur in
        // several floor-30 teams. On the random path this team's configs often lose the species
        // check to an earlier copy. Volcanion matches id 80 exactly.
        allTeams.add(new CompetitiveTeam(110, "Steam Eruption", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("volcanion", "modest", "waterabsorb", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"steameruption", "flamethrower", "earthpower", "sludgebomb"}, "cobblemon:assault_vest", "fire"),
                new CompetitiveTeam.PokemonConfig("nihilego", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"powergem", "sludgewave", "grassknot", "stealthrock"}, "cobblemon:power_herb", "rock"),
                new CompetitiveTeam.PokemonConfig("munkidori", "timid", "toxicchain", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "sludgewave", "focusblast", "uturn"}, "cobblemon:choice_scarf", "poison"),
                new CompetitiveTeam.PokemonConfig("zapdos_galar", "jolly", "defiant", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "bravebird", "throatchop", "bulkup"}, "cobblemon:leftovers", "fighting"),
                new CompetitiveTeam.PokemonConfig("fezandipiti", "timid", "toxicchain", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"moonblast", "sludgebomb", "uturn", "roost"}, "cobblemon:life_orb", "poison"),
                new CompetitiveTeam.PokemonConfig("pecharunt", "bold", "poisonpuppeteer", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"malignantchain", "shadowball", "recover", "partingshot"}, "cobblemon:black_sludge", "poison")
        }, true));

        // Magearna matches id 89 exactly. Ironcrown here is a physical build using PHYSICAL_IVS,
        // against the special build in id 102, yet both share one species string. Sneasler recurs
        // in id 114 and archaludon in ids 96 and 115.
        allTeams.add(new CompetitiveTeam(111, "Artificial", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("magearna", "modest", "soulheart", SPECIAL_IVS, new int[]{252, 0, 0, 252, 0, 4}, new String[]{"fleurcannon", "flashcannon", "voltswitch", "aurasphere"}, "cobblemon:assault_vest", "steel"),
                new CompetitiveTeam.PokemonConfig("sneasler", "jolly", "poisontouch", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "direclaw", "uturn", "fakeout"}, "cobblemon:choice_scarf", "fighting"),
                new CompetitiveTeam.PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "moonblast", "focusblast", "calmmind"}, "cobblemon:twisted_spoon", "psychic"),
                new CompetitiveTeam.PokemonConfig("irontreads", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "ironhead", "rapidspin", "stealthrock"}, "mega_showdown:booster_energy", "ground"),
                new CompetitiveTeam.PokemonConfig("ironcrown", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"psyblade", "ironhead", "zenheadbutt", "voltswitch"}, "cobblemon:punching_glove", "steel"),
                new CompetitiveTeam.PokemonConfig("archaludon", "modest", "stamina", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"flashcannon", "dracometeor", "thunderbolt", "bodypress"}, "cobblemon:metal_coat", "steel")
        }, true));

        // Marshadow here knows bulkup and holds a life_orb, whereas id 100 has rocktomb and a
        // focus_sash. Buzzwole holds a coba_berry here and in id 123. Vikavolt's spread, 252 + 252
        // + 4, adds up to 508.
        allTeams.add(new CompetitiveTeam(112, "Shadow Boxer", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("marshadow", "jolly", "technician", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"spectralthief", "closecombat", "shadowsneak", "bulkup"}, "cobblemon:life_orb", "fighting"),
                new CompetitiveTeam.PokemonConfig("buzzwole", "adamant", "beastboost", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"closecombat", "leechlife", "earthquake", "roost"}, "cobblemon:coba_berry", "bug"),
                new CompetitiveTeam.PokemonConfig("munkidori", "timid", "toxicchain", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "sludgewave", "focusblast", "uturn"}, "cobblemon:choice_scarf", "poison"),
                new CompetitiveTeam.PokemonConfig("vikavolt", "modest", "levitate", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"thunderbolt", "bugbuzz", "energyball", "voltswitch"}, "cobblemon:occa_berry", "bug"),
                new CompetitiveTeam.PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel"),
                new CompetitiveTeam.PokemonConfig("okidogi", "jolly", "toxicchain", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"poisonjab", "drainpunch", "knockoff", "bulkup"}, "cobblemon:black_sludge", "poison")
        }, true));

        // Zeraora here knows bulkup, while its build in id 76 knows voltswitch. Zapdos_galar holds
        // a choice_band here and leftovers in id 110. Greattusk and garchomp match their builds in
        // id 123 exactly.
        allTeams.add(new CompetitiveTeam(113, "Thunderclap", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("zeraora", "jolly", "voltabsorb", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"plasmafists", "closecombat", "knockoff", "bulkup"}, "cobblemon:punching_glove", "electric"),
                new CompetitiveTeam.PokemonConfig("pheromosa", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "uturn", "throatchop", "poisonjab"}, "cobblemon:normal_gem", "bug"),
                new CompetitiveTeam.PokemonConfig("tapu_koko", "timid", "electricsurge", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "dazzlinggleam", "voltswitch", "uturn"}, "cobblemon:magnet", "electric"),
                new CompetitiveTeam.PokemonConfig("zapdos_galar", "jolly", "defiant", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "bravebird", "throatchop", "uturn"}, "cobblemon:choice_band", "fighting"),
                new CompetitiveTeam.PokemonConfig("greattusk", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"headlongrush", "closecombat", "knockoff", "rapidspin"}, "mega_showdown:booster_energy", "ground"),
                new CompetitiveTeam.PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "outrage", "stoneedge", "swordsdance"}, "cobblemon:life_orb", "dragon")
        }, true));

        // Steelix passes a trailing true and holds a life_orb, unlike the custap_berry build in id
        // 91. Tapu_bulu carries megahorn and a miracle_seed here. Melmetal appears only in this
        // team; its spread is 252 + 252 + 4 = 508.
        allTeams.add(new CompetitiveTeam(114, "Hex Nut", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("melmetal", "adamant", "ironfist", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"doubleironbash", "earthquake", "thunderpunch", "protect"}, "cobblemon:chople_berry", "steel"),
                new CompetitiveTeam.PokemonConfig("xurkitree", "modest", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "energyball", "dazzlinggleam", "tailglow"}, "cobblemon:wise_glasses", "electric"),
                new CompetitiveTeam.PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hornleech", "closecombat", "megahorn", "swordsdance"}, "cobblemon:miracle_seed", "grass"),
                new CompetitiveTeam.PokemonConfig("ironbundle", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "freezedry", "icebeam", "uturn"}, "mega_showdown:booster_energy", "ice"),
                new CompetitiveTeam.PokemonConfig("steelix", "adamant", "sturdy", PHYSICAL_IVS, new int[]{252, 252, 4, 0, 0, 0}, new String[]{"earthquake", "ironhead", "stoneedge", "stealthrock"}, "cobblemon:life_orb", "steel", true),
                new CompetitiveTeam.PokemonConfig("sneasler", "jolly", "poisontouch", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "direclaw", "uturn", "swordsdance"}, "cobblemon:scope_lens", "fighting")
        }, true));

        // The trainer name Wushu Master is given again to id 121. Because TeamTracker works on
        // ids, the two count as separate teams, but a player sees the same name for both.
        // Urshifu_rapid_strike and swampert pass a trailing true.
        allTeams.add(new CompetitiveTeam(115, "Wushu Master", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("urshifu_rapid_strike", "jolly", "unseenfist", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"surgingstrikes", "closecombat", "aquajet", "uturn"}, "cobblemon:punching_glove", "fighting", true),
                new CompetitiveTeam.PokemonConfig("celesteela", "careful", "beastboost", PHYSICAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"heavyslam", "flamethrower", "leechseed", "protect"}, "cobblemon:sitrus_berry", "steel"),
                new CompetitiveTeam.PokemonConfig("ragingbolt", "modest", "protosynthesis", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderclap", "dracometeor", "thunderbolt", "dragonpulse"}, "cobblemon:dragon_fang", "electric"),
                new CompetitiveTeam.PokemonConfig("archaludon", "modest", "stamina", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"flashcannon", "dracometeor", "electrify", "bodypress"}, "cobblemon:covert_cloak", "steel"),
                new CompetitiveTeam.PokemonConfig("ironmoth", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fierydance", "sludgewave", "energyball", "morningsun"}, "mega_showdown:booster_energy", "fire"),
                new CompetitiveTeam.PokemonConfig("swampert", "adamant", "torrent", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "liquidation", "icepunch", "stealthrock"}, "cobblemon:rindo_berry", "water", true)
        }, true));

        // urshifu and urshifu_rapid_strike are different strings, so one random team may hold
        // both; both pass a trailing true. Terapagos ends its config with stellar instead of one
        // of the strings used elsewhere. Ironhands matches id 104 exactly.
        allTeams.add(new CompetitiveTeam(116, "Kung Fu Master", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("urshifu", "jolly", "unseenfist", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"wickedblow", "closecombat", "suckerpunch", "uturn"}, "cobblemon:choice_band", "fighting", true),
                new CompetitiveTeam.PokemonConfig("landorus_therian", "jolly", "intimidate", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "stoneedge", "uturn", "stealthrock"}, "cobblemon:focus_sash", "ground"),
                new CompetitiveTeam.PokemonConfig("terapagos", "modest", "terashift", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"terablast", "earthpower", "rapidspin", "calmmind"}, "cobblemon:leftovers", "stellar"),
                new CompetitiveTeam.PokemonConfig("ironboulder", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"mightycleave", "zenheadbutt", "earthquake", "swordsdance"}, "cobblemon:life_orb", "rock"),
                new CompetitiveTeam.PokemonConfig("ironhands", "adamant", "quarkdrive", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"drainpunch", "thunderpunch", "icepunch", "earthquake"}, "cobblemon:assault_vest", "fighting"),
                new CompetitiveTeam.PokemonConfig("ursaluna", "adamant", "guts", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"facade", "earthquake", "closecombat", "bulkup"}, "cobblemon:flame_orb", "ground")
        }, true));

        // Clodsire's spread is 252 + 252 + 4 = 508, with the 4 in the fifth slot. It recurs in id
        // 119 with curse in place of stealthrock. Pecharunt carries nastyplot here, where most of
        // its builds carry partingshot. Heatran matches its other copies exactly.
        allTeams.add(new CompetitiveTeam(117, "Lightning Golem", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("regieleki", "timid", "transistor", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "voltswitch", "electroball", "thundercage"}, "cobblemon:choice_specs", "electric"),
                new CompetitiveTeam.PokemonConfig("kartana", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"leafblade", "smartstrike", "sacredsword", "swordsdance"}, "cobblemon:focus_sash", "grass"),
                new CompetitiveTeam.PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:leftovers", "poison"),
                new CompetitiveTeam.PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"makeitrain", "shadowball", "thunderbolt", "nastyplot"}, "cobblemon:life_orb", "steel"),
                new CompetitiveTeam.PokemonConfig("heatran", "timid", "flashfire", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"magmastorm", "earthpower", "flashcannon", "stealthrock"}, "cobblemon:air_balloon", "fire"),
                new CompetitiveTeam.PokemonConfig("pecharunt", "bold", "poisonpuppeteer", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"malignantchain", "shadowball", "recover", "nastyplot"}, "cobblemon:heavy_duty_boots", "poison")
        }, true));

        // Four of the six builds, okidogi, fluttermane, fezandipiti and pecharunt, recur in other
        // floor-30 teams. Regidrago appears only here. Pecharunt holds a rocky_helmet in this
        // team.
        allTeams.add(new CompetitiveTeam(118, "Dragon Orb", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("regidrago", "jolly", "dragonsmaw", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragonenergy", "outrage", "earthquake", "dragonclaw"}, "cobblemon:dragon_fang", "dragon"),
                new CompetitiveTeam.PokemonConfig("guzzlord", "careful", "beastboost", PHYSICAL_IVS, new int[]{252, 0, 4, 0, 252, 0}, new String[]{"knockoff", "earthquake", "dragontail", "heavyslam"}, "cobblemon:assault_vest", "dark"),
                new CompetitiveTeam.PokemonConfig("okidogi", "jolly", "toxicchain", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"poisonjab", "drainpunch", "knockoff", "bulkup"}, "cobblemon:lum_berry", "poison"),
                new CompetitiveTeam.PokemonConfig("fluttermane", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "moonblast", "mysticalfire", "thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
                new CompetitiveTeam.PokemonConfig("fezandipiti", "timid", "toxicchain", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"moonblast", "sludgebomb", "uturn", "roost"}, "cobblemon:leftovers", "poison"),
                new CompetitiveTeam.PokemonConfig("pecharunt", "bold", "poisonpuppeteer", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"malignantchain", "shadowball", "recover", "partingshot"}, "cobblemon:rocky_helmet", "poison")
        }, true));

        // Spectrier here carries substitute and a spell_tag, unlike the id 76 build. Clodsire
        // carries curse here. Ceruledge appears only in this team. Kingambit holds a chople_berry
        // here, unlike in ids 81 and 121.
        allTeams.add(new CompetitiveTeam(119, "Shadow Steed", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("spectrier", "timid", "grimneigh", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "drainingkiss", "nastyplot", "substitute"}, "cobblemon:spell_tag", "ghost"),
                new CompetitiveTeam.PokemonConfig("naganadel", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"sludgewave", "dracometeor", "fireblast", "uturn"}, "cobblemon:focus_sash", "poison"),
                new CompetitiveTeam.PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "moonblast", "focusblast", "psyshock"}, "cobblemon:choice_scarf", "psychic"),
                new CompetitiveTeam.PokemonConfig("kingambit", "adamant", "supremeoverlord", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"suckerpunch", "ironhead", "kowtowcleave", "swordsdance"}, "cobblemon:chople_berry", "dark"),
                new CompetitiveTeam.PokemonConfig("ceruledge", "jolly", "flashfire", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"bitterblade", "poltergeist", "closecombat", "swordsdance"}, "cobblemon:clear_amulet", "fire"),
                new CompetitiveTeam.PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "recover", "toxic", "curse"}, "cobblemon:leftovers", "poison")
        }, true));

        // ursaluna_bloodmoon is a different species string from ursaluna in ids 107 and 116, so
        // both may share a random team. It recurs in id 122 with other moves. Glastrier appears
        // only here, and weavile recurs in id 99.
        allTeams.add(new CompetitiveTeam(120, "Ice Steed", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("glastrier", "adamant", "chillingneigh", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"iciclecrash", "closecombat", "highhorsepower", "swordsdance"}, "cobblemon:weakness_policy", "ice"),
                new CompetitiveTeam.PokemonConfig("blacephalon", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "fireblast", "psyshock", "trick"}, "cobblemon:choice_scarf", "fire"),
                new CompetitiveTeam.PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252, 0, 0, 4, 252, 0}, new String[]{"scald", "moonblast", "defog", "taunt"}, "cobblemon:leftovers", "water"),
                new CompetitiveTeam.PokemonConfig("roaringmoon", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"knockoff", "earthquake", "acrobatics", "dragondance"}, "mega_showdown:booster_energy", "dragon"),
                new CompetitiveTeam.PokemonConfig("ursaluna_bloodmoon", "modest", "mindseye", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"bloodmoon", "earthpower", "hypervoice", "vacuumwave"}, "cobblemon:quick_claw", "ground"),
                new CompetitiveTeam.PokemonConfig("weavile", "jolly", "pressure", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"iceshard", "knockoff", "tripleaxel", "swordsdance"}, "cobblemon:razor_claw", "dark")
        }, true));

        // Second team named Wushu Master, with a different id from id 115. Urshifu_rapid_strike
        // holds a choice_band here and a punching_glove there. Both share a species string, so a
        // random team keeps only the first. Espathra recurs in id 103.
        allTeams.add(new CompetitiveTeam(121, "Wushu Master", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("urshifu_rapid_strike", "jolly", "unseenfist", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"surgingstrikes", "closecombat", "aquajet", "uturn"}, "cobblemon:choice_band", "fighting", true),
                new CompetitiveTeam.PokemonConfig("virizion", "jolly", "justified", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "leafblade", "stoneedge", "calmmind"}, "cobblemon:life_orb", "grass"),
                new CompetitiveTeam.PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"makeitrain", "shadowball", "focusblast", "trick"}, "cobblemon:choice_scarf", "steel"),
                new CompetitiveTeam.PokemonConfig("kingambit", "adamant", "supremeoverlord", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"suckerpunch", "ironhead", "kowtowcleave", "swordsdance"}, "cobblemon:leftovers", "dark"),
                new CompetitiveTeam.PokemonConfig("irontreads", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "ironhead", "rapidspin", "stealthrock"}, "mega_showdown:booster_energy", "ground"),
                new CompetitiveTeam.PokemonConfig("espathra", "timid", "speedboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"luminarcrash", "dazzlinggleam", "shadowball", "calmmind"}, "cobblemon:focus_sash", "psychic")
        }, true));

        // Ogerpon_hearthflame matches id 86 exactly, trailing true included. Munkidori holds
        // choice_specs and knows trick here. Zarude appears only in this team. Heatran and
        // nihilego are unchanged builds found in several other teams.
        allTeams.add(new CompetitiveTeam(122, "Rogue Monkey", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("zarude", "jolly", "leafguard", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"powerwhip", "closecombat", "knockoff", "uturn"}, "cobblemon:choice_scarf", "dark"),
                new CompetitiveTeam.PokemonConfig("nihilego", "timid", "beastboost", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"powergem", "sludgewave", "grassknot", "stealthrock"}, "cobblemon:power_herb", "rock"),
                new CompetitiveTeam.PokemonConfig("ogerpon_hearthflame", "jolly", "moldbreaker", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"ivycudgel", "hornleech", "uturn", "swordsdance"}, "mega_showdown:hearthflame_mask", "fire", true),
                new CompetitiveTeam.PokemonConfig("heatran", "timid", "flashfire", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"magmastorm", "earthpower", "flashcannon", "stealthrock"}, "cobblemon:air_balloon", "fire"),
                new CompetitiveTeam.PokemonConfig("ursaluna_bloodmoon", "modest", "mindseye", SPECIAL_IVS, new int[]{252, 0, 0, 252, 4, 0}, new String[]{"bloodmoon", "earthpower", "moonblast", "calmmind"}, "cobblemon:life_orb", "ground"),
                new CompetitiveTeam.PokemonConfig("munkidori", "timid", "toxicchain", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "sludgewave", "focusblast", "trick"}, "cobblemon:choice_specs", "poison")
        }, true));

        // Regigigas and weezing_galar appear only here. Buzzwole holds a coba_berry, as in id 112.
        // Greattusk and garchomp match their builds in id 113 exactly, so on the random path these
        // species come from whichever copy the shuffle puts first.
        allTeams.add(new CompetitiveTeam(123, "Colossal", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("regigigas", "adamant", "slowstart", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"return", "knockoff", "earthquake", "thunderwave"}, "cobblemon:chesto_berry", "normal"),
                new CompetitiveTeam.PokemonConfig("weezing_galar", "bold", "neutralizinggas", SPECIAL_IVS, new int[]{252, 0, 252, 0, 4, 0}, new String[]{"strangesteam", "willowisp", "painsplit", "defog"}, "cobblemon:black_sludge", "poison"),
                new CompetitiveTeam.PokemonConfig("buzzwole", "adamant", "beastboost", PHYSICAL_IVS, new int[]{252, 252, 0, 0, 4, 0}, new String[]{"closecombat", "leechlife", "earthquake", "roost"}, "cobblemon:coba_berry", "bug"),
                new CompetitiveTeam.PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252, 0, 0, 4, 252, 0}, new String[]{"scald", "moonblast", "defog", "taunt"}, "cobblemon:leftovers", "water"),
                new CompetitiveTeam.PokemonConfig("greattusk", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"headlongrush", "closecombat", "knockoff", "rapidspin"}, "mega_showdown:booster_energy", "ground"),
                new CompetitiveTeam.PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "outrage", "stoneedge", "swordsdance"}, "cobblemon:life_orb", "dragon")
        }, true));

        // Cobalion holds leftovers here and a shuca_berry in id 91. Glimmora carries mortalspin,
        // unlike id 95. Armarouge appears only here. Heatran is the same build as in ids 79, 117
        // and 122.
        allTeams.add(new CompetitiveTeam(124, "Lava Dome", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("ironbundle", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "freezedry", "icebeam", "uturn"}, "mega_showdown:booster_energy", "ice"),
                new CompetitiveTeam.PokemonConfig("armarouge", "modest", "flashfire", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"armorcannon", "psyshock", "energyball", "expandingforce"}, "cobblemon:life_orb", "fire"),
                new CompetitiveTeam.PokemonConfig("glimmora", "timid", "toxicdebris", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"powergem", "sludgewave", "earthpower", "mortalspin"}, "cobblemon:focus_sash", "rock"),
                new CompetitiveTeam.PokemonConfig("cobalion", "jolly", "justified", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "ironhead", "stoneedge", "voltswitch"}, "cobblemon:leftovers", "steel"),
                new CompetitiveTeam.PokemonConfig("okidogi", "jolly", "toxicchain", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"poisonjab", "drainpunch", "knockoff", "icepunch"}, "cobblemon:black_sludge", "poison"),
                new CompetitiveTeam.PokemonConfig("heatran", "timid", "flashfire", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"magmastorm", "earthpower", "flashcannon", "stealthrock"}, "cobblemon:air_balloon", "fire")
        }, true));

        // The last team appended, so it comes last in ALL_TEAMS and in every candidate list it
        // joins. Arceus here is a special build, against the physical one in id 103.
        // Necrozma_ultra takes PERFECT_IVS with the 252 / 4 / 252 split. Zacian_crowned and
        // eternatus match ids 96 and 98 exactly.
        allTeams.add(new CompetitiveTeam(125, "Ultimate Champion", 30, 100, new CompetitiveTeam.PokemonConfig[]{
                new CompetitiveTeam.PokemonConfig("arceus", "timid", "multitype", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"judgment", "icebeam", "earthpower", "powergem"}, "cobblemon:choice_scarf", "dragon"),
                new CompetitiveTeam.PokemonConfig("mega_rayquaza", "jolly", "deltastream", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragonascent", "extremespeed", "vcreate", "swordsdance"}, "cobblemon:dragon_fang", "dragon"),
                new CompetitiveTeam.PokemonConfig("zacian_crowned", "jolly", "intrepidsword", PHYSICAL_IVS, new int[]{0, 252, 0, 0, 4, 252}, new String[]{"behemothblade", "closecombat", "playrough", "swordsdance"}, "mega_showdown:rusted_sword", "fairy"),
                new CompetitiveTeam.PokemonConfig("calyrex_shadow", "timid", "asonespectrier", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"astralbarrage", "psyshock", "drainingkiss", "nastyplot"}, "cobblemon:spell_tag", "psychic"),
                new CompetitiveTeam.PokemonConfig("eternatus", "timid", "pressure", SPECIAL_IVS, new int[]{0, 0, 0, 252, 4, 252}, new String[]{"dynamaxcannon", "sludgebomb", "flamethrower", "recover"}, "mega_showdown:star_core", "poison"),
                new CompetitiveTeam.PokemonConfig("necrozma_ultra", "jolly", "neuroforce", PERFECT_IVS, new int[]{0, 252, 0, 4, 0, 252}, new String[]{"photongeyser", "earthquake", "dragondance", "stoneedge"}, "mega_showdown:ultranecrozium_z", "psychic")
        }, true));

    }
}
