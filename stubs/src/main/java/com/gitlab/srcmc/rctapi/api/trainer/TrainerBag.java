// Stand-in for the RCT API's TrainerBag: the items an NPC trainer may use in battle, by item id.
package com.gitlab.srcmc.rctapi.api.trainer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class TrainerBag {
    private final Map<ResourceLocation, Integer> items = new LinkedHashMap<>();

    /** Adds a number of an item; an id the item registry does not hold is an IllegalArgumentException. */
    public void add(String itemId, int quantity) {
        ResourceLocation id = ResourceLocation.parse(itemId);
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            throw new IllegalArgumentException("Unknown item " + itemId);
        }
        items.merge(id, quantity, Integer::sum);
    }
}
