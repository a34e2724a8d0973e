/*
 * Checks that the table holds 65 tracks and that each event id starts with openair:track/, is
 * registered in class_7923.field_41172 and is the sound id of the track's music.
 */
package net.galrabex.openair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class BootTest {
    @Test
    void loadingTheModRegistersEveryTrackAsASoundEvent() {
        assertEquals(65, OpenAirTracks.all().size());
        for (OpenAirTracks.Track track : OpenAirTracks.all()) {
            // The prefix is 14 characters long, so an id shorter than that throws here instead of
            // failing the assertion.
            assertEquals("openair:track/", track.eventId().toString().substring(0, 14));
            assertNotNull(class_7923.field_41172.get(track.eventId()), track.eventId().toString());
            assertEquals(track.eventId(), track.music().sound().value().id());
        }
    }
}
