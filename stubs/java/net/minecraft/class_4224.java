// Stand-in for Minecraft's sound source: one real OpenAL source.
package net.minecraft;

import org.lwjgl.openal.AL11;

public class class_4224 {
    private final int field_18893;

    class_4224(int buffer) {
        // The buffer is bound when the source is made; Minecraft's source starts empty and is
        // given its sound afterwards.
        field_18893 = AL11.alGenSources();
        AL11.alSourcei(field_18893, AL11.AL_BUFFER, buffer);
    }

    public boolean method_35598() {
        return AL11.alGetSourcei(field_18893, AL11.AL_SOURCE_STATE) == AL11.AL_PLAYING;
    }

    public void method_19653() {
        if (method_35598()) {
            AL11.alSourcePause(field_18893);
        }
    }

    public void method_19654() {
        if (AL11.alGetSourcei(field_18893, AL11.AL_SOURCE_STATE) == AL11.AL_PAUSED) {
            AL11.alSourcePlay(field_18893);
        }
    }

    void play() {
        AL11.alSourcePlay(field_18893);
    }

    boolean stopped() {
        return AL11.alGetSourcei(field_18893, AL11.AL_SOURCE_STATE) == AL11.AL_STOPPED;
    }

    void gain(float gain) {
        AL11.alSourcef(field_18893, AL11.AL_GAIN, gain);
    }

    void delete() {
        AL11.alSourceStop(field_18893);
        AL11.alDeleteSources(field_18893);
    }
}
