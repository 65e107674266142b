// Stand-in of the game's screenshot writer for the mod's stand-in game.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;

public final class Screenshot {
    public static void grab(File gameDirectory, String name, GameRenderer.RenderTarget target, int downscale,
            Consumer<Component> callback) {
        int scale = Math.max(1, downscale);
        // Writes a blank image of the target's size divided by the downscale, while the game's
        // grab reads the real pixels from the render target.
        BufferedImage image = new BufferedImage(Math.max(1, target.width() / scale),
                Math.max(1, target.height() / scale), BufferedImage.TYPE_INT_RGB);
        File dir = new File(gameDirectory, "screenshots");
        File file = new File(dir, name);
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot make " + dir);
            ImageIO.write(image, "png", file);
            callback.accept(Component.translatable("screenshot.success", file.getName()));
        } catch (IOException e) {
            callback.accept(Component.translatable("screenshot.failure", e.getMessage()));
        }
    }

    private Screenshot() {
    }
}
