/*
 * Builds and runs the client-side Battle Tower menu: a column of six party slots on the left, a
 * center tower panel with floors, stats, gimmick badges, settings and run buttons, and a shop with
 * a cart on the right. Server data arrives through updatePlayerData, updateRunState,
 * updatePartyData and updateActivePlayers, which only store fields. render then redraws everything
 * from those fields each frame. Each render pass clears the hover flags, and the draw methods set
 * them again while painting. mouseClicked acts only on these flags, so every click relies on the
 * layout drawn in the frame just before it. Requests go to the server through BattleTowerNetwork,
 * and the lock-in state mostly changes only when the server answers through updateRunState.
 */
package battle.tower.client;

import battle.tower.BattleTower;
import battle.tower.battle.GimmickRestrictions;
import battle.tower.client.gui.BattleTowerStyledButton;
import battle.tower.config.BPRewardsConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.data.BattleSettings;
import battle.tower.data.ShopConfig;
import battle.tower.data.ShopItem;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

/**
 * Cyber/Neon themed Battle Tower GUI with gradient backgrounds, glowing effects, and modern styling.
 */
public class BattleTowerScreen extends Screen {
    // Cyber/Neon color palette with alpha as 0xAARRGGBB
    private static int color(int r, int g, int b, int a) { return (a << 24) | (r << 16) | (g << 8) | b; }

    /**
     * Each palette constant packs an opaque ARGB int through color(); for example, color(10, 15,
     * 25, 255) shifts the four bytes into 0xFF0A0F19, which graphics.fill uses as is.
     */
    private static final int PANEL_BG = color(10, 15, 25, 255);
    private static final int HEADER_BG = color(15, 20, 35, 255);
    private static final int SECTION_BG = color(12, 18, 30, 255);
    private static final int BORDER_COLOR = color(80, 60, 120, 255);
    private static final int BORDER_HIGHLIGHT = color(150, 100, 255, 255);
    private static final int ACCENT_BLUE = color(80, 140, 255, 255);
    private static final int ACCENT_PURPLE = color(180, 60, 255, 255);
    private static final int ACCENT_CYAN = color(100, 160, 240, 255);
    private static final int ACCENT_GOLD = color(255, 200, 80, 255);
    private static final int ACCENT_GREEN = color(80, 255, 150, 255);
    private static final int TEXT_PRIMARY = color(240, 250, 255, 255);
    private static final int TEXT_SECONDARY = color(180, 200, 255, 255);
    private static final int TEXT_DIM = color(120, 140, 180, 255);
    private static final int BTN_BG = color(35, 45, 70, 255);
    private static final int BTN_HOVER = color(60, 80, 120, 255);
    private static final int BTN_ACTIVE = color(70, 110, 90, 255);
    private static final int BTN_DISABLED = color(30, 35, 50, 255);
    private static final int BTN_LOCKED = color(50, 100, 80, 255);
    private static final int TOWER_FLOOR_EMPTY = color(35, 40, 55, 255);
    private static final int TOWER_FLOOR_CLEARED = color(50, 110, 70, 255);
    private static final int TOWER_FLOOR_CURRENT = color(60, 120, 200, 255);
    private static final int SLOT_EMPTY = color(30, 35, 50, 255);
    private static final int SLOT_FILLED = color(40, 50, 75, 255);
    private static final int SLOT_HOVER = color(60, 80, 120, 255);

    // GUI dimensions - large for full view
    private static final int GUI_WIDTH = 380;
    /**
     * init centers a 380 by 260 box in the window. Most section rectangles below are fixed offsets
     * from guiLeft and guiTop, so changing these two sizes moves the close button and the BP label
     * but not the party, tower or shop panels.
     */
    private static final int GUI_HEIGHT = 260;

    /**
     * guiLeft and guiTop are 0 until init runs, and every draw and hit test adds them, so the
     * screen must not be rendered before init.
     */
    private int guiLeft;
    private int guiTop;
    /**
     * The block position is not used for drawing; it is only passed on with the start-battle
     * request and to the leaderboard screen.
     */
    private final BlockPos blockPos;

    // Player data
    private int currentFloor = 1;
    /**
     * These four fields change only in updatePlayerData. Until the first sync they show floor 1,
     * best 1, streak 0 and 0 BP, and currentFloor also drives the tower window, the item limit,
     * the BP rate and the gimmick badges.
     */
    private int highestFloor = 1;
    private int currentStreak = 0; // Floor progress streak (increases on each floor cleared)
    private int bpBalance = 0;
    /**
     * runActive is set by the server through updateRunState but is also cleared locally when the
     * player forfeits. While it is true the settings rows are drawn as plain text with no buttons,
     * and the forfeit button is shown.
     */
    private boolean runActive = false;
    private boolean runStateReceived = false; // Track if we've loaded initial state

    // Level mode setting (0 = Level 50, 1 = Level 100)
    private int selectedLevelMode = 0; // Default to 50
    private boolean allowLegendaries = false; // Default to Off
    /**
     * These indices select entries from fixed arrays in drawSettingsSection: two level modes,
     * three battle modes and two team modes. They must stay within 0..1, 0..2 and 0..1, which the
     * modulo cycling in mouseClicked and the mapping in updateRunState both keep.
     */
    private int selectedBattleMode = 0; // 0 = Singles, 1 = Doubles, 2 = Coop Doubles
    private int selectedTeamMode = 0; // 0 = Normal, 1 = Random

    // Shop state
    private int shopScrollOffset = 0;
    /**
     * hoveredShopIndex is an absolute index into shopItems, with the scroll offset already added,
     * so clicks act on the right item after scrolling; -1 means no row is under the mouse.
     */
    private int hoveredShopIndex = -1;
    /**
     * shopItems is this screen's own list filled from ShopConfig; rows, cart totals and item
     * lookups by ID all read from it.
     */
    private List<ShopItem> shopItems = new ArrayList<>();
    /**
     * The cart maps an item ID to a quantity that is always at least 1, because every removal path
     * deletes the key instead of storing 0. Because of this, shoppingCart.isEmpty() alone can
     * decide whether the purchase and clear buttons are enabled.
     */
    private Map<String, Integer> shoppingCart = new HashMap<>(); // ShopItem ID -> quantity

    // Button hover states
    private boolean startBattleHovered = false;
    /**
     * render clears each hover flag and then the draw call that owns the button sets it again. A
     * button that is not drawn this frame, such as forfeit outside a run, or that is drawn
     * disabled, therefore keeps its flag false and ignores clicks.
     */
    private boolean lockInHovered = false;
    private boolean unlockHovered = false;
    private boolean forfeitHovered = false;
    private boolean closeHovered = false;
    private boolean shopUpHovered = false;
    private boolean shopDownHovered = false;
    private boolean purchaseCartHovered = false;
    private boolean clearCartHovered = false;
    private boolean levelModeHovered = false;
    private boolean legendaryToggleHovered = false;
    private boolean battleModeHovered = false;
    private boolean modeHovered = false;
    private boolean towerTabHovered = false;
    private boolean leaderboardTabHovered = false;
    
    // Scrollbar dragging
    private boolean scrollbarDragging = false;
    /**
     * mouseClicked records the press position and the offset at that moment; mouseDragged measures
     * movement from this start, not from the previous drag event, so rounding does not build up
     * during a long drag.
     */
    private int scrollbarDragStartY = 0;
    private int scrollbarDragStartOffset = 0;
    /**
     * The thumb and track rectangles are cached from the last drawShopSection call so the mouse
     * handlers can hit-test them. The thumb values are refreshed only when the shop has more than
     * 7 items, which is why mouseClicked checks the same size before testing the thumb.
     */
    private int scrollbarThumbY = 0;
    private int scrollbarThumbHeight = 0;
    private int scrollbarTrackY = 0;
    private int scrollbarTrackHeight = 0;
    private int scrollbarX = 0;
    private int scrollbarWidth = 0;

    // Party lock-in state
    private boolean partyLockedIn = false; // Whether the team is locked in

    // 3D Pokemon rendering state
    private java.util.Map<Integer, FloatingState> pokemonStates = new java.util.HashMap<>();
    /**
     * The method is static so the reflective lookup in the constructor runs at most once per game
     * session. Once reflectionFailed is set, later screens skip the lookup and always draw the
     * fallback initial instead of a model.
     */
    private static Method drawProfilePokemonMethod = null;
    private static boolean reflectionFailed = false;

    // Party data
    private List<BattleTowerNetwork.PartyEntry> partyData = new ArrayList<>();

    /**
     * Tooltips are rebuilt at most every 250 ms per slot while the mouse stays over a slot,
     * because building them involves reflection and registry lookups.
     */
    private static final long PARTY_TOOLTIP_CACHE_MS = 250L;
    /**
     * A cached tooltip remembers the key string it was built from and an absolute expiry time in
     * milliseconds. Callers reuse it only when the key still matches and the expiry has not
     * passed.
     */
    private static class TooltipCacheEntry {
        private final String key;
        private final long expiresAt;
        private final List<Component> tooltip;

        private TooltipCacheEntry(String key, long expiresAt, List<Component> tooltip) {
            this.key = key;
            this.expiresAt = expiresAt;
            this.tooltip = tooltip;
        }
    }
    /**
     * The party tooltip cache is keyed by the entry's slot number. Entries are overwritten, never
     * removed one by one, and the whole cache is cleared when new party data arrives.
     */
    private final Map<Integer, TooltipCacheEntry> partyTooltipCache = new HashMap<>();

    private static final long TOWER_TOOLTIP_CACHE_MS = 250L;
    /**
     * The floor tooltip cache is keyed by floor number and is cleared on every active-player
     * update.
     */
    private final Map<Integer, TooltipCacheEntry> towerTooltipCache = new HashMap<>();

    // Active players in tower
    private List<BattleTowerNetwork.ActivePlayerData> activePlayers = new ArrayList<>();

    // Tooltip hover tracking
    private int hoveredFloor = -1;

    /**
     * The constructor copies the configured shop items, creates one floating state per party slot,
     * and looks up Cobblemon's drawProfilePokemon by reflection if no earlier screen has already
     * found it or failed to.
     */
    public BattleTowerScreen(BlockPos pos) {
        super(Component.translatable("screen.cobblemon_battle_tower.title"));
        this.blockPos = pos;
        // Load shop items from config
        shopItems.clear();
        // refreshShopItems repeats this same loading step, so both places must load items the same
        // way.
        for (ShopItem item : ShopConfig.getAllShopItems()) {
            shopItems.add(item);
        }
        
        // Initialize 3D Pokemon floating states for each party slot
        for (int i = 0; i < 6; i++) {
            // Keys 0..5 must match the slot index that drawPartySection passes to
            // renderPokemonInSlot, because renderPokemonInSlot calls get() with that index and
            // uses the result without a null check.
            pokemonStates.put(i, new FloatingState());
        }
        
        // Try to find the drawProfilePokemon method once (lazy initialization)
        if (drawProfilePokemonMethod == null && !reflectionFailed) {
            // The lookup runs only while the static method is unset and no earlier attempt has
            // failed, so a failure in one screen is not retried when the screen is opened again.
            try {
                // The class is loaded by name, so there is no direct compile-time link to it. If
                // the class is missing, Class.forName throws, and the catch below marks reflection
                // as failed.
                Class<?> utilsClass = Class.forName("com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt");
                
                // Find the drawProfilePokemon overload whose first parameter is a ResourceLocation
                for (Method m : utilsClass.getDeclaredMethods()) {
                    // Several overloads share this name. The loop takes the first one whose first
                    // parameter is a ResourceLocation, and getDeclaredMethods has no fixed order,
                    // so that choice is not guaranteed if more than one matches. The chosen
                    // method's parameter count later decides how renderPokemonInSlot builds its
                    // arguments.
                    if (m.getName().equals("drawProfilePokemon")) {
                        Class<?>[] params = m.getParameterTypes();
                        // The main method starts with ResourceLocation species ID
                        if (params.length > 0 && params[0] == ResourceLocation.class) {
                            drawProfilePokemonMethod = m;
                            // setAccessible lets invoke succeed even if the found overload is not
                            // public.
                            drawProfilePokemonMethod.setAccessible(true);
                            break;
                        }
                    }
                }
                
                // The loop can finish without a match, leaving the field null. This is recorded as
                // a failure so later screens do not scan the class again.
                if (drawProfilePokemonMethod == null) {
                    BattleTower.LOGGER.warn("Could not find drawProfilePokemon method");
                    reflectionFailed = true;
                }
            } catch (Exception e) {
                // Any reflection error is logged at warn level with only its message and disables
                // 3D rendering for the session; the party slots then show species initials.
                BattleTower.LOGGER.warn("Failed to find drawProfilePokemon via reflection: {}", e.getMessage());
                reflectionFailed = true;
            }
        }
    }

    /**
     * init runs when the screen opens and again whenever the window is resized, so the layout is
     * centered again and a fresh data-sync request is sent each time.
     */
    @Override
    protected void init() {
        super.init();
        // For example, a 500 by 300 window gives guiLeft (500 - 380) / 2 = 60 and guiTop (300 -
        // 260) / 2 = 20. A window smaller than the box gives negative offsets, and the panel then
        // spills off screen.
        this.guiLeft = (this.width - GUI_WIDTH) / 2;
        this.guiTop = (this.height - GUI_HEIGHT) / 2;
        // Request fresh data from server when screen is opened
        BattleTowerNetwork.requestDataSync();
    }

    /**
     * The values are stored exactly as given, with no range checks, and appear on the next frame.
     * Nothing else is refreshed here, because every derived value is recomputed from these fields
     * in render.
     */
    public void updatePlayerData(int floor, int highest, int streak, int bp) {
        this.currentFloor = floor;
        this.highestFloor = highest;
        this.currentStreak = streak;
        this.bpBalance = bp;
    }

    /**
     * levelMode, battleMode and teamMode must be non-null whenever either flag is true, because
     * equals is called on them. Any string the code does not recognize maps to index 0 (Level 50,
     * Singles or Normal).
     */
    public void updateRunState(boolean partyLockedIn, boolean runActive, String levelMode, boolean allowLegendaries, String battleMode, String teamMode) {
        boolean wasLockedIn = this.partyLockedIn;
        boolean wasRunActive = this.runActive;
        
        this.partyLockedIn = partyLockedIn;
        this.runActive = runActive;
        
        if (runStateReceived && (wasLockedIn || !partyLockedIn) && !wasRunActive && runActive) {
        }
        
        // Adopt the server's settings while the party is locked in or a run is active
        if (partyLockedIn || runActive) {
            // For example, "LEVEL_100" gives index 1, "COOP_DOUBLES" gives 2 and "RANDOM" gives 1.
            // When neither flag is set, the server strings are ignored and the player's local
            // selections are kept.
            this.selectedLevelMode = levelMode.equals("LEVEL_100") ? 1 : 0;
            this.allowLegendaries = allowLegendaries;
            this.selectedBattleMode = battleMode.equals("DOUBLES") ? 1 : (battleMode.equals("COOP_DOUBLES") ? 2 : 0);
            this.selectedTeamMode = teamMode.equals("RANDOM") ? 1 : 0;
        }
        
        this.runStateReceived = true;
    }

    /**
     * The list reference is kept as is and slots are found by each entry's slot field, not its
     * list position. Clearing the tooltip cache keeps old species, level or item text from showing
     * for up to 250 ms after a change.
     */
    public void updatePartyData(List<BattleTowerNetwork.PartyEntry> entries) {
        this.partyData = entries;
        partyTooltipCache.clear();
        BattleTower.LOGGER.debug("Received party data with {} Pokemon", entries.size());
    }

    /**
     * New player positions can change both badge counts and floor tooltips, so the floor tooltip
     * cache is cleared along with the list.
     */
    public void updateActivePlayers(List<BattleTowerNetwork.ActivePlayerData> players) {
        this.activePlayers = players;
        towerTooltipCache.clear();
    }

    /**
     * Gets the list of active players on a specific floor.
     */
    private List<BattleTowerNetwork.ActivePlayerData> getPlayersOnFloor(int floor) {
        // This does a linear scan that builds a new list on every call. drawTowerSection calls it
        // once for each visible floor from 1 to 100 and once more for the hovered floor, so at
        // most 11 scans run per frame.
        List<BattleTowerNetwork.ActivePlayerData> result = new ArrayList<>();
        for (BattleTowerNetwork.ActivePlayerData player : activePlayers) {
            if (player.floor() == floor) {
                result.add(player);
            }
        }
        return result;
    }

    /**
     * Refreshes shop items from the config.
     * Can be called to update the shop without reopening the screen.
     */
    public void refreshShopItems() {
        // Reloading does not touch shopScrollOffset or the cart. The row loop stops at the new
        // list end, and cart entries whose ID is no longer listed are skipped when the total is
        // summed, because getShopItemById returns null for them.
        shopItems.clear();
        for (ShopItem item : ShopConfig.getAllShopItems()) {
            shopItems.add(item);
        }
        BattleTower.LOGGER.debug("Refreshed shop with {} items", shopItems.size());
    }

