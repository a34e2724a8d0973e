/*
 * Checks how OpenAirTracks maps sound identifiers to tracks. A resolved sound path loses one
 * sounds/ prefix and one .ogg suffix and is matched without its namespace, while event ids match
 * only under the openair namespace.
 */
package net.galrabex.openair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class OpenAirTracksTest {
    @Test
    void soundPathsAreNormalisedOnceAndLookedUpWithoutTheirNamespace() {
        assertEquals("music/menu/mutation", OpenAirTracks.normalizeSoundPath(class_2960.method_60655("minecraft", "sounds/music/menu/mutation.ogg")));
        // Only one layer is stripped, so a doubled prefix and suffix keep their second copy.
        assertEquals("sounds/music/game/key.ogg", OpenAirTracks.normalizeSoundPath(class_2960.method_60655("minecraft", "sounds/sounds/music/game/key.ogg.ogg")));

        OpenAirTracks.Track key = OpenAirTracks.fromResolvedIdentifier(class_2960.method_60655("minecraft", "music/game/key"));
        assertEquals("Key", key.displayName());
        assertSame(key, OpenAirTracks.fromResolvedIdentifier(class_2960.method_60655("other", "sounds/music/game/key.ogg")));
        // A path outside the table, or a null identifier, gives null instead of throwing.
        assertNull(OpenAirTracks.fromResolvedIdentifier(class_2960.method_60655("minecraft", "music/key")));
        assertNull(OpenAirTracks.fromResolvedIdentifier(null));
        assertSame(key, OpenAirTracks.fromEventId(class_2960.method_60655("openair", "track/key")));
        assertNull(OpenAirTracks.fromEventId(class_2960.method_60655("minecraft", "track/key")));
    }
}
