// Stand-in for Cobblemon's PokeBalls: Cobblemon's ball kinds, looked up by id.
package com.cobblemon.mod.common.api.pokeball;

import com.cobblemon.mod.common.pokeball.PokeBall;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class PokeBalls {
    public static final PokeBalls INSTANCE = new PokeBalls();
    private static final String NAMES = "poke_ball citrine_ball verdant_ball azure_ball roseate_ball slate_ball premier_ball "
            + "great_ball ultra_ball safari_ball fast_ball level_ball lure_ball heavy_ball love_ball friend_ball moon_ball "
            + "sport_ball park_ball net_ball dive_ball nest_ball repeat_ball timer_ball luxury_ball dusk_ball heal_ball "
            + "quick_ball dream_ball beast_ball master_ball cherish_ball ancient_poke_ball ancient_citrine_ball "
            + "ancient_verdant_ball ancient_azure_ball ancient_roseate_ball ancient_slate_ball ancient_ivory_ball "
            + "ancient_great_ball ancient_ultra_ball ancient_feather_ball ancient_wing_ball ancient_jet_ball "
            + "ancient_heavy_ball ancient_leaden_ball ancient_gigaton_ball ancient_origin_ball";

    private final Map<ResourceLocation, PokeBall> balls = new LinkedHashMap<>();

    private PokeBalls() {
        for (String name : NAMES.split(" ")) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", name);
            balls.put(id, new PokeBall(id));
        }
    }

    /** The ball with this id, or null. */
    public PokeBall getPokeBall(ResourceLocation name) {
        return balls.get(name);
    }

    public PokeBall getPOKE_BALL() {
        return balls.get(ResourceLocation.fromNamespaceAndPath("cobblemon", "poke_ball"));
    }
}
