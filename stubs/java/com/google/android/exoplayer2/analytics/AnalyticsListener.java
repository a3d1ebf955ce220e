// Stand-in for ExoPlayer 2's AnalyticsListener (com.google.android.exoplayer2.analytics), which
// Maven Central does not serve: only the type that the desugared default-method helpers name.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
