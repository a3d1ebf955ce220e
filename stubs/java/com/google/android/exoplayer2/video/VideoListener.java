// Stand-in for ExoPlayer 2's VideoListener (com.google.android.exoplayer2.video), which Maven
// Central does not serve: only the type that the desugared default-method helpers name.
package com.google.android.exoplayer2.video;

public interface VideoListener {
}
