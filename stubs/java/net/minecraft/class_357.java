// Stand-in for Minecraft's slider: a value from 0 to 1 that a click or a drag sets from the mouse's x.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void method_25348(class_11909 click, boolean doubleClick) {
        setFromMouse(click.comp_4798());
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        setFromMouse(click.comp_4798());
        return true;
    }

    private void setFromMouse(double mouseX) {
        double value = Math.max(0.0, Math.min(1.0, (mouseX - (method_46426() + 4)) / (method_25368() - 8)));
        if (value != field_22753) {
            field_22753 = value;
            method_25344();
        }
        method_25346();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        drawFrame(context, mouseX, mouseY);
        // A plain grey block stands in for Minecraft's slider sprites.
        int handleX = method_46426() + (int) (field_22753 * (method_25368() - 8));
        context.method_25294(handleX, method_46427(), handleX + 8, method_55443(), 0xFFC0C0C0);
        context.method_27534(new class_327(), getMessage(), method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
