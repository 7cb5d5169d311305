/*
 * Draws a centred leaderboard panel for one of three battle modes, with a "Highest Floor" column
 * on the left and a "Best Streak" column on the right, a header holding two tabs and the BP
 * balance, and a close button. init centres the panel and asks the network layer for the selected
 * mode's data. updateLeaderboardData swaps in the lists and the player's own ranks, and until it
 * runs the columns show the empty-list message. render draws everything each frame and records
 * which tab or button the mouse is over in fields. mouseClicked acts only on those recorded hover
 * flags, so a click is judged against the mouse position of the last rendered frame.
 */
package battle.tower.client;

import battle.tower.client.gui.BattleTowerStyledButton;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.util.TranslationHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class LeaderboardScreen extends Screen {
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

    /**
     * Button colours are read once, when the class is initialised, so later changes in
     * BattleTowerStyledButton do not reach these two constants.
     */
    private static final int BTN_BG = BattleTowerStyledButton.getButtonBg();
    private static final int BTN_HOVER = BattleTowerStyledButton.getButtonHover();

    /**
     * Packs the channels as ARGB with no masking, so each component must stay in 0..255 or it
     * bleeds into its neighbour; for example color(80, 140, 255, 255) gives 0xFF508CFF.
     */
    private static int color(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Fixed panel size in GUI pixels; every other position below is an offset from guiLeft/guiTop.
     */
    private static final int GUI_WIDTH = 380;
    private static final int GUI_HEIGHT = 260;

    /**
     * Kept only so the Tower tab can reopen BattleTowerScreen for the same block.
     */
    private final BlockPos blockPos;
    private int guiLeft;
    private int guiTop;
    /**
     * Set at construction and never refreshed here, so the header shows the balance the screen was
     * opened with.
     */
    private int bpBalance;

    // Leaderboard mode selection
    private int selectedMode = 0; // 0=Singles, 1=Doubles, 2=Coop
    /**
     * Index order must match selectedMode and the three labels built in drawModeSelector; the
     * chosen string is what requestLeaderboard sends.
     */
    private static final String[] MODE_NAMES = {"SINGLES", "DOUBLES", "COOP_DOUBLES"};

    // Leaderboard data
    private List<BattleTowerNetwork.LeaderboardEntryData> floorEntries = new ArrayList<>();
    private List<BattleTowerNetwork.LeaderboardEntryData> streakEntries = new ArrayList<>();
    /**
     * Either rank may be null, in which case no "your rank" footer is drawn for that column.
     */
    private BattleTowerNetwork.LeaderboardEntryData playerFloorRank = null;
    private BattleTowerNetwork.LeaderboardEntryData playerStreakRank = null;

    // Hover states
    private boolean towerTabHovered = false;
    /**
     * Hover fields are rewritten on every render and read by mouseClicked.
     */
    private boolean leaderboardTabHovered = false;
    private boolean closeHovered = false;
    private int hoveredModeTab = -1;

    public LeaderboardScreen(BlockPos pos, int bpBalance) {
        super(Component.translatable("screen.cobblemon_battle_tower.leaderboard"));
        this.blockPos = pos;
        this.bpBalance = bpBalance;
    }

    @Override
    protected void init() {
        super.init();
        this.guiLeft = (this.width - GUI_WIDTH) / 2;
        // Centring example: a 480-wide screen gives guiLeft (480 - 380) / 2 = 50; a screen
        // narrower than the panel makes it negative. Whenever init runs again, the request for the
        // current mode is sent again.
        this.guiTop = (this.height - GUI_HEIGHT) / 2;

        // Request leaderboard data
        BattleTowerNetwork.requestLeaderboard(MODE_NAMES[selectedMode]);
    }

    /**
     * Copies both lists so later changes to the payload's lists do not alter what is drawn; the
     * payload's mode is not checked, so whatever arrives last is shown for the selected tab.
     */
    public void updateLeaderboardData(BattleTowerNetwork.SyncLeaderboardPayload payload) {
        this.floorEntries = new ArrayList<>(payload.floorEntries());
        this.streakEntries = new ArrayList<>(payload.streakEntries());
        this.playerFloorRank = payload.playerFloorRank();
        this.playerStreakRank = payload.playerStreakRank();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Dark overlay
        graphics.fill(0, 0, this.width, this.height, color(0, 0, 0, 180));

        // Main panel
        drawPanel(graphics, guiLeft, guiTop, GUI_WIDTH, GUI_HEIGHT);

        // Header with tabs
        drawHeader(graphics, mouseX, mouseY);

        // Mode selector
        hoveredModeTab = -1;
        // Cleared before drawModeSelector so that, when the mouse is over none of the mode tabs,
        // no stale index from an earlier frame survives into mouseClicked.
        drawModeSelector(graphics, mouseX, mouseY);

        // Leaderboard columns
        drawLeaderboardColumns(graphics, mouseX, mouseY);

        // Close button
        int closeBtnX = guiLeft + 165;
        // The 50-pixel button at x offset 165 spans 165..215, centred on the panel's middle at
        // 190; it sits 6 pixels above the bottom edge.
        int closeBtnY = guiTop + GUI_HEIGHT - 26;
        closeHovered = drawButton(graphics, closeBtnX, closeBtnY, 50, 20,
            TranslationHelper.translate("gui.button.close").getString(), mouseX, mouseY, true);

        // Drawn last so registered widgets sit on top; the background pass that super.render would
        // draw is disabled by the empty renderBackground override below.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws a 2-pixel highlight border, a one-pixel shadow along the inner top and left edges
     * only, and glowing diamonds in the two top corners.
     */
    private void drawPanel(GuiGraphics graphics, int x, int y, int w, int h) {
        // Main background
        graphics.fill(x, y, x + w, y + h, PANEL_BG);

        // Border
        graphics.fill(x, y, x + w, y + 2, BORDER_HIGHLIGHT);
        graphics.fill(x, y + h - 2, x + w, y + h, BORDER_HIGHLIGHT);
        graphics.fill(x, y, x + 2, y + h, BORDER_HIGHLIGHT);
        graphics.fill(x + w - 2, y, x + w, y + h, BORDER_HIGHLIGHT);

        // Inner shadow
        graphics.fill(x + 2, y + 2, x + w - 2, y + 3, color(0, 0, 0, 100));
        graphics.fill(x + 2, y + 2, x + 3, y + h - 2, color(0, 0, 0, 100));

        // Corner diamonds
        drawDiamond(graphics, x + 8, y + 8, 2, ACCENT_CYAN);
        drawDiamond(graphics, x + w - 8, y + 8, 2, ACCENT_PURPLE);
        drawDiamondGlow(graphics, x + 8, y + 8, 3, ACCENT_CYAN, 60);
        drawDiamondGlow(graphics, x + w - 8, y + 8, 3, ACCENT_PURPLE, 60);
    }

    /**
     * Fills one row per step: the top loop widens from 1 to 2*size+1 pixels and the bottom loop
     * narrows back, so the middle row is drawn twice; size 2 gives rows 1, 3, 5, 5, 3, 1 wide over
     * 5 pixel rows.
     */
    private void drawDiamond(GuiGraphics graphics, int centerX, int centerY, int size, int color) {
        for (int i = 0; i <= size; i++) {
            graphics.fill(centerX - i, centerY - size + i,
                centerX + i + 1, centerY - size + i + 1, color);
        }
        for (int i = 0; i <= size; i++) {
            graphics.fill(centerX - i, centerY + size - i,
                centerX + i + 1, centerY + size - i + 1, color);
        }
    }

    private void drawDiamondGlow(GuiGraphics graphics, int centerX, int centerY, int glowSize, int color, int maxAlpha) {
        // Rings go from the largest diamond to the smallest, and each is filled solid, so the
        // translucent layers stack and the glow grows denser toward the centre.
        for (int ring = glowSize; ring > 0; ring--) {
            // The glow alpha falls off linearly toward the centre and is divided by 3. With
            // maxAlpha 60 and glowSize 3, the rings get alpha 20, 13, and 6 for ring = 3, 2, 1.
            int alpha = (maxAlpha * ring / glowSize) / 3;
            // Keeps the RGB of the given colour and replaces only its alpha byte.
            int glowColor = (color & 0x00FFFFFF) | (alpha << 24);
            for (int i = 0; i <= ring; i++) {
                graphics.fill(centerX - i, centerY - ring + i,
                    centerX + i + 1, centerY - ring + i + 1, glowColor);
            }
            for (int i = 0; i <= ring; i++) {
                graphics.fill(centerX - i, centerY + ring - i,
                    centerX + i + 1, centerY + ring - i + 1, glowColor);
            }
        }
    }

    private void drawHeader(GuiGraphics graphics, int mouseX, int mouseY) {
        int headerY = guiTop + 2;
        int headerH = 24;

        // Header background with gradient
        for (int y = 0; y < headerH; y++) {
            float progress = (float) y / headerH;
            // Row alpha runs from 200 at the top to 200 + (int)(23/24 * 55) = 252 on the last row.
            int alpha = 200 + (int)(progress * 55);
            int gradColor = color(15, 20, 35, alpha);
            graphics.fill(guiLeft + 2, headerY + y, guiLeft + GUI_WIDTH - 2, headerY + y + 1, gradColor);
        }

        // Header top accent
        for (int i = 0; i < GUI_WIDTH - 4; i++) {
            float progress = (float) i / (GUI_WIDTH - 4);
            // The two-pixel accent line is drawn one column at a time: alpha swings between 60 and
            // 180 along a sine, while red rises from 100 to 180 and green falls from 160 to 60.
            int alpha = 120 + (int)(60 * Math.sin(i * 0.05));
            int r = (int)(100 + progress * 80);
            int g = (int)(160 - progress * 100);
            int b = 255;
            int gradientColor = color(r, g, b, alpha);
            graphics.fill(guiLeft + 2 + i, headerY, guiLeft + 3 + i, headerY + 2, gradientColor);
        }

        // Tab buttons
        int tabY = headerY + 5;
        int tabH = 14;
        int tabSpacing = 4;

        // Tower tab
        String towerText = TranslationHelper.translate("gui.tab.tower").getString();
        // Tab widths follow the translated text plus 12 pixels of padding, and the Leaderboard tab
        // is placed 4 pixels after the Tower tab, so both move with the language.
        int towerTabW = font.width(towerText) + 12;
        int towerTabX = guiLeft + 8;
        // Half-open bounds, so the pixel at x + width is already outside the tab; the result is
        // stored for mouseClicked.
        towerTabHovered = mouseX >= towerTabX && mouseX < towerTabX + towerTabW &&
                          mouseY >= tabY && mouseY < tabY + tabH;
        drawTabButton(graphics, towerTabX, tabY, towerTabW, tabH, towerText, false, towerTabHovered);

        // Leaderboard tab (active)
        String leaderboardText = TranslationHelper.translate("gui.tab.leaderboard").getString();
        int leaderboardTabW = font.width(leaderboardText) + 12;
        int leaderboardTabX = towerTabX + towerTabW + tabSpacing;
        leaderboardTabHovered = mouseX >= leaderboardTabX && mouseX < leaderboardTabX + leaderboardTabW &&
                                mouseY >= tabY && mouseY < tabY + tabH;
        drawTabButton(graphics, leaderboardTabX, tabY, leaderboardTabW, tabH, leaderboardText, true, leaderboardTabHovered);

        // BP display on right
        String bpText = formatBpAmount(bpBalance);
        int bpWidth = font.width(bpText);
        // Right-aligned 12 pixels from the panel edge, with the gold box extending 4 pixels beyond
        // the text on each side.
        int bpX = guiLeft + GUI_WIDTH - bpWidth - 12;
        int bpY = headerY + 8;
        graphics.fill(bpX - 4, bpY - 2, bpX + bpWidth + 4, bpY + 10,
            color(40, 50, 70, 200));
        graphics.renderOutline(bpX - 4, bpY - 2, bpWidth + 8, 12, ACCENT_GOLD);
        graphics.drawString(font, bpText, bpX, bpY, ACCENT_GOLD, false);

        // Header separator
        int sepY = headerY + headerH - 1;
        // Spans from guiLeft + 6 to guiLeft + GUI_WIDTH - 6, with alpha oscillating between 100
        // and 200 and the same red-to-blue shift as the top accent.
        for (int i = 0; i < GUI_WIDTH - 12; i++) {
            float progress = (float) i / (GUI_WIDTH - 12);
            int r = (int)(100 + progress * 80);
            int g = (int)(160 - progress * 100);
            int b = 255;
            int alpha = 150 + (int)(50 * Math.sin(i * 0.1));
            int gradColor = color(r, g, b, alpha);
            graphics.fill(guiLeft + 6 + i, sepY, guiLeft + 7 + i, sepY + 1, gradColor);
        }

        // Separator diamonds
        drawDiamondGlow(graphics, guiLeft + GUI_WIDTH / 2, sepY, 4, ACCENT_CYAN, 80);
        // Each solid diamond is drawn after its glow so it covers the glow's centre.
        drawDiamond(graphics, guiLeft + GUI_WIDTH / 2, sepY, 3, ACCENT_CYAN);
        drawDiamondGlow(graphics, guiLeft + 30, sepY, 3, ACCENT_CYAN, 60);
        drawDiamond(graphics, guiLeft + 30, sepY, 2, ACCENT_CYAN);
        drawDiamondGlow(graphics, guiLeft + GUI_WIDTH - 30, sepY, 3, ACCENT_PURPLE, 60);
        drawDiamond(graphics, guiLeft + GUI_WIDTH - 30, sepY, 2, ACCENT_PURPLE);
    }

    /**
     * Strips every colon from the shared stats label and trims it, so a translation such as "BP:"
     * becomes "BP" and formatBpAmount(150) yields "150 BP".
     */
    private String getBpUnitLabel() {
        String raw = TranslationHelper.translate("gui.stats.bp").getString();
        return raw.replace(":", "").trim();
    }

    private String formatBpAmount(int amount) {
        return amount + " " + getBpUnitLabel();
    }

    /**
     * Both branches of the background choice give the same colour, so only the border (cyan,
     * highlight or plain) and the 2-pixel cyan underline mark the active tab.
     */
    private void drawTabButton(GuiGraphics graphics, int x, int y, int w, int h, String text, boolean active, boolean hovered) {
        int bgColor = active ? color(25, 30, 45, 255) : color(25, 30, 45, 255);
        graphics.fill(x, y, x + w, y + h, bgColor);

        int borderColor = active ? ACCENT_CYAN : (hovered ? BORDER_HIGHLIGHT : BORDER_COLOR);
        graphics.renderOutline(x, y, w, h, borderColor);

        if (active) {
            graphics.fill(x + 1, y + h - 2, x + w - 1, y + h, ACCENT_CYAN);
        }

        int textY = y + (h - 8) / 2;
        int textWidth = font.width(text);
        // The text is centred using an 8-pixel line height; the gradient palette is chosen by
        // comparing the text with the translated Tower label, so two tabs whose labels translate
        // alike both get the Tower colours.
        int textX = x + (w - textWidth) / 2;

        // Draw gradient text
        drawGradientText(graphics, text, textX, textY, text.equals(TranslationHelper.translate("gui.tab.tower").getString()), active || hovered);
    }

    /**
     * Colours each character by its position: progress = i / max(1, length - 1), so a five-letter
     * label gets 0, 0.25, 0.5, 0.75 and 1, while a single character gets 0 instead of dividing by
     * zero.
     */
    private void drawGradientText(GuiGraphics graphics, String text, int x, int y, boolean isTowerTab, boolean bright) {
        int charX = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            float progress = (float) i / Math.max(1, text.length() - 1);

            int r, g, b;
            if (isTowerTab) {
                r = (int)(80 + 60 * progress);
                g = (int)(140 - 60 * progress);
                b = 255;
            } else {
                // For the non-tower palette, red rises from 80 to 255 while blue falls from 255 to
                // 80, and green stays at 200.
                r = (int)(80 + 175 * progress);
                g = (int)(200 + 0 * progress);
                b = (int)(255 - 175 * progress);
            }

            if (!bright) {
                // Text that is neither active nor hovered is dimmed by halving every channel.
                r /= 2; g /= 2; b /= 2;
            }

            int textColor = color(r, g, b, 255);
            graphics.drawString(font, String.valueOf(c), charX, y, textColor, false);
            // Each character advances by its own measured width, so the spacing stays the same as
            // a normal string draw.
            charX += font.width(String.valueOf(c));
        }
    }

    private void drawModeSelector(GuiGraphics graphics, int mouseX, int mouseY) {
        int selectorY = guiTop + 30;
        int tabW = 80;
        int tabH = 16;
        int tabSpacing = 8;
        int totalWidth = tabW * 3 + tabSpacing * 2;
        // Three 80-pixel tabs with two 8-pixel gaps total 256 pixels, so startX is guiLeft + (380
        // - 256) / 2 = guiLeft + 62.
        int startX = guiLeft + (GUI_WIDTH - totalWidth) / 2;

        String[] modeLabels = {
            TranslationHelper.translate("gui.leaderboard.mode.singles").getString(),
            TranslationHelper.translate("gui.leaderboard.mode.doubles").getString(),
            TranslationHelper.translate("gui.leaderboard.mode.coop").getString()
        };

        // The fixed count of 3 must stay in step with MODE_NAMES and modeLabels.
        for (int i = 0; i < 3; i++) {
            int tabX = startX + i * (tabW + tabSpacing);
            boolean active = i == selectedMode;
            boolean hovered = mouseX >= tabX && mouseX < tabX + tabW &&
                              mouseY >= selectorY && mouseY < selectorY + tabH;
            // Only a hovered tab writes the index; render reset it to -1 beforehand.
            if (hovered) hoveredModeTab = i;

            int bgColor = active ? BattleTowerStyledButton.getButtonActive() : (hovered ? BTN_HOVER : BTN_BG);
            graphics.fill(tabX + 1, selectorY + 1, tabX + tabW - 1, selectorY + tabH - 1, bgColor);

            // Inactive tabs get a darker 2-pixel strip at the bottom, which makes them look
            // raised.
            if (!active) {
                graphics.fill(tabX + 1, selectorY + tabH - 3, tabX + tabW - 1, selectorY + tabH - 1,
                    BattleTowerStyledButton.darken(bgColor, 12));
            }

            // Border
            int borderColor = active ? ACCENT_GREEN : (hovered ? BORDER_HIGHLIGHT : BORDER_COLOR);
            // Top and left edges use the border colour, while the bottom and right edges are
            // darkened by 25 for a bevel; every edge stops one pixel short of the corners.
            graphics.fill(tabX + 1, selectorY, tabX + tabW - 1, selectorY + 1, borderColor);
            graphics.fill(tabX + 1, selectorY + tabH - 1, tabX + tabW - 1, selectorY + tabH,
                BattleTowerStyledButton.darken(borderColor, 25));
            graphics.fill(tabX, selectorY + 1, tabX + 1, selectorY + tabH - 1, borderColor);
            graphics.fill(tabX + tabW - 1, selectorY + 1, tabX + tabW, selectorY + tabH - 1,
                BattleTowerStyledButton.darken(borderColor, 25));
            if (!active) {
                graphics.fill(tabX + 2, selectorY + 1, tabX + tabW - 2, selectorY + 2,
                    BattleTowerStyledButton.lighten(bgColor, 18));
            }
            // The four corner pixels were left out of the edge fills, and these fills use zero
            // alpha, so the tab keeps clipped corners.
            graphics.fill(tabX, selectorY, tabX + 1, selectorY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.fill(tabX + tabW - 1, selectorY, tabX + tabW, selectorY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.fill(tabX, selectorY + tabH - 1, tabX + 1, selectorY + tabH, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.fill(tabX + tabW - 1, selectorY + tabH - 1, tabX + tabW, selectorY + tabH, BattleTowerStyledButton.color(0, 0, 0, 0));

            int textColor = active ? ACCENT_GREEN : (hovered ? TEXT_PRIMARY : TEXT_SECONDARY);
            graphics.drawCenteredString(font, modeLabels[i], tabX + tabW / 2, selectorY + (tabH - 8) / 2, textColor);
        }
    }

    /**
     * Each column is (380 - 30) / 2 = 175 wide and 170 tall; the left column starts at offset 10
     * and the right one at 380 - 175 - 10 = 195, which leaves a 10-pixel gap, and both end at
     * offset 222, above the close button.
     */
    private void drawLeaderboardColumns(GuiGraphics graphics, int mouseX, int mouseY) {
        int columnY = guiTop + 52;
        int columnH = GUI_HEIGHT - 90;
        int columnW = (GUI_WIDTH - 30) / 2;

        // Left column - Highest Floor Reached
        int leftColumnX = guiLeft + 10;
        drawLeaderboardColumn(graphics, leftColumnX, columnY, columnW, columnH,
            TranslationHelper.translate("gui.leaderboard.highest_floor").getString(),
            floorEntries, playerFloorRank, ACCENT_BLUE);

        // Right column - Best Streak
        int rightColumnX = guiLeft + GUI_WIDTH - columnW - 10;
        drawLeaderboardColumn(graphics, rightColumnX, columnY, columnW, columnH,
            TranslationHelper.translate("gui.leaderboard.best_streak").getString(),
            streakEntries, playerStreakRank, ACCENT_PURPLE);
    }

    /**
     * Draws one ranked list: the background and a faint gradient, a bevelled accent border, the
     * title and a separator, up to ten 12-pixel rows, and a footer when the player ranks outside
     * the top ten.
     */
    private void drawLeaderboardColumn(GuiGraphics graphics, int x, int y, int w, int h,
                                        String title, List<BattleTowerNetwork.LeaderboardEntryData> entries,
                                        BattleTowerNetwork.LeaderboardEntryData playerRank, int accentColor) {
        // Column background
        graphics.fill(x, y, x + w, y + h, SECTION_BG);

        // Subtle gradient
        for (int yy = 0; yy < h; yy++) {
            float progress = (float) yy / h;
            // Overlay alpha rises from 15 at the top of the column to about 34 at the bottom.
            int alpha = (int)(15 + progress * 20);
            int gradColor = color(40, 20, 80, alpha);
            graphics.fill(x + 1, y + yy, x + w - 1, y + yy + 1, gradColor);
        }

        // Column border
        graphics.fill(x, y, x + w, y + 2, accentColor);
        graphics.fill(x, y + h - 2, x + w, y + h, BattleTowerStyledButton.darken(accentColor, 40));
        graphics.fill(x, y, x + 2, y + h, accentColor);
        graphics.fill(x + w - 2, y, x + w, y + h, BattleTowerStyledButton.darken(accentColor, 40));
        graphics.fill(x + 2, y + 2, x + w - 2, y + 3, BattleTowerStyledButton.lighten(SECTION_BG, 30));
        graphics.fill(x + 2, y + 1, x + w - 2, y + 2, BattleTowerStyledButton.lighten(SECTION_BG, 15));
        // The outline repaints the outermost pixel ring in the full accent colour, so the darkened
        // bottom and right edges survive only as their inner pixel.
        graphics.renderOutline(x, y, w, h, accentColor);

        // Title
        graphics.drawCenteredString(font, "§l" + title, x + w / 2, y + 4, accentColor);

        // Separator line under title
        graphics.fill(x + 4, y + 16, x + w - 4, y + 17, BORDER_COLOR);

        // Entries
        int entryY = y + 20;
        int entryH = 12;

        if (entries.isEmpty()) {
            String noEntries = TranslationHelper.translate("gui.leaderboard.no_entries").getString();
            graphics.drawCenteredString(font, noEntries, x + w / 2, y + h / 2 - 4, TEXT_DIM);
        } else {
            // At most ten rows are drawn, so the list ends at y + 140, clear of the footer line at
            // y + 152.
            for (int i = 0; i < entries.size() && i < 10; i++) {
                BattleTowerNetwork.LeaderboardEntryData entry = entries.get(i);
                int currentEntryY = entryY + i * entryH;

                // Highlight current player's entry
                if (entry.isCurrentPlayer()) {
                    graphics.fill(x + 2, currentEntryY, x + w - 2, currentEntryY + entryH,
                        color(80, 140, 255, 60));
                }

                // Rank number with color
                String rankText = "#" + entry.rank();
                int rankColor = getRankColor(entry.rank());
                graphics.drawString(font, rankText, x + 6, currentEntryY + 2, rankColor, false);

                // Legendary indicator and player name
                int nameStartX = x + 30;

                // Legendary indicator (L) if they used legendaries
                if (entry.usedLegendaries()) {
                    graphics.drawString(font, "(L)", nameStartX, currentEntryY + 2, ACCENT_GOLD, false);
                    nameStartX += font.width("(L)") + 2;
                }

                // Player name (truncate if too long)
                String name = entry.playerName();
                // The name limit shrinks from 90 to 70 pixels when "(L)" is shown. The loop drops
                // one trailing character at a time until the name plus "..." fits or one character
                // is left, then appends "...", so a name whose first character alone is too wide
                // still overflows.
                int maxNameWidth = entry.usedLegendaries() ? 70 : 90;
                if (font.width(name) > maxNameWidth) {
                    while (font.width(name + "...") > maxNameWidth && name.length() > 1) {
                        name = name.substring(0, name.length() - 1);
                    }
                    name = name + "...";
                }
                int nameColor = entry.isCurrentPlayer() ? ACCENT_CYAN : TEXT_PRIMARY;
                graphics.drawString(font, name, nameStartX, currentEntryY + 2, nameColor, false);

                // Value (right aligned)
                String valueText = String.valueOf(entry.value());
                // Right-aligned 6 pixels inside the column's right edge.
                int valueX = x + w - font.width(valueText) - 6;
                graphics.drawString(font, valueText, valueX, currentEntryY + 2, TEXT_SECONDARY, false);
            }
        }

        // Player's rank at bottom if not in top 10
        if (playerRank != null && playerRank.rank() > 10) {
            int playerRankY = y + h - 16;
            graphics.fill(x + 2, playerRankY - 2, x + w - 2, playerRankY - 1, BORDER_COLOR);
            // The rank and the value fill the translation's arguments in that order.
            String yourRankText = TranslationHelper.translate("gui.leaderboard.your_rank",
                playerRank.rank(), playerRank.value()).getString();

            // If player used legendaries, show them
            if (playerRank.usedLegendaries()) {
                // Centres the combined width of the rank text and " (L)", then draws the two parts
                // side by side in cyan and gold.
                int totalWidth = font.width(yourRankText) + font.width(" (L)");
                int textX = x + (w - totalWidth) / 2;
                graphics.drawString(font, yourRankText, textX, playerRankY + 2, ACCENT_CYAN, false);
                graphics.drawString(font, " (L)", textX + font.width(yourRankText), playerRankY + 2, ACCENT_GOLD, false);
            } else {
                graphics.drawCenteredString(font, yourRankText, x + w / 2, playerRankY + 2, ACCENT_CYAN);
            }
        }
    }

    /**
     * The top three ranks get gold, silver and bronze; every other rank, including zero or a
     * negative rank, uses the dim text colour.
     */
    private int getRankColor(int rank) {
        return switch (rank) {
            case 1 -> ACCENT_GOLD;      // Gold
            case 2 -> color(192, 192, 192, 255); // Silver
            case 3 -> color(205, 127, 50, 255);  // Bronze
            default -> TEXT_DIM;
        };
    }

    /**
     * Returns whether the mouse is over the button so render can store it for mouseClicked; a
     * disabled button never reports a hover and gets neither the bottom shade nor the highlights.
     */
    private boolean drawButton(GuiGraphics graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY, boolean enabled) {
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        int bgColor = !enabled ? BattleTowerStyledButton.getButtonDisabled() : (hovered ? BTN_HOVER : BTN_BG);
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, bgColor);

        if (enabled) {
            // A darker 2-pixel strip along the bottom of an enabled button gives it a raised look.
            graphics.fill(x + 1, y + h - 3, x + w - 1, y + h - 1, BattleTowerStyledButton.darken(bgColor, 15));
        }

        int borderColor = hovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
        graphics.fill(x + 1, y, x + w - 1, y + 1, borderColor);
        graphics.fill(x + 1, y + h - 1, x + w - 1, y + h, BattleTowerStyledButton.darken(borderColor, 30));
        graphics.fill(x, y + 1, x + 1, y + h - 1, borderColor);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, BattleTowerStyledButton.darken(borderColor, 30));

        if (enabled) {
            // Light top and left inner lines complete the bevel, set against the darker bottom and
            // right edges drawn above.
            graphics.fill(x + 2, y + 1, x + w - 2, y + 2, BattleTowerStyledButton.lighten(bgColor, 20));
            graphics.fill(x + 1, y + 2, x + 2, y + h - 3, BattleTowerStyledButton.lighten(bgColor, 10));
        }

        graphics.fill(x, y, x + 1, y + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
        graphics.fill(x + w - 1, y, x + w, y + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
        graphics.fill(x, y + h - 1, x + 1, y + h, BattleTowerStyledButton.color(0, 0, 0, 0));
        graphics.fill(x + w - 1, y + h - 1, x + w, y + h, BattleTowerStyledButton.color(0, 0, 0, 0));

        int textColor = enabled ? BattleTowerStyledButton.getTextPrimary() : BattleTowerStyledButton.getTextDim();
        int textY = y + (h - 8) / 2;
        graphics.drawCenteredString(font, text, x + w / 2, textY, textColor);
        return hovered;
    }

    /**
     * Handles only the left button, checking in order the Tower tab, then a mode tab other than
     * the current one, then Close. Clicks on the active Leaderboard tab, on the already selected
     * mode or elsewhere go to the default handling.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Tower tab click
            if (towerTabHovered) {
                playClickSound();
                // Opens the tower screen for the same block; the BP balance is not passed along.
                Minecraft.getInstance().setScreen(new BattleTowerScreen(blockPos));
                return true;
            }
            // Mode tabs
            if (hoveredModeTab >= 0 && hoveredModeTab != selectedMode) {
                playClickSound();
                selectedMode = hoveredModeTab;
                // The old lists are not cleared, so the previous mode's rows stay visible until
                // updateLeaderboardData delivers the new ones.
                BattleTowerNetwork.requestLeaderboard(MODE_NAMES[selectedMode]);
                return true;
            }
            // Close button
            if (closeHovered) {
                playClickSound();
                this.onClose();
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Plays the standard UI button click at pitch 1.0.
     */
    private void playClickSound() {
        Minecraft.getInstance().getSoundManager().play(
            SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }

    /**
     * Left empty so that super.render adds no background of its own; render draws its own dark
     * overlay first.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Overlay is drawn in render instead
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
