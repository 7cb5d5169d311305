/*
 * Builds the battle-point shop's item list from a JSON file in the server's config directory, and
 * writes a template file first if none exists. load chooses its base list: defaults, the editable
 * defaults in the file's _default_items array, or none. It then merges the file's items array on
 * top, where entries whose id matches an existing entry replace it in place and new ones are
 * placed at the front. All state lives in static fields, so load, setShopItems and getAllShopItems
 * all read and write the same list, and each load or setShopItems call replaces what came before.
 */
package battle.tower.data;

import battle.tower.BattleTower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public class ShopConfig {
    /**
     * Pretty printing only affects output, and this class only reads JSON with this instance, so
     * the setting has no effect on loading.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE = "bp_shop_items.json";

    /**
     * Shared by the server path (load) and the client path (setShopItems), and handed out only as
     * copies by getAllShopItems.
     */
    private static List<ShopItem> configuredItems = new ArrayList<>();
    private static boolean loadDefaultItems = true;

    public static void load(MinecraftServer server) {
        // The fields are static and persist across reloads, so both must be reset here or a second
        // load would append to the previous list and could inherit a false flag from it.
        configuredItems.clear();
        loadDefaultItems = true; // Reset to default

        // Config path: config/cobblemon_battle_tower/bp_shop_items.json
        Path configPath = server.getServerDirectory()
                .resolve("config")
                .resolve("cobblemon_battle_tower");
        File configDir = configPath.toFile();

        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        // The file is resolved as config/cobblemon_battle_tower/bp_shop_items.json under the
        // server directory.
        File configFile = new File(configDir, CONFIG_FILE);

        // If file doesn't exist, create default template
        if (!configFile.exists()) {
            // If writing the template fails, the error is only logged, and the read below then
            // fails or parses a partial file and falls into the catch-all fallback.
            createDefaultConfig(configFile);
            BattleTower.LOGGER.info("Created default BP shop config at: {}", configFile.getAbsolutePath());
        }

        try (FileReader reader = new FileReader(configFile)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);

            // A null root, as Gson returns for empty input, skips all parsing, so the shop ends up
            // with zero items rather than the defaults.
            if (root != null) {
                // Phát hiện config format cũ
                if (root.has("use_only_custom_items") || root.has("disabled_default_items")) {
                    BattleTower.LOGGER.warn("========================================");
                    BattleTower.LOGGER.warn("OLD BP SHOP CONFIG DETECTED!");
                    BattleTower.LOGGER.warn("The shop config format has been updated.");
                    BattleTower.LOGGER.warn("Please DELETE the old bp_shop_items.json and then run /bp reload in-game");
                    BattleTower.LOGGER.warn("A new config with better format will be generated.");
                    BattleTower.LOGGER.warn("Location: config/cobblemon_battle_tower/bp_shop_items.json");
                    BattleTower.LOGGER.warn("========================================");
                }

                // Check if should load default items
                if (root.has("load_default_items")) {
                    // load_default_items wins when both keys exist, and the legacy
                    // use_only_custom_items is read inverted, so true there means defaults are
                    // skipped.
                    loadDefaultItems = root.get("load_default_items").getAsBoolean();
                    if (!loadDefaultItems) {
                        BattleTower.LOGGER.info("Skipping default items - using only custom items from config");
                    }
                } else if (root.has("use_only_custom_items")) {
                    // Support old config format (backward compatibility)
                    loadDefaultItems = !root.get("use_only_custom_items").getAsBoolean();
                }

                // Load default items from config if not skipping
                if (loadDefaultItems) {
                    // Check for _default_items in config (editable defaults)
                    if (root.has("_default_items")) {
                        // When this array is present it fully replaces the hardcoded defaults, so
                        // removing an entry here removes it from the shop.
                        JsonArray defaultItems = root.getAsJsonArray("_default_items");
                        BattleTower.LOGGER.info("Loading {} editable default shop items from config", defaultItems.size());
                        for (int i = 0; i < defaultItems.size(); i++) {
                            // An entry that is not an object, or a missing or mistyped required
                            // field, throws. Only this entry is skipped, and the rest of the array
                            // still loads.
                            try {
                                JsonObject itemObj = defaultItems.get(i).getAsJsonObject();
                                String id = itemObj.get("id").getAsString();
                                String displayName = itemObj.get("display_name").getAsString();
                                int bpCost = itemObj.get("bp_cost").getAsInt();

                                String command = itemObj.has("command") ? itemObj.get("command").getAsString() : null;

                                ShopItem item;
                                // A non-empty command takes precedence and item_id is then
                                // ignored. An empty string counts as no command, so item_id
                                // becomes required.
                                if (command != null && !command.isEmpty()) {
                                    // Command item (placeholder item_id)
                                    ResourceLocation placeholderId = ResourceLocation.fromNamespaceAndPath("minecraft", "stone");
                                    // Command entries carry a fixed placeholder item and quantity
                                    // 0, since only the command matters for them.
                                    item = new ShopItem(id, displayName, bpCost, placeholderId, 0, command);
                                } else {
                                    // Regular item
                                    String itemIdStr = itemObj.get("item_id").getAsString();
                                    int quantity = itemObj.has("quantity") ? itemObj.get("quantity").getAsInt() : 1;

                                    // Exactly one colon is accepted. For example,
                                    // "cobblemon:master_ball" splits into two parts, while "stone"
                                    // or "a:b:c" is logged and skipped.
                                    String[] parts = itemIdStr.split(":");
                                    if (parts.length != 2) {
                                        BattleTower.LOGGER.error("Invalid item ID format '{}' in _default_items. Expected 'namespace:path'", itemIdStr);
                                        continue;
                                    }

                                    ResourceLocation itemId = ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]);
                                    item = new ShopItem(id, displayName, bpCost, itemId, quantity);
                                }

                                configuredItems.add(item);
                            } catch (Exception e) {
                                BattleTower.LOGGER.error("Failed to parse default shop item at index {}: {}", i, e.getMessage());
                            }
                        }
                    } else {
                        // Fallback to hardcoded defaults if _default_items not found
                        for (ShopItem item : ShopItem.SHOP_ITEMS) {
                            configuredItems.add(item);
                        }
                        BattleTower.LOGGER.info("Loaded {} hardcoded default shop items", ShopItem.SHOP_ITEMS.length);
                    }
                }

                // Load custom items from config
                if (root.has("items")) {
                    JsonArray items = root.getAsJsonArray("items");
                    BattleTower.LOGGER.info("Loading {} custom shop items from config", items.size());

                    // Counts how many new custom items have been inserted so far, so each one
                    // lands right after the previous one and the file's order is kept at the top
                    // of the list.
                    int insertAt = 0;
                    for (int i = 0; i < items.size(); i++) {
                        try {
                            JsonObject itemObj = items.get(i).getAsJsonObject();
                            String id = itemObj.get("id").getAsString();
                            String displayName = itemObj.get("display_name").getAsString();
                            int bpCost = itemObj.get("bp_cost").getAsInt();

                            String command = itemObj.has("command") ? itemObj.get("command").getAsString() : null;

                            ShopItem item;
                            if (command != null && !command.isEmpty()) {
                                // Command item (placeholder item_id)
                                ResourceLocation placeholderId = ResourceLocation.fromNamespaceAndPath("minecraft", "stone");
                                item = new ShopItem(id, displayName, bpCost, placeholderId, 0, command);
                            } else {
                                // Regular item
                                String itemIdStr = itemObj.get("item_id").getAsString();
                                int quantity = itemObj.has("quantity") ? itemObj.get("quantity").getAsInt() : 1;

                                String[] parts = itemIdStr.split(":");
                                if (parts.length != 2) {
                                    BattleTower.LOGGER.error("Invalid item ID format '{}' in config. Expected 'namespace:path'", itemIdStr);
                                    continue;
                                }

                                ResourceLocation itemId = ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]);
                                item = new ShopItem(id, displayName, bpCost, itemId, quantity);
                            }

                            // Check nếu ID đã tồn tại trong default items - override
                            boolean replaced = false;
                            // The search covers the whole list, including custom items added
                            // earlier in this loop, so a repeated custom id replaces the earlier
                            // custom entry instead of adding a duplicate.
                            for (int j = 0; j < configuredItems.size(); j++) {
                                if (configuredItems.get(j).id().equals(item.id())) {
                                    configuredItems.set(j, item);
                                    replaced = true;
                                    BattleTower.LOGGER.debug("Overriding default item: {}", item.id());
                                    break;
                                }
                            }

                            // Worked example: defaults [A, B] and items [X, B2, Y] produce [X, A,
                            // B] after X, then [X, A, B2] after B2 replaces B in place, and
                            // finally [X, Y, A, B2] after Y.
                            if (!replaced) {
                                // New item - add to beginning (custom items first, in their order)
                                configuredItems.add(insertAt++, item);
                            }

                        } catch (Exception e) {
                            // As with the defaults, a malformed entry is logged and skipped
                            // without aborting the remaining entries.
                            BattleTower.LOGGER.error("Failed to parse shop item at index {}: {}", i, e.getMessage());
                        }
                    }
                }
            }

            BattleTower.LOGGER.info("Loaded {} total shop items (defaults + custom/overrides)", configuredItems.size());

        } catch (Exception e) {
            // This catch handles failures outside the per-entry handlers, such as an unreadable
            // file or invalid JSON.
            BattleTower.LOGGER.error("Failed to load BP shop config: {}", e.getMessage());
            BattleTower.LOGGER.error("Will use default shop items only");

            // Fallback: load ALL default items
            configuredItems.clear();
            for (ShopItem item : ShopItem.SHOP_ITEMS) {
                configuredItems.add(item);
            }
        }
    }

    /**
     * Tạo file config mẫu
     */
    private static void createDefaultConfig(File configFile) {
        // The JSON is written by hand as text rather than serialized, so the sample entries can
        // appear as commented-out lines inside the items array.
        try (FileWriter writer = new FileWriter(configFile)) {
            writer.write("{\n");
            writer.write("  \"_comment_1\": \"BP Shop Config\",\n");
            writer.write("  \"_comment_2\": \"Add items to override defaults or create custom ones\",\n");
            writer.write("  \"_comment_3\": \"For commands use 'command' instead of 'item_id', use {player} for player name\",\n");
            writer.write("  \n");
            // The generated file loads defaults from _default_items with an effectively empty
            // items array, which reproduces the hardcoded shop.
            writer.write("  \"load_default_items\": true,\n");
            writer.write("  \n");
            writer.write("  \"items\": [\n");
            writer.write("    // {\n");
            writer.write("    //   \"id\": \"master_ball\",\n");
            writer.write("    //   \"display_name\": \"Master Ball\",\n");
            writer.write("    //   \"bp_cost\": 100,\n");
            writer.write("    //   \"item_id\": \"cobblemon:master_ball\",\n");
            writer.write("    //   \"quantity\": 1\n");
            writer.write("    // },\n");
            writer.write("    // {\n");
            writer.write("    //   \"id\": \"random_shiny\",\n");
            writer.write("    //   \"display_name\": \"Random Shiny Pokemon\",\n");
            writer.write("    //   \"bp_cost\": 500,\n");
            writer.write("    //   \"command\": \"pokegive {player} random shiny=true\"\n");
            writer.write("    // }\n");
            writer.write("  ],\n");
            writer.write("  \n");
            // This section mirrors ShopItem.SHOP_ITEMS so operators can edit prices or remove
            // entries without code changes.
            writer.write("  \"_default_items\": [\n");

            // Write all default items
            for (int i = 0; i < ShopItem.SHOP_ITEMS.length; i++) {
                ShopItem item = ShopItem.SHOP_ITEMS[i];
                writer.write("    {\n");
                writer.write(String.format("      \"id\": \"%s\",\n", item.id()));
                writer.write(String.format("      \"display_name\": \"%s\",\n", item.displayName()));
                writer.write(String.format("      \"bp_cost\": %d,\n", item.bpCost()));
                // ResourceLocation's toString gives the namespace:path form that the split in load
                // expects when reading this back.
                writer.write(String.format("      \"item_id\": \"%s\",\n", item.itemId().toString()));
                writer.write(String.format("      \"quantity\": %d\n", item.quantity()));
                writer.write("    }");
                // A comma is written after every entry except the last, to keep the array valid
                // JSON.
                if (i < ShopItem.SHOP_ITEMS.length - 1) {
                    writer.write(",");
                }
                writer.write("\n");
            }

            writer.write("  ]\n");
            writer.write("}\n");
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to create default config: {}", e.getMessage());
        }
    }

    /**
     * Lấy all shop items
     */
    public static List<ShopItem> getAllShopItems() {
        // A copy is returned, so callers can sort or edit the result without changing the shop's
        // list.
        return new ArrayList<>(configuredItems);
    }

    /**
     * Set shop items từ server (dành cho client-side)
     */
    public static void setShopItems(List<ShopItem> items) {
        // Replaces the list outright with the server's list, discarding anything previously loaded
        // locally. The loadDefaultItems flag is left untouched.
        configuredItems.clear();
        configuredItems.addAll(items);
        BattleTower.LOGGER.info("Client received {} shop items from server", items.size());
    }

    @Deprecated
    public static List<ShopItem> getCustomItems() {
        // Despite its name, this returns every shop item, including defaults, exactly as
        // getAllShopItems does.
        return getAllShopItems();
    }
}
