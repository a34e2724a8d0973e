// Stand-in for Minecraft's text renderer: a 9-pixel Java2D font.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public final class class_327 {
    static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);

    public int method_1727(String text) {
        // Widths come from a Java2D monospaced font, not from Minecraft's own glyph widths.
        return (int) Math.ceil(FONT.getStringBounds(text, CONTEXT).getWidth());
    }

    public String method_27523(String text, int maxWidth) {
        int end = text.length();
        while (end > 0 && method_1727(text.substring(0, end)) > maxWidth) {
            end--;
        }
        return text.substring(0, end);
    }
}
