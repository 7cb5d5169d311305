// Stand-in for the RCT API's TrainerNPC: a trainer the game controls, with its name, team, gimmicks, bag, battle AI
// and the entity standing for it.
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
    private final Text name;
    private final Pokemon[] team;
    private final GimmicksMap gimmicks;
    private final TrainerBag bag;
    private final RCTBattleAI battleAI;
    private final LivingEntity entity;

    public TrainerNPC(Text name, Pokemon[] team, GimmicksMap gimmicks, TrainerBag bag, RCTBattleAI battleAI, LivingEntity entity) {
        this.name = name;
        this.team = team;
        this.gimmicks = gimmicks;
        this.bag = bag;
        this.battleAI = battleAI;
        this.entity = entity;
    }

    public Text getName() {
        return name;
    }

    @Override
    public Pokemon[] getTeam() {
        return team;
    }

    public GimmicksMap getGimmicks() {
        return gimmicks;
    }

    public TrainerBag getBag() {
        return bag;
    }

    public RCTBattleAI getBattleAI() {
        return battleAI;
    }

    public LivingEntity getEntity() {
        return entity;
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
