/*
 * Tests the BP shop by editing bp_shop_items.json on disk, reloading it with /bp reload and
 * sending purchase requests as the client would. The custom entries are written after the opening
 * bracket of the file's items array, and the built-in defaults follow them in the loaded list.
 * Balances are granted with /bp and read back from the player data. The cases cover successful
 * buys of item and command entries, refused requests that must leave balance and inventory
 * unchanged, a custom entry replacing the default with the same id, and fallback when the file is
 * malformed.
 */
package battle.tower;

import battle.tower.data.ShopConfig;
import battle.tower.data.ShopItem;
import battle.tower.data.TowerDataManager;
import battle.tower.network.BattleTowerNetwork;
import com.cobblemon.mod.common.Cobblemon;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ShopTest extends TowerTest {
    /**
     * A command entry: each unit bought runs the command with {player} standing for the buyer, so
     * buying two gives two Eevee.
     */
    private static final String GIFT_EEVEE =
            "{\"id\": \"gift_eevee\", \"display_name\": \"Gift Eevee\", \"bp_cost\": 30, \"command\": \"pokegive {player} eevee level=5\"}";

    /** Puts the custom items into bp_shop_items.json, keeping its defaults, and reloads it (the current player is an operator). */
    private void shopItems(String... items) {
        // Separators are added only between the given entries; the file's own text continues right
        // after them.
        editShopFile("\"items\": [" + String.join(",", items));
    }

    /** Writes the given text in place of the opening of the items array in bp_shop_items.json and reloads it. */
    private void editShopFile(String itemsOpening) {
        try {
            var file = serverDir.resolve("config/cobblemon_battle_tower/bp_shop_items.json");
            Files.writeString(file, Files.readString(file).replace("\"items\": [", itemsOpening));
        } catch (IOException e) {
            // Wrapping the IOException fails the calling test without a throws clause on every
            // helper.
            throw new AssertionError(e);
        }
        // The reload runs as the current player, so that player must be an operator.
        run("/bp reload");
    }

    private static int bp(ServerPlayer player) {
        return TowerDataManager.getPlayerData(player.getUUID()).getBpBalance();
    }

    private static int count(ServerPlayer player, String itemId) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            // Stacks are matched by registry id, such as "cobblemon:rare_candy", and their counts
            // are summed over every slot.
            if (!stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().equals(itemId)) count += stack.getCount();
        }
        return count;
    }

    @Test
    void aPurchaseTakesTheBpAndGivesTheItemsOrRunsTheCommandOncePerUnit() {
        ServerPlayer buyer = host.join("ShBuyer", false); // no operator: the command runs as the server
        // An operator is joined to run /bp and the reload, then the buyer's client is switched
        // back to.
        host.join("ShBuyerOp", true);
        shopItems(GIFT_EEVEE);
        run("/bp 100 ShBuyer");
        host.switchTo("ShBuyer");
        // Opens the shop screen at the tower block so the later render shows the new balance.
        run("use 0 64 0");

        BattleTowerNetwork.sendPurchaseRequest("rare_candy", 2);
        BattleTowerNetwork.sendPurchaseRequest("gift_eevee", 2);
        assertEquals(2, count(buyer, "cobblemon:rare_candy"));
        var party = Cobblemon.INSTANCE.getStorage().getParty(buyer);
        assertEquals("Eevee", party.get(1).getSpecies().getName());
        // 100 minus 2 x 10 for the candy minus 2 x 30 for the Eevee leaves 20.
        assertEquals(20, bp(buyer));
        List<String> chat = messages(buyer);
        assertTrue(chat.containsAll(List.of("Bought 2 x Rare Candy for 20 BP", "Bought 2 x Gift Eevee for 60 BP")), chat::toString);
        assertTrue(Minecraft.getInstance().renderScreen(0, 0).getDrawnText().contains("20 BP"));
        // A purchase saves the buyer's data file right away.
        assertTrue(Files.exists(serverDir.resolve("config/cobblemon_battle_tower/player_data/" + buyer.getUUID() + ".json")));
    }

    @Test
    void refusedPurchasesChangeNothing() {
        ServerPlayer buyer = host.join("ShPoor", true);
        shopItems("{\"id\": \"ghost\", \"display_name\": \"Ghost\", \"bp_cost\": 1, \"item_id\": \"cobblemon:no_such_item\"}");
        run("/bp 15");
        messages(buyer);

        BattleTowerNetwork.sendPurchaseRequest("bottle_cap", 1);
        // 429,496,730 x 10 is 4,294,967,300, which is 2^32 + 4. The reply shows the full amount,
        // so the cost is not taken from the wrapped int.
        BattleTowerNetwork.sendPurchaseRequest("rare_candy", 429_496_730); // 10 BP each: the int product wraps to 4
        BattleTowerNetwork.sendPurchaseRequest("master_ball", 1);
        // An entry whose item id is not registered is answered like an unknown id.
        BattleTowerNetwork.sendPurchaseRequest("ghost", 1);
        BattleTowerNetwork.sendPurchaseRequest("rare_candy", 0);
        assertEquals(List.of("Not enough BP: 25 needed, you have 15", "Not enough BP: 4294967300 needed, you have 15",
                "Unknown shop item: master_ball", "Unknown shop item: ghost", "The quantity must be at least 1"), messages(buyer));
        // None of the five refusals took BP or gave items.
        assertEquals(15, bp(buyer));
        assertEquals(0, count(buyer, "cobblemon:rare_candy"));
    }

    @Test
    void aCustomItemOverridesTheDefaultOfItsIdAndReachesTheOpenScreenOnReload() {
        ServerPlayer buyer = host.join("ShCustom", true);
        run("use 0 64 0", "/bp 100");
        // The custom rare_candy entry takes the place of the default one with that id.
        shopItems(GIFT_EEVEE,
                "{\"id\": \"rare_candy\", \"display_name\": \"Candy Pack\", \"bp_cost\": 15, \"item_id\": \"cobblemon:rare_candy\", \"quantity\": 3}");

        List<String> text = Minecraft.getInstance().renderScreen(0, 0).getDrawnText();
        assertFalse(text.contains("Rare Candy"), text::toString);
        int gift = text.indexOf("Gift Eevee");
        int pack = text.indexOf("Candy Pack x3");
        // Custom entries come first, in file order, before the remaining defaults such as Exp.
        // Candy L.
        assertTrue(gift >= 0 && gift < pack && pack < text.indexOf("Exp. Candy L"), text::toString);
        BattleTowerNetwork.sendPurchaseRequest("rare_candy", 2);
        // Two units of a quantity-3 entry give 6 candies, and 100 - 2 x 15 leaves 70 BP.
        assertEquals(6, count(buyer, "cobblemon:rare_candy"));
        assertEquals(70, bp(buyer));
    }

    @Test
    void anEntryThatIsNoObjectIsSkippedAndAFileThatFailsToLoadFallsBackToExactlyTheDefaults() {
        host.join("ShBroken", true);
        // The bare 42 is not an object, so it is skipped while gift_eevee still loads.
        shopItems(GIFT_EEVEE, "42");
        List<ShopItem> items = ShopConfig.getAllShopItems();
        assertEquals("gift_eevee", items.get(0).id());
        assertEquals(List.of(ShopItem.SHOP_ITEMS), items.subList(1, items.size()));

        // Here items is a number, not an array, so the whole file fails and only the built-in list
        // remains.
        editShopFile("\"items\": 42, \"unused\": [");
        assertEquals(List.of(ShopItem.SHOP_ITEMS), ShopConfig.getAllShopItems());
    }
}
