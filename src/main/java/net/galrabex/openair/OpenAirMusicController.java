/*
 * Tracks which catalogue song the game's music tracker is playing, keeps an estimate of its
 * playback position, and lets callers start, skip, pause, resume and seek it. All state lives in
 * static volatile fields shared by tick, which runs each client tick, and the public control
 * methods. tick matches the tracker's current sound instance to an OpenAirTracks.Track by event id
 * or by sound path, restarts the clock when the track or path changes, and then polls the OpenAL
 * source offset. Position readers combine that polled offset with a wall-clock estimate anchored
 * at startedAtMs, and seeking writes the offset directly to the OpenAL source.
 */
package net.galrabex.openair;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1111;
import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_1142;
import net.minecraft.class_1144;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4224;
import net.minecraft.class_4235;
import net.galrabex.openair.mixin.MusicTrackerAccessor;
import net.galrabex.openair.mixin.SoundManagerAccessor;
import net.galrabex.openair.mixin.SoundSystemAccessor;
import net.galrabex.openair.mixin.SourceAccessor;

import org.lwjgl.openal.AL11;

@Environment(EnvType.CLIENT)
public final class OpenAirMusicController {
	/**
	 * Catalogue track currently considered playing; when it is null, every position getter returns
	 * 0.
	 */
	private static volatile OpenAirTracks.Track activeTrack;
	private static volatile boolean paused;
	/**
	 * Wall-clock time at which the track would have been at offset 0, with 0 meaning unset;
	 * polling and seeking shift it so that elapsed clock time matches the real offset.
	 */
	private static volatile long startedAtMs;
	/**
	 * Position in milliseconds frozen by a pause or a seek; it is reported while paused.
	 */
	private static volatile long pausedOffsetMs;
	/**
	 * Normalized sound path last seen; a change marks a new song even when the resolved track is
	 * the same.
	 */
	private static volatile String lastResolvedPath;
	private static volatile double playbackSeconds;
	private static volatile long lastPlaybackPollAtMs;
	/**
	 * Tells whether playbackSeconds came from a live source (a poll or a seek) rather than only
	 * from a seek without a source.
	 */
	private static volatile boolean hasSourcePosition;

	private OpenAirMusicController() {
	}

	public static void tick(class_310 client) {
		// When there is no client or field_1687 is null, all state is dropped, including the pause
		// flag.
		if (client == null || client.field_1687 == null) {
			resetTransientState();
			return;
		}

		class_1113 currentMusic = currentMusic(client);
		if (currentMusic == null) {
			// Clearing is skipped while paused so that the paused track and its offset survive
			// until resume.
			if (!paused) {
				activeTrack = null;
				lastResolvedPath = null;
				startedAtMs = 0L;
				playbackSeconds = 0D;
				hasSourcePosition = false;
				lastPlaybackPollAtMs = 0L;
			}

			return;
		}

		OpenAirTracks.Track resolvedTrack = resolveTrack(currentMusic);
		String resolvedPath = resolveSoundPath(currentMusic);

		// For music outside the catalogue, activeTrack is cleared and the clock restarts only once
		// per new path, so repeated ticks on the same sound do not restart it.
		if (resolvedTrack == null) {
			if (resolvedPath != null && !resolvedPath.equals(lastResolvedPath)) {
				activeTrack = null;
				startedAtMs = System.currentTimeMillis();
				playbackSeconds = 0D;
				hasSourcePosition = false;
				lastPlaybackPollAtMs = 0L;
				lastResolvedPath = resolvedPath;
			}

			return;
		}

		// If resolvedPath is null, the track's own path is stored so that later ticks still have a
		// value to compare against.
		if (activeTrack != resolvedTrack || (resolvedPath != null && !resolvedPath.equals(lastResolvedPath))) {
			activeTrack = resolvedTrack;
			startedAtMs = System.currentTimeMillis();
			pausedOffsetMs = 0L;
			playbackSeconds = 0D;
			hasSourcePosition = false;
			lastPlaybackPollAtMs = 0L;
			lastResolvedPath = resolvedPath != null ? resolvedPath : resolvedTrack.normalizedSoundPath();
		}

		pollPlaybackPosition(client, currentMusic);
	}

