// Stand-in for Minecraft's clickable widget: bounds, message, visibility, and the mouse calls a screen hands on.
package net.minecraft;

public abstract class class_339 {
    public boolean field_22764 = true;
    public boolean field_22763 = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;
    private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public int method_55442() {
        return x + width;
    }

    public int method_55443() {
        return y + height;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void method_47400(class_7919 tooltip) {
        // The tooltip is only stored here; Minecraft's widget shows it while the mouse hovers.
        this.tooltip = tooltip;
    }

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Any mouse button counts here, and unlike Minecraft's widget, which plays the click sound
        // at this point, this leaves the sound to the button.
        if (field_22764 && field_22763 && method_25405(click.comp_4798(), click.comp_4799())) {
            method_25348(click, doubleClick);
            return true;
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public void method_25348(class_11909 click, boolean doubleClick) {
    }

    public boolean scroll(double amount) {
        return false;
    }

    public void method_25354(class_1144 soundManager) {
        soundManager.play(new class_1113.Simple(class_2960.method_60655("minecraft", "ui.button.click"), class_3419.MASTER));
    }

    final void render(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        if (field_22764) {
            method_48579(context, mouseX, mouseY, deltaTicks);
        }
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks);

    protected abstract void method_47399(class_6382 builder);

    protected void method_37021(class_6382 builder) {
    }

    void drawFrame(class_332 context, int mouseX, int mouseY) {
        boolean hovered = field_22763 && method_25405(mouseX, mouseY);
        context.method_25294(x, y, x + width, y + height, hovered ? 0xFF5A6A80 : 0xFF3A4250);
        context.method_73198(x, y, width, height, hovered ? 0xFFFFFFFF : 0xFF101010);
    }
}
