package net.galrabex.openair;

import net.galrabex.openair.mixin.MusicTrackerAccessor;
import net.galrabex.openair.mixin.SoundManagerAccessor;
import net.galrabex.openair.mixin.SoundSystemAccessor;
import net.galrabex.openair.mixin.SourceAccessor;
import net.minecraft.class_1113;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_4224;

import org.lwjgl.openal.AL11;

/**
 * Puts the one client into a fresh world, and reads the current music's OpenAL source the way the
 * controller does.
 */
final class Worlds {
    private Worlds() {
    }

    /**
     * This always returns the one shared client; leaving and ticking first drop the last test's
     * world, screen and track.
     */
    static class_310 join(class_1934 gameMode) {
        class_310 client = class_310.method_1551();
        client.leaveWorld();
        client.tick();
        // Leftover music is stopped so the next test starts with no current song.
        client.method_1538().method_4859();
        // Keeps the tracker from starting music of its own while a test runs.
        ((MusicTrackerAccessor) client.method_1538()).openair$setTimeUntilNextSong(Integer.MAX_VALUE);
        client.joinWorld(gameMode);
        return client;
    }

    static class_1113 current(class_310 client) {
        return ((MusicTrackerAccessor) client.method_1538()).openair$getCurrent();
    }

    static int source(class_310 client) {
        class_4224[] source = new class_4224[1];
        ((SoundSystemAccessor) ((SoundManagerAccessor) client.method_1483()).openair$getSoundSystem())
                .openair$getSources().get(current(client)).method_19735(found -> source[0] = found);
        return ((SourceAccessor) source[0]).openair$getPointer();
    }

    static int state(class_310 client) {
        return AL11.alGetSourcei(source(client), AL11.AL_SOURCE_STATE);
    }

    static float offset(class_310 client) {
        return AL11.alGetSourcef(source(client), AL11.AL_SEC_OFFSET);
    }
}
