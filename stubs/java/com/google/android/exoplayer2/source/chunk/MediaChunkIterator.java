// Stand-in for ExoPlayer 2's MediaChunkIterator (com.google.android.exoplayer2.source.chunk),
// which Maven Central does not serve: only the type that the desugared default-method helpers name.
package com.google.android.exoplayer2.source.chunk;

public interface MediaChunkIterator {
}
