package battle.tower.client.gui;

/**
 * Palette and colour helpers for the hand-drawn buttons of the Battle Tower screens. Colours are
 * ARGB ints with alpha in the top byte, as GuiGraphics.fill takes them.
 */
public final class BattleTowerStyledButton {
    private static final int BUTTON_BG = color(35, 45, 70, 255);
    private static final int BUTTON_HOVER = color(60, 80, 120, 255);
    private static final int BUTTON_ACTIVE = color(70, 110, 90, 255);
    private static final int BUTTON_DISABLED = color(30, 35, 50, 255);
    private static final int BUTTON_BORDER = color(80, 60, 120, 255);
    private static final int BUTTON_BORDER_HOVER = color(150, 100, 255, 255);
    private static final int TEXT_PRIMARY = color(240, 250, 255, 255);
    private static final int TEXT_DIM = color(120, 140, 180, 255);

    /**
     * Only static helpers; never instantiated.
     */
    private BattleTowerStyledButton() {
    }

    /**
     * Packs the channels, each 0-255, into an ARGB colour; color(0, 0, 0, 0) is fully transparent.
     */
    public static int color(int r, int g, int b, int a) {
        // Channels are not masked, so values outside 0-255 spill into the neighbouring channel.
        // Example: color(35, 45, 70, 255) is 0xFF232D46; alpha 255 makes the int negative, which
        // is still valid ARGB.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * The colour with each of red, green and blue lowered by amount, stopping at 0; alpha is kept.
     */
    public static int darken(int color, int amount) {
        return shift(color, -amount);
    }

    /**
     * The colour with each of red, green and blue raised by amount, stopping at 255; alpha is kept.
     */
    public static int lighten(int color, int amount) {
        return shift(color, amount);
    }

    /** Background of an enabled button. */
    public static int getButtonBg() {
        return BUTTON_BG;
    }

    /** Background of a button under the mouse. */
    public static int getButtonHover() {
        return BUTTON_HOVER;
    }

    /** Background of the selected button of a group, such as the current leaderboard mode. */
    public static int getButtonActive() {
        return BUTTON_ACTIVE;
    }

    /** Background of a button that cannot be clicked. */
    public static int getButtonDisabled() {
        return BUTTON_DISABLED;
    }

    /** Border of a button, the screens' border colour. */
    public static int getButtonBorder() {
        return BUTTON_BORDER;
    }

    /** Border of a button under the mouse, the screens' highlight colour. */
    public static int getButtonBorderHover() {
        return BUTTON_BORDER_HOVER;
    }

    /** Label of an enabled button. */
    public static int getTextPrimary() {
        return TEXT_PRIMARY;
    }

    /** Label of a disabled button. */
    public static int getTextDim() {
        return TEXT_DIM;
    }

    private static int shift(int color, int amount) {
        // Each channel is masked out after the shift, then clamped to 0-255 after adding amount.
        // Example: darken(0xFF232D46, 40) gives red 0, green 5, blue 30, that is 0xFF00051E.
        int r = Math.max(0, Math.min(255, (color >> 16 & 0xFF) + amount));
        int g = Math.max(0, Math.min(255, (color >> 8 & 0xFF) + amount));
        int b = Math.max(0, Math.min(255, (color & 0xFF) + amount));
        // The alpha byte is copied unchanged from the input colour.
        return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
