/*
 * Shows a centered panel that drives OpenAirMusicController. The panel has a now-playing header
 * with category and pause badges, a timeline, Prev/Pause/Next and close buttons, a music volume
 * slider and a scrollable list of every OpenAirTracks entry. panelX, panelY, panelWidth and
 * panelHeight recompute the geometry from the screen size on each call, so method_25426 and
 * method_25394 place things identically. Each control acts on the controller and then calls
 * refreshDynamicLabels, and method_25393 repeats that refresh. Closing swaps back to the parent
 * screen.
 */
package net.galrabex.openair.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3419;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_6382;
import net.minecraft.class_7172;
import net.minecraft.class_7528;
import net.minecraft.class_7919;
import net.galrabex.openair.OpenAirMusicController;
import net.galrabex.openair.OpenAirTracks;

@Environment(EnvType.CLIENT)
public final class MusicPlayerScreen extends class_437 {
    /**
     * These are upper bounds only. On small screens panelWidth and panelHeight shrink below them
     * to keep 14 px side margins and 10 px top and bottom margins.
     */
    private static final int PANEL_MAX_WIDTH = 452;
    private static final int PANEL_MAX_HEIGHT = 432;

    private final class_433 parent;
    /**
     * Held so refreshDynamicLabels can relabel it; it stays null until method_25426 runs.
     */
    private class_4185 pauseButton;
    private SeekBarWidget seekBar;

    public MusicPlayerScreen(class_433 parent) {
        super(class_2561.method_43470("Music Player"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int panelX = panelX();
        int panelY = panelY();
        int panelWidth = panelWidth();
        // The seek bar, volume slider and library all use this width, which is inset 16 px on each
        // side.
        int contentWidth = panelWidth - 32;

        // method_37063 returns the widget it registers, which is how this button is captured.
        // Prev, Pause and Next share the row at y+154, spanning 16–98, 104–196 and 202–284 from
        // the panel's left edge.
        pauseButton = method_37063(class_4185.method_46430(pauseButtonLabel(), button -> {
                    OpenAirMusicController.togglePause(field_22787);
                    refreshDynamicLabels();
                })
                .method_46434(panelX + 104, panelY + 154, 92, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Pause or resume the current track")))
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Prev"), button -> {
                    OpenAirMusicController.playPrevious(field_22787);
                    refreshDynamicLabels();
                })
                .method_46434(panelX + 16, panelY + 154, 82, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Play the previous song in the library")))
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Next"), button -> {
                    OpenAirMusicController.playNext(field_22787);
                    refreshDynamicLabels();
                })
                .method_46434(panelX + 202, panelY + 154, 82, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Play the next song in the library")))
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("X"), button -> method_25419())
                .method_46434(panelX + panelWidth - 28, panelY + 10, 18, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Close the music player")))
                .method_46431());

        // The reference is kept for the time label preview.
        seekBar = method_37063(new SeekBarWidget(panelX + 16, panelY + 118, contentWidth, 14));
        method_37063(new MusicVolumeSlider(field_22787, panelX + 16, panelY + 194, contentWidth, 20));
        method_37063(new TrackLibraryWidget(panelX + 16, panelY + 238, contentWidth, trackLibraryHeight()));
        refreshDynamicLabels();
    }

    /**
     * Refreshing on every call keeps the Pause/Resume label right even when the pause state
     * changes without this screen's button.
     */
    @Override
    public void method_25393() {
        refreshDynamicLabels();
    }

    /**
     * Returns to the parent instead of leaving no screen; with field_22787 null nothing happens.
     */
    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_52752(context);
    }