    /**
     * render repaints everything each frame in a fixed order: overlay, panel, hover reset, header,
     * party, tower, shop, close button, the lock tooltip, and then super.render. Because the hover
     * flags are reset before the sections draw, they always describe this frame's layout.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Dark overlay
        graphics.fill(0, 0, this.width, this.height, color(0, 0, 0, 180));

        // Main panel with cyber border
        drawPanel(graphics, guiLeft, guiTop, GUI_WIDTH, GUI_HEIGHT);

        // Reset hover states
        startBattleHovered = false;
        // scrollbarDragging is not reset here, because a drag lasts over many frames and only
        // mouseReleased ends it.
        lockInHovered = false;
        unlockHovered = false;
        forfeitHovered = false;
        closeHovered = false;
        shopUpHovered = false;
        shopDownHovered = false;
        // The shop row loop sets this again only when the mouse is over a row that is drawn, so a
        // click on empty shop space finds -1 and adds nothing.
        hoveredShopIndex = -1;
        purchaseCartHovered = false;
        clearCartHovered = false;
        levelModeHovered = false;
        legendaryToggleHovered = false;
        battleModeHovered = false;
        modeHovered = false;
        towerTabHovered = false;
        leaderboardTabHovered = false;

        // Draw header with tab navigation
        drawHeader(graphics, mouseX, mouseY);

        // Draw panels in order
        drawPartySection(graphics, mouseX, mouseY, partialTick);
        drawTowerSection(graphics, mouseX, mouseY);
        drawShopSection(graphics, mouseX, mouseY);

        // Close button
        int closeBtnX = guiLeft + GUI_WIDTH - 55;
        // The close button sits 5 px from the right edge and 6 px from the bottom of the box, at
        // guiLeft + 325 and guiTop + 234, and is 50 by 20.
        int closeBtnY = guiTop + GUI_HEIGHT - 26;
        closeHovered = drawButton(graphics, closeBtnX, closeBtnY, 50, 20,
            TranslationHelper.translate("gui.button.close").getString(), mouseX, mouseY, true);

        // Tooltip for locked party button
        if (!partyLockedIn && isMouseOverStartBattleButton(mouseX, mouseY)) {
            // The check uses geometry instead of startBattleHovered, because drawButton returns
            // false for a disabled button. The battle button is disabled exactly when the party is
            // not locked in, so its hover flag could never trigger this tooltip.
            graphics.renderTooltip(this.font, TranslationHelper.translate("gui.tooltip.lock_team"), mouseX, mouseY);
        }

        // Screen.render is called last so anything it draws appears on top of the custom panel.
        // This class registers no widgets of its own.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private boolean isMouseOverStartBattleButton(int mouseX, int mouseY) {
        // Tower section coordinates
        int sectionX = guiLeft + 8 + 47;
        // These numbers copy the battle button layout from drawTowerSection, where sectionX is
        // guiLeft + 55 and the row is three 55-px buttons with 4-px gaps. If either method
        // changes, both must change together, or the tooltip will point at the wrong place.
        int sectionY = guiTop + 30;
        int sectionW = 160;
        int sectionH = 200;
        int towerCenterX = sectionX + sectionW / 2;
        int btnW = 55;
        int btnSpacing = 4;
        int totalBtnWidth = btnW * 3 + btnSpacing * 2;
        int btnStartX = towerCenterX - totalBtnWidth / 2;
        int btnY = sectionY + sectionH + 4;
        // Worked through: the tower center is guiLeft + 135, the row is 173 px wide, so it starts
        // at guiLeft + 49. The battle button then spans guiLeft + 108 to + 162, at guiTop + 234.
        int startBtnX = btnStartX + btnW + btnSpacing;

        // The test uses 22 px as the height, the same as the button drawn in drawTowerSection,
        // with a half-open range so the right and bottom edges are outside.
        return mouseX >= startBtnX && mouseX < startBtnX + btnW
            && mouseY >= btnY && mouseY < btnY + 22;
    }

    // ========== Panel Drawing Methods ==========

    private void drawPanel(GuiGraphics graphics, int x, int y, int w, int h) {
        // Main background
        graphics.fill(x, y, x + w, y + h, PANEL_BG);

        // Outer glow border
        graphics.fill(x, y, x + w, y + 2, BORDER_HIGHLIGHT); // Top
        // The highlight border is 2 px thick on every side and is painted over the background, so
        // the usable inside is x + 2 to x + w - 2.
        graphics.fill(x, y + h - 2, x + w, y + h, BORDER_HIGHLIGHT); // Bottom
        graphics.fill(x, y, x + 2, y + h, BORDER_HIGHLIGHT); // Left
        graphics.fill(x + w - 2, y, x + w, y + h, BORDER_HIGHLIGHT); // Right

        // Inner shadow
        graphics.fill(x + 2, y + 2, x + w - 2, y + 3, color(0, 0, 0, 100)); // Inner top
        // Only the top and left get the dark inner line, which gives the panel an inset look
        // against the full border.
        graphics.fill(x + 2, y + 2, x + 3, y + h - 2, color(0, 0, 0, 100)); // Inner left

        // Corner decorations (cyber style)
        drawDiamond(graphics, x + 8, y + 8, 2, ACCENT_CYAN);
        // The two diamonds sit 8 px in from the top-left and top-right corners, and the glows
        // below use the same centers.
        drawDiamond(graphics, x + w - 8, y + 8, 2, ACCENT_PURPLE);
        
        // Neon glow effect on corners
        drawDiamondGlow(graphics, x + 8, y + 8, 3, ACCENT_CYAN, 60);
        // The glows are drawn after the solid diamonds, so their translucent color blends over the
        // diamond pixels as well as the pixels around them.
        drawDiamondGlow(graphics, x + w - 8, y + 8, 3, ACCENT_PURPLE, 60);
    }

    /**
     * drawDiamond draws the diamond one row at a time. The first loop builds the upper half
     * downward, with widths 1, 3, 5 for size 2. The second loop builds the lower half upward, so
     * the widest center row is filled by both loops. With size 2 the shape is 5 by 5 pixels.
     */
    private void drawDiamond(GuiGraphics graphics, int centerX, int centerY, int size, int color) {
        for (int i = 0; i <= size; i++) {
            graphics.fill(centerX - i, centerY - size + i, centerX + i + 1, centerY - size + i + 1, color);
        }
        for (int i = 0; i <= size; i++) {
            graphics.fill(centerX - i, centerY + size - i, centerX + i + 1, centerY + size - i + 1, color);
        }
    }

    /**
     * drawDiamondGlow draws diamonds from the largest down to size 1, each using the base color
     * with its alpha byte replaced. Each pass also covers every pixel inside it, so the center
     * gathers the most blended layers.
     */
    private void drawDiamondGlow(GuiGraphics graphics, int centerX, int centerY, int glowSize, int color, int maxAlpha) {
        for (int g = glowSize; g > 0; g--) {
            // The division is integer math, so with glowSize 3 and maxAlpha 60 the passes get
            // alpha 20, 13 and 6. The outer ring is individually the most opaque, but the inner
            // pixels stack all three passes.
            int alpha = maxAlpha * g / glowSize / 3;
            int glowColor = (color & 0x00FFFFFF) | (alpha << 24);
            for (int i = 0; i <= g; i++) {
                graphics.fill(centerX - i, centerY - g + i, centerX + i + 1, centerY - g + i + 1, glowColor);
            }
            for (int i = 0; i <= g; i++) {
                graphics.fill(centerX - i, centerY + g - i, centerX + i + 1, centerY + g - i + 1, glowColor);
            }
        }
    }

    /**
     * The header covers the top 24 px of the box with a fading fill, a wavy gradient line, the two
     * tabs, the BP label, and a separator with diamond ornaments along its bottom edge.
     */
    private void drawHeader(GuiGraphics graphics, int mouseX, int mouseY) {
        int headerY = guiTop + 2;
        int headerH = 24;

        // Header background with gradient
        for (int y = 0; y < headerH; y++) {
            // Alpha rises from 200 on the top row to 252 on the bottom row (23 / 24 × 55 = 52,
            // rounded down), one 1-px row at a time.
            float progress = (float) y / headerH;
            int alpha = 200 + (int)(progress * 55);
            int gradColor = color(15, 20, 35, alpha);
            graphics.fill(guiLeft + 2, headerY + y, guiLeft + GUI_WIDTH - 2, headerY + y + 1, gradColor);
        }

        // Gradient border line along the top of the header
        for (int i = 0; i < GUI_WIDTH - 4; i++) {
            // The gradient line is drawn as one 1-px-wide, 2-px-tall column per x. Red goes from
            // 100 to 180 and green from 160 to 60 across the 376 columns, while the sine wave
            // makes the alpha swing between 60 and 180 about every 126 px.
            float progress = (float) i / (GUI_WIDTH - 4);
            // Create a wave effect
            int alpha = 120 + (int)(60 * Math.sin(i * 0.05));
            int r = (int)(100 + progress * 80);
            int g = (int)(160 - progress * 100);
            int b = 255;
            int gradientColor = color(r, g, b, alpha);
            graphics.fill(guiLeft + 2 + i, headerY, guiLeft + 3 + i, headerY + 2, gradientColor);
        }
        
        // --- Add Tabs ---
        int tabY = headerY + 5; // Position below the main border line
        // Both tabs are 14 px tall and start 5 px below the header top, inside the 24-px header
        // band.
        int tabH = 14;
        int tabSpacing = 4;

        // Tower Tab (Left)
        String towerText = TranslationHelper.translate("gui.tab.tower").getString();
        // Tab width follows the translated label width plus 12 px of padding, so a longer
        // translation moves the leaderboard tab to the right.
        int towerTabW = font.width(towerText) + 12; // Add padding
        int towerTabX = guiLeft + 8;
        // The tab hit boxes are computed here during drawing; only leaderboardTabHovered has a
        // click action in mouseClicked.
        towerTabHovered = mouseX >= towerTabX && mouseX < towerTabX + towerTabW &&
                          mouseY >= tabY && mouseY < tabY + tabH;
        // The tower tab is always drawn as active, since this screen is the tower view.
        drawTabButton(graphics, towerTabX, tabY, towerTabW, tabH, towerText, true, towerTabHovered, true);

        // Leaderboard Tab (Right of Tower)
        String leaderboardText = TranslationHelper.translate("gui.tab.leaderboard").getString();
        int leaderboardTabW = font.width(leaderboardText) + 12; // Add padding
        int leaderboardTabX = towerTabX + towerTabW + tabSpacing;
        leaderboardTabHovered = mouseX >= leaderboardTabX && mouseX < leaderboardTabX + leaderboardTabW &&
                                mouseY >= tabY && mouseY < tabY + tabH;
        drawTabButton(graphics, leaderboardTabX, tabY, leaderboardTabW, tabH, leaderboardText, false, leaderboardTabHovered, false);
        // --- End Tabs ---


        // BP display
        String bpText = formatBpAmount(bpBalance);
        // The BP label is right-aligned 12 px from the box's right edge, so its left edge moves as
        // the number of digits changes.
        int bpWidth = font.width(bpText);
        int bpX = guiLeft + GUI_WIDTH - bpWidth - 12;
        int bpY = headerY + 8;
        
        // Draw BP with background
        graphics.fill(bpX - 4, bpY - 2, bpX + bpWidth + 4, bpY + 10, color(40, 50, 70, 200));
        // The gold outline matches the 12-px-tall background fill above it, with 4 px of padding
        // on each side of the text.
        graphics.renderOutline(bpX - 4, bpY - 2, bpWidth + 8, 12, ACCENT_GOLD);
        graphics.drawString(this.font, bpText, bpX, bpY, ACCENT_GOLD, false);

        // Decorative line with gradient
        int sepY = headerY + headerH - 1;
        // The separator spans 368 px starting at guiLeft + 6. It uses the same red and green ramp
        // as the top line, but its wave is twice as fast (period about 63 px) and its alpha range
        // is 100 to 200.
        for (int i = 0; i < GUI_WIDTH - 12; i++) {
            float progress = (float) i / (GUI_WIDTH - 12);
            int r = (int)(100 + progress * 80);
            int g = (int)(160 - progress * 100);
            int b = 255;
            int alpha = 150 + (int)(50 * Math.sin(i * 0.1));
            int gradColor = color(r, g, b, alpha);
            graphics.fill(guiLeft + 6 + i, sepY, guiLeft + 7 + i, sepY + 1, gradColor);
        }

        // Center diamond decoration with glow
        int centerX = guiLeft + GUI_WIDTH / 2;
        // Here the glow is drawn before the solid diamond, so the diamond stays fully opaque on
        // top of its halo.
        drawDiamondGlow(graphics, centerX, sepY, 4, ACCENT_CYAN, 80);
        drawDiamond(graphics, centerX, sepY, 3, ACCENT_CYAN);
        
        // Side accents
        drawDiamondGlow(graphics, guiLeft + 30, sepY, 3, ACCENT_CYAN, 60);
        drawDiamond(graphics, guiLeft + 30, sepY, 2, ACCENT_CYAN);
        // The side ornaments sit 30 px in from each edge: cyan on the left and purple on the
        // right, matching the panel corner colors.
        drawDiamondGlow(graphics, guiLeft + GUI_WIDTH - 30, sepY, 3, ACCENT_PURPLE, 60);
        drawDiamond(graphics, guiLeft + GUI_WIDTH - 30, sepY, 2, ACCENT_PURPLE);
    }

    /**
     * Draw a tab button with gradient text and hover effects
     */
    private void drawTabButton(GuiGraphics graphics, int x, int y, int w, int h, String text, boolean active, boolean hovered, boolean isTowerTab) {
        // Button background
        int bgColor = color(25, 30, 45, 255);
        // Every tab uses the same opaque background; state is shown only through the border, the
        // underline and the text brightness.
        graphics.fill(x, y, x + w, y + h, bgColor);

        // Border
        int borderColor = active ? ACCENT_CYAN : (hovered ? BORDER_HIGHLIGHT : BORDER_COLOR);
        // An active tab keeps the cyan border even when hovered; hovering only changes the border
        // of an inactive tab.
        graphics.renderOutline(x, y, w, h, borderColor);

        // Active underline
        if (active) {
            // The 2-px underline is inset 1 px from each side so it sits just inside the outline.
            graphics.fill(x + 1, y + h - 2, x + w - 1, y + h, ACCENT_CYAN);
        }

        // Draw gradient text
        int textY = y + (h - 8) / 2;
        // textY centers an 8-px line in the 14-px tab, giving y + 3. The horizontal position uses
        // the full string width, so the per-character drawing below lines up with it.
        int textWidth = font.width(text);
        int textX = x + (w - textWidth) / 2;

        // Draw each character with different colors for gradient effect
        drawGradientText(graphics, text, textX, textY, isTowerTab, active || hovered);
    }

