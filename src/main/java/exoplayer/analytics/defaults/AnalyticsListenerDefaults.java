/*
 * Holds empty default bodies for AnalyticsListener callbacks, with one public static method per
 * callback. Each method takes the listener instance as an explicit first parameter, $this,
 * followed by the callback's own arguments, starting with an EventTime that marks when and where
 * in the timeline the event happened. No body reads its arguments, touches $this or keeps state.
 * Calling any of them, in any order, therefore has no effect, and an implementer that routes an
 * unhandled callback here simply ignores that event.
 */
package exoplayer.analytics.defaults;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSourceEventListener.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaSourceEventListener.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;

/**
 * 来自{@link AnalyticsListener}的接口实现的默认方法
 */
public final class AnalyticsListenerDefaults {

    // Analytics events.

    public static void $default$onPlayerStateChanged(AnalyticsListener $this, EventTime eventTime,
                                                     boolean playWhenReady, int playbackState) {
    }

    /**
     * Timeline changes arrive with only a reason code here, and the default discards it, so a
     * listener that tracks duration or windows has to override this.
     */
    public static void $default$onTimelineChanged(AnalyticsListener $this, EventTime eventTime,
                                                  int reason) {
    }

    /**
     * Position jumps that are not part of normal playback come with a reason code, which is
     * ignored.
     */
    public static void $default$onPositionDiscontinuity(AnalyticsListener $this, EventTime eventTime,
                                                        int reason) {
    }

    /**
     * Seek start and seek processed (next method) form a pair, but both defaults are empty, so
     * overriding one does not require overriding the other.
     */
    public static void $default$onSeekStarted(AnalyticsListener $this, EventTime eventTime) {
    }

    public static void $default$onSeekProcessed(AnalyticsListener $this, EventTime eventTime) {
    }

    /**
     * Speed and pitch changes are dropped, and nothing is cached for later comparison.
     */
    public static void $default$onPlaybackParametersChanged(AnalyticsListener $this, EventTime eventTime,
                                                            PlaybackParameters playbackParameters) {
    }

    /**
     * Repeat mode and shuffle mode (next method) deliver only the new setting, so a listener that
     * needs the previous value must keep it itself.
     */
    public static void $default$onRepeatModeChanged(AnalyticsListener $this, EventTime eventTime,
                                                    int repeatMode) {
    }

    public static void $default$onShuffleModeChanged(AnalyticsListener $this, EventTime eventTime,
                                                     boolean shuffleModeEnabled) {
    }

    /**
     * isLoading flips as the source starts and stops loading, and this default ignores both
     * transitions.
     */
    public static void $default$onLoadingChanged(AnalyticsListener $this, EventTime eventTime,
                                                 boolean isLoading) {
    }

    /**
     * Playback errors are swallowed here, so a listener that relies on this default never sees
     * failures through this callback.
     */
    public static void $default$onPlayerError(AnalyticsListener $this, EventTime eventTime,
                                              ExoPlaybackException error) {
    }

    /**
     * Behaves the same as the other empty defaults; the comment only marks the no-op explicitly.
     */
    public static void $default$onTracksChanged(AnalyticsListener $this, EventTime eventTime,
                                                TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Do nothing.
    }

    /**
     * A started load later ends in completed, canceled or error; all four defaults are empty, so
     * no start/end pairing has to be kept balanced.
     */
    public static void $default$onLoadStarted(
            AnalyticsListener $this,
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }

    public static void $default$onLoadCompleted(
            AnalyticsListener $this,
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }

    public static void $default$onLoadCanceled(
            AnalyticsListener $this,
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }

    /**
     * The IOException is neither rethrown nor logged and wasCanceled is ignored, so load errors
     * vanish unless this is overridden.
     */
    public static void $default$onLoadError(
            AnalyticsListener $this,
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException error,
            boolean wasCanceled) {
    }

