package battle.tower.data;

import net.minecraft.resources.ResourceLocation;

/**
 * One entry of the BP shop: either an item stack (itemId times quantity) or, when command is set,
 * a server command run for the buyer, in which itemId is only a placeholder.
 *
 * @param id          unique id of the entry
 * @param displayName name shown in the shop
 * @param bpCost      price in Battle Points
 * @param itemId      item given
 * @param quantity    items given per purchase
 * @param command     command to run ({player} is the buyer's name), or null for an item entry
 */
public record ShopItem(String id, String displayName, int bpCost, ResourceLocation itemId, int quantity, String command) {

    /** The shop's default entries, written to bp_shop_items.json as its editable _default_items. */
    public static final ShopItem[] SHOP_ITEMS = {
            new ShopItem("rare_candy", "Rare Candy", 10, ResourceLocation.fromNamespaceAndPath("cobblemon", "rare_candy"), 1),
            new ShopItem("exp_candy_l", "Exp. Candy L", 5, ResourceLocation.fromNamespaceAndPath("cobblemon", "exp_candy_l"), 1),
            new ShopItem("bottle_cap", "Bottle Cap", 25, ResourceLocation.fromNamespaceAndPath("cobblemon", "bottle_cap"), 1),
            new ShopItem("ability_capsule", "Ability Capsule", 30, ResourceLocation.fromNamespaceAndPath("cobblemon", "ability_capsule"), 1),
            new ShopItem("focus_sash", "Focus Sash", 30, ResourceLocation.fromNamespaceAndPath("cobblemon", "focus_sash"), 1),
            new ShopItem("choice_scarf", "Choice Scarf", 40, ResourceLocation.fromNamespaceAndPath("cobblemon", "choice_scarf"), 1),
            new ShopItem("life_orb", "Life Orb", 40, ResourceLocation.fromNamespaceAndPath("cobblemon", "life_orb"), 1),
            new ShopItem("leftovers", "Leftovers", 40, ResourceLocation.fromNamespaceAndPath("cobblemon", "leftovers"), 1)
    };

    /** An item entry (no command). */
    public ShopItem(String id, String displayName, int bpCost, ResourceLocation itemId, int quantity) {
        // The command is null, so isCommandItem is false and itemId is what the buyer gets.
        this(id, displayName, bpCost, itemId, quantity, null);
    }

    /** Whether buying this entry runs a command instead of giving an item. */
    public boolean isCommandItem() {
        // A null command and an empty one both mean an item entry. The network sync sends null as
        // "" and reads "" back as null. Buying an entry that has a command skips the item registry
        // check.
        return command != null && !command.isEmpty();
    }
}
