// Stand-in for Matisse's SingleMediaScanner (com.zhihu.matisse), which Maven Central does not
// serve: has the media scanner index one file, and tells the listener when it is done.
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class SingleMediaScanner {
    public interface ScanListener {
        void onScanFinish();
    }

    public SingleMediaScanner(Context context, String path, ScanListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, (scannedPath, uri) -> {
            if (listener != null) {
                listener.onScanFinish();
            }
        });
    }
}
