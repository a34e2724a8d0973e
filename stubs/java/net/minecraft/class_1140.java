// Stand-in for Minecraft's sound system: real OpenAL sources playing one shared buffer of silence.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL11;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC11;

public class class_1140 {
    // Minecraft's sound files are not here: every sound plays 20 minutes of 8-bit silence at 1 kHz.
    private static final int RATE = 1000;
    private static final int SECONDS = 20 * 60;

    private final Map<class_1113, class_4235.class_4236> field_18950 = new ConcurrentHashMap<>();
    private final class_315 options;
    private int silence;

    class_1140(class_315 options) {
        this.options = options;
        long device = ALC11.alcOpenDevice((ByteBuffer) null);
        if (device == 0L) {
            System.err.println("[stand-in] No OpenAL device: sound is off");
            return;
        }
        long context = ALC11.alcCreateContext(device, (IntBuffer) null);
        ALC11.alcMakeContextCurrent(context);
        AL.createCapabilities(ALC.createCapabilities(device));
        ByteBuffer data = BufferUtils.createByteBuffer(RATE * SECONDS);
        while (data.hasRemaining()) {
            data.put((byte) 0x80);
        }
        silence = AL11.alGenBuffers();
        AL11.alBufferData(silence, AL11.AL_FORMAT_MONO8, data.flip(), RATE);
    }

    void play(class_1113 sound) {
        if (silence == 0) {
            return;
        }
        class_4224 source = new class_4224(silence);
        source.gain(gain(sound));
        source.play();
        field_18950.put(sound, new class_4235.class_4236(source));
    }

    void stop(class_1113 sound) {
        class_4235.class_4236 entry = field_18950.remove(sound);
        if (entry != null) {
            entry.source.delete();
        }
    }

    boolean isPlaying(class_1113 sound) {
        class_4235.class_4236 entry = field_18950.get(sound);
        return entry != null && !entry.method_19732();
    }

    void pauseAllExcept(List<class_3419> kept) {
        field_18950.forEach((sound, entry) -> {
            if (!kept.contains(sound.category())) {
                entry.source.method_19653();
            }
        });
    }

    void resumeAll() {
        field_18950.values().forEach(entry -> entry.source.method_19654());
    }

    void tick() {
        field_18950.forEach((sound, entry) -> {
            if (entry.method_19732()) {
                stop(sound);
            } else {
                entry.source.gain(gain(sound));
            }
        });
    }

    /**
     * Gain here is the category option alone, whereas Minecraft also multiplies in the sound
     * instance's own volume.
     */
    private float gain(class_1113 sound) {
        return options.method_45578(sound.category()).method_41753().floatValue();
    }
}
