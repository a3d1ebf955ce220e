/*
 * Static defaults for the TrackSelection update methods: the deprecated three-argument form always
 * throws, while the six-argument form ignores the queue and chunk iterators and forwards only the
 * three durations to the selection.
 */
package app.player.trackselection;

import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.List;

/** Default implementations for {@link TrackSelection} methods. */
public final class TrackSelectionDefaults {

  @Deprecated
  public static void updateSelectedTrack(
      TrackSelection selection,
      long playbackPositionUs,
      long bufferedDurationUs,
      long availableDurationUs) {
    // This is an unconditional throw, so any call that reaches this default fails instead of
    // silently doing nothing.
    throw new UnsupportedOperationException();
  }

  public static void updateSelectedTrack(
      TrackSelection selection,
      long playbackPositionUs,
      long bufferedDurationUs,
      long availableDurationUs,
      List<? extends MediaChunk> queue,
      MediaChunkIterator[] mediaChunkIterators) {
    // The queue and mediaChunkIterators arguments are dropped here, so they never affect which
    // track is chosen.
    selection.updateSelectedTrack(
        playbackPositionUs, bufferedDurationUs, availableDurationUs);
  }
}
