package battle.tower.battle;

import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Tells restricted Pokemon apart by their species labels: legendary and mythical Pokemon are
 * restricted.
 */
public class LegendaryChecker {
    /** The restricting labels, in the order a reason is looked for. */
    private static final List<String> RESTRICTED_LABELS = List.of("legendary", "mythical");

    /** Whether the Pokemon's species carries any restricting label. */
    public static boolean isRestricted(Pokemon pokemon) {
        // A species carrying both labels counts once; labels are compared exactly, case included.
        return RESTRICTED_LABELS.stream().anyMatch(pokemon.getSpecies().getLabels()::contains);
    }

    /** Why the Pokemon is restricted, e.g. "Legendary"; empty when it is not. */
    public static Component getRestrictionReason(Pokemon pokemon) {
        // List order decides the reason: a species labelled both legendary and mythical gets the
        // legendary reason.
        for (String label : RESTRICTED_LABELS) {
            if (pokemon.getSpecies().getLabels().contains(label)) {
                // Looks up "restriction.legendary" or "restriction.mythical".
                return TranslationHelper.translate("restriction." + label);
            }
        }
        return Component.empty();
    }
}
