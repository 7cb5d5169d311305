package battle.tower.util;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Keys passed to translate are always resolved under the "battletower." namespace, so lang entries
 * must carry that prefix, e.g. "menu.title" looks up "battletower.menu.title".
 */
public class TranslationHelper {
    private static final String PREFIX = "battletower.";

    /**
     * Create a translatable component with the Battle Tower prefix.
     *
     * @param key The translation key (will be prefixed with "battletower.")
     * @param args Optional arguments for the translation
     * @return A translatable component
     */
    public static MutableComponent translate(String key, Object... args) {
        // With no args, an empty array is passed and the entry is shown without substitutions.
        return Component.translatable(PREFIX + key, args);
    }

    /**
     * Create a literal component (when translation is not needed).
     *
     * @param text The text
     * @return A literal component
     */
    public static MutableComponent literal(String text) {
        return Component.literal(text);
    }
}
