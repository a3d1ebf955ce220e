/*
 * Empty defaults for Player.EventListener callbacks, each taking the listener as an explicit $this
 * ahead of the event's arguments. Nothing is read or stored, so an implementer relying on these
 * defaults silently ignores the event, errors included.
 */
package exoplayer.listener.defaults;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * 来自{@link Player.EventListener}的接口实现的默认方法
 */
public final class PlayerEventListenerDefaults {

    /**
     * manifest is typed only as Object and is ignored along with the timeline and the reason.
     */
    public static void $default$onTimelineChanged(Player.EventListener $this, Timeline timeline, Object manifest, int reason) {
    }

    public static void $default$onTracksChanged(Player.EventListener $this, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    public static void $default$onLoadingChanged(Player.EventListener $this, boolean isLoading) {
    }

    /**
     * Errors are dropped here, so playback failures go unseen unless this is overridden.
     */
    public static void $default$onPlayerError(Player.EventListener $this, ExoPlaybackException error) {
    }

    public static void $default$onPositionDiscontinuity(Player.EventListener $this, int reason) {
    }

    public static void $default$onSeekProcessed(Player.EventListener $this) {
    }

    public static void $default$onPlaybackParametersChanged(Player.EventListener $this,
                                                            PlaybackParameters playbackParameters) {
    }

    public static void $default$onRepeatModeChanged(Player.EventListener $this, int repeatMode) {
    }

    public static void $default$onShuffleModeEnabledChanged(Player.EventListener $this, boolean shuffleModeEnabled) {
    }

    /**
     * playWhenReady and playbackState arrive together, and the default ignores both, so play and
     * pause as well as state transitions go unnoticed.
     */
    public static void $default$onPlayerStateChanged(Player.EventListener $this, boolean playWhenReady, int playbackState) {
    }
}
