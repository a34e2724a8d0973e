/*
 * Plays tracks through OpenAirMusicController in a fresh survival world and reads back the
 * tracker's current sound and its OpenAL source through Worlds. The tests cover starting a track,
 * stepping through the table with wrap-around, pausing, clamped seeking, and restarting after the
 * music stops underneath the controller. They also cover recognising vanilla music on each tick
 * and clearing state when the player leaves the world. The sources keep playing in wall-clock
 * time, so the timing checks use sleeps and tolerances instead of exact values.
 */
package net.galrabex.openair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1143;
import net.minecraft.class_1934;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL11;

class PlaybackTest {
    private static final List<OpenAirTracks.Track> TRACKS = OpenAirTracks.all();
    private class_310 client;

    @BeforeEach
    void joinSurvival() {
        client = Worlds.join(class_1934.field_9215);
    }

    @Test
    void playingATrackStartsItsEventOnASourceAndFollowsTheSourceOffset() {
        OpenAirTracks.Track track = TRACKS.get(26);
        // Index 26 is Key by C418, as the labels read below show.
        OpenAirMusicController.playTrack(client, track);

        assertEquals(track.eventId(), Worlds.current(client).method_4775());
        // The sound manager picks a random file from the event's list, so this exact match expects
        // the track's event to list only its vanilla file.
        assertEquals(track.vanillaSoundId(), Worlds.current(client).method_4776().method_4766());
        assertEquals(AL11.AL_PLAYING, Worlds.state(client));

        // The source is moved by hand, so the controller must take its time from the OpenAL offset
        // after a tick and not count time itself.
        AL11.alSourcef(Worlds.source(client), AL11.AL_SEC_OFFSET, 42F);
        client.tick();
        assertSame(track, OpenAirMusicController.getActiveTrack());
        assertEquals("Key", OpenAirMusicController.currentTrackLabel());
        assertEquals("C418", OpenAirMusicController.currentArtistLabel());
        assertEquals(42D, OpenAirMusicController.getPlaybackSeconds(), 0.5D);
    }

    @Test
    void nextAndPreviousFollowTheTableAndWrap() {
        // With nothing active, next starts index 0 and the following next moves to index 1.
        OpenAirMusicController.playNext(client);
        assertSame(TRACKS.getFirst(), OpenAirMusicController.getActiveTrack());
        OpenAirMusicController.playNext(client);
        assertSame(TRACKS.get(1), OpenAirMusicController.getActiveTrack());

        OpenAirMusicController.playTrack(client, TRACKS.getLast());
        OpenAirMusicController.playNext(client);
        assertSame(TRACKS.getFirst(), OpenAirMusicController.getActiveTrack());
        // Previous on the first track wraps to the last, and the tracker must actually be playing
        // that track's event.
        OpenAirMusicController.playPrevious(client);
        assertSame(TRACKS.getLast(), OpenAirMusicController.getActiveTrack());
        assertEquals(TRACKS.getLast().eventId(), Worlds.current(client).method_4775());

        // A new join clears the active track. Previous with nothing active then starts the first
        // track, not the last.
        Worlds.join(class_1934.field_9215);
        OpenAirMusicController.playPrevious(client);
        assertSame(TRACKS.getFirst(), OpenAirMusicController.getActiveTrack());
    }

    @Test
    void pauseHoldsTheSourceAndTheTimeUntilResumed() throws InterruptedException {
        OpenAirMusicController.playTrack(client, TRACKS.getFirst());
        OpenAirMusicController.seekTo(client, 30D);
        client.tick();

        OpenAirMusicController.togglePause(client);
        assertTrue(OpenAirMusicController.isPaused());
        assertEquals(AL11.AL_PAUSED, Worlds.state(client));
        double pausedAt = OpenAirMusicController.getPlaybackSeconds();
        // 300 ms of wall time passes, and the reported time must not move while paused.
        Thread.sleep(300);
        client.tick();
        assertEquals(pausedAt, OpenAirMusicController.getPlaybackSeconds());
        assertEquals(AL11.AL_PAUSED, Worlds.state(client));

        OpenAirMusicController.togglePause(client);
        assertFalse(OpenAirMusicController.isPaused());
        assertEquals(AL11.AL_PLAYING, Worlds.state(client));
        Thread.sleep(300);
        client.tick();
        double resumedAt = OpenAirMusicController.getPlaybackSeconds();
        assertTrue(resumedAt > pausedAt && resumedAt < pausedAt + 5D, pausedAt + " then " + resumedAt);

        // The music stopped under a tracked track: the toggle starts the track again.
        client.method_1538().method_4859();
        OpenAirMusicController.togglePause(client);
        assertEquals(TRACKS.getFirst().eventId(), Worlds.current(client).method_4775());
        assertEquals(AL11.AL_PLAYING, Worlds.state(client));
    }

