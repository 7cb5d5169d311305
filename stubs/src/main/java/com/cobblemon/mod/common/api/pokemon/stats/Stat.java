// Stand-in for Cobblemon's Stat: a Pokemon stat, named by its Showdown id.
package com.cobblemon.mod.common.api.pokemon.stats;

public interface Stat {
    String getShowdownId();
}
