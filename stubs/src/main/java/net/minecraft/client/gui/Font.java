// Stand-in for Minecraft's Font: the default font's character advances (6 pixels for most), 9-pixel
// lines, glyphs drawn with a java.awt sans-serif font; "§" codes take no width and switch colour.
package net.minecraft.client.gui;

import net.minecraft.ChatFormatting;

import java.awt.Color;
import java.awt.Graphics2D;

public class Font {

    public int width(String text) {
        int width = 0;
        for (char c : ChatFormatting.stripFormatting(text).toCharArray()) {
            width += advance(c);
        }
        return width;
    }

    /** Pixels from one character to the next, as in the game's default font. */
    private static int advance(char c) {
        return switch (c) {
            case '!', '\'', ',', '.', ':', ';', 'i', '|' -> 2;
            case '`', 'l' -> 3;
            case ' ', '"', '(', ')', '*', 'I', '[', ']', 't', '{', '}' -> 4;
            case '<', '>', 'f', 'k' -> 5;
            case '@', '~' -> 7;
            default -> 6;
        };
    }

    /**
     * Draws text with its top-left at (x, y), each pixel of the font scaled by the given factor;
     * "§" colour codes change the colour, "§r" restores the given one. A shadow is a copy one pixel
     * down and right at a quarter of the brightness, drawn under the text.
     */
    void draw(Graphics2D g, String text, float x, float y, float scale, int color, boolean shadow) {
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, Math.max(1, Math.round(9 * scale))));
        int current = color;
        float penX = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                ChatFormatting format = ChatFormatting.getByCode(text.charAt(++i));
                if (format == ChatFormatting.RESET) {
                    current = color;
                } else if (format != null && format.isColor()) {
                    current = (color & 0xFF000000) | format.getColor();
                }
                continue;
            }
            if (shadow) {
                g.setColor(new Color((current & 0xFCFCFC) >> 2 | current & 0xFF000000, true));
                g.drawString(String.valueOf(c), penX + scale, y + 8 * scale);
            }
            g.setColor(new Color(current, true));
            g.drawString(String.valueOf(c), penX, y + 7 * scale);
            penX += advance(c) * scale;
        }
    }
}
