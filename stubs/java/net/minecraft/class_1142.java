// Stand-in for Minecraft's music tracker: starts the wanted music after a delay, and forgets a song once it stops.
package net.minecraft;

import java.util.Random;

public class class_1142 {
    private final class_310 client;
    private final Random random = new Random();
    private class_1113 field_5574;
    private int field_5572 = 100;

    class_1142(class_310 client) {
        this.client = client;
    }

    public void method_4858(class_5195 music) {
        field_5574 = new class_1113.Simple(music.sound().value().id(), class_3419.field_15253);
        client.method_1483().play(field_5574);
    }

    public void method_4859() {
        if (field_5574 != null) {
            client.method_1483().stop(field_5574);
            field_5574 = null;
        }
    }

    void tick() {
        class_5195 music = client.method_1544();
        if (field_5574 != null && music.replaceCurrentMusic() && !music.sound().value().id().equals(field_5574.method_4775())) {
            method_4859();
        }
        if (field_5574 != null && !client.method_1483().isPlaying(field_5574)) {
            field_5574 = null;
            field_5572 = music.minDelay() + random.nextInt(music.maxDelay() - music.minDelay() + 1);
        }
        if (field_5574 == null && field_5572-- <= 0) {
            method_4858(music);
        }
    }
}
