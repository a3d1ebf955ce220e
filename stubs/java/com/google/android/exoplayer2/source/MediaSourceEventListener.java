// Stand-in for ExoPlayer 2's MediaSourceEventListener (com.google.android.exoplayer2.source),
// which Maven Central does not serve: only the type that the desugared default-method helpers name.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
    final class LoadEventInfo {
    }

    final class MediaLoadData {
    }
}
