/*
 * Static default for DataSource response headers that ignores the source and reports none.
 */
package app.player.datasource;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DataSourceDefaults {

    /** Returns an empty map for {@link DataSource#getResponseHeaders()}. */
    public static Map<String, List<String>> getResponseHeaders(DataSource source) {
        // Collections.emptyMap() is an immutable shared instance, so callers cannot add headers to
        // it.
        return Collections.emptyMap();
    }
}