	public static void playTrack(class_310 client, OpenAirTracks.Track track) {
		startTrack(client, track);
	}

	public static void playPrevious(class_310 client) {
		if (client == null) {
			return;
		}

		OpenAirTracks.Track target = activeTrack == null ? OpenAirTracks.first() : OpenAirTracks.previous(activeTrack);
		if (target != null) {
			startTrack(client, target);
		}
	}

	public static void playNext(class_310 client) {
		if (client == null) {
			return;
		}

		OpenAirTracks.Track target = activeTrack == null ? OpenAirTracks.first() : OpenAirTracks.next(activeTrack);
		if (target != null) {
			startTrack(client, target);
			return;
		}

		class_1142 musicTracker = client.method_1538();
		musicTracker.method_4859();
		((MusicTrackerAccessor) musicTracker).openair$setTimeUntilNextSong(0);
		activeTrack = null;
		lastResolvedPath = null;
		startedAtMs = 0L;
		playbackSeconds = 0D;
		hasSourcePosition = false;
		lastPlaybackPollAtMs = 0L;

		// The sound manager is resumed here, otherwise it would stay paused with no track tracked.
		if (paused) {
			client.method_1483().method_4880();
			paused = false;
			pausedOffsetMs = 0L;
		}
	}

	public static void togglePause(class_310 client) {
		if (client == null) {
			return;
		}

		if (paused) {
			client.method_1483().method_4880();
			paused = false;
			// The clock is moved back by the frozen offset so the estimate continues from the
			// pause point; for example, paused at 42 000 ms and resumed at time T gives
			// startedAtMs = T - 42 000.
			startedAtMs = System.currentTimeMillis() - pausedOffsetMs;
			return;
		}

		// If the tracker has no current music, a remembered track is restarted from the beginning
		// instead of being paused.
		if (currentMusic(client) == null) {
			if (activeTrack != null) {
				startTrack(client, activeTrack);
			}

			return;
		}

		// The offset is captured before the flag is set, because getPlaybackSeconds reads
		// pausedOffsetMs once paused is true.
		pausedOffsetMs = Math.round(getPlaybackSeconds() * 1000D);
		client.method_1483().method_71939();
		paused = true;
	}

	public static void restartCurrentTrack(class_310 client) {
		if (client == null || activeTrack == null) {
			return;
		}

		seekTo(client, 0D);
	}

	public static void seekToFraction(class_310 client, double progressFraction) {
		if (activeTrack == null) {
			return;
		}

		// For example, a fraction of 0.25 on a 200 s track seeks to 50 s; client null is handled
		// by seekTo.
		seekTo(client, clamp(progressFraction, 0D, 1D) * activeTrack.durationSeconds());
	}

	public static void seekTo(class_310 client, double seconds) {
		if (client == null || activeTrack == null) {
			return;
		}

		class_1113 currentMusic = currentMusic(client);
		// With no current music, the active track is started and the instance reread; if it has no
		// source entry, only the clock fields below take effect.
		if (currentMusic == null) {
			startTrack(client, activeTrack);
			currentMusic = currentMusic(client);
		}

		double clampedSeconds = clamp(seconds, 0D, activeTrack.durationSeconds());
		// Clock fields are set before the source is touched, so a seek to 30 s gives startedAtMs =
		// now - 30 000 and pausedOffsetMs = 30 000, and a paused seek therefore shows 30 s.
		playbackSeconds = clampedSeconds;
		lastPlaybackPollAtMs = System.currentTimeMillis();
		hasSourcePosition = false;
		startedAtMs = System.currentTimeMillis() - Math.round(clampedSeconds * 1000D);
		pausedOffsetMs = Math.round(clampedSeconds * 1000D);

		// paused is copied before the lambda, so method_19654 is called afterwards only when
		// unpaused and source.method_35598() was true.
		boolean keepPaused = paused;
		withActiveSource(client, currentMusic, source -> {
			int pointer = ((SourceAccessor) source).openair$getPointer();
			boolean resumeAfter = !keepPaused && source.method_35598();
			source.method_19653();
			AL11.alSourcef(pointer, AL11.AL_SEC_OFFSET, (float) clampedSeconds);
			if (resumeAfter) {
				source.method_19654();
			}

			playbackSeconds = clampedSeconds;
			lastPlaybackPollAtMs = System.currentTimeMillis();
			hasSourcePosition = true;
		});
	}