    /**
     * Panel fills and text are drawn first and super.method_25394 last, so the widgets paint on
     * top of the panel.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        int panelX = panelX();
        int panelY = panelY();
        int panelWidth = panelWidth();
        int panelHeight = panelHeight();
        OpenAirTracks.Track track = OpenAirMusicController.getActiveTrack();
        int accent = categoryAccent(track);

        method_25420(context, mouseX, mouseY, deltaTicks);

        context.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xED151A22);
        context.method_73198(panelX, panelY, panelWidth, panelHeight, 0xFF516174);
        context.method_25294(panelX + 1, panelY + 1, panelX + panelWidth - 1, panelY + 30, 0xFF202833);
        context.method_25294(panelX + 12, panelY + 38, panelX + panelWidth - 12, panelY + 100, 0x7A202A36);
        context.method_73198(panelX + 12, panelY + 38, panelWidth - 24, 62, 0xFF364658);
        context.method_25294(panelX + 12, panelY + 38, panelX + 18, panelY + 100, accent);

        context.method_27535(field_22793, class_2561.method_43470("OpenAir"), panelX + 12, panelY + 12, 0xFFF1E9D8);
        context.method_27535(field_22793, class_2561.method_43470("Now Playing"), panelX + 26, panelY + 46, 0xFF9DB5C7);
        // The text is cut to panelWidth - 132 px. Starting at x+26, it ends at panelWidth - 106,
        // which is 2 px short of the badges at panelWidth - 104.
        context.method_27535(field_22793, class_2561.method_43470(trimHeaderText(OpenAirMusicController.currentTrackLabel(), panelWidth - 132)), panelX + 26, panelY + 58, 0xFFF8F4EA);
        context.method_27535(field_22793, class_2561.method_43470(trimHeaderText(OpenAirMusicController.currentArtistLabel(), panelWidth - 132)), panelX + 26, panelY + 70, 0xFFB9C7D3);

        drawBadge(context, panelX + panelWidth - 104, panelY + 50, 76, track == null ? "Idle" : track.categoryLabel(), accent);

        // Badges are 16 px tall, so a Paused badge at y+68 sits 2 px below the category badge at
        // y+50.
        if (OpenAirMusicController.isPaused()) {
            drawBadge(context, panelX + panelWidth - 104, panelY + 68, 76, "Paused", 0xFF7F8C99);
        }

        String timeLabel = timeLabel();
        int timelineLabelY = panelY + 104;
        context.method_27535(field_22793, class_2561.method_43470("Timeline"), panelX + 16, timelineLabelY, 0xFF8EA5B8);
        // Right-aligned: the x is the panel's right edge minus 16 px minus the label's measured
        // width.
        context.method_27535(field_22793, class_2561.method_43470(timeLabel), panelX + panelWidth - 16 - field_22793.method_1727(timeLabel), timelineLabelY, 0xFFDCE5ED);
        context.method_27535(field_22793, class_2561.method_43470("Controls"), panelX + 16, panelY + 138, 0xFF8EA5B8);
        context.method_27535(field_22793, class_2561.method_43470("Volume"), panelX + 16, panelY + 182, 0xFF8EA5B8);
        context.method_27535(field_22793, class_2561.method_43470("Library"), panelX + 16, panelY + 220, 0xFFF3EDE0);
        context.method_27535(field_22793, class_2561.method_43470(OpenAirTracks.all().size() + " songs, click any row to play instantly"), panelX + 74, panelY + 220, 0xFF9FB1C0);

        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    private void refreshDynamicLabels() {
        if (pauseButton != null) {
            pauseButton.method_25355(pauseButtonLabel());
        }
    }

    private class_2561 pauseButtonLabel() {
        return class_2561.method_43470(OpenAirMusicController.isPaused() ? "Resume" : "Pause");
    }

    /**
     * While the seek bar is being dragged, the left time shows the drag target rather than the
     * playing position. With no tracked music, both sides show dashes.
     */
    private String timeLabel() {
        if (!OpenAirMusicController.hasTrackedMusic()) {
            return "--:-- / --:--";
        }

        double currentSeconds = seekBar != null && seekBar.isAdjusting()
                ? seekBar.previewSeconds()
                : OpenAirMusicController.getPlaybackSeconds();

        return formatTime(currentSeconds) + " / " + formatTime(OpenAirMusicController.getDurationSeconds());
    }

    /**
     * Fills the box at alpha 220 and draws its border at full alpha in the same color. The label
     * is centered on x + width/2, 4 px below the top of the 16 px box.
     */
    private void drawBadge(class_332 context, int x, int y, int width, String label, int color) {
        int h = 16;
        context.method_25294(x, y, x + width, y + h, withAlpha(color, 220));
        context.method_73198(x, y, width, h, withAlpha(color, 255));
        context.method_27534(field_22793, class_2561.method_43470(label), x + width / 2, y + 4, 0xFF161C23);
    }

    private int panelWidth() {
        return Math.min(PANEL_MAX_WIDTH, field_22789 - 28);
    }

