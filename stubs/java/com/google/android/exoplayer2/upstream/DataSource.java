// Stand-in for ExoPlayer 2's DataSource (com.google.android.exoplayer2.upstream), which Maven
// Central does not serve: only the type that the desugared default-method helpers name.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
}
