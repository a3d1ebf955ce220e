// Stand-in for ExoPlayer 2's AudioListener (com.google.android.exoplayer2.audio), which Maven
// Central does not serve: only the type that the desugared default-method helpers name.
package com.google.android.exoplayer2.audio;

public interface AudioListener {
}