    private int panelHeight() {
        return Math.min(PANEL_MAX_HEIGHT, field_22790 - 20);
    }

    /**
     * The library starts 238 px down, keeps a 12 px bottom margin and is never shorter than 96 px.
     * A 432 px panel gives 182, while a 300 px panel gives 50, which is raised to 96.
     */
    private int trackLibraryHeight() {
        int top = 238;
        int bottomMargin = 12;
        return Math.max(96, panelHeight() - top - bottomMargin);
    }

    /**
     * Example: a screen 400 wide gives panelWidth min(452, 372) = 372 and panelX (400 - 372) / 2 =
     * 14.
     */
    private int panelX() {
        return (field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        return Math.max(10, (field_22790 - panelHeight()) / 2);
    }

    /**
     * A null track gets the GAME color. The switch has no default branch, so any new TrackCategory
     * constant needs a case here to compile.
     */
    private int categoryAccent(OpenAirTracks.Track track) {
        return switch (track == null ? OpenAirTracks.TrackCategory.GAME : track.category()) {
            case MENU -> 0xFFE5C983;
            case GAME -> 0xFF76B2E8;
            case CREATIVE -> 0xFFD9B35B;
            case SWAMP -> 0xFF86A85C;
            case WATER -> 0xFF6CBED0;
            case NETHER -> 0xFFD07163;
            case END -> 0xFFB799E4;
        };
    }

    private String trimHeaderText(String value, int maxWidth) {
        return field_22793.method_27523(value, maxWidth);
    }

    /**
     * Keeps the low 24 color bits and replaces the top byte. alpha must be 0–255, because higher
     * bits shift out of the int. Example: withAlpha(0xFF76B2E8, 92) gives 0x5C76B2E8.
     */
    private static int withAlpha(int rgb, int alpha) {
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }

    /**
     * Floors to whole seconds and clamps negatives to zero; minutes never roll over into hours.
     * Examples: 125.9 gives 2:05, -3 gives 0:00 and 3725 gives 62:05.
     */
    private static String formatTime(double seconds) {
        int clamped = Math.max(0, (int) Math.floor(seconds));
        int minutes = clamped / 60;
        int remainder = clamped % 60;
        return minutes + ":" + String.format("%02d", remainder);
    }

    /**
     * The slider starts from the current value of the option that method_45578 returns for
     * class_3419.field_15253. method_25344 writes field_22753 back into that option.
     */
    @Environment(EnvType.CLIENT)
    private final class MusicVolumeSlider extends class_357 {
        private final class_7172<Double> option;

        private MusicVolumeSlider(class_310 client, int x, int y, int width, int height) {
            // The super call gets a placeholder text; the method_25346 call at the end of the
            // constructor sets the real label.
            super(x, y, width, height, class_2561.method_43473(), client.field_1690.method_45578(class_3419.field_15253).method_41753());
            this.option = client.field_1690.method_45578(class_3419.field_15253);
            method_47400(class_7919.method_47407(class_2561.method_43470("Adjust the music sound category")));
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470("Music Volume " + Math.round(field_22753 * 100.0) + "%"));
        }

        @Override
        protected void method_25344() {
            option.method_41748(field_22753);
        }
    }


    /**
     * The seek bar seeks only on release. Pressing and dragging update previewFraction, which the
     * bar and the screen's time label show while adjusting is true. method_25406 then passes the
     * final fraction to the controller.
     */
    @Environment(EnvType.CLIENT)
    private final class SeekBarWidget extends class_339 {
        private boolean adjusting;
        private double previewFraction;

        private SeekBarWidget(int x, int y, int width, int height) {
            super(x, y, width, height, class_2561.method_43470("Track progress"));
            method_47400(class_7919.method_47407(class_2561.method_43470("Drag to seek within the current track")));
        }

        private boolean isAdjusting() {
            return adjusting;
        }

