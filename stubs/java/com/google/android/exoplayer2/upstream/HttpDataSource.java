// Stand-in for ExoPlayer 2's HttpDataSource (com.google.android.exoplayer2.upstream), which Maven
// Central does not serve: only the type that the desugared default-method helpers name, with the
// one member they call.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory {
        HttpDataSource createDataSource();
    }
}