    /**
     * Draw text with gradient colors
     */
    private void drawGradientText(GuiGraphics graphics, String text, int x, int y, boolean isTowerTab, boolean bright) {
        // Each character is drawn on its own with its own color and moved right by its own width.
        // For an empty string the loop does not run, and Math.max(1, ...) keeps a one-character
        // string from dividing by zero, giving it progress 0.
        int charX = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            float progress = (float) i / Math.max(1, text.length() - 1);

            int r, g, b;

            // For a five-character tower label, the third character has progress 0.5, giving red
            // 110, green 110 and blue 255. The leaderboard ramp instead moves from blue toward
            // warm red while green stays at 200.
            if (isTowerTab) {
                r = (int)(80 + progress * 60); // 80 -> 140
                g = (int)(140 - progress * 60); // 140 -> 80
                b = 255;
            } else {
                r = (int)(80 + progress * 175); // 80 -> 255
                g = 200;
                b = (int)(255 - progress * 175); // 255 -> 80
            }

            // Adjust brightness based on active state
            if (!bright) {
                // Halving each channel dims the text without touching alpha; for example, (80,
                // 140, 255) becomes (40, 70, 127).
                r = r / 2;
                g = g / 2;
                b = b / 2;
            }

            int textColor = color(r, g, b, 255);
            graphics.drawString(this.font, String.valueOf(c), charX, y, textColor, false);
            charX += font.width(String.valueOf(c));
        }
    }

    // ========== Party Section (Left) ==========

    private void drawPartySection(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Vertical layout for party slots
        int sectionX = guiLeft + 8; // 8px gap from left edge, no border
        // The six slots form a column at guiLeft + 8. Slot i starts at guiTop + 40 + 36 × i, so
        // the last slot spans guiTop + 220 to + 252.
        int sectionY = guiTop + 40;
        int slotSize = 32; // Smaller slots with icon scaling
        int slotSpacing = 4;

        // Draw 6 party slots in vertical column
        int slotsStartY = sectionY;

        // Pulsing effect for locked-in border
        long currentTime = System.currentTimeMillis();
        // The sine is mapped from -1..1 to 0..1 and repeats about every 2.5 seconds (2π × 400 ms).
        // It is based on wall-clock time, so it keeps moving at the same speed whatever the frame
        // rate.
        float breathePhase = (float) Math.sin(currentTime / 400.0) * 0.5f + 0.5f;

        for (int i = 0; i < 6; i++) {
            int slotX = sectionX;
            int slotY = slotsStartY + i * (slotSize + slotSpacing);

            // Entries are found by slot number, so a gap in the server's slots shows as an empty
            // circle at that position instead of moving later Pokémon up.
            BattleTowerNetwork.PartyEntry pokemon = getPartySlot(i);
            boolean hasPokemon = pokemon != null;
            boolean hovered = mouseX >= slotX && mouseX < slotX + slotSize
                    && mouseY >= slotY && mouseY < slotY + slotSize;

            // Slot background
            int slotBg = hasPokemon ? SLOT_FILLED : color(20, 25, 35, 255);
            graphics.fill(slotX + 1, slotY + 1, slotX + slotSize - 1, slotY + slotSize - 1, slotBg);
            // The bottom 3 px of the slot are refilled with a darker shade to give the slot a
            // slight depth.
            graphics.fill(slotX + 1, slotY + slotSize - 4, slotX + slotSize - 1, slotY + slotSize - 1,
                BattleTowerStyledButton.darken(slotBg, 20));
            
            // Border - green when locked in, normal when not
            int borderColor = partyLockedIn ? ACCENT_GREEN : (hovered ? ACCENT_CYAN : BORDER_COLOR);
            
            // Pulsing glow effect when locked in
            if (partyLockedIn && hasPokemon) {
                // Breathing green glow outside the border box
                int breatheAlpha = (int)(60 + breathePhase * 80); // Alpha 60-140 for breathing effect
                // The breathing alpha runs from 60 to 140. Only the outermost ring, 2 px outside
                // the slot, is drawn, one pixel thick.
                int breatheGlowColor = (ACCENT_GREEN & 0x00FFFFFF) | (breatheAlpha << 24);
                int glowSize = 2;
                graphics.fill(slotX - glowSize, slotY - glowSize, slotX + slotSize + glowSize, slotY - glowSize + 1, breatheGlowColor); // Top glow
                graphics.fill(slotX - glowSize, slotY + slotSize + glowSize - 1, slotX + slotSize + glowSize, slotY + slotSize + glowSize, breatheGlowColor); // Bottom glow
                graphics.fill(slotX - glowSize, slotY - glowSize, slotX - glowSize + 1, slotY + slotSize + glowSize, breatheGlowColor); // Left glow
                graphics.fill(slotX + slotSize + glowSize - 1, slotY - glowSize, slotX + slotSize + glowSize, slotY + slotSize + glowSize, breatheGlowColor); // Right glow
            }
            
            // The top and left border lines use the full color and the bottom and right are
            // darkened, for a bevel. Each line stops 1 px short, so the four corner pixels stay
            // unpainted.
            graphics.fill(slotX + 1, slotY, slotX + slotSize - 1, slotY + 1, borderColor);
            graphics.fill(slotX + 1, slotY + slotSize - 1, slotX + slotSize - 1, slotY + slotSize,
                BattleTowerStyledButton.darken(borderColor, 30));
            graphics.fill(slotX, slotY + 1, slotX + 1, slotY + slotSize - 1, borderColor);
            graphics.fill(slotX + slotSize - 1, slotY + 1, slotX + slotSize, slotY + slotSize - 1,
                BattleTowerStyledButton.darken(borderColor, 30));

            // Hover glow effect (cyan)
            if (hovered && hasPokemon) {
                // Outer glow ring
                for (int g = 3; g > 0; g--) {
                    // The hover ring alpha is 80, 53 and 26 for rings 3, 2 and 1, so the outermost
                    // ring is the strongest. It is drawn only over filled slots.
                    int alpha = 80 * g / 3;
                    int hoverGlowColor = (ACCENT_CYAN & 0x00FFFFFF) | (alpha << 24);
                    graphics.fill(slotX - g, slotY - g, slotX + slotSize + g, slotY - g + 1, hoverGlowColor);
                    graphics.fill(slotX - g, slotY + slotSize + g - 1, slotX + slotSize + g, slotY + slotSize + g, hoverGlowColor);
                    graphics.fill(slotX - g, slotY - g, slotX - g + 1, slotY + slotSize + g, hoverGlowColor);
                    graphics.fill(slotX + slotSize + g - 1, slotY - g, slotX + slotSize + g, slotY + slotSize + g, hoverGlowColor);
                }
                // Inner highlight
                graphics.fill(slotX + 2, slotY + 1, slotX + slotSize - 2, slotY + 2,
                    BattleTowerStyledButton.lighten(slotBg, 40));
            }

            // Draw 3D Pokemon sprite or placeholder
            if (hasPokemon) {
                // Render 3D Pokemon sprite using reflection
                renderPokemonInSlot(graphics, pokemon, slotX, slotY, slotSize, i, partialTick);

                // Draw pokeball icon in top-left corner (small)
                String ballName = pokemon.caughtBall();
                // A missing or empty ball ID still shows the basic ball icon here, but the tooltip
                // below leaves out the ball line in that case.
                if (ballName != null && !ballName.isEmpty()) {
                    // Extract just the ball name if it's a full ID like "cobblemon:poke_ball"
                    if (ballName.contains(":")) {
                        ballName = ballName.substring(ballName.indexOf(":") + 1);
                    }
                } else {
                    ballName = "poke_ball"; // Default to basic pokeball
                }
                // The icon path uses this mod's own namespace and only the ball's path part, so
                // each ball used needs a matching PNG under textures/gui/balls.
                ResourceLocation pokeballTexture = ResourceLocation.fromNamespaceAndPath(
                    "cobblemon_battle_tower",
                    "textures/gui/balls/" + ballName + ".png"
                );
                PoseStack matrices = graphics.pose();
                matrices.pushPose();
                matrices.translate(slotX + 1, slotY + 1, 0);
                float iconScale = 0.5f;
                matrices.scale(iconScale, iconScale, 1.0f);
                // The 16 by 16 texture is drawn inside a pose scaled by 0.5, so the icon covers 8
                // by 8 pixels starting 1 px inside the slot's top-left corner.
                graphics.blit(pokeballTexture, 0, 0, 0, 0, 16, 16, 16, 16);
                matrices.popPose();

                // Draw level indicator text at bottom-left
                String lvl = TranslationHelper.translate("gui.tooltip.party.level_short", pokemon.level()).getString();
                matrices = graphics.pose();
                matrices.pushPose();
                float scale = 0.65f;
                matrices.scale(scale, scale, 1.0f);
                // Positions are divided by the scale before drawing because the pose scale
                // multiplies them again. With slotX 100, (100 + 2) / 0.65 gives 156, and 156 ×
                // 0.65 is 101.4, within a pixel of the target.
                int scaledX = (int)((slotX + 2) / scale);
                int scaledY = (int)((slotY + slotSize - 8) / scale);
                graphics.drawString(this.font, lvl, scaledX, scaledY, TEXT_DIM, false);
                matrices.popPose();

                // Draw held item at bottom-right if present
                if (pokemon.heldItem() != null && !pokemon.heldItem().equals("none")) {
                    // "none" is treated like null, meaning no held item. A malformed ID makes
                    // parse throw, which is caught and logged at debug level without disturbing
                    // the rest of the slot.
                    try {
                        net.minecraft.resources.ResourceLocation itemId = net.minecraft.resources.ResourceLocation.parse(pokemon.heldItem());
                        net.minecraft.world.item.Item item = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(itemId);
                        // The item registry returns air for unknown IDs, so this check drops both
                        // unknown items and a real air entry.
                        if (item != null && item != net.minecraft.world.item.Items.AIR) {
                            ItemStack itemStack = new ItemStack(item);
                            // Draw item icon with small scale at bottom-right corner
                            matrices = graphics.pose();
                            matrices.pushPose();
                            // Translating to 10 px inside the bottom-right corner and scaling by
                            // 0.5 makes the 16-px item icon cover an 8 by 8 area ending 2 px
                            // inside the slot edge.
                            matrices.translate(slotX + slotSize - 10, slotY + slotSize - 10, 0);
                            float itemScale = 0.5f;
                            matrices.scale(itemScale, itemScale, 1.0f);
                            graphics.renderItem(itemStack, 0, 0);
                            matrices.popPose();
                        }
                    } catch (Exception e) {
                        BattleTower.LOGGER.debug("Failed to render held item: {}", e.getMessage());
                    }
                }
            } else {
                // Draw empty slot icon
                String emptyIcon = "\u25CB"; // Circle
                // The circle is centered in the slot, 4 px above the middle, which centers an
                // 8-px-tall glyph.
                graphics.drawCenteredString(this.font, emptyIcon, slotX + slotSize / 2, slotY + slotSize / 2 - 4,
                    color(80, 90, 110, 200));
            }

            // Tooltip
            if (hovered && hasPokemon) {
                long now = System.currentTimeMillis();
                // The key joins every field the tooltip shows, so an in-place change to species,
                // level, shiny state, item or ball forces a rebuild even before the 250 ms expiry.
                String tooltipKey = pokemon.speciesId() + "|" + pokemon.level() + "|" + pokemon.shiny() + "|" + pokemon.heldItem() + "|" + pokemon.caughtBall();
                TooltipCacheEntry cacheEntry = partyTooltipCache.get(pokemon.slot());
                List<Component> tooltip;
                // A cached tooltip is rebuilt when it is missing, has expired, or was built from a
                // different key. Otherwise the stored component list is reused as is.
                if (cacheEntry == null || cacheEntry.expiresAt < now || !cacheEntry.key.equals(tooltipKey)) {
                    tooltip = new ArrayList<>();
                    // Try to get translated species name
                    Component speciesName = getTranslatedSpeciesName(pokemon);
                    // copy() is used so applying the aqua and bold styles does not change the
                    // component that getTranslatedSpeciesName returned.
                    tooltip.add(speciesName.copy().withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD));
                    Component levelValue = Component.literal(String.valueOf(pokemon.level())).withStyle(ChatFormatting.WHITE);
                    tooltip.add(TranslationHelper.translate("gui.settings.level", levelValue).withStyle(ChatFormatting.GRAY));
                    if (pokemon.shiny()) {
                        tooltip.add(TranslationHelper.translate("gui.tooltip.party.shiny").withStyle(ChatFormatting.GOLD));
                    }
                    // As with the icon, "none" means no held item and parse errors are only
                    // logged, so the tooltip still shows the species and level lines.
                    if (pokemon.heldItem() != null && !pokemon.heldItem().equals("none")) {
                        try {
                            net.minecraft.resources.ResourceLocation heldItemId = net.minecraft.resources.ResourceLocation.parse(pokemon.heldItem());
                            net.minecraft.world.item.Item heldItem = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(heldItemId);
                            if (heldItem != net.minecraft.world.item.Items.AIR) {
                                ItemStack heldItemStack = new ItemStack(heldItem);
                                Component heldItemName = heldItemStack.getHoverName().copy().withStyle(ChatFormatting.LIGHT_PURPLE);
                                tooltip.add(TranslationHelper.translate("gui.tooltip.party.held_item", heldItemName).withStyle(ChatFormatting.GRAY));
                            }
                        } catch (Exception e) {
                            BattleTower.LOGGER.debug("Failed to translate held item tooltip: {}", e.getMessage());
                        }
                    }
                    // Show pokeball type - use translated name with proper formatting
                    String ballName = pokemon.caughtBall();
                    if (ballName != null && !ballName.isEmpty()) {
                        try {
                            // ResourceLocation.parse puts a name without a colon into the
                            // minecraft namespace, so a bare ball name is looked up there.
                            net.minecraft.resources.ResourceLocation ballId = net.minecraft.resources.ResourceLocation.parse(ballName);
                            // If the lookup returns null, or if parse or the lookup throws, the
                            // same fallback builds a label from the ID text. For example,
                            // "cobblemon:ultra_ball" becomes "ultra_ball", then "ultra ball", then
                            // "Ultra Ball".
                            PokeBall pokeBall = getPokeBallById(ballId);
                            if (pokeBall != null) {
                                // Use the ball's item name for translation with proper styling
                                ItemStack ballStack = new ItemStack(pokeBall.item());
                                Component ballDisplayName = ballStack.getHoverName().copy().withStyle(ChatFormatting.GREEN);
                                tooltip.add(TranslationHelper.translate("gui.tooltip.party.ball", ballDisplayName).withStyle(ChatFormatting.GRAY));
                            } else {
                                // Fallback to formatted name
                                String fallbackBallName = ballName.contains(":") ? ballName.substring(ballName.indexOf(":") + 1) : ballName;
                                fallbackBallName = fallbackBallName.replace("_", " ");
                                tooltip.add(TranslationHelper.translate("gui.tooltip.party.ball", Component.literal(capitalize(fallbackBallName)).withStyle(ChatFormatting.GREEN)).withStyle(ChatFormatting.GRAY));
                            }
                        } catch (Exception e) {
                            BattleTower.LOGGER.debug("Failed to translate ball tooltip: {}", e.getMessage());
                            // Fallback to formatted name
                            String fallbackBallName = ballName.contains(":") ? ballName.substring(ballName.indexOf(":") + 1) : ballName;
                            fallbackBallName = fallbackBallName.replace("_", " ");
                            tooltip.add(TranslationHelper.translate("gui.tooltip.party.ball", Component.literal(capitalize(fallbackBallName)).withStyle(ChatFormatting.GREEN)).withStyle(ChatFormatting.GRAY));
                        }
                    }
                    // The entry is stored under the Pokémon's own slot number with an expiry 250
                    // ms from now.
                    cacheEntry = new TooltipCacheEntry(tooltipKey, now + PARTY_TOOLTIP_CACHE_MS, tooltip);
                    partyTooltipCache.put(pokemon.slot(), cacheEntry);
                } else {
                    tooltip = cacheEntry.tooltip;
                }
                // Optional.empty() means the tooltip is text only, with no image section.
                graphics.renderTooltip(this.font, tooltip, java.util.Optional.empty(), mouseX, mouseY);
            }
        }
    }
    
    /**
     * Capitalizes the first letter of each word in a string.
     */
    private String capitalize(String text) {
        // capitalize returns null and empty input unchanged. Splitting on single spaces produces
        // empty parts for repeated spaces, and these are skipped, so "GREAT  ball" becomes "Great
        // Ball". The rest of each word is lowercased.
        if (text == null || text.isEmpty()) return text;
        String[] words = text.split(" ");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                result.append(Character.toUpperCase(word.charAt(0)))
                      .append(word.substring(1).toLowerCase())
                      .append(" ");
            }
        }
        // Every word is followed by a space, so trim removes the one left after the last word.
        return result.toString().trim();
    }

    private String getBpUnitLabel() {
        // Removing colons turns a translated label such as "BP:" into "BP", so the same key can be
        // used both as a stats label and as a unit after a number.
        String raw = TranslationHelper.translate("gui.stats.bp").getString();
        return raw.replace(":", "").trim();
    }

    private String formatBpAmount(int amount) {
        // For example, 150 with a "BP:" label gives "150 BP". The translation is looked up on
        // every call, which is once per shop row and label each frame.
        return amount + " " + getBpUnitLabel();
    }
    
    /**
     * Gets the translated species name for a party entry.
     * Uses the species ID to look up the translated name, falling back to the stored name.
     */
    private Component getTranslatedSpeciesName(BattleTowerNetwork.PartyEntry pokemon) {
        // If the ID is malformed, or if the species lookup fails or returns null, the stored
        // species name from the server is used as is.
        try {
            net.minecraft.resources.ResourceLocation speciesId = net.minecraft.resources.ResourceLocation.parse(pokemon.speciesId());
            com.cobblemon.mod.common.pokemon.Species species = getSpeciesById(speciesId);
            if (species != null) {
                return species.getTranslatedName();
            }
        } catch (Exception e) {
            BattleTower.LOGGER.debug("Failed to translate species name for {}: {}", pokemon.speciesId(), e.getMessage());
        }
        // Fallback to stored name
        return Component.literal(pokemon.speciesName());
    }
    
    /**
     * Gets a Species by its ResourceLocation ID using reflection.
     */
    private com.cobblemon.mod.common.pokemon.Species getSpeciesById(net.minecraft.resources.ResourceLocation speciesId) {
        // The method is looked up on every call, not cached. It accepts getByIdentifier as either
        // a static method or an instance method on the INSTANCE singleton, and any reflection
        // error gives null.
        try {
            Method method = com.cobblemon.mod.common.api.pokemon.PokemonSpecies.class
                .getMethod("getByIdentifier", net.minecraft.resources.ResourceLocation.class);
            if (java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                return (com.cobblemon.mod.common.pokemon.Species) method.invoke(null, speciesId);
            } else {
                return (com.cobblemon.mod.common.pokemon.Species) method.invoke(
                    com.cobblemon.mod.common.api.pokemon.PokemonSpecies.INSTANCE, speciesId);
            }
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Gets a PokeBall by its ResourceLocation ID using reflection.
     */
    private PokeBall getPokeBallById(net.minecraft.resources.ResourceLocation ballId) {
        // The ball lookup works the same way as the species lookup: it allows a static or an
        // instance method and turns any failure into null, which sends the tooltip to its text
        // fallback.
        try {
            java.lang.reflect.Method method = PokeBalls.class
                .getMethod("getPokeBall", net.minecraft.resources.ResourceLocation.class);
            if (Modifier.isStatic(method.getModifiers())) {
                return (PokeBall) method.invoke(null, ballId);
            } else {
                return (PokeBall) method.invoke(PokeBalls.INSTANCE, ballId);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getPartySlot scans partyData and returns the first entry whose slot matches, so if two
     * entries share a slot the later one is never shown; null means the slot is empty.
     */
    private BattleTowerNetwork.PartyEntry getPartySlot(int slot) {
        for (BattleTowerNetwork.PartyEntry entry : partyData) {
            if (entry.slot() == slot) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Render a 3D Pokemon model in a party slot via Cobblemon's drawProfilePokemon (looked up by reflection).
     * Applies the shiny aspect when needed.
     */
    private void renderPokemonInSlot(GuiGraphics graphics, BattleTowerNetwork.PartyEntry pokemon, int slotX, int slotY, int slotSize, int slotIndex, float partialTick) {
        // pushed records whether pushPose has run, so the catch pops the pose only when it was
        // pushed. A parse failure before the push therefore leaves the stack as it was.
        boolean pushed = false;
        try {
            // Parsing first means a malformed species ID throws before any pose change, and the
            // slot falls back to the initial.
            net.minecraft.resources.ResourceLocation speciesId = net.minecraft.resources.ResourceLocation.parse(pokemon.speciesId());

            // Set up floating state with shiny aspect if needed
            FloatingState state = pokemonStates.get(slotIndex);
            // The aspects are set on every frame from the current entry, so the slot's shared
            // floating state follows whatever Pokémon now occupies that slot.
            Set<String> aspects = pokemon.shiny() ? Set.of("shiny") : Set.of();
            state.setCurrentAspects(aspects);
            
            // Render the Pokemon using PoseStack transformations
            PoseStack matrices = graphics.pose();
            // The translation and scale below are wrapped in push and pop, so they do not affect
            // the ball icon, level text and item drawn later in the same slot.
            matrices.pushPose();
            pushed = true;
            
            // Translate to the horizontal center of the slot, near its top
            matrices.translate(slotX + slotSize / 2.0, slotY + 1.0, 0);
            
            // Scale up the model
            matrices.scale(2.5f, 2.5f, 1.0f);
            
            // Apply rotation at an angle
            Quaternionf rotation = new Quaternionf();
            // The model is tilted 13 degrees about X and turned 35 degrees about Y, using a fresh
            // quaternion each frame.
            rotation.rotationXYZ((float)Math.toRadians(13), (float)Math.toRadians(35), 0);
            
            // Try to use PokemonGuiUtils.drawProfilePokemon via reflection
            if (drawProfilePokemonMethod != null) {
                // The argument list must match the found overload exactly in count, order and
                // boxed types, or invoke throws. Any error lands in the catch and shows the
                // fallback initial.
                int paramCount = drawProfilePokemonMethod.getParameterCount();
                Object[] args;
                
                // The 16- and 13-parameter lists share the first seven arguments; after that, the
                // 13-parameter list has one fewer boolean and omits the two trailing float zeros.
                if (paramCount == 16) {
                    // 16-parameter signature
                    args = new Object[]{
                        speciesId,
                        matrices,
                        rotation,
                        PoseType.PROFILE,
                        state,
                        partialTick,
                        4.5f,     // scale
                        true,
                        false,
                        false,
                        1.0f,     // r
                        1.0f,     // g
                        1.0f,     // b
                        1.0f,     // alpha
                        0.0f,
                        0.0f
                    };
                } else if (paramCount == 13) {
                    // 13-parameter signature
                    args = new Object[]{
                        speciesId,
                        matrices,
                        rotation,
                        PoseType.PROFILE,
                        state,
                        partialTick,
                        4.5f,     // scale
                        true,
                        false,
                        1.0f,     // r
                        1.0f,     // g
                        1.0f,     // b
                        1.0f      // alpha
                    };
                } else {
                    // Unknown signature - try to build args dynamically
                    BattleTower.LOGGER.debug("drawProfilePokemon has {} params, trying dynamic call", paramCount);
                    // Any other parameter count goes to buildArgsForParamCount, which lays out
                    // arguments in the 16-parameter order cut to that length.
                    args = buildArgsForParamCount(paramCount, speciesId, matrices, rotation, state, partialTick);
                }
                
                // The receiver is null because the method is called as static; an exception thrown
                // inside the call arrives as a reflection exception and is handled by the catch.
                drawProfilePokemonMethod.invoke(null, args);
            } else {
                // Fallback - just render a simple placeholder
                drawFallbackPokemon(graphics, pokemon, slotX, slotY, slotSize);
            }
            
            // When an exception is thrown after pushPose, the catch below pops instead.
            matrices.popPose();
            
        } catch (Exception e) {
            // Only the message is logged, at debug level, so repeated failures every frame stay
            // out of normal logs.
            BattleTower.LOGGER.debug("Pokemon render failed: {}", e.getMessage());
            // The pose is fetched again from graphics instead of using the local variable, because
            // the local is declared inside the try block.
            if (pushed) graphics.pose().popPose();
            // Fallback to the species initial
            drawFallbackPokemon(graphics, pokemon, slotX, slotY, slotSize);
        }
    }
    
    /**
     * Build arguments array dynamically based on method parameter count
     */
    private Object[] buildArgsForParamCount(int count, net.minecraft.resources.ResourceLocation speciesId,
                                            PoseStack matrices, Quaternionf rotation, FloatingState state, float partialTick) {
        // The first six arguments are always added; for larger counts, optional values are
        // appended in the 16-parameter order. For example, a count of 10 adds 4.5f, true, false,
        // false. Counts above 16 still yield 16 arguments and counts below 6 still yield six, so
        // invoke then rejects the call and renderPokemonInSlot draws the initial.
        java.util.List<Object> args = new java.util.ArrayList<>();
        args.add(speciesId);
        args.add(matrices);
        args.add(rotation);
        args.add(PoseType.PROFILE);
        args.add(state);
        args.add(partialTick);
        
        // Add optional parameters based on count
        if (count > 6) args.add(4.5f);  // scale
        if (count > 7) args.add(true);
        if (count > 8) args.add(false);
        if (count > 9) args.add(false);
        if (count > 10) args.add(1.0f);  // r
        if (count > 11) args.add(1.0f);  // g
        if (count > 12) args.add(1.0f);  // b
        if (count > 13) args.add(1.0f);  // alpha
        if (count > 14) args.add(0.0f);
        if (count > 15) args.add(0.0f);
        
        return args.toArray();
    }
    
    /**
     * Fallback rendering when 3D renderer isn't available
     */
    private void drawFallbackPokemon(GuiGraphics graphics, BattleTowerNetwork.PartyEntry pokemon, int slotX, int slotY, int slotSize) {
        // Draw the species initial as fallback
        String speciesName = pokemon.speciesName();
        // The first character is uppercased, and an empty name shows "?". The letter is centered
        // in the slot like the empty-slot circle.
        String initial = speciesName.length() > 0 ? speciesName.substring(0, 1).toUpperCase() : "?";
        graphics.drawCenteredString(this.font, initial, slotX + slotSize / 2, slotY + slotSize / 2 - 4, TEXT_PRIMARY);
    }

    // ========== Tower Section (Center) ==========

    private void drawTowerSection(GuiGraphics graphics, int mouseX, int mouseY) {
        // Tower section in center - wide surrounding rectangle
        int sectionX = guiLeft + 55;
        // The tower panel spans guiLeft + 55 to + 215 and guiTop + 30 to + 230, between the party
        // column ending at + 40 and the shop starting at + 222.
        int sectionY = guiTop + 30;
        int sectionW = 160; // Wide rectangle
        int sectionH = 200; // Tall to fit everything
        
        // Main background with gradient
        graphics.fill(sectionX, sectionY, sectionX + sectionW, sectionY + sectionH, SECTION_BG);
        
        // Vertical gradient overlay
        for (int y = 0; y < sectionH; y++) {
            // A purple tint fades in from alpha 15 at the top to about 34 at the bottom, one row
            // at a time over the solid background.
            float progress = (float) y / sectionH;
            int alpha = (int)(15 + progress * 20);
            int gradColor = color(40, 20, 80, alpha); // Purple tint
            graphics.fill(sectionX + 1, sectionY + y, sectionX + sectionW - 1, sectionY + y + 1, gradColor);
        }
        
        // Cyber border with glow
        graphics.fill(sectionX, sectionY, sectionX + sectionW, sectionY + 2, ACCENT_CYAN); // Top
        // The top and left borders are bright cyan and the bottom and right are darkened, the same
        // bevel used for the slots and buttons.
        graphics.fill(sectionX, sectionY + sectionH - 2, sectionX + sectionW, sectionY + sectionH, BattleTowerStyledButton.darken(ACCENT_CYAN, 40)); // Bottom
        graphics.fill(sectionX, sectionY, sectionX + 2, sectionY + sectionH, ACCENT_CYAN); // Left
        graphics.fill(sectionX + sectionW - 2, sectionY, sectionX + sectionW, sectionY + sectionH, BattleTowerStyledButton.darken(ACCENT_CYAN, 40)); // Right
        
        // Inner highlight
        graphics.fill(sectionX + 2, sectionY + 2, sectionX + sectionW - 2, sectionY + 3, BattleTowerStyledButton.lighten(SECTION_BG, 30));

        // The tower drawing uses the 140 px from sectionY + 10 to sectionY + 150, leaving the
        // bottom 50 px for the settings rows.
        int towerCenterX = sectionX + sectionW / 2;
        int towerTopY = sectionY + 10;
        int towerBottomY = sectionY + sectionH - 50; // Leave room for stats
        int towerHeight = towerBottomY - towerTopY;

        // Fixed floor count for tower display
        int floorsToShow = 10;

        // Calculate which floors to display
        int bottomDisplayFloor;
        // The window holds ten floors. From floor 1 to 10 it shows floors 1 to 10. After that the
        // current floor is the top row; at floor 25 the window shows floors 16 to 25.
        if (currentFloor <= floorsToShow) {
            // Near the start, show from floor 1
            bottomDisplayFloor = 1;
        } else {
            // Later on, the current floor is the highest one shown
            bottomDisplayFloor = currentFloor - (floorsToShow - 1);
        }

        // Reset hover tracking
        hoveredFloor = -1;

        // Draw tower floors
        for (int i = 0; i < floorsToShow; i++) {
            // Row i runs from 0 at the top to 9 at the bottom. Width grows from 40 px to 140 px,
            // and y moves from 0 to 128 px down the 140-px tower. Row 4, for example, has progress
            // 4 / 9, width 84 and offset 56.
            float visualProgress = (float) i / (floorsToShow - 1);
            
            // Floors widen from the top row to the bottom row
            int floorWidth = 40 + (int) (visualProgress * 100);
            int floorHeight = 12;

            int floorX = towerCenterX - floorWidth / 2;
            int floorY = towerTopY + (int) (visualProgress * (towerHeight - floorHeight));

            // Calculate which actual floor this represents
            // Row i=0 is drawn at the top and shows the highest floor
            int displayFloor = bottomDisplayFloor + (floorsToShow - 1 - i);

            // Don't draw floors beyond 100
            if (displayFloor < 1 || displayFloor > 100) {
                // The row for floor bottom + 9 - i is skipped when that floor is outside 1..100.
                // At floor 105 the window starts at 96, so the top five rows for floors 101 to 105
                // are left blank and floor 100 is the highest row drawn.
                continue;
            }

            // Tier-based coloring
            int floorColor;
            int borderColor;
            int glowColor;
            
            // The tiers are floors 1–5 green, 6–10 gold, 11–20 orange and 21 and up red. Within a
            // tier, floors above and below the current one share fill and border colors; the
            // number color chosen later (purple for cleared, dim for upcoming) tells them apart.
            if (displayFloor <= 5) {
                // Tier 1 (floors 1-5): Green theme
                if (displayFloor < currentFloor) {
                    floorColor = color(40, 60, 45, 255); // Dark green cleared
                    borderColor = color(60, 100, 70, 255);
                    glowColor = color(60, 100, 70, 80);
                } else if (displayFloor == currentFloor) {
                    floorColor = color(60, 140, 80, 255); // Bright green current
                    borderColor = color(100, 255, 140, 255);
                    glowColor = color(100, 255, 140, 120);
                } else {
                    floorColor = color(40, 60, 45, 255); // Dark green locked
                    borderColor = color(60, 100, 70, 255);
                    glowColor = color(60, 100, 70, 60);
                }
            } else if (displayFloor <= 10) {
                // Tier 2 (floors 6-10): Yellow/Gold theme
                if (displayFloor < currentFloor) {
                    floorColor = color(60, 55, 35, 255); // Dark gold cleared
                    borderColor = color(100, 90, 50, 255);
                    glowColor = color(100, 90, 50, 80);
                } else if (displayFloor == currentFloor) {
                    floorColor = color(150, 140, 60, 255); // Bright gold current
                    borderColor = color(255, 240, 100, 255);
                    glowColor = color(255, 240, 100, 120);
                } else {
                    floorColor = color(60, 55, 35, 255); // Dark gold locked
                    borderColor = color(100, 90, 50, 255);
                    glowColor = color(100, 90, 50, 60);
                }
            } else if (displayFloor <= 20) {
                // Tier 3 (floors 11-20): Orange theme
                if (displayFloor < currentFloor) {
                    floorColor = color(60, 45, 35, 255); // Dark orange cleared
                    borderColor = color(100, 70, 50, 255);
                    glowColor = color(100, 70, 50, 80);
                } else if (displayFloor == currentFloor) {
                    floorColor = color(180, 110, 60, 255); // Bright orange current
                    borderColor = color(255, 180, 100, 255);
                    glowColor = color(255, 180, 100, 120);
                } else {
                    floorColor = color(60, 45, 35, 255); // Dark orange locked
                    borderColor = color(100, 70, 50, 255);
                    glowColor = color(100, 70, 50, 60);
                }
            } else {
                // Tier 4 (floors 21+): Red theme
                if (displayFloor < currentFloor) {
                    floorColor = color(60, 35, 35, 255); // Dark red cleared
                    borderColor = color(100, 50, 50, 255);
                    glowColor = color(100, 50, 50, 80);
                } else if (displayFloor == currentFloor) {
                    floorColor = color(180, 70, 70, 255); // Bright red current
                    borderColor = color(255, 120, 120, 255);
                    glowColor = color(255, 120, 120, 120);
                } else {
                    floorColor = color(60, 35, 35, 255); // Dark red locked
                    borderColor = color(100, 50, 50, 255);
                    glowColor = color(100, 50, 50, 60);
                }
            }

            // Drop shadow
            graphics.fill(floorX + 2, floorY + floorHeight, floorX + floorWidth + 2, floorY + floorHeight + 2, color(0, 0, 0, 120));
            // The drop shadow falls 2 px to the right and below each floor, drawn before the floor
            // so the floor covers the overlapping part.
            graphics.fill(floorX + floorWidth, floorY + 2, floorX + floorWidth + 2, floorY + floorHeight, color(0, 0, 0, 100));
            
            // Additional soft shadow for the top three rows
            if (i < 3) {
                // The top three rows are the narrowest, and they get a second, softer shadow 1 px
                // beyond the first.
                graphics.fill(floorX + 3, floorY + floorHeight + 2, floorX + floorWidth + 3, floorY + floorHeight + 3, color(0, 0, 0, 60));
                graphics.fill(floorX + floorWidth + 2, floorY + 3, floorX + floorWidth + 3, floorY + floorHeight + 2, color(0, 0, 0, 50));
            }

            // Pulsing glow for current floor
            if (displayFloor == currentFloor) {
                long currentTime = System.currentTimeMillis();
                // The pulse factor swings between 0.4 and 1.0 about every 1.9 seconds (2π × 300
                // ms).
                float pulsePhase = (float) Math.sin(currentTime / 300.0) * 0.3f + 0.7f; // Pulsing effect
                
                int glowSize = 4;
                for (int g = glowSize; g > 0; g--) {
                    // With a full pulse, the four rings have alpha 50, 37, 25 and 12 from the
                    // outside in, so the glow fades toward the floor edge.
                    int baseAlpha = (int)(50 * (g / (float) glowSize) * pulsePhase);
                    int glowWithAlpha = (glowColor & 0x00FFFFFF) | (baseAlpha << 24);
                    // Top glow
                    graphics.fill(floorX - g, floorY - g, floorX + floorWidth + g, floorY - g + 1, glowWithAlpha);
                    // Bottom glow
                    graphics.fill(floorX - g, floorY + floorHeight + g - 1, floorX + floorWidth + g, floorY + floorHeight + g, glowWithAlpha);
                    // Left glow
                    graphics.fill(floorX - g, floorY - g, floorX - g + 1, floorY + floorHeight + g, glowWithAlpha);
                    // Right glow
                    graphics.fill(floorX + floorWidth + g - 1, floorY - g, floorX + floorWidth + g, floorY + floorHeight + g, glowWithAlpha);
                }
            }

            // Main floor with enhanced gradient + metallic effect
            graphics.fill(floorX, floorY, floorX + floorWidth, floorY + floorHeight, floorColor);
            
            // Metallic top shine - simulates light reflection
            int highlightColor = BattleTowerStyledButton.lighten(floorColor, 40);
            // The lighter color is used for both the top shine and the 1-px left edge, which gives
            // the floor a light-from-top-left look that matches the darker bottom and right edges
            // below.
            graphics.fill(floorX + 1, floorY + 1, floorX + floorWidth - 1, floorY + 2, highlightColor);
            
            // Side highlights for metallic 3D effect
            graphics.fill(floorX + 1, floorY + 1, floorX + 2, floorY + floorHeight - 1, highlightColor);
            
            // Bottom shadow for depth
            int shadowColor = BattleTowerStyledButton.darken(floorColor, 40);
            graphics.fill(floorX + 2, floorY + floorHeight - 2, floorX + floorWidth - 1, floorY + floorHeight - 1, shadowColor);
            graphics.fill(floorX + floorWidth - 2, floorY + 2, floorX + floorWidth - 1, floorY + floorHeight - 2, shadowColor);
            
            // Enhanced gradient for depth and shine
            for (int gY = 0; gY < 3; gY++) {
                // Three strips under the top edge repeat the floor color at alpha 30, 20 and 10, a
                // soft fade just inside the shine.
                int gradAlpha = (int)(30 * (1.0f - gY / 3.0f));
                int topGradient = (floorColor & 0x00FFFFFF) | (gradAlpha << 24);
                graphics.fill(floorX + 2, floorY + 2 + gY, floorX + floorWidth - 2, floorY + 3 + gY, topGradient);
            }

            // Border with bright outline
            int borderHighlight = BattleTowerStyledButton.lighten(borderColor, 20);
            // The border uses the same bevel as the panel: top and left are lightened by 20, and
            // bottom and right keep the base border color.
            graphics.fill(floorX, floorY, floorX + floorWidth, floorY + 1, borderHighlight); // Top
            graphics.fill(floorX, floorY, floorX + 1, floorY + floorHeight, borderHighlight); // Left highlight
            graphics.fill(floorX, floorY + floorHeight - 1, floorX + floorWidth, floorY + floorHeight, borderColor); // Bottom
            graphics.fill(floorX + floorWidth - 1, floorY, floorX + floorWidth, floorY + floorHeight, borderColor); // Right
            
            // Current floor gets extra bright border
            if (displayFloor == currentFloor) {
                // Only the current floor gets the brighter inner edge and four small L-shaped
                // sparkles, 2 px long, at its top corners.
                int innerBorder = BattleTowerStyledButton.lighten(borderColor, 40);
                graphics.fill(floorX + 1, floorY + 1, floorX + floorWidth - 1, floorY + 2, innerBorder);
                graphics.fill(floorX + 1, floorY + 1, floorX + 2, floorY + floorHeight - 1, innerBorder);
                
                // Corner sparkles
                int cornerSize = 2;
                int cornerColor = BattleTowerStyledButton.lighten(borderColor, 60);
                graphics.fill(floorX + 2, floorY + 2, floorX + 2 + cornerSize, floorY + 3, cornerColor);
                graphics.fill(floorX + 2, floorY + 2, floorX + 3, floorY + 2 + cornerSize, cornerColor);
                graphics.fill(floorX + floorWidth - 2 - cornerSize, floorY + 2, floorX + floorWidth - 2, floorY + 3, cornerColor);
                graphics.fill(floorX + floorWidth - 3, floorY + 2, floorX + floorWidth - 2, floorY + 2 + cornerSize, cornerColor);
            }
            
            // Bevel effect on corners
            int bevelColor = BattleTowerStyledButton.darken(floorColor, 20);
            // The two top corner pixels are darkened last, so they soften the corners of both the
            // border and any current-floor highlight.
            graphics.fill(floorX, floorY, floorX + 1, floorY + 1, bevelColor);
            graphics.fill(floorX + floorWidth - 1, floorY, floorX + floorWidth, floorY + 1, bevelColor);

            // Connecting lines between floors
            if (i < floorsToShow - 1) {
                // The next row's y is computed with the same formula as floorY. With this layout
                // the gap between rows is 2 px for most rows and 3 px only below rows 4 and 8, so
                // only those two gaps pass the greater-than-2 check and get a line.
                int nextFloorY = towerTopY + (int) ((float) (i + 1) / (floorsToShow - 1) * (towerHeight - floorHeight));
                int gapY = floorY + floorHeight;
                int gapHeight = nextFloorY - gapY;
                if (gapHeight > 2) {
                    int lineY = gapY + gapHeight / 2;
                    int lineColor = color(50, 60, 90, 100);
                    graphics.fill(floorX + floorWidth / 3, lineY, floorX + floorWidth * 2 / 3, lineY + 1, lineColor);
                }
            }

            // Floor number
            String floorNum = String.valueOf(displayFloor);
            // The current floor is cyan, floors below it purple and floors above it dim; the same
            // comparison against currentFloor also chose the tier shade.
            int textColor = (displayFloor == currentFloor) ? ACCENT_CYAN : (displayFloor < currentFloor ? ACCENT_PURPLE : TEXT_DIM);
            graphics.drawCenteredString(this.font, floorNum, towerCenterX, floorY + 2, textColor);
            
            // Track hovered floor
            if (mouseX >= floorX && mouseX <= floorX + floorWidth && mouseY >= floorY && mouseY <= floorY + floorHeight) {
                // The floor hit test uses inclusive bounds, one pixel wider and taller than the
                // drawn floor. Rows are at least 14 px apart, so neighboring hit boxes never
                // overlap.
                hoveredFloor = displayFloor;
            }

            // Draw active player count badge on the floor if there are players
            List<BattleTowerNetwork.ActivePlayerData> playersOnFloor = getPlayersOnFloor(displayFloor);
            // The badge is an 8 by 8 square 3 px inside the floor's right end, showing how many
            // active players report that floor.
            if (!playersOnFloor.isEmpty()) {
                int badgeSize = 8;
                int badgeX = floorX + floorWidth - badgeSize - 3;
                int badgeY = floorY + 2;
                
                // Glow effect
                int glowSize = 2;
                // Each glow pass fills a whole rectangle, not a ring. The 2-px pass at alpha 60
                // and the 1-px pass at alpha 30 stack where they overlap.
                for (int g = glowSize; g > 0; g--) {
                    int alpha = (60 * g / glowSize);
                    int badgeGlowColor = color(100, 200, 255, alpha);
                    graphics.fill(badgeX - g, badgeY - g, badgeX + badgeSize + g, badgeY + badgeSize + g, badgeGlowColor);
                }
                
                // Solid background
                int badgeBg = color(20, 60, 90, 255);
                graphics.fill(badgeX, badgeY, badgeX + badgeSize, badgeY + badgeSize, badgeBg);
                
                // Highlight for shine effect
                graphics.fill(badgeX + 1, badgeY + 1, badgeX + badgeSize - 1, badgeY + 2, BattleTowerStyledButton.lighten(badgeBg, 40));
                
                // Border
                int badgeBorder = color(100, 220, 255, 255);
                graphics.fill(badgeX, badgeY, badgeX + badgeSize, badgeY + 1, badgeBorder);
                graphics.fill(badgeX, badgeY + badgeSize - 1, badgeX + badgeSize, badgeY + badgeSize, badgeBorder);
                graphics.fill(badgeX, badgeY, badgeX + 1, badgeY + badgeSize, badgeBorder);
                graphics.fill(badgeX + badgeSize - 1, badgeY, badgeX + badgeSize, badgeY + badgeSize, badgeBorder);
                
                // Player count text with shadow
                String countText = String.valueOf(playersOnFloor.size());
                // The count is centered in the badge by its measured width, and a black copy
                // offset by 1 px is drawn first as a shadow.
                int textX = badgeX + (badgeSize - font.width(countText)) / 2;
                int textY = badgeY + 1;
                
                // Text shadow
                graphics.drawString(font, countText, textX + 1, textY + 1, color(0, 0, 0, 180), false);
                // Main text
                graphics.drawString(font, countText, textX, textY, color(120, 240, 255, 255), false);
            }
        }
        
        // Draw tooltip for hovered floor outside main loop to avoid ghosting
        if (hoveredFloor > 0 && mouseX >= sectionX && mouseX <= sectionX + sectionW) {
            // The tooltip is drawn once after the loop, and only while the mouse x is also inside
            // the panel.
            List<BattleTowerNetwork.ActivePlayerData> playersOnHoveredFloor = getPlayersOnFloor(hoveredFloor);
            if (!playersOnHoveredFloor.isEmpty()) {
                long now = System.currentTimeMillis();
                StringBuilder keyBuilder = new StringBuilder();
                // The key joins the floor, the player count and each name with its mode, so any
                // change in who is on the floor rebuilds the tooltip right away.
                keyBuilder.append(hoveredFloor).append("|").append(playersOnHoveredFloor.size());
                for (int i = 0; i < playersOnHoveredFloor.size(); i++) {
                    BattleTowerNetwork.ActivePlayerData playerData = playersOnHoveredFloor.get(i);
                    keyBuilder.append("|").append(playerData.playerName()).append(":").append(playerData.battleMode());
                }
                String tooltipKey = keyBuilder.toString();
                TooltipCacheEntry cacheEntry = towerTooltipCache.get(hoveredFloor);
                List<Component> tooltip;
                if (cacheEntry == null || cacheEntry.expiresAt < now || !cacheEntry.key.equals(tooltipKey)) {
                    tooltip = new ArrayList<>();
                    tooltip.add(TranslationHelper.translate("gui.tooltip.tower.floor_active", hoveredFloor)
                        .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD));

                    // At most ten player lines are listed. With 13 players the tooltip shows ten
                    // names and then a line reporting the 3 more.
                    for (int i = 0; i < Math.min(playersOnHoveredFloor.size(), 10); i++) {
                        BattleTowerNetwork.ActivePlayerData playerData = playersOnHoveredFloor.get(i);
                        // Doubles and coop doubles both show two swords, and singles or any
                        // unknown mode string shows one.
                        String modeIcon = switch (playerData.battleMode()) {
                            case "SINGLES" -> "\u2694"; // Sword
                            case "DOUBLES" -> "\u2694\u2694"; // Double swords
                            case "COOP_DOUBLES" -> "\u2694\u2694"; // Double swords
                            default -> "\u2694";
                        };
                        tooltip.add(Component.literal("  " + modeIcon + " " + playerData.playerName())
                            .withStyle(ChatFormatting.GRAY));
                    }

                    if (playersOnHoveredFloor.size() > 10) {
                        tooltip.add(TranslationHelper.translate("gui.tooltip.tower.more_players", playersOnHoveredFloor.size() - 10)
                            .withStyle(ChatFormatting.DARK_GRAY));
                    }

                    cacheEntry = new TooltipCacheEntry(tooltipKey, now + TOWER_TOOLTIP_CACHE_MS, tooltip);
                    towerTooltipCache.put(hoveredFloor, cacheEntry);
                } else {
                    tooltip = cacheEntry.tooltip;
                }

                graphics.renderTooltip(this.font, tooltip, java.util.Optional.empty(), mouseX, mouseY);
            }
        }

        // Draw stats panel (Floor, Streak, Best, Items, BP rate)
        int statsX = sectionX + 6;
        // The stats sit in the panel's top-left corner in five rows 12 px apart, from sectionY + 6
        // to + 54, beside the narrow top floors that are centered in the panel.
        int statsY = sectionY + 6;
        int statSpacing = 12;
        
        // Current floor
        String floorText = "§b" + TranslationHelper.translate("gui.stats.floor", currentFloor).getString();
        // The section-sign code at the start of each string sets the visible color, taking over
        // from the color argument passed to drawString.
        graphics.drawString(this.font, floorText, statsX, statsY, TEXT_SECONDARY, false);

        // Streak (progress floors in a row)
        String streakText = "§e" + TranslationHelper.translate("gui.stats.streak", currentStreak).getString();
        graphics.drawString(this.font, streakText, statsX, statsY + statSpacing, TEXT_SECONDARY, false);

        // Best floor
        String bestText = "§a" + TranslationHelper.translate("gui.stats.best", highestFloor).getString();
        graphics.drawString(this.font, bestText, statsX, statsY + statSpacing * 2, TEXT_SECONDARY, false);

        // Max item usages for current floor
        int maxItems = ItemUsageConfig.get().getMaxItemUsesForFloor(currentFloor);
        // A limit of 0 shows the translated "none" in dark red, any negative limit shows an
        // infinity sign, and a positive limit shows the number; for example, -1 gives "∞".
        String itemsValue = maxItems == 0 ? "§4" + TranslationHelper.translate("gui.stats.items.none").getString() : (maxItems < 0 ? "§2∞" : "§6" + maxItems);
        String itemsLabel = TranslationHelper.translate("gui.stats.items").getString();
        int neonPurple = color(200, 120, 255, 255);
        graphics.drawString(this.font, itemsLabel + " ", statsX, statsY + statSpacing * 3, neonPurple, false);
        // The value is drawn right after the label, using the label's measured width including its
        // trailing space, so it follows the label's length in each language.
        graphics.drawString(this.font, itemsValue, statsX + this.font.width(itemsLabel + " "), statsY + statSpacing * 3, TEXT_PRIMARY, false);

        // BP rate for current floor
        BPRewardsConfig bpConfig = BPRewardsConfig.get();
        // If no rewards config is loaded, the label shows +1. The legendary setting is passed
        // because the floor reward can depend on it.
        int bpForFloor = bpConfig != null ? bpConfig.getBPForFloor(currentFloor, allowLegendaries) : 1;
        String bpLabel = TranslationHelper.translate("gui.stats.bp").getString();
        String bpText = "§6" + bpLabel + " §e+" + bpForFloor;
        graphics.drawString(this.font, bpText, statsX, statsY + statSpacing * 4, TEXT_SECONDARY, false);

        // Gimmick badges on right side
        int gimmickX = sectionX + sectionW - 48;
        // The three 42-px gimmick badges sit 48 px in from the panel's right edge, stacked 11 px
        // apart at the same height as the stats.
        int gimmickY = sectionY + 6;
        int badgeWidth = 42;
        int badgeHeight = 10;
        int badgeSpacing = 11;
        
        // Check allowed gimmicks for current floor
        boolean aiMega = GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.MEGA);
        // Each badge shows whether that gimmick is allowed on the current floor, so the badges
        // change as currentFloor changes.
        boolean aiTera = GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.TERA);
        boolean aiDyna = GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.DYNAMAX);
        
        // Mega Evolution badge
        drawGimmickBadge(graphics, gimmickX, gimmickY, badgeWidth, badgeHeight,
            TranslationHelper.translate("gui.badge.mega").getString(),
            aiMega, ACCENT_PURPLE);

        // Tera badge
        drawGimmickBadge(graphics, gimmickX, gimmickY + badgeSpacing, badgeWidth, badgeHeight,
            TranslationHelper.translate("gui.badge.tera").getString(),
            aiTera, ACCENT_CYAN);

        // Dynamax badge
        drawGimmickBadge(graphics, gimmickX, gimmickY + badgeSpacing * 2, badgeWidth, badgeHeight,
            TranslationHelper.translate("gui.badge.dyna").getString(),
            aiDyna, color(255, 100, 180, 255)); // Pink for Dynamax
        
        // Settings section at the bottom of the tower panel
        int settingsY = sectionY + sectionH - 45;
        // The settings rows start 45 px above the panel's bottom edge, inset 10 px on each side
        // for a 140-px width.
        drawSettingsSection(graphics, sectionX + 10, settingsY, sectionW - 20, mouseX, mouseY);
        
        // Lock in / Start button row - draw below the tower with styled buttons
        int btnW = 55;
        // This row lies below the panel, at sectionY + 204. Its numbers must stay in step with
        // isMouseOverStartBattleButton, which works out the middle button's position by itself.
        int btnSpacing = 4;
        int totalBtnWidth = btnW * 3 + btnSpacing * 2;
        // 173 / 2 rounds down to 86, so the three buttons start at guiLeft + 49 and the row is one
        // pixel left of exact center.
        int btnStartX = towerCenterX - totalBtnWidth / 2;
        int btnY = sectionY + sectionH + 4;
        
        // Lock in button (or Party locked indicator)
        if (!partyLockedIn) {
            // Lock-in is enabled only when the party list is not empty. Because drawButton returns
            // false when disabled, a click on an empty-party lock-in does nothing.
            lockInHovered = drawButton(graphics, btnStartX, btnY, btnW, 22,
                TranslationHelper.translate("gui.button.lock_in").getString(), mouseX, mouseY, hasValidParty());
        } else if (!runActive) {
            // Party is locked in, allow clicking to unlock (only when not in a run)
            unlockHovered = drawLockedButton(graphics, btnStartX, btnY, btnW, 22,
                TranslationHelper.translate("gui.button.locked").getString(), mouseX, mouseY);
        } else {
            // In a run - just show locked status
            drawLockedButton(graphics, btnStartX, btnY, btnW, 22,
                TranslationHelper.translate("gui.button.locked").getString(), mouseX, mouseY);
        }
        
        // Start battle button (only enabled when party is locked in)
        int startBtnX = btnStartX + btnW + btnSpacing;
        // drawButton returns false while the party is not locked in, so startBattleHovered can
        // only be true, and a click can only start a battle, after lock-in.
        startBattleHovered = drawButton(graphics, startBtnX, btnY, btnW, 22,
            "§l" + TranslationHelper.translate("gui.button.battle").getString(), mouseX, mouseY, partyLockedIn);
        
        // Forfeit button (only shown during a run)
        int forfeitBtnX = startBtnX + btnW + btnSpacing;
        // Outside a run the third position is left empty and forfeitHovered stays false from the
        // reset in render.
        if (runActive) {
            forfeitHovered = drawButton(graphics, forfeitBtnX, btnY, btnW, 22,
                "§c" + TranslationHelper.translate("gui.button.forfeit").getString(), mouseX, mouseY, true);
        }
    }

    /**
     * A valid party here only means the server sent at least one entry; size limits per battle
     * mode are checked only in isPartyValidForSelectedMode.
     */
    private boolean hasValidParty() {
        return !partyData.isEmpty();
    }

    /**
     * The party size must fall within the selected mode's inclusive minimum and maximum. For
     * example, a party of 1 fails for any mode whose minimum is 2.
     */
    private boolean isPartyValidForSelectedMode() {
        int partySize = partyData.size();
        BattleSettings.BattleMode mode = getSelectedBattleMode();
        return partySize >= mode.getMinPokemon() && partySize <= mode.getMaxPokemon();
    }

    /**
     * Get the currently selected battle mode
     */
    private BattleSettings.BattleMode getSelectedBattleMode() {
        // Indices outside 1 and 2 map to Singles, matching the string mapping used when sending
        // lock-in requests.
        return switch (selectedBattleMode) {
            case 1 -> BattleSettings.BattleMode.DOUBLES;
            case 2 -> BattleSettings.BattleMode.COOP_DOUBLES;
            default -> BattleSettings.BattleMode.SINGLES;
        };
    }

    /**
     * Draw a styled settings section with gradient buttons and colors
     */
    private void drawSettingsSection(GuiGraphics graphics, int x, int y, int w, int mouseX, int mouseY) {
        // The four settings rows (level, legendaries, format, team mode) are spaced 11 px apart.
        // Outside a run each value gets an 11-px button whose bounds set a hover flag. During a
        // run the value is drawn as plain text, so the flags stay false from the reset in render.
        int settingY = y;
        int settingSpacing = 11;

        // Level mode setting with gradient button style
        String[] levelModes = {TranslationHelper.translate("gui.settings.level.50").getString(), TranslationHelper.translate("gui.settings.level.100").getString()};
        String levelLabel = TranslationHelper.translate("gui.settings.level.label").getString();
        // selectedLevelMode indexes a two-entry array here, so any value other than 0 or 1 would
        // throw.
        String levelValue = levelModes[selectedLevelMode];
        graphics.drawString(this.font, "§e" + levelLabel + " ", x, settingY, TEXT_SECONDARY, false);
        int labelWidth = font.width(levelLabel + " ");
        int valueWidth = font.width(levelValue);
        int valueX = x + labelWidth;
        int btnPadding = 3;
        if (!runActive) {
            // The button wraps the value text with 3 px of padding on each side and starts 2 px
            // above the text, so its width follows the translated value.
            int btnX = valueX - btnPadding;
            int btnY = settingY - 2;
            int btnW = valueWidth + btnPadding * 2;
            int btnH = 11;
            // Hover bounds are half-open, like the other buttons, so the right and bottom edge
            // pixels do not count.
            levelModeHovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
            // Gradient background
            int bgColor = levelModeHovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg();
            graphics.fill(btnX + 1, btnY + 1, btnX + btnW - 1, btnY + btnH - 1, bgColor);
            graphics.fill(btnX + 1, btnY + btnH - 3, btnX + btnW - 1, btnY + btnH - 1, BattleTowerStyledButton.darken(bgColor, 12));
            // Decorative border
            int borderColor = levelModeHovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
            graphics.fill(btnX + 1, btnY, btnX + btnW - 1, btnY + 1, borderColor);
            graphics.fill(btnX + 1, btnY + btnH - 1, btnX + btnW - 1, btnY + btnH, BattleTowerStyledButton.darken(borderColor, 25));
            graphics.fill(btnX, btnY + 1, btnX + 1, btnY + btnH - 1, borderColor);
            graphics.fill(btnX + btnW - 1, btnY + 1, btnX + btnW, btnY + btnH - 1, BattleTowerStyledButton.darken(borderColor, 25));
            graphics.fill(btnX + 2, btnY + 1, btnX + btnW - 2, btnY + 2, BattleTowerStyledButton.lighten(bgColor, 18));
            // Corners
            graphics.fill(btnX, btnY, btnX + 1, btnY + 1, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX + btnW - 1, btnY, btnX + btnW, btnY + 1, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX, btnY + btnH - 1, btnX + 1, btnY + btnH, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX + btnW - 1, btnY + btnH - 1, btnX + btnW, btnY + btnH, BattleTowerStyledButton.color(0,0,0,0));
            // Value text (primary color)
            graphics.drawString(this.font, "§e" + levelValue, valueX, settingY, BattleTowerStyledButton.getTextPrimary(), false);
        } else {
            graphics.drawString(this.font, "§e" + levelValue, valueX, settingY, TEXT_SECONDARY, false);
        }

        settingY += settingSpacing;

        // Allow legendaries with color-coded styled button
        String onOff = allowLegendaries ? TranslationHelper.translate("gui.settings.on").getString() : TranslationHelper.translate("gui.settings.off").getString();
        String legendLabel = TranslationHelper.translate("gui.settings.legends.label").getString();
        // The label color follows the setting, green when legendaries are allowed and red when
        // not, the same colors used by the value and the border.
        String legendLabelColor = allowLegendaries ? "§a" : "§c";
        graphics.drawString(this.font, legendLabelColor + legendLabel + " ", x, settingY, TEXT_SECONDARY, false);
        int legendLabelWidth = font.width(legendLabel + " ");
        int legendValueWidth = font.width(onOff);
        int legendValueX = x + legendLabelWidth;
        if (!runActive) {
            int btnX = legendValueX - btnPadding;
            int btnY = settingY - 2;
            int btnW = legendValueWidth + btnPadding * 2;
            int btnH = 11;
            legendaryToggleHovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
            // Gradient background
            int bgColor = legendaryToggleHovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg();
            graphics.fill(btnX + 1, btnY + 1, btnX + btnW - 1, btnY + btnH - 1, bgColor);
            graphics.fill(btnX + 1, btnY + btnH - 3, btnX + btnW - 1, btnY + btnH - 1, BattleTowerStyledButton.darken(bgColor, 12));
            // Decorative border (green for on, red for off)
            int borderColor = allowLegendaries ? ACCENT_GREEN : color(200, 80, 80, 255);
            if (legendaryToggleHovered) {
                borderColor = allowLegendaries ? BattleTowerStyledButton.lighten(ACCENT_GREEN, 20) : color(255, 100, 100, 255);
            }
            graphics.fill(btnX + 1, btnY, btnX + btnW - 1, btnY + 1, borderColor);
            graphics.fill(btnX + 1, btnY + btnH - 1, btnX + btnW - 1, btnY + btnH, BattleTowerStyledButton.darken(borderColor, 25));
            graphics.fill(btnX, btnY + 1, btnX + 1, btnY + btnH - 1, borderColor);
            graphics.fill(btnX + btnW - 1, btnY + 1, btnX + btnW, btnY + btnH - 1, BattleTowerStyledButton.darken(borderColor, 25));
            graphics.fill(btnX + 2, btnY + 1, btnX + btnW - 2, btnY + 2, BattleTowerStyledButton.lighten(bgColor, 18));
            // Corners
            graphics.fill(btnX, btnY, btnX + 1, btnY + 1, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX + btnW - 1, btnY, btnX + btnW, btnY + 1, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX, btnY + btnH - 1, btnX + 1, btnY + btnH, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX + btnW - 1, btnY + btnH - 1, btnX + btnW, btnY + btnH, BattleTowerStyledButton.color(0,0,0,0));
            // Value text (primary color)
            String legendValue = allowLegendaries ? "§a" + onOff : "§c" + onOff;
            graphics.drawString(this.font, legendValue, legendValueX, settingY, BattleTowerStyledButton.getTextPrimary(), false);
        } else {
            String legendValue = allowLegendaries ? "§a" + onOff : "§c" + onOff;
            graphics.drawString(this.font, legendValue, legendValueX, settingY, TEXT_SECONDARY, false);
        }
        // Show BP warning when enabled
        if (allowLegendaries) {
            // The warning is placed right after the on/off value and is shown whenever legendaries
            // are allowed, including during a run.
            int bpWarningX = legendValueX + legendValueWidth + 4;
            String bpWarning = TranslationHelper.translate("gui.settings.bp_warning").getString();
            graphics.drawString(this.font, "§8§o(" + bpWarning + ")", bpWarningX, settingY, TEXT_DIM, false);
        }

        settingY += settingSpacing;

        // Battle mode selector with styled button
        String[] battleModes = {TranslationHelper.translate("gui.settings.mode.singles").getString(), TranslationHelper.translate("gui.settings.mode.doubles").getString(), TranslationHelper.translate("gui.settings.mode.coop").getString()};
        // formatColors is indexed the same way as battleModes, so both arrays need three entries
        // in the order Singles, Doubles, Coop.
        String[] formatColors = {"§b", "§e", "§d"};
        String formatLabel = TranslationHelper.translate("gui.settings.format.label").getString();
        int formatLabelWidth = font.width(formatLabel + " ");
        String formatValue = battleModes[selectedBattleMode];
        graphics.drawString(this.font, formatColors[selectedBattleMode] + formatLabel + " ", x, settingY, TEXT_SECONDARY, false);
        int formatValueWidth = font.width(formatValue);
        int formatValueX = x + formatLabelWidth;
        if (!runActive) {
            int btnX = formatValueX - btnPadding;
            int btnY = settingY - 2;
            int btnW = formatValueWidth + btnPadding * 2;
            int btnH = 11;
            battleModeHovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
            // Gradient background
            int bgColor = battleModeHovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg();
            graphics.fill(btnX + 1, btnY + 1, btnX + btnW - 1, btnY + btnH - 1, bgColor);
            graphics.fill(btnX + 1, btnY + btnH - 3, btnX + btnW - 1, btnY + btnH - 1, BattleTowerStyledButton.darken(bgColor, 12));
            // Decorative border (color based on mode)
            int accentColor = selectedBattleMode == 0 ? ACCENT_CYAN : (selectedBattleMode == 1 ? ACCENT_GOLD : ACCENT_PURPLE);
            int borderColor = battleModeHovered ? BattleTowerStyledButton.lighten(accentColor, 20) : accentColor;
            graphics.fill(btnX + 1, btnY, btnX + btnW - 1, btnY + 1, borderColor);
            graphics.fill(btnX + 1, btnY + btnH - 1, btnX + btnW - 1, btnY + btnH, BattleTowerStyledButton.darken(borderColor, 25));
            graphics.fill(btnX, btnY + 1, btnX + 1, btnY + btnH - 1, borderColor);
            graphics.fill(btnX + btnW - 1, btnY + 1, btnX + btnW, btnY + btnH - 1, BattleTowerStyledButton.darken(borderColor, 25));
            graphics.fill(btnX + 2, btnY + 1, btnX + btnW - 2, btnY + 2, BattleTowerStyledButton.lighten(bgColor, 18));
            // Corners
            graphics.fill(btnX, btnY, btnX + 1, btnY + 1, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX + btnW - 1, btnY, btnX + btnW, btnY + 1, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX, btnY + btnH - 1, btnX + 1, btnY + btnH, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX + btnW - 1, btnY + btnH - 1, btnX + btnW, btnY + btnH, BattleTowerStyledButton.color(0,0,0,0));
            // Value text (primary color)
            graphics.drawString(this.font, formatColors[selectedBattleMode] + formatValue, formatValueX, settingY, BattleTowerStyledButton.getTextPrimary(), false);
        } else {
            graphics.drawString(this.font, formatColors[selectedBattleMode] + formatValue, formatValueX, settingY, TEXT_SECONDARY, false);
        }

        settingY += settingSpacing;

        // Team mode selector with styled button
        String modeLabel = TranslationHelper.translate("gui.settings.mode.label").getString();
        int modeLabelWidth = font.width(modeLabel + " ");
        String[] teamModes = {TranslationHelper.translate("gui.settings.mode.normal").getString(), TranslationHelper.translate("gui.settings.mode.random").getString()};
        String modeValue = teamModes[selectedTeamMode];
        // This is the same purple used for the items label in the stats, recomputed locally.
        int neonPurple = color(200, 120, 255, 255);
        graphics.drawString(this.font, modeLabel + " ", x, settingY, neonPurple, false);
        int modeValueWidth = font.width(modeValue);
        int modeValueX = x + modeLabelWidth;
        if (!runActive) {
            int btnX = modeValueX - btnPadding;
            int btnY = settingY - 2;
            int btnW = modeValueWidth + btnPadding * 2;
            int btnH = 11;
            modeHovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
            // Gradient background
            int bgColor = modeHovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg();
            graphics.fill(btnX + 1, btnY + 1, btnX + btnW - 1, btnY + btnH - 1, bgColor);
            graphics.fill(btnX + 1, btnY + btnH - 3, btnX + btnW - 1, btnY + btnH - 1, BattleTowerStyledButton.darken(bgColor, 12));
            // Decorative border
            int borderColor = modeHovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
            graphics.fill(btnX + 1, btnY, btnX + btnW - 1, btnY + 1, borderColor);
            graphics.fill(btnX + 1, btnY + btnH - 1, btnX + btnW - 1, btnY + btnH, BattleTowerStyledButton.darken(borderColor, 25));
            graphics.fill(btnX, btnY + 1, btnX + 1, btnY + btnH - 1, borderColor);
            graphics.fill(btnX + btnW - 1, btnY + 1, btnX + btnW, btnY + btnH - 1, BattleTowerStyledButton.darken(borderColor, 25));
            graphics.fill(btnX + 2, btnY + 1, btnX + btnW - 2, btnY + 2, BattleTowerStyledButton.lighten(bgColor, 18));
            // Corners
            graphics.fill(btnX, btnY, btnX + 1, btnY + 1, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX + btnW - 1, btnY, btnX + btnW, btnY + 1, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX, btnY + btnH - 1, btnX + 1, btnY + btnH, BattleTowerStyledButton.color(0,0,0,0));
            graphics.fill(btnX + btnW - 1, btnY + btnH - 1, btnX + btnW, btnY + btnH, BattleTowerStyledButton.color(0,0,0,0));
            // Value text (primary color)
            graphics.drawString(this.font, modeValue, modeValueX, settingY, BattleTowerStyledButton.getTextPrimary(), false);
        } else {
            graphics.drawString(this.font, modeValue, modeValueX, settingY, TEXT_SECONDARY, false);
        }
    }

    /**
     * drawLockedButton has no enabled state and always reports the hit test result.
     * drawTowerSection decides whether to use it, keeping the result only while no run is active.
     */
    private boolean drawLockedButton(GuiGraphics graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY) {
        boolean hovered = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        // Special green background to show it's locked and clickable
        int greenBg = color(40, 80, 60, 255);
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, greenBg);
        graphics.fill(x + 1, y + h - 3, x + w - 1, y + h - 1, BattleTowerStyledButton.darken(greenBg, 15));
        
        // Green border to show it's the locked state
        graphics.fill(x + 1, y, x + w - 1, y + 1, ACCENT_GREEN);
        graphics.fill(x + 1, y + h - 1, x + w - 1, y + h, BattleTowerStyledButton.darken(ACCENT_GREEN, 30));
        graphics.fill(x, y + 1, x + 1, y + h - 1, ACCENT_GREEN);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, BattleTowerStyledButton.darken(ACCENT_GREEN, 30));
        
        // Inner highlight for 3D effect
        graphics.fill(x + 2, y + 1, x + w - 2, y + 2, BattleTowerStyledButton.lighten(greenBg, 20));
        graphics.fill(x + 1, y + 2, x + 2, y + h - 3, BattleTowerStyledButton.lighten(greenBg, 10));
        
        // Corner decorations
        graphics.fill(x, y, x + 1, y + 1, BattleTowerStyledButton.color(0,0,0,0));
        graphics.fill(x + w - 1, y, x + w, y + 1, BattleTowerStyledButton.color(0,0,0,0));
        graphics.fill(x, y + h - 1, x + 1, y + h, BattleTowerStyledButton.color(0,0,0,0));
        graphics.fill(x + w - 1, y + h - 1, x + w, y + h, BattleTowerStyledButton.color(0,0,0,0));

        // Draw centered text in green
        int centerX = x + w / 2;
        // For the 22-px buttons, (22 - 8) / 2 puts the text 7 px down.
        int textY = y + (h - 8) / 2;
        graphics.drawCenteredString(this.font, text, centerX, textY, ACCENT_GREEN);
        
        return hovered;
    }

    // ========== Shop Section (Right) ==========

    private void drawShopSection(GuiGraphics graphics, int mouseX, int mouseY) {
        // Shop section on the right side
        int sectionX = guiLeft + 222;
        // The shop panel spans guiLeft + 222 to + 372 and guiTop + 30 to + 230; mouseScrolled
        // repeats these same numbers for its hit test.
        int sectionY = guiTop + 30;
        int sectionW = 150; // Less wide for shop
        int sectionH = 200;

        // Main background
        graphics.fill(sectionX, sectionY, sectionX + sectionW, sectionY + sectionH, SECTION_BG);
        
        // Cyber border with glow
        graphics.fill(sectionX, sectionY, sectionX + sectionW, sectionY + 2, ACCENT_PURPLE); // Top
        graphics.fill(sectionX, sectionY + sectionH - 2, sectionX + sectionW, sectionY + sectionH, BattleTowerStyledButton.darken(ACCENT_PURPLE, 40)); // Bottom
        graphics.fill(sectionX, sectionY, sectionX + 2, sectionY + sectionH, ACCENT_PURPLE); // Left
        graphics.fill(sectionX + sectionW - 2, sectionY, sectionX + sectionW, sectionY + sectionH, BattleTowerStyledButton.darken(ACCENT_PURPLE, 40)); // Right
        
        // Inner highlight
        graphics.fill(sectionX + 2, sectionY + 2, sectionX + sectionW - 2, sectionY + 3, BattleTowerStyledButton.lighten(SECTION_BG, 20));

        // Shop header with background
        String shopTitle = TranslationHelper.translate("gui.shop.title").getString();
        int titleWidth = font.width(shopTitle);
        // The title background is sized from the title text width, so it grows with the
        // translation; the divider 16 px down then spans the full panel.
        graphics.fill(sectionX + 4, sectionY + 3, sectionX + titleWidth + 10, sectionY + 14, color(40, 35, 55, 200));
        graphics.drawString(this.font, "§l" + shopTitle, sectionX + 7, sectionY + 5, ACCENT_GOLD, false);
        graphics.fill(sectionX + 4, sectionY + 16, sectionX + sectionW - 4, sectionY + 17, BORDER_COLOR);

        // Shop items
        int itemY = sectionY + 20;
        // Seven 18-px rows fill sectionY + 20 to + 146, just above the cart divider at + 148. The
        // number 7 also appears in the scroll and drag handlers, so changing visibleItems means
        // changing those handlers too.
        int itemHeight = 18;
        int visibleItems = 7;

        // The loop stops at whichever comes first, seven rows or the end of the list, so a short
        // list or a large offset leaves empty rows.
        for (int i = 0; i < visibleItems && (i + shopScrollOffset) < shopItems.size(); i++) {
            int index = i + shopScrollOffset;
            ShopItem item = shopItems.get(index);
            int itemX = sectionX + 4;
            int currentY = itemY + i * itemHeight;
            // Rows are 126 px wide, leaving the right 20 px for the scroll buttons and track at
            // sectionX + 132.
            int itemW = sectionW - 24; // Leave room for scrollbar
            
            // Check if mouse is hovering over this item
            boolean hovered = mouseX >= itemX && mouseX < itemX + itemW &&
                            mouseY >= currentY && mouseY < currentY + itemHeight - 1;

            // Item background with gradient
            int cartQuantity = shoppingCart.getOrDefault(item.id(), 0);
            // Rows in the cart get a lighter background and a purple border that wins over the
            // hover cyan.
            boolean inCart = cartQuantity > 0;
            int itemBg = inCart ? color(45, 55, 80, 200) : color(30, 35, 50, 180);
            graphics.fill(itemX + 1, currentY + 1, itemX + itemW - 1, currentY + itemHeight - 2, itemBg);
            graphics.fill(itemX + 1, currentY + itemHeight - 4, itemX + itemW - 1, currentY + itemHeight - 2, 
                BattleTowerStyledButton.darken(itemBg, 15));
            
            // Border
            int borderColor = inCart ? ACCENT_PURPLE : (hovered ? ACCENT_CYAN : BORDER_COLOR);
            graphics.fill(itemX, currentY, itemX + itemW, currentY + 1, borderColor);
            graphics.fill(itemX, currentY + itemHeight - 2, itemX + itemW, currentY + itemHeight - 1,
                BattleTowerStyledButton.darken(borderColor, 25));
            graphics.fill(itemX, currentY, itemX + 1, currentY + itemHeight - 1, borderColor);
            graphics.fill(itemX + itemW - 1, currentY, itemX + itemW, currentY + itemHeight - 1,
                BattleTowerStyledButton.darken(borderColor, 25));
            
            // Hover effect
            if (hovered) {
                // The absolute index is stored so a click on this row selects the same item
                // whatever the scroll position.
                hoveredShopIndex = index;
                // Bright highlight
                graphics.fill(itemX + 2, currentY + 1, itemX + itemW - 2, currentY + 2,
                    BattleTowerStyledButton.lighten(itemBg, 30));
                // Hover glow
                int glowAlpha = 40;
                int hoverGlow = (ACCENT_CYAN & 0x00FFFFFF) | (glowAlpha << 24);
                graphics.fill(itemX - 1, currentY - 1, itemX + itemW + 1, currentY, hoverGlow);
                graphics.fill(itemX - 1, currentY + itemHeight - 1, itemX + itemW + 1, currentY + itemHeight, hoverGlow);
                graphics.fill(itemX - 1, currentY, itemX, currentY + itemHeight - 1, hoverGlow);
                graphics.fill(itemX + itemW, currentY, itemX + itemW + 1, currentY + itemHeight - 1, hoverGlow);
            }

            // Item display
            boolean canAfford = bpBalance >= item.bpCost();
            // Affordability compares the balance to one unit's price, not to the cart total; the
            // purchase button checks the total separately.
            int nameColor = canAfford ? TEXT_PRIMARY : TEXT_DIM;
            
            String itemName = item.displayName();
            
            // Try to get the actual Minecraft item for display
            ItemStack itemStack = null;
            // Command items never get an icon. For others, the registry gives air for an unknown
            // ID, and the isEmpty check below then skips drawing, as it also does for a quantity
            // of 0 or less.
            if (!item.isCommandItem()) {
                try {
                    net.minecraft.world.item.Item minecraftItem = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(item.itemId());
                    if (minecraftItem != null) {
                        itemStack = new ItemStack(minecraftItem, item.quantity());
                    }
                } catch (Exception e) {
                    // No icon if the item can't be resolved
                }
            }
            
            // Render item icon (16x16 pixels)
            int iconSize = 16;
            int iconX = itemX + 2;
            int iconY = currentY + 1;
            
            if (itemStack != null && !itemStack.isEmpty()) {
                // Render actual Minecraft item, enlarged on hover
                PoseStack matrices = graphics.pose();
                matrices.pushPose();
                
                // The hover zoom scales the icon around its center: translate to the center, scale
                // by 1.15, then shift back by half the icon. The 16-px icon grows to about 18 px
                // without moving its center.
                if (hovered) {
                    float hoverScale = 1.15f;
                    matrices.translate(iconX + iconSize / 2.0f, iconY + iconSize / 2.0f, 0);
                    matrices.scale(hoverScale, hoverScale, 1.0f);
                    matrices.translate(-iconSize / 2.0f, -iconSize / 2.0f, 0);
                } else {
                    matrices.translate(iconX, iconY, 0);
                }
                
                graphics.renderItem(itemStack, 0, 0);
                matrices.popPose();
            }

            // Item text
            int textX = itemX + iconSize + 4;
            // A stack quantity above 1 is appended in gray, for example " x3"; command items never
            // show a quantity.
            if (!item.isCommandItem() && item.quantity() > 1) {
                itemName += " §7x" + item.quantity();
            }
            
            // Show cart quantity if in cart
            if (inCart) {
                // The cart count goes in front in yellow, and §r resets the formatting so the name
                // keeps its own color.
                itemName = "§e[" + cartQuantity + "] §r" + itemName;
            }
            
            PoseStack matrices = graphics.pose();
            matrices.pushPose();
            float textScale = 0.85f;
            matrices.scale(textScale, textScale, 1.0f);
            // As with the party level text, positions are divided by 0.85 so the scaled text lands
            // at the intended screen pixels.
            int scaledTextX = (int)(textX / textScale);
            int scaledTextY = (int)((currentY + 5) / textScale);
            graphics.drawString(this.font, itemName, scaledTextX, scaledTextY, nameColor, false);

            // Price with gold color when affordable
            String priceText = formatBpAmount(item.bpCost());
            int priceColor = canAfford ? ACCENT_GOLD : color(150, 80, 80, 255);
            int priceWidth = font.width(priceText);
            // The price is right-aligned against the row's inner edge, with the position converted
            // into the same scaled space as the name.
            int scaledPriceX = (int)((itemX + itemW - priceWidth - 3) / textScale);
            graphics.drawString(this.font, priceText, scaledPriceX, scaledTextY, priceColor, false);
            // One pop ends the scale for both the name and the price, which share the pushed pose.
            matrices.popPose();
        }

        // Scroll buttons on the right edge
        int scrollBtnX = sectionX + sectionW - 18;
        // The scroll area runs from sectionY + 20 to + 144. Taking 26 px off for the two arrow
        // buttons leaves a 98-px track starting at + 34.
        int scrollAreaTop = sectionY + 20;
        int scrollAreaBottom = sectionY + sectionH - 56;
        int scrollAreaHeight = scrollAreaBottom - scrollAreaTop - 26; // 13px for up button + 13px for down button
        
        // The up arrow is enabled only when the list is scrolled down, and the down arrow only
        // while items remain below the seventh visible row. Disabled arrows report no hover, so
        // they ignore clicks.
        shopUpHovered = drawSmallButton(graphics, scrollBtnX, scrollAreaTop, 12, 12, "▲", mouseX, mouseY, shopScrollOffset > 0);
        shopDownHovered = drawSmallButton(graphics, scrollBtnX, scrollAreaBottom - 10, 12, 12, "▼", mouseX, mouseY, (shopScrollOffset + visibleItems) < shopItems.size());
        
        // Scrollbar track
        scrollbarX = scrollBtnX + 1;
        // The track sits 14 px below the top of the scroll area, just under the 12-px up arrow,
        // and ends 2 px above the down arrow.
        scrollbarTrackY = scrollAreaTop + 14;
        scrollbarWidth = 10;
        scrollbarTrackHeight = scrollAreaHeight;
        graphics.fill(scrollbarX, scrollbarTrackY, scrollbarX + scrollbarWidth, scrollbarTrackY + scrollbarTrackHeight, color(30, 35, 50, 255));
        
        // Scroll indicator (draggable thumb)
        if (shopItems.size() > visibleItems) {
            // The thumb position is the offset's share of the largest offset, size minus 7. Thumb
            // height is the visible share of the track but never less than 20 px. With 14 items
            // the thumb is 49 px; with 40 items 7 / 40 × 98 = 17, so 20 is used.
            float scrollPercentage = (float) shopScrollOffset / (shopItems.size() - visibleItems);
            scrollbarThumbHeight = Math.max(20, (int)((float) visibleItems / shopItems.size() * scrollbarTrackHeight));
            scrollbarThumbY = scrollbarTrackY + (int)(scrollPercentage * (scrollbarTrackHeight - scrollbarThumbHeight));
            
            boolean thumbHovered = mouseX >= scrollbarX && mouseX < scrollbarX + scrollbarWidth &&
                                 mouseY >= scrollbarThumbY && mouseY < scrollbarThumbY + scrollbarThumbHeight;
            
            // The thumb stays bright for the whole drag, even when the mouse leaves it, because
            // scrollbarDragging is part of the check.
            int thumbColor = (thumbHovered || scrollbarDragging) ? color(120, 90, 150, 255) : color(100, 70, 130, 255);
            int borderColor = (thumbHovered || scrollbarDragging) ? color(160, 120, 200, 255) : color(140, 100, 180, 255);
            graphics.fill(scrollbarX, scrollbarThumbY, scrollbarX + scrollbarWidth, scrollbarThumbY + scrollbarThumbHeight, thumbColor);
            graphics.renderOutline(scrollbarX, scrollbarThumbY, scrollbarWidth, scrollbarThumbHeight, borderColor);
        }

        // Shopping cart summary at bottom
        int cartY = sectionY + sectionH - 52;
        // The cart summary starts 52 px above the panel bottom, at sectionY + 148, directly below
        // the last shop row.
        graphics.fill(sectionX + 4, cartY, sectionX + sectionW - 4, cartY + 1, BORDER_COLOR);
        
        // The total uses current prices looked up by ID, and cart IDs no longer in shopItems add
        // nothing to the count or the total. For example, two items at 30 BP and one at 50 BP give
        // 110 BP for 3 items.
        int cartTotal = 0;
        int cartItemCount = 0;
        for (Map.Entry<String, Integer> entry : shoppingCart.entrySet()) {
            ShopItem item = getShopItemById(entry.getKey());
            if (item != null) {
                cartTotal += item.bpCost() * entry.getValue();
                cartItemCount += entry.getValue();
            }
        }
        
        String cartLabel = TranslationHelper.translate("gui.shop.cart").getString();
        // Only a count of exactly 1 uses the singular key, so an empty cart reads as 0 with the
        // plural.
        String itemsText = cartItemCount == 1 ? TranslationHelper.translate("gui.shop.item").getString() : TranslationHelper.translate("gui.shop.items").getString();
        String cartText = "§6" + cartLabel + " §e" + cartItemCount + " " + itemsText;
        graphics.drawString(this.font, cartText, sectionX + 6, cartY + 4, TEXT_SECONDARY, false);
        
        String totalLabel = TranslationHelper.translate("gui.shop.total").getString();
        String totalText = "§6" + totalLabel + " §e" + formatBpAmount(cartTotal);
        graphics.drawString(this.font, totalText, sectionX + 6, cartY + 14, TEXT_SECONDARY, false);

        // Cart buttons
        int btnY = cartY + 26;
        int btnW = 60;
        int btnSpacing = 4;

        // Purchase needs a non-empty cart and a balance covering the whole total; when disabled it
        // reports no hover, so mouseClicked never sends an unaffordable order.
        boolean canPurchase = !shoppingCart.isEmpty() && bpBalance >= cartTotal;
        String purchaseText = "§a" + TranslationHelper.translate("gui.shop.purchase").getString();
        purchaseCartHovered = drawButton(graphics, sectionX + 6, btnY, btnW, 18,
            purchaseText, mouseX, mouseY, canPurchase);

        boolean hasCart = !shoppingCart.isEmpty();
        String clearText = "§c" + TranslationHelper.translate("gui.shop.clear").getString();
        // Clear is enabled whenever the cart has any entry, whatever the balance.
        clearCartHovered = drawButton(graphics, sectionX + 6 + btnW + btnSpacing, btnY, btnW, 18,
            clearText, mouseX, mouseY, hasCart);
    }

    // ========== Button Drawing Methods ==========

    private boolean drawButton(GuiGraphics graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY, boolean enabled) {
        // A disabled button never reports hover. mouseClicked reads only these flags, so this is
        // what makes disabled buttons ignore clicks.
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        // Background with gradient
        int bgColor = !enabled ? BattleTowerStyledButton.getButtonDisabled() : (hovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg());
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, bgColor);
        
        if (enabled) {
            // The darker bottom strip and the inner highlights are drawn only when enabled, so
            // disabled buttons look flat.
            graphics.fill(x + 1, y + h - 3, x + w - 1, y + h - 1, BattleTowerStyledButton.darken(bgColor, 15));
        }

        // Border
        int borderColor = hovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
        graphics.fill(x + 1, y, x + w - 1, y + 1, borderColor);
        graphics.fill(x + 1, y + h - 1, x + w - 1, y + h, BattleTowerStyledButton.darken(borderColor, 30));
        graphics.fill(x, y + 1, x + 1, y + h - 1, borderColor);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, BattleTowerStyledButton.darken(borderColor, 30));

        // Inner highlight
        if (enabled) {
            graphics.fill(x + 2, y + 1, x + w - 2, y + 2, BattleTowerStyledButton.lighten(bgColor, 20));
            graphics.fill(x + 1, y + 2, x + 2, y + h - 3, BattleTowerStyledButton.lighten(bgColor, 10));
        }
        
        // Corner decorations
        graphics.fill(x, y, x + 1, y + 1, BattleTowerStyledButton.color(0,0,0,0));
        graphics.fill(x + w - 1, y, x + w, y + 1, BattleTowerStyledButton.color(0,0,0,0));
        graphics.fill(x, y + h - 1, x + 1, y + h, BattleTowerStyledButton.color(0,0,0,0));
        graphics.fill(x + w - 1, y + h - 1, x + w, y + h, BattleTowerStyledButton.color(0,0,0,0));

        // Draw centered text
        int textColor = enabled ? BattleTowerStyledButton.getTextPrimary() : BattleTowerStyledButton.getTextDim();
        int centerX = x + w / 2;
        // The text is centered assuming 8-px-tall glyphs: 7 px down for 22-px buttons, 6 for 20
        // and 5 for 18.
        int textY = y + (h - 8) / 2;
        graphics.drawCenteredString(this.font, text, centerX, textY, textColor);

        return hovered;
    }

    /**
     * drawSmallButton follows the same enabled rule as drawButton, but draws the border across the
     * corners and has no inner highlight.
     */
    private boolean drawSmallButton(GuiGraphics graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY, boolean enabled) {
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        int bgColor = !enabled ? BattleTowerStyledButton.getButtonDisabled() : (hovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg());
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, bgColor);
        if (enabled) graphics.fill(x + 1, y + h - 2, x + w - 1, y + h - 1, BattleTowerStyledButton.darken(bgColor, 12));
        int borderColor = hovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
        graphics.fill(x, y, x + w, y + 1, borderColor);
        graphics.fill(x, y + h - 1, x + w, y + h, BattleTowerStyledButton.darken(borderColor, 25));
        graphics.fill(x, y, x + 1, y + h, borderColor);
        graphics.fill(x + w - 1, y, x + w, y + h, BattleTowerStyledButton.darken(borderColor, 25));

        int textColor = enabled ? BattleTowerStyledButton.getTextPrimary() : BattleTowerStyledButton.getTextDim();
        graphics.drawCenteredString(this.font, text, x + w / 2, y + (h - 8) / 2, textColor);

        return hovered;
    }

    /**
     * getShopItemById scans the list and returns the first item with a matching ID, or null when
     * the ID is not in the current list.
     */
    private ShopItem getShopItemById(String id) {
        for (ShopItem item : shopItems) {
            if (item.id().equals(id)) {
                return item;
            }
        }
        return null;
    }

    // ========== Mouse Interaction ==========

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Left clicks are checked in a fixed order: scrollbar, leaderboard tab, lock-in, unlock,
        // battle, forfeit, close, settings, arrows, purchase, clear, and finally adding an item.
        // Each match returns at once, so one click does at most one action, based on the flags
        // from the last frame drawn.
        if (button == 0) {
            // Check scrollbar clicking
            if (shopItems.size() > 7 && mouseX >= scrollbarX && mouseX < scrollbarX + scrollbarWidth &&
                mouseY >= scrollbarThumbY && mouseY < scrollbarThumbY + scrollbarThumbHeight) {
                // Starting a drag records the press point and current offset. From then on,
                // mouseDragged moves the list until mouseReleased.
                scrollbarDragging = true;
                scrollbarDragStartY = (int) mouseY;
                scrollbarDragStartOffset = shopScrollOffset;
                return true;
            }
            
            // Switch to the leaderboard screen
            if (leaderboardTabHovered) {
                playClickSound();
                // The leaderboard screen gets the block position and current balance, but this
                // screen's cart and scroll position are not passed on.
                Minecraft.getInstance().setScreen(new LeaderboardScreen(blockPos, bpBalance));
                return true;
            }
            
            // The index-to-string mapping below must stay the reverse of the one in
            // updateRunState, or a lock-in confirmed by the server would change the shown
            // settings.
            if (lockInHovered && !partyLockedIn && hasValidParty()) {
                playClickSound();
                // Lock in team with current settings
                String levelMode = switch (selectedLevelMode) {
                    case 1 -> "LEVEL_100";
                    default -> "LEVEL_50";
                };
                String battleMode = switch (selectedBattleMode) {
                    case 1 -> "DOUBLES";
                    case 2 -> "COOP_DOUBLES";
                    default -> "SINGLES";
                };
                String teamMode = switch (selectedTeamMode) {
                    case 1 -> "RANDOM";
                    default -> "NORMAL";
                };
                // Nothing local changes here; partyLockedIn becomes true only when the server
                // answers through updateRunState.
                BattleTowerNetwork.sendLockInTeam(levelMode, allowLegendaries, battleMode, teamMode);
                // Party gets locked on server side, local state will update when we get response
                return true;
            }

            // unlockHovered is set only when the locked button is drawn outside a run, so this
            // path cannot unlock during a run.
            if (unlockHovered && partyLockedIn && !runActive) {
                playClickSound();
                // Unlock team (only allowed when not in a run)
                BattleTowerNetwork.sendUnlockTeam();
                // Local state will update when we get server response
                return true;
            }

            if (startBattleHovered && partyLockedIn) {
                playClickSound();
                // The request carries the floor shown on screen and the tower's block position,
                // and the screen closes right away without waiting for a reply.
                BattleTowerNetwork.sendStartBattleRequest(currentFloor, blockPos);
                onClose();
                return true;
            }

            if (forfeitHovered && runActive) {
                playClickSound();
                // Play forfeit sound effect
                playForfeitSound();
                BattleTowerNetwork.sendForfeitRun();
                // The flags are cleared locally right after sending, so the screen shows the run
                // as over without waiting for a server update.
                runActive = false;
                partyLockedIn = false; // Run ended, unlock party
                return true;
            }

            if (closeHovered) {
                playClickSound();
                onClose();
                return true;
            }
            
            // Settings buttons (only outside a run)
            if (!runActive) {
                if (levelModeHovered) {
                    playClickSound();
                    // The value cycles 0 → 1 → 0. If the team is already locked, the full set of
                    // current settings is sent again, so the server's lock uses the new level.
                    selectedLevelMode = (selectedLevelMode + 1) % 2; // Cycle through 0, 1
                    // If already locked in, re-lock with new settings
                    if (partyLockedIn) {
                        String levelMode = switch (selectedLevelMode) {
                            case 1 -> "LEVEL_100";
                            default -> "LEVEL_50";
                        };
                        String battleMode = switch (selectedBattleMode) {
                            case 1 -> "DOUBLES";
                            case 2 -> "COOP_DOUBLES";
                            default -> "SINGLES";
                        };
                        String teamMode = switch (selectedTeamMode) {
                            case 1 -> "RANDOM";
                            default -> "NORMAL";
                        };
                        BattleTowerNetwork.sendLockInTeam(levelMode, allowLegendaries, battleMode, teamMode);
                    }
                    return true;
                }

                // Handle legendary toggle
                if (legendaryToggleHovered) {
                    playClickSound();
                    // Unlike the other settings, changing this while locked drops the lock instead
                    // of sending it again. This block runs only outside a run, and the forfeit
                    // request is used to clear the server-side lock.
                    allowLegendaries = !allowLegendaries;
                    // If party was already locked in, invalidate it since settings changed
                    if (partyLockedIn) {
                        playErrorSound();
                        BattleTowerNetwork.sendForfeitRun(); // Clear the invalidated party
                        partyLockedIn = false;
                    }
                    return true;
                }

                // Handle battle mode button click (cycle between Singles, Doubles, Coop)
                if (battleModeHovered) {
                    playClickSound();
                    // The battle mode cycles 0 → 1 → 2 → 0. When locked, the party size is checked
                    // against the new mode: if it no longer fits, the lock is dropped with an
                    // error sound; otherwise the lock is sent again with the new mode.
                    selectedBattleMode = (selectedBattleMode + 1) % 3; // Cycle through 0, 1, 2
                    // If already locked in, check if party is still valid with new battle mode
                    if (partyLockedIn) {
                        if (!isPartyValidForSelectedMode()) {
                            // Party invalidated by mode change
                            playErrorSound();
                            BattleTowerNetwork.sendForfeitRun();
                            partyLockedIn = false;
                            return true;
                        } else {
                            // Re-lock in with new settings
                            String levelMode = switch (selectedLevelMode) {
                                case 1 -> "LEVEL_100";
                                default -> "LEVEL_50";
                            };
                            String battleMode = switch (selectedBattleMode) {
                                case 1 -> "DOUBLES";
                                case 2 -> "COOP_DOUBLES";
                                default -> "SINGLES";
                            };
                            String teamMode = switch (selectedTeamMode) {
                                case 1 -> "RANDOM";
                                default -> "NORMAL";
                            };
                            BattleTowerNetwork.sendLockInTeam(levelMode, allowLegendaries, battleMode, teamMode);
                            return true;
                        }
                    }
                    return true;
                }
                
                // Handle mode button click (cycle between Normal and Random)
                if (modeHovered) {
                    playClickSound();
                    // The team mode cycles between Normal and Random, and a locked team is sent
                    // again with the new choice, like the level toggle.
                    selectedTeamMode = (selectedTeamMode + 1) % 2; // Cycle through 0, 1
                    // If already locked in, re-lock with new settings
                    if (partyLockedIn) {
                        String levelMode = switch (selectedLevelMode) {
                            case 1 -> "LEVEL_100";
                            default -> "LEVEL_50";
                        };
                        String battleMode = switch (selectedBattleMode) {
                            case 1 -> "DOUBLES";
                            case 2 -> "COOP_DOUBLES";
                            default -> "SINGLES";
                        };
                        String teamMode = switch (selectedTeamMode) {
                            case 1 -> "RANDOM";
                            default -> "NORMAL";
                        };
                        BattleTowerNetwork.sendLockInTeam(levelMode, allowLegendaries, battleMode, teamMode);
                    }
                    return true;
                }
            }

            // Shop scrolling
            if (shopUpHovered && shopScrollOffset > 0) {
                playClickSound();
                // Each arrow click moves the list by one row; the conditions repeat the limits the
                // arrows were drawn with, including the fixed 7.
                shopScrollOffset--;
                return true;
            }
            if (shopDownHovered && shopScrollOffset + 7 < shopItems.size()) {
                playClickSound();
                shopScrollOffset++;
                return true;
            }

            // Purchase cart
            if (purchaseCartHovered && !shoppingCart.isEmpty()) {
                playClickSound();
                // One purchase request is sent per cart entry with its quantity. The cart is
                // cleared and the sound plays without waiting for the server. bpBalance changes
                // only when updatePlayerData next delivers it.
                for (Map.Entry<String, Integer> entry : shoppingCart.entrySet()) {
                    BattleTowerNetwork.sendPurchaseRequest(entry.getKey(), entry.getValue());
                }
                shoppingCart.clear();
                playPurchaseSound();
                return true;
            }

            // Clear cart
            if (clearCartHovered && !shoppingCart.isEmpty()) {
                playClickSound();
                shoppingCart.clear();
                return true;
            }

            // Left click to add to cart
            if (hoveredShopIndex >= 0 && hoveredShopIndex < shopItems.size()) {
                // The bounds check covers a list that was shortened by refreshShopItems after the
                // last frame was drawn.
                ShopItem item = shopItems.get(hoveredShopIndex);
                playClickSound();
                // Add to cart
                if (button == 0) { // Left click - add 1
                    // Each left click adds one unit without checking the price; affordability is
                    // enforced only by the purchase button.
                    int currentQty = shoppingCart.getOrDefault(item.id(), 0);
                    shoppingCart.put(item.id(), currentQty + 1);
                } else if (button == 1) { // Right click - remove 1
                    int currentQty = shoppingCart.getOrDefault(item.id(), 0);
                    if (currentQty > 1) {
                        shoppingCart.put(item.id(), currentQty - 1);
                    } else if (currentQty == 1) {
                        shoppingCart.remove(item.id());
                    }
                }
                return true;
            }
        }
        
        // Right-click to remove 1 from cart
        if (button == 1 && hoveredShopIndex >= 0 && hoveredShopIndex < shopItems.size()) {
            // A right click over a row removes one unit. When the last unit is removed the key is
            // deleted, keeping every stored quantity at 1 or more. The click is consumed only if
            // the item was in the cart.
            ShopItem item = shopItems.get(hoveredShopIndex);
            int currentQty = shoppingCart.getOrDefault(item.id(), 0);
            if (currentQty > 0) {
                playClickSound();
                if (currentQty > 1) {
                    shoppingCart.put(item.id(), currentQty - 1);
                } else {
                    shoppingCart.remove(item.id());
                }
                return true;
            }
        }

        // Other buttons, and clicks that matched nothing, go to the default Screen handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Any wheel movement over the whole shop panel moves the list by one row per event, up for
     * positive scrollY. The event is consumed even at either end of the list, so it never reaches
     * other handlers.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scroll shop items if hovering over shop area
        int sectionX = guiLeft + 222;
        int sectionY = guiTop + 30;
        int sectionW = 150;
        int sectionH = 200;

        if (mouseX >= sectionX && mouseX < sectionX + sectionW &&
            mouseY >= sectionY && mouseY < sectionY + sectionH) {
            if (scrollY > 0 && shopScrollOffset > 0) {
                shopScrollOffset--;
            } else if (scrollY < 0 && shopScrollOffset + 7 < shopItems.size()) {
                shopScrollOffset++;
            }
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * The new offset is the start offset plus the drag distance's share of the free track,
     * multiplied by the largest offset, then clamped. With 14 items the thumb is 49 px and the
     * largest offset 7, so a 21-px drag moves 21 / 49 × 7 = 3 rows.
     */
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (scrollbarDragging && button == 0) {
            int dragDistance = (int) mouseY - scrollbarDragStartY;
            int maxScrollableDistance = scrollbarTrackHeight - scrollbarThumbHeight;
            int maxScrollOffset = shopItems.size() - 7;
            
            // When the thumb fills the whole track there is no room to move, so the offset stays
            // as it is, but the drag event is still consumed.
            if (maxScrollableDistance > 0) {
                // Calculate new scroll offset based on drag distance
                float scrollPercentage = (float) dragDistance / maxScrollableDistance;
                int newOffset = scrollbarDragStartOffset + (int)(scrollPercentage * maxScrollOffset);
                shopScrollOffset = Math.max(0, Math.min(maxScrollOffset, newOffset));
            }
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Only a release that ends an active drag is consumed; other releases go to the default
        // handling.
        if (button == 0 && scrollbarDragging) {
            scrollbarDragging = false;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    // ========== Helper Methods ==========

    /**
     * Draw a gimmick availability badge (Mega, Tera, Dyna)
     */
    private void drawGimmickBadge(GuiGraphics graphics, int x, int y, int w, int h, String name, boolean enabled, int accentColor) {
        // Background
        int bgColor = enabled ? BattleTowerStyledButton.darken(accentColor, 50) : color(25, 25, 30, 200);
        // An allowed gimmick gets a darkened accent background, an accent border, a top highlight
        // and a check mark. A disallowed one is drawn in gray with a cross, with its name dimmed
        // at x + 12.
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, bgColor);

        // Border with accent color
        int borderColor = enabled ? accentColor : color(60, 60, 70, 255);
        graphics.fill(x + 1, y, x + w - 1, y + 1, borderColor);
        graphics.fill(x + 1, y + h - 1, x + w - 1, y + h, BattleTowerStyledButton.darken(borderColor, 30));
        graphics.fill(x, y + 1, x + 1, y + h - 1, borderColor);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, BattleTowerStyledButton.darken(borderColor, 30));

        // Inner highlight for enabled state
        if (enabled) {
            graphics.fill(x + 2, y + 1, x + w - 2, y + 2, BattleTowerStyledButton.lighten(bgColor, 30));
        }

        // Status symbol
        String icon = enabled ? "✓" : "✗";
        int iconColor = enabled ? accentColor : color(100, 100, 110, 255);
        graphics.drawString(this.font, icon, x + 3, y + 2, iconColor, false);

        // Name
        graphics.drawString(this.font, name, x + 12, y + 2, enabled ? TEXT_PRIMARY : TEXT_DIM, false);
    }

    /**
     * SimpleSoundInstance.forUI plays a non-positional sound at a fixed UI volume; the float
     * argument is the pitch, so 1.0 plays the click unchanged.
     */
    private void playClickSound() {
        Minecraft.getInstance().getSoundManager().play(
            SimpleSoundInstance.forUI(net.minecraft.sounds.SoundEvents.UI_BUTTON_CLICK, 1.0f));
    }

    private void playPurchaseSound() {
        Minecraft.getInstance().getSoundManager().play(
            SimpleSoundInstance.forUI(net.minecraft.sounds.SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.0f));
    }

    /**
     * The forfeit and error sounds play their toast sounds at pitch 0.9, slightly lower than
     * normal.
     */
    private void playForfeitSound() {
        Minecraft.getInstance().getSoundManager().play(
            SimpleSoundInstance.forUI(net.minecraft.sounds.SoundEvents.UI_TOAST_IN, 0.9f));
    }

    private void playErrorSound() {
        Minecraft.getInstance().getSoundManager().play(
            SimpleSoundInstance.forUI(net.minecraft.sounds.SoundEvents.UI_TOAST_OUT, 0.9f));
    }

    private void playConfirmSound() {
        Minecraft.getInstance().getSoundManager().play(
            SimpleSoundInstance.forUI(net.minecraft.sounds.SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 0.9f));
    }

    /**
     * Returning false keeps a single-player world running while the menu is open; the animations
     * here use wall-clock time, so they keep moving either way.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
    
    /**
     * Screen.render, called at the end of render, runs renderBackground before its widgets.
     * Leaving this empty stops it from painting over the panel already drawn; render's own
     * 180-alpha black fill serves as the background.
     */
    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Skip vanilla background rendering
    }
}
