// Stand-in for ExoPlayer 2's DecoderCounters (com.google.android.exoplayer2.decoder), which Maven
// Central does not serve: only the type that the desugared default-method helpers name.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