    @Test
    void seekMovesTheSourceWithinTheTrackAndKeepsAPause() {
        OpenAirTracks.Track track = TRACKS.getFirst();
        OpenAirMusicController.playTrack(client, track);

        // Half of the first track's length, so 154.5 s of its 309 s (5:09).
        OpenAirMusicController.seekToFraction(client, 0.5D);
        assertEquals(track.durationSeconds() / 2, Worlds.offset(client), 0.2D);
        assertEquals(AL11.AL_PLAYING, Worlds.state(client));
        // Targets are clamped: 99999 s stops at the track's length, and -5 s stops at zero.
        OpenAirMusicController.seekTo(client, 99999D);
        assertEquals(track.durationSeconds(), Worlds.offset(client), 0.2D);
        OpenAirMusicController.seekTo(client, -5D);
        assertEquals(0D, Worlds.offset(client), 0.2D);

        OpenAirMusicController.seekTo(client, 100D);
        OpenAirMusicController.togglePause(client);
        // A seek while paused moves the source but keeps it paused, and the reported time equals
        // the target at once, within 0.01 s.
        OpenAirMusicController.seekTo(client, 200D);
        assertEquals(200D, Worlds.offset(client), 0.2D);
        assertEquals(AL11.AL_PAUSED, Worlds.state(client));
        assertEquals(200D, OpenAirMusicController.getPlaybackSeconds(), 0.01D);

        OpenAirMusicController.restartCurrentTrack(client);
        assertEquals(0D, Worlds.offset(client), 0.2D);

        // The music stopped under the track: the seek starts it again and keeps the target while
        // the new source has not moved yet.
        client.method_1538().method_4859();
        OpenAirMusicController.seekTo(client, 60D);
        assertEquals(60D, Worlds.offset(client), 0.2D);
        AL11.alSourcef(Worlds.source(client), AL11.AL_SEC_OFFSET, 0F);
        client.tick();
        assertEquals(60D, OpenAirMusicController.getPlaybackSeconds(), 0.5D);
    }

    @Test
    void eachTickRecognisesVanillaMusicAndLeavingTheWorldClearsIt() {
        // Starts vanilla creative music directly. After a tick the controller must name the track
        // whose normalised path equals the file the sound manager chose.
        client.method_1538().method_4858(class_1143.field_5581);
        client.tick();
        String chosen = Worlds.current(client).method_4776().method_4766().method_12832();
        assertEquals(chosen, OpenAirMusicController.getActiveTrack().normalizedSoundPath());

        // music.game holds one file that no track names; play until it is chosen.
        for (int i = 0; i < 200 && OpenAirMusicController.getActiveTrack() != null; i++) {
            // Each pass starts music.game again, so a new random file is drawn, and the loop ends
            // on the first pass that leaves no active track.
            client.method_1538().method_4858(class_1143.field_5586);
            client.tick();
        }
        assertEquals("music/game/hal1", Worlds.current(client).method_4776().method_4766().method_12832());
        assertNull(OpenAirMusicController.getActiveTrack());

        OpenAirMusicController.playTrack(client, TRACKS.getFirst());
        OpenAirMusicController.togglePause(client);
        client.pressEscape();
        // The point (427, 178) is half the width and a quarter of the height plus 58, where the
        // pause menu leaves the world. The next tick must drop both the track and the pause.
        client.screen.mouseClicked(class_310.WIDTH / 2.0, class_310.HEIGHT / 4.0 + 58);
        client.tick();
        assertNull(OpenAirMusicController.getActiveTrack());
        assertFalse(OpenAirMusicController.isPaused());
    }
}
