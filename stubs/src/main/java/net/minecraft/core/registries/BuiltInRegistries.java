// Stand-in for Minecraft's BuiltInRegistries: the registries that the mod and the stand-in use.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    /** An id the item registry does not hold answers AIR, as in the game. */
    public static final Registry<Item> ITEM = new Registry<>("item", ResourceLocation.withDefaultNamespace("air"));
    /**
     * Unlike the game, which defaults these to air and pig, an unknown id gives null.
     */
    public static final Registry<Block> BLOCK = new Registry<>("block", null);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>("entity_type", null);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>("block_entity_type", null);

    static {
        // The game fills its registries when it bootstraps; here the first use does (a class
        // already being initialised is left to finish).
        try {
            Class.forName(Items.class.getName());
            Class.forName(EntityType.class.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
