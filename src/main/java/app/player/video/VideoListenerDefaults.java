package app.player.video;

import com.google.android.exoplayer2.video.VideoListener;

/**
 * Static no-op bodies for the VideoListener callbacks; the listener argument takes the place of
 * the receiver and is never read.
 */
public final class VideoListenerDefaults {

    /** No-op implementation for {@link VideoListener#onSurfaceSizeChanged(int, int)}. */
    public static void onSurfaceSizeChanged(VideoListener listener, int width, int height) {
        /* no-op */
    }

    /** No-op implementation for {@link VideoListener#onRenderedFirstFrame()}. */
    public static void onRenderedFirstFrame(VideoListener listener) {
        /* no-op */
    }

    /** No-op implementation for {@link VideoListener#onVideoSizeChanged(int, int, int, float)}. */
    public static void onVideoSizeChanged(VideoListener listener, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        /* no-op */
    }
}
