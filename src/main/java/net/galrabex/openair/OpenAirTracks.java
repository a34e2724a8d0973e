/*
 * Holds a fixed, ordered catalogue of music tracks. Each track pairs a label, artist, category and
 * duration with two class_2960 values: an event id under "openair" and a sound path under
 * "minecraft". A static block indexes the list by event id and by normalized sound path, so
 * incoming class_2960 values can be mapped back to a Track. register() must run before any Track's
 * music() is called, because it creates each track's sound holder and stores it on that Track.
 * next and previous walk the list cyclically in declaration order.
 */
package net.galrabex.openair;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_5195;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class OpenAirTracks {
    /**
     * Declaration order here is the order that first, next and previous follow, and categories are
     * grouped only by position. List.of makes the list unmodifiable and rejects null entries, so
     * all() can hand it out directly.
     */
    private static final List<Track> TRACKS = List.of(
        track("aria_math", "Aria Math", "C418", TrackCategory.CREATIVE, "music/game/creative/aria_math", 309.5),
        track(
            "biome_fest",
            "Biome Fest",
            "C418",
            TrackCategory.CREATIVE,
            "music/game/creative/biome_fest",
            382.944
        ),
        track(
            "blind_spots",
            "Blind Spots",
            "C418",
            TrackCategory.CREATIVE,
            "music/game/creative/blind_spots",
            332.053
        ),
        track("dreiton", "Dreiton", "C418", TrackCategory.CREATIVE, "music/game/creative/dreiton", 497),
        track(
            "haunt_muskie",
            "Haunt Muskie",
            "C418",
            TrackCategory.CREATIVE,
            "music/game/creative/haunt_muskie",
            361.677
        ),
        track("taswell", "Taswell", "C418", TrackCategory.CREATIVE, "music/game/creative/taswell", 515),

        track(
            "a_familiar_room",
            "A Familiar Room",
            "Aaron Cherof",
            TrackCategory.GAME,
            "music/game/a_familiar_room",
            241.199
        ),
        track(
            "an_ordinary_day",
            "An Ordinary Day",
            "Kumi Tanioka",
            TrackCategory.GAME,
            "music/game/an_ordinary_day",
            331.365
        ),
        track("ancestry", "Ancestry", "Lena Raine", TrackCategory.GAME, "music/game/ancestry", 343.507),
        track(
            "below_and_above",
            "Below and Above",
            "Amos Roddy",
            TrackCategory.GAME,
            "music/game/below_and_above",
            212.375
        ),
        track(
            "broken_clocks",
            "Broken Clocks",
            "Amos Roddy",
            TrackCategory.GAME,
            "music/game/broken_clocks",
            213.750
        ),
        track("bromeliad", "Bromeliad", "Aaron Cherof", TrackCategory.GAME, "music/game/bromeliad", 312.279),
        track("clark", "Clark", "C418", TrackCategory.GAME, "music/game/clark", 201.585),
        track(
            "comforting_memories",
            "Comforting Memories",
            "Kumi Tanioka",
            TrackCategory.GAME,
            "music/game/comforting_memories",
            275.2
        ),
        track(
            "crescent_dunes",
            "Crescent Dunes",
            "Aaron Cherof",
            TrackCategory.GAME,
            "music/game/crescent_dunes",
            248.346
        ),
        track("danny", "Danny", "C418", TrackCategory.GAME, "music/game/danny", 255.260),
        track("deeper", "Deeper", "Lena Raine", TrackCategory.GAME, "music/game/deeper", 303.440),
        track("dry_hands", "Dry Hands", "C418", TrackCategory.GAME, "music/game/dry_hands", 68.116),
        track(
            "echo_in_the_wind",
            "Echo in the Wind",
            "Aaron Cherof",
            TrackCategory.GAME,
            "music/game/echo_in_the_wind",
            296.184
        ),
        track("eld_unknown", "Eld Unknown", "Lena Raine", TrackCategory.GAME, "music/game/eld_unknown", 296.547),
        track("endless", "Endless", "Lena Raine", TrackCategory.GAME, "music/game/endless", 402.147),
        track("featherfall", "Featherfall", "Aaron Cherof", TrackCategory.GAME, "music/game/featherfall", 344.080),
        track("fireflies", "Fireflies", "Amos Roddy", TrackCategory.GAME, "music/game/fireflies", 155.541),
        track(
            "floating_dream",
            "Floating Dream",
            "Kumi Tanioka",
            TrackCategory.GAME,
            "music/game/floating_dream",
            205.2
        ),
        track("haggstrom", "Haggstrom", "C418", TrackCategory.GAME, "music/game/haggstrom", 191.053),
        track(
            "infinite_amethyst",
            "Infinite Amethyst",
            "Lena Raine",
            TrackCategory.GAME,
            "music/game/infinite_amethyst",
            271.787
        ),
        track("key", "Key", "C418", TrackCategory.GAME, "music/game/key", 61.091),
        track("komorebi", "komorebi", "Kumi Tanioka", TrackCategory.GAME, "music/game/komorebi", 287.647),
        track(
            "left_to_bloom",
            "Left to Bloom",
            "Lena Raine",
            TrackCategory.GAME,
            "music/game/left_to_bloom",
            342.960
        ),
        track("lilypad", "Lilypad", "Amos Roddy", TrackCategory.GAME, "music/game/lilypad", 235.875),
        track("living_mice", "Living Mice", "C418", TrackCategory.GAME, "music/game/living_mice", 188),
        track(
            "mice_on_venus",
            "Mice on Venus",
            "C418",
            TrackCategory.GAME,
            "music/game/mice_on_venus",
            280.894
        ),
        track("minecraft", "Minecraft", "C418", TrackCategory.GAME, "music/game/minecraft", 260.544),
        track("os_piano", "O's Piano", "Amos Roddy", TrackCategory.GAME, "music/game/os_piano", 275.125),
        track(
            "one_more_day",
            "One More Day",
            "Lena Raine",
            TrackCategory.GAME,
            "music/game/one_more_day",
            278.547
        ),
        track("oxygene", "Oxygene", "C418", TrackCategory.GAME, "music/game/oxygene", 69.818),
        track("pokopoko", "pokopoko", "Kumi Tanioka", TrackCategory.GAME, "music/game/pokopoko", 304.554),
        track("puzzlebox", "Puzzlebox", "Aaron Cherof", TrackCategory.GAME, "music/game/puzzlebox", 299.627),
        track("stand_tall", "Stand Tall", "Lena Raine", TrackCategory.GAME, "music/game/stand_tall", 308.400),
        track(
            "subwoofer_lullaby",
            "Subwoofer Lullaby",
            "C418",
            TrackCategory.GAME,
            "music/game/subwoofer_lullaby",
            209.189
        ),
        track("sweden", "Sweden", "C418", TrackCategory.GAME, "music/game/sweden", 229.773),
        track("watcher", "Watcher", "Aaron Cherof", TrackCategory.GAME, "music/game/watcher", 332.147),
        track("wending", "Wending", "Lena Raine", TrackCategory.GAME, "music/game/wending", 314.738),
        track("wet_hands", "Wet Hands", "C418", TrackCategory.GAME, "music/game/wet_hands", 89.714),
        track("yakusoku", "yakusoku", "Kumi Tanioka", TrackCategory.GAME, "music/game/yakusoku", 271.005),

        track("aerie", "Aerie", "Lena Raine", TrackCategory.SWAMP, "music/game/swamp/aerie", 296.787),
        track("firebugs", "Firebugs", "Lena Raine", TrackCategory.SWAMP, "music/game/swamp/firebugs", 312.720),
        track(
            "labyrinthine",
            "Labyrinthine",
            "Lena Raine",
            TrackCategory.SWAMP,
            "music/game/swamp/labyrinthine",
            324.600
        ),

        track("axolotl", "Axolotl", "C418", TrackCategory.WATER, "music/game/water/axolotl", 303.139),
        track("dragon_fish", "Dragon Fish", "C418", TrackCategory.WATER, "music/game/water/dragon_fish", 372.248),
        track("shuniji", "Shuniji", "C418", TrackCategory.WATER, "music/game/water/shuniji", 244.200),

        track(
            "ballad_of_the_cats",
            "Ballad of the Cats",
            "C418",
            TrackCategory.NETHER,
            "music/game/nether/ballad_of_the_cats",
            280
        ),
        track(
            "chrysopoeia",
            "Chrysopoeia",
            "Lena Raine",
            TrackCategory.NETHER,
            "music/game/nether/crimson_forest/chrysopoeia",
            303.424
        ),
        track(
            "concrete_halls",
            "Concrete Halls",
            "C418",
            TrackCategory.NETHER,
            "music/game/nether/concrete_halls",
            259.459
        ),
        track("dead_voxel", "Dead Voxel", "C418", TrackCategory.NETHER, "music/game/nether/dead_voxel", 303.797),
        track("rubedo", "Rubedo", "Lena Raine", TrackCategory.NETHER, "music/game/nether/nether_wastes/rubedo", 312.02),
        track(
            "so_below",
            "So Below",
            "Lena Raine",
            TrackCategory.NETHER,
            "music/game/nether/soulsand_valley/so_below",
            318.827
        ),
        track("warmth", "Warmth", "C418", TrackCategory.NETHER, "music/game/nether/warmth", 239.468),

        track("alpha", "Alpha", "C418", TrackCategory.END, "music/game/end/alpha", 603),
        track("boss", "Boss", "C418", TrackCategory.END, "music/game/end/boss", 344.151),
        track("the_end_track", "The End", "C418", TrackCategory.END, "music/game/end/the_end", 904.528),

        track("beginning_2", "Beginning 2", "C418", TrackCategory.MENU, "music/menu/beginning_2", 182.601),
        track(
            "floating_trees",
            "Floating Trees",
            "C418",
            TrackCategory.MENU,
            "music/menu/floating_trees",
            244.75
        ),
        track("moog_city_2", "Moog City 2", "C418", TrackCategory.MENU, "music/menu/moog_city_2", 183.649),
        track("mutation", "Mutation", "C418", TrackCategory.MENU, "music/menu/mutation", 194.595)
    );

    /**
     * Keyed by normalizedSoundPath(), so lookups must pass their input through normalizeSoundPath
     * to get a hit.
     */
    private static final Map<String, Track> TRACKS_BY_SOUND_PATH;
    /**
     * Keyed by the "openair" event id that track() builds from each key.
     */
    private static final Map<class_2960, Track> TRACKS_BY_EVENT_ID;

    static {
        // LinkedHashMap keeps the maps' iteration order the same as TRACKS.
        Map<String, Track> byPath = new LinkedHashMap<>();
        Map<class_2960, Track> byEventId = new LinkedHashMap<>();

        for (Track track : TRACKS) {
            // If two tracks shared a path or event id, put would keep only the later one in the
            // map while TRACKS still held both.
            byPath.put(track.normalizedSoundPath(), track);
            byEventId.put(track.eventId(), track);
        }

        // The maps are exposed only as read-only views, so the indexes cannot drift from TRACKS
        // after class initialization.
        TRACKS_BY_SOUND_PATH = Collections.unmodifiableMap(byPath);
        TRACKS_BY_EVENT_ID = Collections.unmodifiableMap(byEventId);
    }

    /**
     * Static flag that makes register() run its loop only once per class load.
     */
    private static boolean registered;

    private OpenAirTracks() {
    }

    /**
     * A second call returns at once, so callers may invoke it more than once without registering
     * tracks twice.
     */
    public static void register() {
        if (registered) {
            return;
        }

        for (Track track : TRACKS) {
            // The track's eventId is used both as the registration key and, through
            // class_3414.method_47908, to build the registered value. The holder that comes back
            // is what music() later wraps.
            class_6880.class_6883<class_3414> soundEntry = class_2378.method_47985(
                class_7923.field_41172,
                track.eventId(),
                class_3414.method_47908(track.eventId())
            );

            // Binding here is the only way soundEntry gets set, which is why music() depends on
            // this loop having run.
            track.bindSoundEntry(soundEntry);
        }

        // Set only after the loop, so if a registration throws partway through, the flag stays
        // false and a later call restarts from the first track.
        registered = true;
    }

    /**
     * Returns the shared list itself, not a copy; it is unmodifiable, so callers cannot reorder or
     * change the catalogue.
     */
    public static List<Track> all() {
        return TRACKS;
    }

    /**
     * The null branch only matters if the catalogue were empty; it mirrors the guard in offset.
     */
    public static Track first() {
        return TRACKS.isEmpty() ? null : TRACKS.getFirst();
    }

    public static Track next(Track currentTrack) {
        return offset(currentTrack, 1);
    }

    public static Track previous(Track currentTrack) {
        return offset(currentTrack, -1);
    }

    /**
     * Exact match on the "openair" event id; any other class_2960, including a track's
     * vanillaSoundId, returns null.
     */
    public static Track fromEventId(class_2960 identifier) {
        return TRACKS_BY_EVENT_ID.get(identifier);
    }

    /**
     * Only the string from method_12832 is compared, so the namespace of the argument plays no
     * part in the match. The null check is needed because normalizeSoundPath would throw on a null
     * argument.
     */
    public static Track fromResolvedIdentifier(class_2960 identifier) {
        if (identifier == null) {
            return null;
        }

        return TRACKS_BY_SOUND_PATH.get(normalizeSoundPath(identifier));
    }

    /**
     * Strips an optional "sounds/" prefix and an optional ".ogg" suffix from the path string. For
     * example, "sounds/music/game/key.ogg" becomes "music/game/key", which equals the stored key
     * for that track. A path with neither part is returned unchanged.
     */
    public static String normalizeSoundPath(class_2960 identifier) {
        String path = identifier.method_12832();

        // Each part is removed at most once, so "sounds/sounds/x" becomes "sounds/x".
        if (path.startsWith("sounds/")) {
            path = path.substring("sounds/".length());
        }

        if (path.endsWith(".ogg")) {
            path = path.substring(0, path.length() - ".ogg".length());
        }

        return path;
    }

    /**
     * Shared by next and previous, and it falls back rather than failing. An empty catalogue gives
     * null, and a null or unknown current track gives the first track.
     */
    private static Track offset(Track currentTrack, int offset) {
        if (TRACKS.isEmpty()) {
            return null;
        }

        if (currentTrack == null) {
            return TRACKS.getFirst();
        }

        // Track does not override equals, so indexOf matches by identity. Only Track objects
        // created by this class can be found.
        int currentIndex = TRACKS.indexOf(currentTrack);

        // This case covers a Track that is not in TRACKS, which the private constructor only
        // allows for tracks built here but left out of the list.
        if (currentIndex < 0) {
            return TRACKS.getFirst();
        }

        // Adding the size before the modulo keeps the result non-negative, since Java's % can
        // return a negative value. With n tracks, previous at index 0 gives (0 - 1 + n) % n = n -
        // 1, the last track. Next at index n - 1 gives (n - 1 + 1 + n) % n = 0, the first track.
        int nextIndex = (currentIndex + offset + TRACKS.size()) % TRACKS.size();
        return TRACKS.get(nextIndex);
    }

    /**
     * Builds the event id as "track/" plus the key under "openair", so keys must be unique to keep
     * the event-id map one-to-one. vanillaSoundPath is used as given under "minecraft", without
     * the "sounds/" prefix or ".ogg" suffix.
     */
    private static Track track(
        String key,
        String displayName,
        String artist,
        TrackCategory category,
        String vanillaSoundPath,
        double durationSeconds
    ) {
        return new Track(
            displayName,
            artist,
            category,
            class_2960.method_60655("openair", "track/" + key),
            class_2960.method_60655("minecraft", vanillaSoundPath),
            durationSeconds
        );
    }

    /**
     * The enum's display label is what Track.categoryLabel returns.
     */
    public enum TrackCategory {
        CREATIVE("Creative"),
        GAME("Game"),
        SWAMP("Swamp"),
        WATER("Water"),
        NETHER("Nether"),
        END("End"),
        MENU("Menu");

        private final String displayName;

        TrackCategory(String displayName) {
            this.displayName = displayName;
        }

        public String displayName() {
            return this.displayName;
        }
    }

    /**
     * All fields except soundEntry are fixed at construction. The private constructor means every
     * Track comes from track() and sits in TRACKS.
     */
    public static final class Track {
        private final String displayName;
        private final String artist;
        private final TrackCategory category;
        private final class_2960 eventId;
        private final class_2960 vanillaSoundId;
        private final double durationSeconds;
        /**
         * Null until register() binds it; this is the only mutable state on a Track.
         */
        private class_6880<class_3414> soundEntry;

        private Track(
            String displayName,
            String artist,
            TrackCategory category,
            class_2960 eventId,
            class_2960 vanillaSoundId,
            double durationSeconds
        ) {
            this.displayName = displayName;
            this.artist = artist;
            this.category = category;
            this.eventId = eventId;
            this.vanillaSoundId = vanillaSoundId;
            this.durationSeconds = durationSeconds;
        }

        public String displayName() {
            return this.displayName;
        }

        public String artist() {
            return this.artist;
        }

        public TrackCategory category() {
            return this.category;
        }

        public String categoryLabel() {
            return this.category.displayName();
        }

        public class_2960 eventId() {
            return this.eventId;
        }

        public class_2960 vanillaSoundId() {
            return this.vanillaSoundId;
        }

        public double durationSeconds() {
            return this.durationSeconds;
        }

        /**
         * vanillaSoundId is built without a prefix or suffix, so this normally returns its path
         * unchanged, for example "music/game/key". That is the same form fromResolvedIdentifier
         * reduces its input to.
         */
        public String normalizedSoundPath() {
            return OpenAirTracks.normalizeSoundPath(this.vanillaSoundId);
        }

        /**
         * Throws NullPointerException with the given message if register() has not run. Each call
         * builds a new class_5195 around the same bound holder.
         */
        public class_5195 music() {
            return new class_5195(
                Objects.requireNonNull(this.soundEntry, "Track sound event was not registered"),
                0,
                0,
                true
            );
        }

        /**
         * Called only from register(); a later call would simply overwrite the holder.
         */
        private void bindSoundEntry(class_6880<class_3414> soundEntry) {
            this.soundEntry = soundEntry;
        }
    }
}
