// Stand-in for the RCT API's Trainer: a battle participant with a team.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;

public abstract class Trainer {
    /** The Pokemon this trainer brings to a battle. */
    public abstract Pokemon[] getTeam();
}
