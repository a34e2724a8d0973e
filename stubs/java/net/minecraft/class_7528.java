// Stand-in for Minecraft's scrollable widget: content scrolled by the wheel or by dragging its scrollbar.
package net.minecraft;

public abstract class class_7528 extends class_339 {
    private static final int SCROLLBAR_WIDTH = 6;
    private double scrollY;
    private boolean scrollbarDragged;

    public class_7528(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    protected abstract int method_44395();

    protected abstract double method_44393();

    public double method_44387() {
        return scrollY;
    }

    public boolean method_44392() {
        return method_44395() > method_25364();
    }

    private int maxScroll() {
        return Math.max(0, method_44395() - method_25364());
    }

    private int thumbHeight() {
        return Math.max(32, method_25364() * method_25364() / Math.max(1, method_44395()));
    }

    private void setScroll(double value) {
        scrollY = Math.max(0, Math.min(maxScroll(), value));
    }

    protected void method_44396(class_332 context, int mouseX, int mouseY) {
        if (!method_44392()) {
            return;
        }
        int left = method_55442() - SCROLLBAR_WIDTH;
        int thumbY = method_46427() + (int) (scrollY * (method_25364() - thumbHeight()) / maxScroll());
        // Plain fills stand in for Minecraft's scrollbar sprites.
        context.method_25294(left, method_46427(), method_55442(), method_55443(), 0xFF000000);
        context.method_25294(left, thumbY, method_55442(), thumbY + thumbHeight(), 0xFF808080);
    }

    protected boolean method_65505(class_11909 click) {
        scrollbarDragged = method_44392() && click.comp_4798() >= method_55442() - SCROLLBAR_WIDTH
                && method_25405(click.comp_4798(), click.comp_4799());
        return scrollbarDragged;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (scrollbarDragged) {
            setScroll(scrollY + deltaY * maxScroll() / Math.max(1, method_25364() - thumbHeight()));
        }
        return scrollbarDragged;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        scrollbarDragged = false;
        return true;
    }

    @Override
    public boolean scroll(double amount) {
        setScroll(scrollY - amount * method_44393());
        return true;
    }
}
