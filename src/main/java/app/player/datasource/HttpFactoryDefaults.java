/*
 * Static default that builds a DataSource by calling the factory's no-argument createDataSource.
 */
package app.player.datasource;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpFactoryDefaults {

   public static DataSource createDataSource(HttpDataSource.Factory factory){
        return factory.createDataSource();
    }

}
