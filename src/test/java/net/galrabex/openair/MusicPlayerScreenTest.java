/*
 * Opens the music player from the pause menu of a survival world, then drives it with clicks,
 * drags, scrolls and renders at fixed window points. Each test checks that the screen and
 * OpenAirMusicController agree. The controller's state must show in the drawn text and colours,
 * and the widgets must reach the controller, the music option and the OpenAL source.
 */
package net.galrabex.openair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import net.galrabex.openair.screen.MusicPlayerScreen;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL11;

/**
 * Clicks where a player would: the panel is 452 x 432 at (201, 24) in the 854 x 480 window.
 */
class MusicPlayerScreenTest {
    private static final List<OpenAirTracks.Track> TRACKS = OpenAirTracks.all();
    private class_310 client;
    private class_437 pauseMenu;
    private final BufferedImage image = new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB);

    /**
     * With no screen open, escape opens the pause menu, and (840, 14), right of the panel, is the
     * pause menu's music button.
     */
    @BeforeEach
    void openThePlayerFromThePauseMenu() {
        client = Worlds.join(class_1934.field_9215);
        client.pressEscape();
        pauseMenu = assertInstanceOf(class_433.class, client.screen);
        click(840, 14);
    }

    @Test
    void theMusicButtonOpensThePlayerThatClosesBackToThePauseMenu() {
        assertInstanceOf(MusicPlayerScreen.class, client.screen);
        client.pressEscape();
        assertSame(pauseMenu, client.screen);
        // The point (634, 40), inside the panel's top right corner, also has to close the player
        // back to the same pause menu.
        click(840, 14);
        click(634, 40);
        assertSame(pauseMenu, client.screen);
    }

    @Test
    void thePanelShowsWhatPlays() {
        assertTrue(render().containsAll(List.of("OpenAir", "Now Playing", "Nothing playing", "Pick any song from the library below.",
                "Idle", "Timeline", "--:-- / --:--", "Controls", "Volume", "Library", "65 songs, click any row to play instantly")));
        // The pixel (215, 80) is 0xFF76B2E8 while nothing plays and must turn 0xFFD9B35B once a
        // track is loaded.
        assertEquals(0xFF76B2E8, image.getRGB(215, 80));

        OpenAirMusicController.playTrack(client, TRACKS.getFirst());
        // The 125.7 s position shows as 2:05, cut to whole seconds rather than rounded up to 2:06,
        // and 5:09 is the track's 309 s length.
        OpenAirMusicController.seekTo(client, 125.7D);
        OpenAirMusicController.togglePause(client);
        assertTrue(render().containsAll(List.of("Aria Math", "C418", "Creative", "Paused", "2:05 / 5:09")));
        assertEquals(0xFFD9B35B, image.getRGB(215, 80));
    }

    @Test
    void theControlsDriveTheControllerAndThePauseLabelFollowsIt() {
        // At y 185, the points x 240, 350 and 440 act as previous, pause and next. With nothing
        // active, next starts the first track.
        click(440, 185);
        assertSame(TRACKS.getFirst(), OpenAirMusicController.getActiveTrack());
        click(440, 185);
        assertSame(TRACKS.get(1), OpenAirMusicController.getActiveTrack());
        click(240, 185);
        assertSame(TRACKS.getFirst(), OpenAirMusicController.getActiveTrack());

        click(350, 185);
        assertTrue(OpenAirMusicController.isPaused());
        assertTrue(render().contains("Resume"));
        // The pause is undone through the controller rather than the screen, so the label must
        // follow the controller's state and not the last click.
        OpenAirMusicController.togglePause(client);
        client.tick();
        assertTrue(render().contains("Pause"));
        assertFalse(render().contains("Resume"));
    }

    @Test
    void theSeekBarPreviewsWhileDraggedAndSeeksOnRelease() {
        OpenAirMusicController.playTrack(client, TRACKS.getFirst());
        client.screen.mouseClicked(322.5, 149);
        // Mid-drag the time reads 2:34, about half of the 309 s track, but the source must still
        // be near its start because nothing seeks yet.
        client.screen.mouseDragged(427, 149, 104.5, 0);
        assertTrue(render().contains("2:34 / 5:09"));
        assertTrue(Worlds.offset(client) < 5F);
        // Only the release seeks: x 531.5 must land at 232.1 s, about 0.751 of the track, within
        // 0.3 s.
        client.screen.mouseReleased(531.5, 149);
        assertEquals(232.1D, Worlds.offset(client), 0.3D);
    }

    @Test
    void theVolumeSliderWritesTheMusicOption() {
        // field_15253 is the category the music tracker plays in. Setting it to one half before
        // reopening makes the slider show 50% on opening.
        client.field_1690.method_45578(class_3419.field_15253).method_41748(0.5D);
        client.pressEscape();
        click(840, 14);
        assertTrue(render().contains("Music Volume 50%"));

        OpenAirMusicController.playTrack(client, TRACKS.getFirst());
        client.screen.mouseClicked(324, 228);
        assertEquals(0.25D, client.field_1690.method_45578(class_3419.field_15253).method_41753(), 0.001D);
        client.screen.mouseReleased(324, 228);
        // The gain changes only after a tick, when the sound system copies the category option
        // into each playing source.
        client.tick();
        assertEquals(0.25F, AL11.alGetSourcef(Worlds.source(client), AL11.AL_GAIN), 0.001F);

        client.pressEscape();
        click(840, 14);
        assertTrue(render().contains("Music Volume 25%"));
        // Restores full volume, because the shared client keeps its options for later tests.
        client.field_1690.method_45578(class_3419.field_15253).method_41748(1D);
    }

    @Test
    void aClickOnARowPlaysItAndGapsAndTheScrollbarPlayNothing() {
        // The click at y 314 hits the second row, whose highlight covers y 304 but not y 342.
        click(300, 314);
        assertSame(TRACKS.get(1), OpenAirMusicController.getActiveTrack());
        assertEquals(TRACKS.get(1).eventId(), Worlds.current(client).method_4775());
        render();
        assertEquals(0xFFD9B35B, image.getRGB(300, 304));
        assertNotEquals(0xFFD9B35B, image.getRGB(300, 342));

        // Three wheel notches scroll the list by 60 pixels.
        client.screen.mouseScrolled(300, 300, -3);
        // After the 60 px scroll, y 406 is content y 466, four rows below the first click, which
        // gives index 5.
        click(300, 406);
        assertSame(TRACKS.get(5), OpenAirMusicController.getActiveTrack());
        // The point y 356 (content y 416) falls in a gap between rows and x 634 is on the
        // scrollbar, so neither may change the track.
        click(300, 356);
        click(634, 300);
        assertSame(TRACKS.get(5), OpenAirMusicController.getActiveTrack());
    }

    private void click(double x, double y) {
        client.screen.mouseClicked(x, y);
        client.screen.mouseReleased(x, y);
    }

    private List<String> render() {
        return client.render(image, 0, 0).drawnText;
    }
}
