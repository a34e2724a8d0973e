// Stand-in for Minecraft's music types: menu, game and creative music, registered as sound events.
package net.minecraft;

public final class class_1143 {
    public static final class_5195 field_5585 = music("music.menu", 20, 600, true);
    public static final class_5195 field_5586 = music("music.game", 12000, 24000, false);
    public static final class_5195 field_5581 = music("music.creative", 12000, 24000, false);

    private class_1143() {
    }

    private static class_5195 music(String path, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return new class_5195(class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id)), minDelay, maxDelay, replaceCurrentMusic);
    }
}
