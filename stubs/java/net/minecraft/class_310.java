// Stand-in for Minecraft's client: a world joined in a game mode, the screen, the tick, and the music to pick.
package net.minecraft;

import java.awt.image.BufferedImage;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    private final class_1144 soundManager = new class_1144(field_1690);
    private final class_1142 musicTracker = new class_1142(this);
    public class_437 screen;

    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    public class_1142 method_1538() {
        return musicTracker;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /**
     * A null screen stays null here, whereas Minecraft opens its title screen when no world is
     * loaded.
     */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }

    /**
     * Only menu, creative or game music is picked here, whereas Minecraft also weighs dimension,
     * biome, water, boss fights and credits.
     */
    public class_5195 method_1544() {
        if (field_1724 == null) {
            return class_1143.field_5585;
        }
        return field_1724.method_68878() ? class_1143.field_5581 : class_1143.field_5586;
    }

    public void joinWorld(class_1934 gameMode) {
        field_1687 = new class_638();
        field_1761 = new class_636(gameMode);
        field_1724 = new class_746(gameMode);
    }

    public void leaveWorld() {
        field_1687 = null;
        field_1724 = null;
        field_1761 = null;
        method_1507(null);
    }

    public void tick() {
        if (screen != null) {
            screen.method_25393();
        }
        musicTracker.tick();
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_332 render(BufferedImage image, int mouseX, int mouseY) {
        class_332 context = new class_332(image);
        context.method_25294(0, 0, WIDTH, HEIGHT, field_1687 == null ? 0xFF000000 : 0xFF3C6E3C);
        if (screen != null) {
            screen.method_25394(context, mouseX, mouseY, 0F);
        }
        return context;
    }

    public void pressEscape() {
        if (screen != null) {
            screen.method_25419();
        } else if (field_1687 != null) {
            method_1507(new class_433());
        }
    }
}
