// Stand-in for Minecraft's interaction manager: the game mode of the joined world.
package net.minecraft;

public final class class_636 {
    private final class_1934 gameMode;

    public class_636(class_1934 gameMode) {
        this.gameMode = gameMode;
    }

    public class_1934 method_2920() {
        return gameMode;
    }
}
