// Stand-in for Cobblemon's PokeBall: a ball kind, named by its id; its item is the registered item of that id.
package com.cobblemon.mod.common.pokeball;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class PokeBall {
    private final ResourceLocation name;

    public PokeBall(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    /** The ball's item (AIR when the item registry does not hold it). */
    public Item item() {
        return BuiltInRegistries.ITEM.get(name);
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