	public static OpenAirTracks.Track getActiveTrack() {
		return activeTrack;
	}

	public static boolean isPaused() {
		return paused;
	}

	public static boolean hasTrackedMusic() {
		return activeTrack != null;
	}

	public static double getPlaybackSeconds() {
		if (activeTrack == null) {
			return 0D;
		}

		if (paused) {
			return clamp(pausedOffsetMs / 1000D, 0D, activeTrack.durationSeconds());
		}

		// A source reading younger than 1.5 s is used as it is; otherwise the larger of the last
		// reading and the clock is used, so with a 10 s reading taken 2 s ago and a start 12 s
		// ago, it returns 12 s.
		if (hasSourcePosition && System.currentTimeMillis() - lastPlaybackPollAtMs < 1500L) {
			return clamp(playbackSeconds, 0D, activeTrack.durationSeconds());
		}

		return clamp(Math.max(playbackSeconds, getElapsedMs() / 1000D), 0D, activeTrack.durationSeconds());
	}

	public static double getDurationSeconds() {
		return activeTrack == null ? 0D : activeTrack.durationSeconds();
	}

	public static double getProgressFraction() {
		// A zero or negative duration returns 0 instead of dividing by it.
		if (activeTrack == null || activeTrack.durationSeconds() <= 0D) {
			return 0D;
		}

		return clamp(getPlaybackSeconds() / activeTrack.durationSeconds(), 0D, 1D);
	}

	public static String currentTrackLabel() {
		return activeTrack == null ? "Nothing playing" : activeTrack.displayName();
	}

	public static String currentArtistLabel() {
		return activeTrack == null ? "Pick any song from the library below." : activeTrack.artist();
	}

	private static void startTrack(class_310 client, OpenAirTracks.Track track) {
		if (client == null || track == null) {
			return;
		}

		// The same call togglePause uses to resume is made first, so the flag and the sound
		// manager agree before the new track starts.
		if (paused) {
			client.method_1483().method_4880();
			paused = false;
		}

		class_1142 musicTracker = client.method_1538();
		musicTracker.method_4859();
		musicTracker.method_4858(track.music());
		activeTrack = track;
		startedAtMs = System.currentTimeMillis();
		pausedOffsetMs = 0L;
		playbackSeconds = 0D;
		hasSourcePosition = false;
		lastPlaybackPollAtMs = 0L;
		// Storing the track's normalized path means the next tick, if it resolves the same path,
		// does not treat the song as a change and restart the clock.
		lastResolvedPath = track.normalizedSoundPath();
	}

	private static class_1113 currentMusic(class_310 client) {
		if (client == null) {
			return null;
		}

		class_1142 musicTracker = client.method_1538();
		return ((MusicTrackerAccessor) musicTracker).openair$getCurrent();
	}

	private static OpenAirTracks.Track resolveTrack(class_1113 soundInstance) {
		if (soundInstance == null) {
			return null;
		}

		// Lookup order: event id, then the resolved sound's method_4766 and method_4767, then
		// method_4775 as a resolved identifier when there is no resolved sound; the first non-null
		// match wins.
		OpenAirTracks.Track byEventId = OpenAirTracks.fromEventId(soundInstance.method_4775());
		if (byEventId != null) {
			return byEventId;
		}

		class_1111 resolvedSound = soundInstance.method_4776();
		if (resolvedSound != null) {
			OpenAirTracks.Track byLocation = OpenAirTracks.fromResolvedIdentifier(resolvedSound.method_4766());
			if (byLocation != null) {
				return byLocation;
			}

			return OpenAirTracks.fromResolvedIdentifier(resolvedSound.method_4767());
		}

		return OpenAirTracks.fromResolvedIdentifier(soundInstance.method_4775());
	}