        private double previewSeconds() {
            return OpenAirMusicController.getDurationSeconds() * previewFraction;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
            OpenAirTracks.Track current = OpenAirMusicController.getActiveTrack();
            int accent = categoryAccent(current);
            int background = OpenAirMusicController.hasTrackedMusic() ? 0xFF212B36 : 0xFF1B2027;
            int border = OpenAirMusicController.hasTrackedMusic() ? 0xFF3E4D60 : 0xFF2D3744;
            double fraction = adjusting ? previewFraction : OpenAirMusicController.getProgressFraction();
            // Fill is measured inside the 1 px border. Example: width 420 gives innerWidth 418,
            // and a fraction of 0.25 gives 104.5, which rounds to 105 px.
            int innerWidth = method_25368() - 2;
            int filled = Math.max(0, (int) Math.round(innerWidth * fraction));
            int knobX = method_46426() + 1 + filled;

            context.method_25294(method_46426(), method_46427(), method_55442(), method_55443(), background);
            context.method_73198(method_46426(), method_46427(), method_25368(), method_25364(), border);
            context.method_25294(method_46426() + 1, method_46427() + 1, method_46426() + 1 + filled, method_55443() - 1, withAlpha(accent, 210));
            // The knob is 4 px wide and centered on the end of the fill. It is clamped to the
            // inner edges and reaches 1 px above and below the bar.
            context.method_25294(Math.max(method_46426() + 1, knobX - 2), method_46427() - 1, Math.min(method_55442() - 1, knobX + 2), method_55443() + 1, 0xFFF6E8C9);
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubleClick) {
            // A seek starts only when music is tracked and the press lands on the bar; otherwise
            // the method returns false.
            if (OpenAirMusicController.hasTrackedMusic() && method_25405(click.comp_4798(), click.comp_4799())) {
                adjusting = true;
                previewFraction = fractionAt(click.comp_4798());
                return true;
            }
            return false;
        }

        @Override
        public boolean method_25403(class_11909 click, double dragX, double dragY) {
            if (!adjusting) {
                return false;
            }

            previewFraction = fractionAt(click.comp_4798());
            return true;
        }

        /**
         * Once a drag has begun, the release is accepted anywhere, and fractionAt clamps it, so
         * releasing past either end seeks to 0 or 1. adjusting is cleared first, so drawing goes
         * back to the live position.
         */
        @Override
        public boolean method_25406(class_11909 click) {
            if (!adjusting) {
                return false;
            }

            adjusting = false;
            previewFraction = fractionAt(click.comp_4798());
            OpenAirMusicController.seekToFraction(field_22787, previewFraction);
            return true;
        }

        @Override
        protected void method_47399(class_6382 builder) {
            method_37021(builder);
        }

        /**
         * Maps a mouse x to 0..1 across the inner span. Example: a bar at x 100 with width 202 has
         * a span starting at 101 that is 200 wide, so x 201 gives 0.5. Math.max(1.0, ...) keeps
         * the divisor positive on bars 3 px wide or less.
         */
        private double fractionAt(double mouseX) {
            return Math.max(0.0, Math.min(1.0, (mouseX - (method_46426() + 1)) / Math.max(1.0, method_25368() - 2.0)));
        }
    }

    /**
     * A scrolling list with one 34 px row per OpenAirTracks entry and 4 px gaps between rows;
     * clicking a row plays that track.
     */
    @Environment(EnvType.CLIENT)
    private final class TrackLibraryWidget extends class_7528 {
        private static final int ROW_HEIGHT = 34;
        private static final int ROW_GAP = 4;

        private TrackLibraryWidget(int x, int y, int width, int height) {
            super(x, y, width, height, class_2561.method_43470("Track Library"));
            method_47400(class_7919.method_47407(class_2561.method_43470("Click a track to play it immediately")));
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubleClick) {
            // Hidden, inactive or outside clicks are refused up front. method_65505 gets the first
            // claim on the click, and the base handling runs only if it declines.
            if (!field_22764 || !field_22763 || !method_25405(click.comp_4798(), click.comp_4799())) {
                return false;
            }

            if (method_65505(click)) {
                return true;
            }

            return super.method_25402(click, doubleClick);
        }

