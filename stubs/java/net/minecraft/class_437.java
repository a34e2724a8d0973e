// Stand-in for Minecraft's screen: widgets that are drawn and take the mouse; Escape closes it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 pressed;

    /**
     * The title is dropped here; Minecraft's screen keeps it and returns it from its title getter.
     */
    protected class_437(class_2561 title) {
    }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25393() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_52752(context);
    }

    protected void method_52752(class_332 context) {
        context.method_25294(0, 0, field_22789, field_22790, 0xA0101010);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        for (class_339 child : children) {
            child.render(context, mouseX, mouseY, deltaTicks);
        }
    }

    public void mouseClicked(double x, double y) {
        class_11909 click = new class_11909(x, y);
        for (class_339 child : List.copyOf(children)) {
            if (child.method_25402(click, false)) {
                // No widget takes focus from a click here, unlike Minecraft's screen; only this
                // widget is kept for the drag and release that follow.
                pressed = child;
                return;
            }
        }
    }

    public void mouseDragged(double x, double y, double deltaX, double deltaY) {
        if (pressed != null) {
            pressed.method_25403(new class_11909(x, y), deltaX, deltaY);
        }
    }

    public void mouseReleased(double x, double y) {
        if (pressed != null) {
            pressed.method_25406(new class_11909(x, y));
            pressed = null;
        }
    }

    public void mouseScrolled(double x, double y, double amount) {
        for (class_339 child : children) {
            if (child.method_25405(x, y) && child.scroll(amount)) {
                return;
            }
        }
    }
}
