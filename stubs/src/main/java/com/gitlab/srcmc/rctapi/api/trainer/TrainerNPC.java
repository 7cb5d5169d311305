// Stand-in for the RCT API's TrainerNPC: a trainer the game controls, with its team; its name, gimmicks, bag, battle
// AI and entity are taken but not kept, as no battle engine runs here.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.models.Gimmicks;
import com.gitlab.srcmc.rctapi.api.util.Text;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class TrainerNPC extends Trainer {
    private final Pokemon[] team;

    public TrainerNPC(Text name, Pokemon[] team, GimmicksMap gimmicks, TrainerBag bag, RCTBattleAI battleAI, LivingEntity entity) {
        this.team = team;
    }

    @Override
    public Pokemon[] getTeam() {
        return team;
    }

    /** The gimmicks of each team member, by Pokemon uuid. */
    public static class GimmicksMap {
        private final Map<UUID, Gimmicks> map = new HashMap<>();

        /** Gives a Pokemon its gimmicks and returns this map. */
        public GimmicksMap to(Pokemon pokemon, Gimmicks gimmicks) {
            map.put(pokemon.getUuid(), gimmicks);
            return this;
        }
    }
}