        /**
         * trackAt returns null for padding, the gaps between rows and the space past the last row,
         * so such clicks do nothing.
         */
        @Override
        public void method_25348(class_11909 click, boolean doubleClick) {
            OpenAirTracks.Track clicked = trackAt(click.comp_4798(), click.comp_4799());
            if (clicked == null) {
                return;
            }

            OpenAirMusicController.playTrack(field_22787, clicked);
            refreshDynamicLabels();
            method_25354(class_310.method_1551().method_1483());
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
            int left = method_46426();
            int top = method_46427();
            int right = method_55442();
            int bottom = method_55443();
            // Loses 8 px when method_44392() is true. trackAt uses the same formula, so the two
            // must change together.
            int contentRight = right - 4 - (this.method_44392() ? 8 : 0);
            int listTop = top + 4;
            int listBottom = bottom - 4;

            context.method_25294(left, top, right, bottom, 0x6D1A222D);
            context.method_73198(left, top, method_25368(), method_25364(), 0xFF344455);
            context.method_44379(left + 1, top + 1, right - 1, bottom - 1);

            // Rows start 4 px below the top and shift up by the scroll amount method_44387(). Only
            // rows that overlap listTop..listBottom are drawn. With a scroll of 50, row 0 ends 16
            // px above listTop and is skipped, while row 1 starts 12 px above it and is drawn.
            int rowY = listTop - (int) Math.round(method_44387());
            for (OpenAirTracks.Track track : OpenAirTracks.all()) {
                if (rowY + ROW_HEIGHT >= listTop && rowY <= listBottom) {
                    renderTrackRow(context, track, left + 4, rowY, contentRight - left - 8, mouseX, mouseY);
                }
                rowY += ROW_HEIGHT + ROW_GAP;
            }

            context.method_44380();
            method_44396(context, mouseX, mouseY);
        }

        /**
         * Content height is 4 px of padding above and below plus 38 px per track; for example, 10
         * tracks give 388.
         */
        @Override
        protected int method_44395() {
            return 8 + OpenAirTracks.all().size() * (ROW_HEIGHT + ROW_GAP);
        }

        @Override
        protected double method_44393() {
            return 20.0;
        }

        @Override
        protected void method_47399(class_6382 builder) {
            method_37021(builder);
        }

        /**
         * Hover is tested against the row's own rectangle, edges included. Title and artist are
         * cut to width - 112 px, so text starting at x+10 ends 6 px before the badge at x + width
         * - 108.
         */
        private void renderTrackRow(class_332 context, OpenAirTracks.Track track, int x, int y, int width, int mouseX, int mouseY) {
            boolean hovered = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + ROW_HEIGHT;
            boolean current = track == OpenAirMusicController.getActiveTrack();
            int accent = categoryAccent(track);
            int background = current
                    ? withAlpha(accent, 92)
                    : hovered ? 0x92425060 : 0x72202A35;
            int outline = current ? accent : hovered ? 0xFF5A708A : 0xFF2E3A48;
            int titleWidth = width - 112;
            String title = field_22793.method_27523(track.displayName(), titleWidth);
            String artist = field_22793.method_27523(track.artist(), titleWidth);

            context.method_25294(x, y, x + width, y + ROW_HEIGHT, background);
            context.method_73198(x, y, width, ROW_HEIGHT, outline);
            context.method_25294(x, y, x + 4, y + ROW_HEIGHT, accent);
            context.method_27535(field_22793, class_2561.method_43470(title), x + 10, y + 6, 0xFFF4EEDF);
            context.method_27535(field_22793, class_2561.method_43470(artist), x + 10, y + 18, 0xFFB84CCF);
            context.method_27535(field_22793, class_2561.method_43470(formatTime(track.durationSeconds())), x + width - 38, y + 12, 0xFFD6DEE5);
            drawBadge(context, x + width - 108, y + 9, 62, track.categoryLabel(), accent);
        }

        private OpenAirTracks.Track trackAt(double mouseX, double mouseY) {
            int contentRight = method_55442() - 4 - (method_44392() ? 8 : 0);
            if (mouseX < method_46426() + 4 || mouseX > contentRight || mouseY < method_46427() + 4 || mouseY > method_55443() - 4) {
                return null;
            }

            int relativeY = (int) Math.floor((mouseY - (method_46427() + 4)) + method_44387());
            int rowSpan = ROW_HEIGHT + ROW_GAP;
            // Example with no scroll: 80 px below the list top gives index 2 with remainder 4,
            // which is row 2. 73 px gives remainder 35, which is past the row, so the result is
            // null. A remainder of exactly 34 still counts, matching the inclusive hover test.
            int index = relativeY / rowSpan;
            if (index < 0 || index >= OpenAirTracks.all().size()) {
                return null;
            }

            // Clicks in the gap between rows select nothing
            if (relativeY % rowSpan > ROW_HEIGHT) {
                return null;
            }

            return OpenAirTracks.all().get(index);
        }
    }
}
