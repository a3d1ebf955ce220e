// Stand-in for ExoPlayer 2's TrackSelection (com.google.android.exoplayer2.trackselection), which
// Maven Central does not serve: only the type that the desugared default-method helpers name, with
// the one member they call.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs);
}