    /**
     * Downstream format switches and discarded upstream data (next method) both report only
     * MediaLoadData, and both are ignored.
     */
    public static void $default$onDownstreamFormatChanged(
            AnalyticsListener $this, EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    public static void $default$onUpstreamDiscarded(
            AnalyticsListener $this, EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    /**
     * Media period creation, release and reading start (next two methods) carry only EventTime and
     * do nothing by default.
     */
    public static void $default$onMediaPeriodCreated(AnalyticsListener $this, EventTime eventTime) {
    }

    public static void $default$onMediaPeriodReleased(AnalyticsListener $this, EventTime eventTime) {
    }

    public static void $default$onReadingStarted(AnalyticsListener $this, EventTime eventTime)  {
    }


    /**
     * All three bandwidth figures arrive already computed by the caller, and nothing here derives
     * or stores them.
     */
    public static void $default$onBandwidthEstimate(
            AnalyticsListener $this,
            EventTime eventTime,
            int totalLoadTimeMs,
            long totalBytesLoaded,
            long bitrateEstimate) {
    }

    /**
     * The new surface width and height in pixels are ignored.
     */
    public static void $default$onSurfaceSizeChanged(
            AnalyticsListener $this, EventTime eventTime, int width, int height) {
    }

    /**
     * Metadata extracted from the stream is passed in and discarded.
     */
    public static void $default$onMetadata(AnalyticsListener $this, EventTime eventTime, Metadata metadata) {
    }

    /**
     * Decoder enable, initialization, input format change and disable (following methods) are
     * reported per trackType, and the DecoderCounters passed in are never read here.
     */
    public static void $default$onDecoderEnabled(
            AnalyticsListener $this, EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
    }

    public static void $default$onDecoderInitialized(AnalyticsListener $this, EventTime eventTime,
                                                     int trackType, String decoderName, long initializationDurationMs) {
    }

    public static void $default$onDecoderInputFormatChanged(AnalyticsListener $this, EventTime eventTime,
                                                            int trackType, Format format) {
    }

    public static void $default$onDecoderDisabled(
            AnalyticsListener $this, EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
    }

    /**
     * Audio session ID, attributes and volume (next two methods) match the AudioListener callbacks
     * but also carry EventTime, and all three are ignored.
     */
    public static void $default$onAudioSessionId(AnalyticsListener $this, EventTime eventTime, int audioSessionId) {
    }

    public static void $default$onAudioAttributesChanged(
            AnalyticsListener $this, EventTime eventTime, AudioAttributes audioAttributes) {
    }

    public static void $default$onVolumeChanged(AnalyticsListener $this, EventTime eventTime, float volume) {
    }

    /**
     * The first rendered frame and dropped-frame counts (next method) are not recorded, so frame
     * statistics need an override.
     */
    public static void $default$onRenderedFirstFrame(AnalyticsListener $this, EventTime eventTime,
                                                     Surface surface) {
    }

    public static void $default$onDroppedVideoFrames(AnalyticsListener $this, EventTime eventTime,
                                                     int droppedFrames, long elapsedMs) {
    }

    /**
     * Besides width and height, the rotation still to be applied and the pixel aspect ratio are
     * delivered, and all of them are ignored.
     */
    public static void $default$onVideoSizeChanged(
            AnalyticsListener $this,
            EventTime eventTime,
            int width,
            int height,
            int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
    }

    /**
     * DRM session acquire, key load, restore, removal and release (methods below) are all no-ops.
     */
    public static void $default$onDrmSessionAcquired(AnalyticsListener $this, EventTime eventTime) {
    }

    public static void $default$onDrmKeysLoaded(AnalyticsListener $this, EventTime eventTime) {
    }

    /**
     * DRM errors are dropped in the same way as playback and load errors.
     */
    public static void $default$onDrmSessionManagerError(AnalyticsListener $this, EventTime eventTime,
                                                         Exception error) {
    }

    public static void $default$onDrmKeysRestored(AnalyticsListener $this, EventTime eventTime) {
    }

    public static void $default$onDrmKeysRemoved(AnalyticsListener $this, EventTime eventTime) {
    }

    public static void $default$onDrmSessionReleased(AnalyticsListener $this, EventTime eventTime) {
    }

    /**
     * The underrun details are the buffer size, its duration in milliseconds and the time since
     * the last feed; none is logged or counted.
     */
    public static void $default$onAudioUnderrun(AnalyticsListener $this, EventTime eventTime,
                                                int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

}