	private static String resolveSoundPath(class_1113 soundInstance) {
		if (soundInstance == null) {
			return null;
		}

		class_1111 resolvedSound = soundInstance.method_4776();
		if (resolvedSound != null) {
			// The resolved sound's path is preferred; both branches normalize it, so the result is
			// comparable with the path that startTrack stores.
			return OpenAirTracks.normalizeSoundPath(resolvedSound.method_4766());
		}

		class_2960 id = soundInstance.method_4775();
		return id == null ? null : OpenAirTracks.normalizeSoundPath(id);
	}

	private static void pollPlaybackPosition(class_310 client, class_1113 currentMusic) {
		// No polling while paused, so pausedOffsetMs remains the reported position.
		if (paused) {
			return;
		}

		withActiveSource(client, currentMusic, source -> {
			int pointer = ((SourceAccessor) source).openair$getPointer();
			float alSeconds = AL11.alGetSourcef(pointer, AL11.AL_SEC_OFFSET);
			// Non-finite or negative offsets, and polls after activeTrack was cleared, are
			// ignored, which keeps the previous estimate.
			if (!Float.isFinite(alSeconds) || alSeconds < 0F || activeTrack == null) {
				return;
			}

			long now = System.currentTimeMillis();
			double elapsedSec = startedAtMs <= 0L ? 0D : Math.max(0L, now - startedAtMs) / 1000D;
			double chosen;
			// Trust the OpenAL offset once it has moved past the start; before that fall back to wall-clock time
			if (alSeconds >= 0.05F) {
				chosen = alSeconds;
				// Re-anchoring the clock on the source offset keeps the fallback consistent if
				// later polls fail; for example, 12.3 s at now gives startedAtMs = now - 12 300.
				startedAtMs = now - Math.round(chosen * 1000D);
			} else {
				chosen = Math.max(alSeconds, elapsedSec);
			}

			playbackSeconds = clamp(chosen, 0D, activeTrack.durationSeconds());
			lastPlaybackPollAtMs = now;
			hasSourcePosition = true;
		});
	}

	private static void withActiveSource(class_310 client, class_1113 currentMusic, Consumer<class_4224> consumer) {
		if (client == null || currentMusic == null) {
			return;
		}

		class_1144 soundManager = client.method_1483();
		class_1140 soundSystem = ((SoundManagerAccessor) soundManager).openair$getSoundSystem();
		class_4235.class_4236 entry = ((SoundSystemAccessor) soundSystem).openair$getSources().get(currentMusic);
		// The consumer is handed to method_19735 only when the current instance has a source entry
		// and method_19732 is false.
		if (entry == null || entry.method_19732()) {
			return;
		}

		entry.method_19735(consumer);
	}

	private static long getElapsedMs() {
		if (activeTrack == null || startedAtMs == 0L) {
			return 0L;
		}

		// A clock that moved backwards gives a negative difference, which is clamped to 0.
		return paused ? pausedOffsetMs : Math.max(0L, System.currentTimeMillis() - startedAtMs);
	}

	private static double clamp(double value, double min, double max) {
		// If max is below min, the result is min, so a negative duration gives 0.
		return Math.max(min, Math.min(max, value));
	}

	private static void resetTransientState() {
		activeTrack = null;
		// Unlike the no-music branch of tick, this also clears paused and pausedOffsetMs.
		paused = false;
		startedAtMs = 0L;
		pausedOffsetMs = 0L;
		lastResolvedPath = null;
		playbackSeconds = 0D;
		hasSourcePosition = false;
		lastPlaybackPollAtMs = 0L;
	}
}
