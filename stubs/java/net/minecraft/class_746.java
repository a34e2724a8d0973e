// Stand-in for Minecraft's client player: creative or spectator from its game mode.
package net.minecraft;

public final class class_746 {
    private final class_1934 gameMode;

    public class_746(class_1934 gameMode) {
        this.gameMode = gameMode;
    }

    public boolean method_68878() {
        return gameMode == class_1934.field_9220;
    }

    public boolean method_7325() {
        return gameMode == class_1934.field_9219;
    }
}
