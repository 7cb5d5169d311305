// Stand-in for Cobblemon's PokemonStats: a value per stat, kept within the bounds of its kind (IVs or EVs).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PokemonStats implements Iterable<Map.Entry<Stat, Integer>> {
    private final Map<Stat, Integer> stats = new LinkedHashMap<>();

    protected PokemonStats() {
        for (Stats stat : Stats.values()) {
            stats.put(stat, 0);
        }
    }

    /** The highest value a stat may hold. */
    protected abstract int getMaxValue();

    public Integer get(Stat stat) {
        return stats.get(stat);
    }

    /** Sets a stat, held between 0 and the kind's maximum. */
    public void set(Stat stat, int value) {
        stats.put(stat, Math.max(0, Math.min(getMaxValue(), value)));
    }

    @Override
    public Iterator<Map.Entry<Stat, Integer>> iterator() {
        return stats.entrySet().iterator();
    }
}
