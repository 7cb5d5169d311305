// Stand-in for Minecraft's Items and the items of Cobblemon: AIR and STONE, then every id listed in
// the stand-in's items.txt (vanilla and Cobblemon items that the mod, its teams and its shop name).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Items {
    public static final Item AIR = register("minecraft:air");
    public static final Item STONE = register("minecraft:stone");

    static {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Items.class.getResourceAsStream("/standin/items.txt"), StandardCharsets.UTF_8))) {
            reader.lines().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#"))
                .forEach(Items::register);
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the stand-in's item list", e);
        }
    }

    private static Item register(String id) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), new Item(new Item.Properties()));
    }
}
