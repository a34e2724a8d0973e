/*
 * Checks which music the client picks through method_1544 in each game mode. In survival, about
 * half the picks become creative music (field_5581), while creative, adventure, spectator and no
 * world keep their usual pick. The client is the shared singleton, and each joinWorld replaces its
 * world, its player and the class_636 built from the mode.
 */
package net.galrabex.openair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1143;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_5195;
import net.minecraft.class_636;

import org.junit.jupiter.api.Test;

class MusicTrackerMixinTest {
    private final class_310 client = class_310.method_1551();

    @Test
    void aboutHalfOfTheSurvivalGamePicksBecomeCreative() {
        client.joinWorld(class_1934.field_9215);
        int creative = 0;
        for (int i = 0; i < 2000; i++) {
            class_5195 pick = client.method_1544();
            assertTrue(pick == class_1143.field_5586 || pick == class_1143.field_5581);
            creative += pick == class_1143.field_5581 ? 1 : 0;
        }
        // With p = 0.5 over 2000 picks, the mean is 1000 and the standard deviation about 22, so
        // the 800 to 1200 band leaves roughly nine deviations on each side.
        assertTrue(creative > 800 && creative < 1200, "creative picks: " + creative);
    }

    @Test
    void onlySurvivalGamePicksAreChanged() {
        client.joinWorld(class_1934.field_9220);
        assertEquals(200, count(200, class_1143.field_5581));
        client.joinWorld(class_1934.field_9216);
        assertEquals(200, count(200, class_1143.field_5586));
        client.joinWorld(class_1934.field_9219);
        assertEquals(200, count(200, class_1143.field_5586));
        client.leaveWorld();
        // With no player, only menu music (field_5585) is picked.
        assertEquals(200, count(200, class_1143.field_5585));

        // With no game mode known, the player decides: a survival player counts as survival.
        client.joinWorld(class_1934.field_9215);
        client.field_1761 = new class_636(null);
        // If the survival rate is about one half, getting no creative pick in 200 has a chance
        // near 2^-200.
        assertTrue(count(200, class_1143.field_5581) > 0);
        client.joinWorld(class_1934.field_9219);
        client.field_1761 = new class_636(null);
        assertEquals(200, count(200, class_1143.field_5586));
    }

    private int count(int picks, class_5195 music) {
        int found = 0;
        for (int i = 0; i < picks; i++) {
            if (client.method_1544() == music) {
                found++;
            }
        }
        return found;
    }
}
