// Stand-in for ExoPlayer 2's Metadata (com.google.android.exoplayer2.metadata), which Maven
// Central does not serve: only the type that the desugared default-method helpers name.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
