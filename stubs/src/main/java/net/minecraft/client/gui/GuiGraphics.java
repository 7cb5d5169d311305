// Stand-in for Minecraft's GuiGraphics: draws into a BufferedImage through the current PoseStack's
// translate and scale: fills, outlines, text, tooltips, item placeholder boxes and textures (the PNG from
// the classpath, or the game's magenta-and-black missing texture). It also keeps, in order, the text drawn
// and the textures blitted, so a test can read what a screen shows.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class GuiGraphics {
    private static final Map<ResourceLocation, Optional<BufferedImage>> TEXTURES = new ConcurrentHashMap<>();

    private final Minecraft minecraft;
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final List<String> drawnText = new ArrayList<>();
    private final List<ResourceLocation> blitTextures = new ArrayList<>();

    /** Stand-in constructor: everything is drawn onto the given image. */
    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.minecraft = minecraft;
        this.image = image;
        this.g = image.createGraphics();
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        Vector3f a = transform(Math.min(minX, maxX), Math.min(minY, maxY));
        Vector3f b = transform(Math.max(minX, maxX), Math.max(minY, maxY));
        // A pixel is covered when its centre lies inside the rectangle, as on the GPU.
        int x0 = (int) Math.ceil(Math.min(a.x, b.x) - 0.5f);
        int y0 = (int) Math.ceil(Math.min(a.y, b.y) - 0.5f);
        int x1 = (int) Math.ceil(Math.max(a.x, b.x) - 0.5f);
        int y1 = (int) Math.ceil(Math.max(a.y, b.y) - 0.5f);
        if (x1 > x0 && y1 > y0) {
            g.setColor(new Color(color, true));
            g.fillRect(x0, y0, x1 - x0, y1 - y0);
        }
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** Draws the text with its top-left at (x, y); returns the x where the text ends. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        // As in the game, a colour with no alpha bits is drawn opaque.
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        Vector3f at = transform(x, y);
        font.draw(g, text, at.x, at.y, pose.last().pose().m00(), argb, dropShadow);
        drawnText.add(ChatFormatting.stripFormatting(text));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    /** Draws the text with a shadow, centred horizontally on x. */
    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        renderTooltip(font, List.of(text), Optional.empty(), mouseX, mouseY);
    }

    /**
     * Draws the lines in a tooltip box placed as the game places it: right of and above the mouse,
     * flipped left or pushed up where it would leave the screen. The image part (the game's
     * TooltipComponent) is not drawn.
     */
    public void renderTooltip(Font font, List<Component> lines, Optional<?> visualTooltipComponent, int mouseX, int mouseY) {
        if (lines.isEmpty()) {
            return;
        }
        int width = 0;
        for (Component line : lines) {
            width = Math.max(width, font.width(line.getString()));
        }
        int height = lines.size() == 1 ? 8 : 10 * lines.size();
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width > image.getWidth()) {
            // Flipped, the box starts width + 24 left of the mouse; in Minecraft it starts width +
            // 12 left.
            x = Math.max(mouseX - 24 - width, 4);
        }
        if (y + height + 3 > image.getHeight()) {
            y = image.getHeight() - height - 3;
        }
        fill(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
        renderOutline(x - 3, y - 3, width + 6, height + 6, 0x505000FF);
        int lineY = y;
        for (int i = 0; i < lines.size(); i++) {
            Component line = lines.get(i);
            int color = 0xFFFFFFFF;
            for (ChatFormatting format : line.getStyle()) {
                if (format.isColor()) {
                    color = 0xFF000000 | format.getColor();
                    break;
                }
            }
            drawString(font, line.getString(), x, lineY, color, true);
            lineY += 10 + (i == 0 ? 2 : 0);
        }
    }

    /** Draws a 16x16 placeholder box for the item, marked with the first letter of its id. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        String id = stack.getItem().toString();
        int color = 0xFF000000 | (id.hashCode() & 0x7F7F7F) + 0x404040;
        fill(x + 1, y + 1, x + 15, y + 15, color);
        renderOutline(x, y, 16, 16, 0xFF000000 | (color & 0xFEFEFE) >> 1);
        Vector3f at = transform(x + 5, y + 4);
        minecraft.font.draw(g, id.substring(0, 1).toUpperCase(), at.x, at.y, pose.last().pose().m00(), 0xFFFFFFFF, true);
    }

    /**
     * Draws a width x height part of a texture whose full size is textureWidth x textureHeight,
     * starting at (uOffset, vOffset) in it.
     */
    public void blit(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        blitTextures.add(atlasLocation);
        Optional<BufferedImage> texture = TEXTURES.computeIfAbsent(atlasLocation, GuiGraphics::loadTexture);
        if (texture.isEmpty()) {
            // Here the top-left and bottom-right quarters are magenta; in Minecraft's missing
            // texture those two are black and the others magenta.
            int halfW = width / 2;
            int halfH = height / 2;
            fill(x, y, x + width, y + height, 0xFF000000);
            fill(x, y, x + halfW, y + halfH, 0xFFF800F8);
            fill(x + halfW, y + halfH, x + width, y + height, 0xFFF800F8);
            return;
        }
        BufferedImage tex = texture.get();
        Vector3f a = transform(x, y);
        Vector3f b = transform(x + width, y + height);
        float sx = (float) tex.getWidth() / textureWidth;
        float sy = (float) tex.getHeight() / textureHeight;
        g.drawImage(tex, Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y),
            Math.round(uOffset * sx), Math.round(vOffset * sy),
            Math.round((uOffset + width) * sx), Math.round((vOffset + height) * sy), null);
    }

    /** Stand-in only: the image drawn into. */
    public BufferedImage getImage() {
        return image;
    }

    /** Stand-in only: every text drawn so far (tooltip lines included), without "§" codes, in order. */
    public List<String> getDrawnText() {
        return drawnText;
    }

    /** Stand-in only: the textures blitted so far, in order. */
    public List<ResourceLocation> getBlitTextures() {
        return blitTextures;
    }

    private Vector3f transform(float x, float y) {
        return pose.last().pose().transformPosition(x, y, 0.0f, new Vector3f());
    }

    /** Reads assets/namespace/path from the classpath, as the game's resource manager would. */
    private static Optional<BufferedImage> loadTexture(ResourceLocation location) {
        String path = "/assets/" + location.getNamespace() + "/" + location.getPath();
        try (InputStream in = GuiGraphics.class.getResourceAsStream(path)) {
            return in == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(in));
        } catch (java.io.IOException e) {
            return Optional.empty();
        }
    }
}
