/*
 * Gives Luban an image's byte size and a content stream for a content Uri, both resolved through
 * the context's ContentResolver. getFileSize queries the Uri's _size column, and open returns a
 * new stream on each call.
 */
package top.zibin.luban;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamProviderImpl implements InputStreamProvider {
    public static final String TAG = "Luban";
    public Context context;
    public Uri uri;

    public InputStreamProviderImpl(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override // top.zibin.luban.InputStreamProvider
    public long getFileSize() {
        Cursor query = this.context.getContentResolver().query(this.uri, null, null, null, null);
        long size;
        // No cursor, no rows, or no _size column all give 0, so a missing size cannot be told
        // apart from an empty file. The cursor is closed in every branch.
        if (query != null && query.getCount() > 0) {
            query.moveToFirst();
            int index = query.getColumnIndex("_size");
            size = index >= 0 ? query.getLong(index) : 0L;
            query.close();
        } else {
            if (query != null) {
                query.close();
            }
            size = 0L;
        }
        // The size is logged only when Luban's debug flag is set.
        if (Luban.debug) {
            Log.d("Luban", "getFileSize: size=" + size);
        }
        return size;
    }

    @Override // top.zibin.luban.InputStreamProvider
    public InputStream open() throws IOException {
        // The caller owns the returned stream and must close it; ContentResolver can also return
        // null if the provider fails to open the Uri.
        return this.context.getContentResolver().openInputStream(this.uri);
    }
}
