// Stand-in for ExoPlayer 2's ExoPlaybackException (com.google.android.exoplayer2), which Maven
// Central does not serve: only the type that the desugared default-method helpers name.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
