// Stand-in for Minecraft's draw context: fills, outlines, text and scissor drawn with Java2D into an image.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    private final Graphics2D graphics;
    public final List<String> drawnText = new ArrayList<>();

    public class_332(BufferedImage image) {
        graphics = image.createGraphics();
        graphics.setFont(class_327.FONT);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_73198(int x, int y, int width, int height, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.drawRect(x, y, width - 1, height - 1);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int argb) {
        drawnText.add(text.getString());
        graphics.setColor(new Color((argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2, true));
        graphics.drawString(text.getString(), x + 1, y + 9);
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text.getString(), x, y + 8);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int argb) {
        method_27535(renderer, text, centerX - renderer.method_1727(text.getString()) / 2, y, argb);
    }

    /**
     * Each call replaces the clip outright, whereas Minecraft's draw context keeps a stack of
     * scissor areas and intersects nested ones.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        graphics.setClip(null);
    }
}
