// Stand-in for ExoPlayer 2's TrackSelectionArray (com.google.android.exoplayer2.trackselection),
// which Maven Central does not serve: only the type that the desugared default-method helpers name.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
