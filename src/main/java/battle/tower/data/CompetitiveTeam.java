package battle.tower.data;

import battle.tower.BattleTower;

import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A predefined trainer team of the Battle Tower: six Pokemon builds met on floors minFloor to
 * maxFloor (inclusive).
 */
public class CompetitiveTeam {
    /** IV and EV arrays are in this stat order: HP, Attack, Defence, Sp. Atk, Sp. Def, Speed. */
    private static final Stats[] STAT_ORDER = {
            Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED};

    private final int id;
    private final String name;
    private final int minFloor;
    private final int maxFloor;
    private final PokemonConfig[] pokemon;
    private final boolean flag;

    /**
     * @param id       unique team id
     * @param name     the team's name, used as the trainer's name
     * @param minFloor first floor the team can be met on
     * @param maxFloor last floor the team can be met on
     * @param pokemon  the six builds
     * @param flag     a marker whose meaning the team data does not state (every floor 30+ team
     *                 sets it); kept as given and not acted on
     */
    public CompetitiveTeam(int id, String name, int minFloor, int maxFloor, PokemonConfig[] pokemon, boolean flag) {
        this.id = id;
        this.name = name;
        this.minFloor = minFloor;
        this.maxFloor = maxFloor;
        this.pokemon = pokemon;
        this.flag = flag;
    }

    /** The team's unique id. */
    public int getId() {
        return id;
    }

    /** The team's name, used as its trainer's name. */
    public String getName() {
        return name;
    }

    /** Whether the team can be met on the floor. */
    public boolean coversFloor(int floor) {
        // Both ends are inclusive: a team with minFloor 21 and maxFloor 30 covers floors 21
        // through 30.
        return floor >= minFloor && floor <= maxFloor;
    }

    /** The team's builds. */
    public PokemonConfig[] getPokemon() {
        // Returns the array itself, so changing an element changes the team's builds.
        return pokemon;
    }

    /** Builds the team's Pokemon at the level; builds whose species is unknown are left out. */
    public Pokemon[] createTeam(int level) {
        List<Pokemon> team = new ArrayList<>();
        for (PokemonConfig config : pokemon) {
            // A build whose species is unknown gives null and is skipped, so the team may have
            // fewer than six Pokemon, or none.
            Pokemon built = config.create(level);
            if (built != null) {
                team.add(built);
            }
        }
        return team.toArray(new Pokemon[0]);
    }

    /**
     * One Pokemon build: species, nature, ability, IVs and EVs (HP, Atk, Def, SpA, SpD, Spe), four
     * moves as Showdown ids, a held item id ("namespace:path") and a tera type name.
     *
     * @param flag a marker set on some builds whose meaning the data does not state; kept as
     *             given and not acted on
     */
    public record PokemonConfig(String species, String nature, String ability, int[] ivs, int[] evs,
                                String[] moves, String heldItem, String teraType, boolean flag) {

        /** A build without the marker. */
        public PokemonConfig(String species, String nature, String ability, int[] ivs, int[] evs,
                             String[] moves, String heldItem, String teraType) {
            this(species, nature, ability, ivs, evs, moves, heldItem, teraType, false);
        }

        /**
         * Builds the Pokemon at the level, or null when the species is unknown. A nature, ability,
         * move or tera type that is not known is left at the species' default; an unknown item
         * is no item.
         */
        public Pokemon create(int level) {
            Species speciesEntry = PokemonSpecies.INSTANCE.getByName(species);
            if (speciesEntry == null) {
                BattleTower.LOGGER.warn("Unknown species '{}' in Battle Tower team data", species);
                return null;
            }
            // Starts from the species' defaults at this level; the steps below overwrite what the
            // build sets.
            Pokemon pokemon = speciesEntry.create(level);

            Nature natureEntry = Natures.INSTANCE.getNature(nature);
            if (natureEntry != null) {
                pokemon.setNature(natureEntry);
            }
            AbilityTemplate abilityTemplate = Abilities.INSTANCE.get(ability);
            if (abilityTemplate != null) {
                pokemon.updateAbility(abilityTemplate.create(true));
            }
            // ivs and evs need at least six entries each, in STAT_ORDER's order; a shorter array
            // throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < STAT_ORDER.length; i++) {
                pokemon.setIV(STAT_ORDER[i], ivs[i]);
                pokemon.setEV(STAT_ORDER[i], evs[i]);
            }
            // Only the first four moves are used. A move that is not found leaves that slot as the
            // species gave it, so the other moves keep their listed slots.
            for (int i = 0; i < moves.length && i < 4; i++) {
                MoveTemplate move = Moves.INSTANCE.getByName(moves[i]);
                if (move != null) {
                    pokemon.getMoveSet().setMove(i, move.create());
                }
            }
            // heldItem must parse as a resource location. A well-formed id with no registered item
            // gives the registry's default item, air, which makes an empty stack.
            pokemon.swapHeldItem(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(heldItem))), false);
            // teraType is only the path and is always looked up in the cobblemon namespace, e.g.
            // "fire" becomes cobblemon:fire. It must be a valid lowercase path.
            TeraType tera = TeraTypes.get(ResourceLocation.fromNamespaceAndPath("cobblemon", teraType));
            if (tera != null) {
                pokemon.setTeraType(tera);
            }
            // Healed last so current HP matches the max HP given by the IVs and EVs set above.
            pokemon.heal();
            return pokemon;
        }
    }
}
