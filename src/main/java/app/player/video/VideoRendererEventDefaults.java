package app.player.video;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * {@link VideoRendererEventListener} 的默认空实现。
 */
public final class VideoRendererEventDefaults {

  /** 默认：不做任何事（no-op）。 */
  public static void onVideoEnabled(VideoRendererEventListener listener, DecoderCounters counters) {
    // no-op
  }

  /** 默认：不做任何事（no-op）。 */
  public static void onVideoDecoderInitialized(
      VideoRendererEventListener listener,
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {
    // no-op
  }

  /** 默认：不做任何事（no-op）。 */
  public static void onVideoInputFormatChanged(VideoRendererEventListener listener, Format format) {
    // no-op
  }

  /** 默认：不做任何事（no-op）。 */
  public static void onDroppedFrames(VideoRendererEventListener listener, int count, long elapsedMs) {
    // no-op
  }

  /** 默认：不做任何事（no-op）。 */
  public static void onVideoSizeChanged(
      VideoRendererEventListener listener,
      int width,
      int height,
      int unappliedRotationDegrees,
      float pixelWidthHeightRatio) {
    // no-op
  }

  /** 默认：不做任何事（no-op）。 */
  public static void onRenderedFirstFrame(VideoRendererEventListener listener, Surface surface) {
    // no-op
  }

  /** 默认：不做任何事（no-op）。 */
  public static void onVideoDisabled(VideoRendererEventListener listener, DecoderCounters counters) {
    // no-op
  }
}
