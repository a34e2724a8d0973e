package net.galrabex.openair;

import net.galrabex.openair.mixin.MusicTrackerAccessor;
import net.minecraft.class_1934;
import net.minecraft.class_310;

/**
 * Puts the one client into a fresh world with no music and no player state left from another test.
 */
final class Worlds {
    private Worlds() {
    }

    static class_310 join(class_1934 gameMode) {
        class_310 client = class_310.method_1551();
        client.leaveWorld();
        client.tick();
        client.method_1538().method_4859();
        // Keeps the tracker from starting music of its own while a test runs.
        ((MusicTrackerAccessor) client.method_1538()).openair$setTimeUntilNextSong(Integer.MAX_VALUE);
        client.joinWorld(gameMode);
        return client;
    }
}
