// Stand-in for Minecraft's client: the local player and level, the open screen, the window size (480x270
// GUI pixels), font, sound, model and skin managers. renderScreen draws the open screen into an image, as one
// frame of the game would.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;

import java.awt.image.BufferedImage;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    private final Window window = new Window(480, 270);
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();
    private final SkinManager skinManager = new SkinManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Replaces the open screen (null closes it): the old one is told it was removed, the new one is initialised. */
    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        // Null always closes the screen here; Minecraft opens the title screen instead when no
        // level is loaded.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public SkinManager getSkinManager() {
        return skinManager;
    }

    /**
     * Stand-in only: renders one frame of the open screen with the mouse at (mouseX, mouseY) into a new
     * window-sized image and returns the GuiGraphics used (its image and the text it drew), or null
     * when no screen is open.
     */
    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        if (screen == null) {
            return null;
        }
        GuiGraphics graphics = new GuiGraphics(this, new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(), BufferedImage.TYPE_INT_ARGB));
        // The world behind the screen is a plain grey.
        graphics.fill(0, 0, window.getGuiScaledWidth(), window.getGuiScaledHeight(), 0xFF404040);
        screen.render(graphics, mouseX, mouseY, 0.0f);
        return graphics;
    }

    /** Stand-in only: the image of renderScreen, or null when no screen is open. */
    public BufferedImage renderScreenToImage(int mouseX, int mouseY) {
        GuiGraphics graphics = renderScreen(mouseX, mouseY);
        return graphics == null ? null : graphics.getImage();
    }
}
